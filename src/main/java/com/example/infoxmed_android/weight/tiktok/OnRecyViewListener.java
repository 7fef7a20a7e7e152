package com.example.infoxmed_android.weight.tiktok;

/**
 * Page events of RecyViewLayoutManager, the one-video-per-screen feed.
 */
public interface OnRecyViewListener {
    /** The first page is laid out. */
    void onInitComplete();

    /** The page at position left the screen; isNext is true when the feed moved forward. */
    void onPageRelease(Boolean isNext, int position);

    /** The feed settled on the page at position; isBottom is true for the last loaded page. */
    void onPageSelected(int position, Boolean isBottom);
}
