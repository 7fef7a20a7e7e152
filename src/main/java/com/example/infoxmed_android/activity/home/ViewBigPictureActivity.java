/*
 * Shows a full-screen pager of chart images from the intent. It starts at the given position and
 * shows a "current/total" counter. A save button downloads the current page's image on a
 * background thread. The thread then posts a message to a Handler, which closes the loading dialog
 * and writes the bitmap to the gallery. The worker and the handler pass the image through the
 * shared bitmap field, and mPosition tracks the page to save.
 */
package com.example.infoxmed_android.activity.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.ClinicalViewPagerAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.ChartBean;
import com.example.infoxmed_android.fragment.college.ViewBigPictureFragment;
import com.example.infoxmed_android.utile.PerfectClickListener;
import com.example.infoxmed_android.utile.TMNetUrlToBitmapHelper;
import com.example.infoxmed_android.weight.loading.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class ViewBigPictureActivity extends BaseActivity {


    private ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
    private List<ChartBean.DataBean> data1;
    private Bitmap bitmap;
    /**
     * This is the index of the page on screen. It starts from the intent and is updated on every
     * page change, so a save always targets the visible image.
     */
    private int mPosition;
    private LoadingDialog loadingDialog;


    @Override
    public int intiLayout() {
        return R.layout.activity_view_big_picture1;
    }

    @Override
    protected boolean isUseFullScreenMode() {
        return true;
    }

    @Override
    public void initView() {
        loadingDialog = new LoadingDialog(ViewBigPictureActivity.this, "正在下载");
        ViewPager viewPager = findViewById(R.id.viewpager);
        TextView tvNum = findViewById(R.id.tv_num);
        ImageView imageView = findViewById(R.id.title_leftIco);
        TextView preservation = findViewById(R.id.preservation);
        Intent intent = getIntent();
        mPosition = intent.getIntExtra("position", 0);
        data1 = (List<ChartBean.DataBean>) getIntent().getSerializableExtra("data");
        for (int i = 0; i < data1.size(); i++) {
            fragmentList.add(ViewBigPictureFragment.newInstance(data1.get(i).getUrl(), data1.get(i).getText()));
        }
        // Integer addition runs first from the left, so position 0 of 5 items shows "1/5", not
        // "01/5".
        tvNum.setText(mPosition + 1 + "/" + data1.size());

        viewPager.setAdapter(new ClinicalViewPagerAdapter(getSupportFragmentManager(), fragmentList));
        // With the limit equal to the item count, every image fragment stays alive while swiping
        // instead of being rebuilt.
        viewPager.setOffscreenPageLimit(data1.size());
        viewPager.setCurrentItem(mPosition);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                tvNum.setText(position + 1 + "/" + data1.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        preservation.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // The dialog stays open until the handler receives message 1 after the download.
                loadingDialog.show();

                returnBitMap();


            }
        });
    }

    @Override
    public void initData() {

    }


    /**
     * The download runs on a new thread, and the result is stored in the bitmap field. The value
     * returned here is whatever the field held when the thread was started. The handler is what
     * consumes the downloaded image.
     */
    public Bitmap returnBitMap() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                // The URL is read through mPosition when the thread runs, so it is the page on
                // screen at that moment.
                bitmap = TMNetUrlToBitmapHelper.getBitmap(data1.get(mPosition).getUrl(), ViewBigPictureActivity.this);
                Message msg = new Message();
                msg.what = 1;   //设置消息标识

                handler.sendMessage(msg);

            }
        }).start();
        return bitmap;
    }


    /**
     * The Handler is built without a Looper argument while this field is initialised, so it binds
     * to the creating thread's looper. Here that is the UI thread, which is why the dialog and
     * gallery work happen there.
     */
    Handler handler = new Handler() {

        @Override

        public void handleMessage(Message msg) {

            if (msg.what == 1) {
                loadingDialog.close();
                // This reads the bitmap the worker thread stored just before sending the message.
                TMNetUrlToBitmapHelper.saveImageToGallery(ViewBigPictureActivity.this, bitmap);

            }

        }
    };
}
