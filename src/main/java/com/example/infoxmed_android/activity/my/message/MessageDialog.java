/*
 * An Activity shaped as a short-lived banner at the top of the screen for an incoming
 * notification. It reads the Intent extras messageSender, contentType, title and documentId. The
 * icon and title are chosen by sender, and the subtitle by content type. A tap on the banner opens
 * either the translated document, after fetching its URL, or the message list, and then closes the
 * banner. If it is not tapped, it closes itself after 5 seconds. The overridden finish turns off
 * the exit animation on every path.
 */
package com.example.infoxmed_android.activity.my.message;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.home.PlayStationActivity;
import com.example.infoxmed_android.activity.my.MessageActivity;
import com.example.infoxmed_android.callback.NetworkCallback;
import com.example.infoxmed_android.net.OkHttpUtil;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.LogUtil;

public class MessageDialog extends Activity {

    private ViewGroup root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_item);
        // Top gravity, full width, height set by the content, and a transparent window background
        // together make the activity look like a notification bar rather than a screen.
        getWindow().setGravity(Gravity.TOP);//设置位置
        //设置对话框大小
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable());//给窗口的背景设置透明色
        LinearLayout mLin=findViewById(R.id.lin);
        mLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // messageSender must be present, because equals is called on it directly.
                if (getIntent().getStringExtra("messageSender").equals("全文翻译")){
                    String documentId = getIntent().getStringExtra("documentId");
                    LogUtil.d("documentId1", ""+documentId);
                    // The request is asynchronous, so finish() below runs before this callback.
                    // The callback then starts PlayStationActivity from this activity's context.
                    OkHttpUtil.getQiNiuUrl(new NetworkCallback() {
                        @Override
                        public void onSuccess(Object obj) {
                            Bundle bundle = new Bundle();
                            // documentId must be numeric text, or parseInt throws
                            // NumberFormatException. The result object is cast to a String URL.
                            bundle.putInt("id", Integer.parseInt(documentId));
                            bundle.putString("url", (String) obj);
                            IntentUtils.getIntents().Intent(MessageDialog.this, PlayStationActivity.class, bundle);
                        }

                        @Override
                        public void onError(Exception e) {

                        }
                    },documentId);
                }else {
                    IntentUtils.getIntents().Intent(MessageDialog.this, MessageActivity.class, null);
                }
                finish();
            }
        });
        TextView titleView = findViewById(R.id.tv_title);
        TextView tvSubTitle = findViewById(R.id.tv_sub_title);
        ImageView ivImg = findViewById(R.id.iv_img);
        // A sender that matches none of the four names leaves the icon and title as the layout
        // defines them.
        if (getIntent().getStringExtra("messageSender").equals("Info 团队")) {
            ivImg.setImageDrawable(getResources().getDrawable(R.mipmap.icon_message_info));
            titleView.setText(getIntent().getStringExtra("messageSender"));
        } else if (getIntent().getStringExtra("messageSender").equals("数据库更新")) {
            ivImg.setImageDrawable(getResources().getDrawable(R.mipmap.icon_database_update));
            titleView.setText(getIntent().getStringExtra("messageSender"));
        } else if (getIntent().getStringExtra("messageSender").equals("活动福利")) {
            ivImg.setImageDrawable(getResources().getDrawable(R.mipmap.icon_activity_benefits));
            titleView.setText(getIntent().getStringExtra("messageSender"));
        }else if (getIntent().getStringExtra("messageSender").equals("全文翻译")) {
            ivImg.setImageDrawable(getResources().getDrawable(R.mipmap.icon_message_info));
            titleView.setText("文献原文翻译完成，快来查看吧~");
        }
        // contentType is also required, because equals is called on it. Image messages show a
        // placeholder instead of the title.
        if (getIntent().getStringExtra("contentType").equals("图片")) {
            tvSubTitle.setText("[图片]");
        } else {
            tvSubTitle.setText(getIntent().getStringExtra("title"));
        }
        Handler mHandler = new Handler();
        // 5 * 1000 ms gives a 5 second lifetime. This timer still runs after a tap has already
        // closed the banner.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                overridePendingTransition(0, 0);
            }
        }, 5 * 1000);//5秒后dialog消失
    }

    @Override
    public void finish() {
        // Zero animations on every finish keep the banner from sliding or fading out, whether it
        // closes by a tap or by the timer.
        super.finish();
        overridePendingTransition(0, 0);
    }
}
