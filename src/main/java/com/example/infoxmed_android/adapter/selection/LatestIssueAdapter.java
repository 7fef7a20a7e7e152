/*
 * Shows a list of literature records in a RecyclerView, one item_latest_issue row each, with
 * title, author, journal, PMID, DOI, IF value, optional type and keywords, and a formatted publish
 * time. Rows are bound by position from the list handed in at construction, and tapping a row
 * opens LiteratureActivity with that record's id.
 */
package com.example.infoxmed_android.adapter.selection;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.home.LiteratureActivity;
import com.example.infoxmed_android.bean.LiteratureBean;
import com.example.infoxmed_android.utile.DateUtils;
import com.example.infoxmed_android.utile.IntentUtils;

import java.util.List;

public class LatestIssueAdapter extends RecyclerView.Adapter<LatestIssueAdapter.MyViewHodel>{

    private List<LiteratureBean.DataBean> data1;
    private Context mContext;

    /**
     * Keeps the caller's list itself rather than a copy, so the adapter shows later changes to it
     * once the caller notifies; a null list would fail in getItemCount.
     */
    public LatestIssueAdapter(Context context, List<LiteratureBean.DataBean> data11) {
        mContext = context;
        data1 = data11;
    }


    @Override
    public MyViewHodel onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view ;
        view = LayoutInflater.from(mContext).inflate(R.layout.item_latest_issue,viewGroup,false);
        return new MyViewHodel(view);
    }

    public class MyViewHodel extends  RecyclerView.ViewHolder{

        TextView tv_title,tv_sbtitle,tv_journal,tv_doo,tv_time,tv_info,tv_pmid,tv_type,tv_keywords;
        public MyViewHodel(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_sbtitle = itemView.findViewById(R.id.tv_sbtitle);
            tv_journal = itemView.findViewById(R.id.tv_journal);
            tv_doo = itemView.findViewById(R.id.tv_doo);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_info = itemView.findViewById(R.id.tv_info);
            tv_pmid = itemView.findViewById(R.id.tv_pmid);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_keywords = itemView.findViewById(R.id.tv_keywords);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHodel myViewHodel, final int i) {
        myViewHodel.tv_title.setText(data1.get(i).getDocTitle());
        myViewHodel.tv_sbtitle.setText("作者："+data1.get(i).getDocAuthor());
        myViewHodel.tv_journal.setText("来源期刊："+data1.get(i).getDocSourceJournal());
        myViewHodel.tv_pmid.setText("PMID："+data1.get(i).getPmid());
        myViewHodel.tv_doo.setText("DOI："+data1.get(i).getDocDoi());
        myViewHodel.tv_info.setText("IF："+data1.get(i).getDocIf());

        // Type and keywords are hidden when null or only whitespace and shown otherwise with their
        // untrimmed text; VISIBLE must be set again because a recycled row may have been hidden by
        // an earlier bind.
        if(data1.get(i).getDocPublishType() == null || data1.get(i).getDocPublishType().trim().isEmpty()){
            myViewHodel.tv_type.setVisibility(View.GONE);
        }else {
            myViewHodel.tv_type.setVisibility(View.VISIBLE);
            myViewHodel.tv_type.setText("文献类型："+(!data1.get(i).getDocPublishType().trim().isEmpty()? data1.get(i).getDocPublishType() : "----"));
        }

        if(data1.get(i).getDocKeywords() == null || data1.get(i).getDocKeywords().trim().isEmpty()){
            myViewHodel.tv_keywords.setVisibility(View.GONE);
        }else {
            myViewHodel.tv_keywords.setVisibility(View.VISIBLE);
            myViewHodel.tv_keywords.setText("关键词："+(!data1.get(i).getDocKeywords().trim().isEmpty()? data1.get(i).getDocKeywords() : "----"));
        }

        // With a null or empty publish time, tv_time is cleared.
        if(data1.get(i).getDocPublishTime() !=null && !data1.get(i).getDocPublishTime().isEmpty()){
            // A value containing T keeps only the part before the first T, so "abcTxyz" shows as
            // abc; otherwise the last three characters are dropped and the rest goes to
            // DateUtils.times2, so a 13-character value passes its first 10, and such a value
            // needs at least three characters.
            if(data1.get(i).getDocPublishTime().contains("T")){
                String substring = data1.get(i).getDocPublishTime().substring(0, data1.get(i).getDocPublishTime().indexOf("T"));
                myViewHodel.tv_time.setText("发表时间："+substring);
            }else {
                String docPublicTime = data1.get(i).getDocPublishTime();
                String times2 = docPublicTime.substring(0, docPublicTime.length() - 3);
                myViewHodel.tv_time.setText("发表时间：" + DateUtils.times2(times2));
            }
        }else {
            myViewHodel.tv_time.setText("");
        }

        // The listener captures the bind-time position i and reads the record only when tapped;
        // the id is turned into a string with +"" and put under the key id for LiteratureActivity.
        myViewHodel.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id",data1.get(i).getId()+"");
                IntentUtils.getIntents().Intent(mContext, LiteratureActivity.class,bundle);
            }
        });
    }


    @Override
    public int getItemCount() {
        return data1.size();
    }

}
