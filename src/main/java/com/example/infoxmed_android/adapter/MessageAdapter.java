/*
 * Shows the user's feedback messages in a RecyclerView, inflating item_message for each row and
 * choosing one of two blocks inside it by feedback type. Error-correction feedback shows the full
 * report with the cited document, and every other type shows a short notice that a result is
 * ready. Tapping a row first reports its position through onListener and then opens
 * MessageDetailsActivity with the whole message bean in a Bundle.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.my.MessageDetailsActivity;
import com.example.infoxmed_android.bean.MessageBean;
import com.example.infoxmed_android.utile.DateUtils;
import com.example.infoxmed_android.utile.IntentUtils;

import java.io.Serializable;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MyVideoHodel> {
    private Context context;
    /**
     * Kept by reference as passed to the constructor and never replaced, so the caller's list is
     * the one read by getItemCount and onBindViewHolder.
     */
    private List<MessageBean.DataBean> data1;

    /**
     * Set through setListener; the click handler calls it with no null check, so it must be set
     * before any row can be tapped.
     */
    private onListener listener;

    public MessageAdapter(Context context, List<MessageBean.DataBean> data1) {
        this.context = context;
        this.data1 = data1;

    }

    @NonNull
    @Override
    public MyVideoHodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);
        return new MyVideoHodel(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyVideoHodel hodel, int position) {
        //内容详情
        hodel.mTime.setText(DateUtils.getDateToString(data1.get(position).getModifiedTime()));
        // Only a type exactly equal to "原文纠错" (original-text error correction) uses the rl_id
        // block. Each branch sets both blocks' visibility, so a reused holder never shows both at
        // once.
        if (data1.get(position).getFeedbackType().equals("原文纠错")){
            hodel.rl_id.setVisibility(View.VISIBLE);
            hodel.rl_first.setVisibility(View.GONE);

            hodel.question_title.setText( data1.get(position).getFeedbackType() );
            hodel.question_content.setText("反馈："+ data1.get(position).getFeedbackContent() );
            // Builds one line of the form 【标题：title】【PMID：id】【DOI：doi】 from the cited document's
            // three fields.
            hodel.question_literature.setText("文献：【标题：" + data1.get(position).getDocumentTitle() + "】" +
                    "【PMID：" + data1.get(position).getDocumentPmid() + "】" +
                    "【DOI：" + data1.get(position).getDocumentDoi()+"】");
            // An isRead of 1 hides the unread marker view1, and any other value shows it. The
            // notice branch does the same with view.
            if (data1.get(position).getIsRead() == 1){
                hodel.view1.setVisibility(View.GONE);
            }else {
                hodel.view1.setVisibility(View.VISIBLE);
            }

        }else {
            hodel.rl_id.setVisibility(View.GONE);
            hodel.rl_first.setVisibility(View.VISIBLE);

            hodel.mTitle.setText("反馈通知");
            // The notice embeds the feedback type in brackets, so type X reads
            // 您反馈的问题【X】已有处理结果，请点击查看.
            hodel.mContent.setText("您反馈的问题【" + data1.get(position).getFeedbackType() + "】已有处理结果，请点击查看");
            if (data1.get(position).getIsRead() == 1){
                hodel.view.setVisibility(View.GONE);
            }else {
                hodel.view.setVisibility(View.VISIBLE);
            }
        }

        hodel.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is notified before the detail screen is launched. The cast to
                // Serializable throws if the bean class does not implement it.
                listener.OnDetails(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", ((Serializable) data1.get(position)));
                IntentUtils.getIntents().Intent(context, MessageDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data1.size();
    }

    /**
     * Holds the views of both blocks; view and view1 are the unread markers of the notice block
     * and the question block.
     */
    public class MyVideoHodel extends RecyclerView.ViewHolder {

        TextView mTime, mTitle, mContent, question_literature, question_title, question_content;
        View view, view1;
        LinearLayout rl_first, rl_id;

        public MyVideoHodel(@NonNull View itemView) {
            super(itemView);
            mTime = itemView.findViewById(R.id.time);
            //反馈处理
            mTitle = itemView.findViewById(R.id.tv_title);
            mContent = itemView.findViewById(R.id.tv_content);
            view = itemView.findViewById(R.id.view);
            view1 = itemView.findViewById(R.id.view1);
            rl_first = itemView.findViewById(R.id.rl_first);
            //Question
            rl_id = itemView.findViewById(R.id.rl_id);
            question_title = itemView.findViewById(R.id.question_title);
            question_content = itemView.findViewById(R.id.question_content);
            question_literature = itemView.findViewById(R.id.question_literature);


        }
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    public interface onListener {
        void OnDetails(int position);

    }

}
