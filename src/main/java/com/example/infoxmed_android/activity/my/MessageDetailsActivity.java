/*
 * Shows one feedback item passed in the intent: its type, modification time, the user's text, an
 * optional document line and the reply. Nothing is fetched; initView reads the extra and initData
 * fills the views from it.
 */
package com.example.infoxmed_android.activity.my;

import android.view.View;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.MessageBean;
import com.example.infoxmed_android.utile.DateUtils;
import com.example.infoxmed_android.utile.TitleBuilder;

/**
 * One feedback message (the "data" extra from MessageAdapter): its type, what the user wrote, the
 * document it is about for "原文纠错", and the reply.
 */
public class MessageDetailsActivity extends BaseActivity {
    private MessageBean.DataBean data;

    @Override
    public int intiLayout() {
        return R.layout.activity_message_details;
    }

    @Override
    public void initView() {
        new TitleBuilder(this).setTitleText("反馈详情")
                .setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // Stored in a field so initData can fill the views from it.
        data = (MessageBean.DataBean) getIntent().getSerializableExtra("data");
    }

    @Override
    public void initData() {
        // Without the extra, every view keeps its layout text.
        if (data == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_type)).setText(data.getFeedbackType());
        ((TextView) findViewById(R.id.time)).setText(DateUtils.getDateToString(data.getModifiedTime()));
        ((TextView) findViewById(R.id.tv_content)).setText("反馈：" + data.getFeedbackContent());
        TextView literature = findViewById(R.id.tv_literature);
        // The document line appears only for the "原文纠错" type; calling equals on the literal also
        // copes with a null type.
        if ("原文纠错".equals(data.getFeedbackType())) {
            literature.setText("文献：【标题：" + data.getDocumentTitle() + "】【PMID：" + data.getDocumentPmid() + "】【DOI：" + data.getDocumentDoi() + "】");
            literature.setVisibility(View.VISIBLE);
        } else {
            literature.setVisibility(View.GONE);
        }
        // A null or empty reply is replaced by a fixed thank-you text.
        String reply = data.getReplyContent();
        ((TextView) findViewById(R.id.tv_reply)).setText("回复：" + (reply == null || reply.isEmpty() ? "感谢您的反馈，我们已处理。" : reply));
    }
}
