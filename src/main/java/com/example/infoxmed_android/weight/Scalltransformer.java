/*
 * ViewPager transformer that shrinks neighbouring pages by distance from centre.
 */
package com.example.infoxmed_android.weight;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page transformer for a gallery-style ViewPager: the page in the middle is full size and the
 * pages beside it shrink to MIN_SCALE as they move one page away.
 */
public class Scalltransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        // position is 0 for the centred page, -1 and 1 for the pages on either side.
        float scale;
        if (position < -1 || position > 1) {
            scale = MIN_SCALE;
        } else {
            // Scales linearly with distance. At position 0.5: 0.85 + 0.15 × 0.5 = 0.925.
            scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
        }
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
