/*
 * Shows a greeting and a horizontally paged gallery of ten fixed Harvard images; tapping a page
 * opens either an about screen or a news screen. initView sets the title bar, fills datas with
 * drawable ids, configures the ViewPager and attaches the inner adapter. The adapter reads datas
 * for both its page count and its images, so datas must be filled before setAdapter. The greeting
 * depends on the stored token and name.
 */
package com.example.infoxmed_android.activity.college;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.home.AboutHarvardActivity;
import com.example.infoxmed_android.activity.home.HarvardNewsActivity;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.weight.Scalltransformer;

import java.util.ArrayList;
import java.util.List;

public class HarvardOnlineActivity extends BaseActivity {
    /**
     * Drawable resource ids, one per page in display order; getCount returns its size, so there
     * are ten pages.
     */
    private List<Integer> datas = new ArrayList<>();
    private ViewPager vp;
    private TextView tv_name;

    @Override
    public void initView() {
        new TitleBuilder(this).setTitleText("名校在线").setLeftIco(R.drawable.icon_back).setLeftIcoListening(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        datas.add(R.mipmap.icon_harvard1);
        datas.add(R.mipmap.icon_harvard2);
        datas.add(R.mipmap.icon_harvard3);
        datas.add(R.mipmap.icon_harvard4);
        datas.add(R.mipmap.icon_harvard5);
        datas.add(R.mipmap.icon_harvard6);
        datas.add(R.mipmap.icon_harvard7);
        datas.add(R.mipmap.icon_harvard8);
        datas.add(R.mipmap.icon_harvard9);
        datas.add(R.mipmap.icon_harvard10);
        vp = (ViewPager) findViewById(R.id.viewPager);
        tv_name = (TextView) findViewById(R.id.tv_name);
        // One pixel gap between pages; keeping two offscreen pages on each side retains the
        // neighbours that the page transformer draws beside the current one.
        vp.setPageMargin(1);
        vp.setOffscreenPageLimit(2);
        vp.setPageTransformer(false, new Scalltransformer());
        vp.setAdapter(new MyAdapter());
        vp.setCurrentItem(0);
        // "Hello" alone is shown only when a token is stored and is an empty string; a missing
        // token and a non-empty one both reach the else branch, which appends the stored name.
        if (SpzUtils.getString("token") != null && SpzUtils.getString("token").isEmpty()) {
            tv_name.setText("Hello");
        } else {
            tv_name.setText("Hello，" + SpzUtils.getString("name"));
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public int intiLayout() {
        return R.layout.activity_harvard_online;
    }

    private class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = LayoutInflater.from(HarvardOnlineActivity.this).inflate(R.layout.item_vp, null);
            // Position runs from 0 to 9 here, so the modulo leaves it unchanged; for example,
            // position 4 shows icon_harvard5.
            int i = position % datas.size();
            ImageView img = (ImageView) view.findViewById(R.id.img);
            img.setImageResource(datas.get(i));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle b = new Bundle();
                    // Position 0 opens AboutHarvardActivity with the title "Harvard"; positions 1
                    // to 9 open HarvardNewsActivity with the page position in the "position"
                    // extra.
                    switch (position) {
                        case 0:
                            b.putString("title", "Harvard");
                            IntentUtils.getIntents().Intent(HarvardOnlineActivity.this, AboutHarvardActivity.class, b);
                            break;
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                            b.putInt("position", position);
                            IntentUtils.getIntents().Intent(HarvardOnlineActivity.this, HarvardNewsActivity.class, b);
                            break;
                    }


                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the page view returned by instantiateItem, so it can be removed from
            // the container directly.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated view itself as the page key, so an identity
            // comparison is enough.
            return view == object;
        }

    }
}
