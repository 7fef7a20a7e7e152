/*
 * Shows literature records with title, author, source journal, DOI, impact factor and publish
 * time, each behind a Chinese label. The caller owns the selection state: a bean's isClick flag
 * only picks the title color here. A row tap just forwards its position to the registered
 * listener. setData1 swaps in a new list and addData1 appends to the current one, and both then
 * refresh everything.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.LiteratureBean;
import com.example.infoxmed_android.utile.DateUtils;

import java.util.List;

public class GuidLibraryAdapter extends RecyclerView.Adapter<GuidLibraryAdapter.ViewHolder> {

   private Context context;
   private List<LiteratureBean.DataBean> data1;

    public GuidLibraryAdapter(Context context, List<LiteratureBean.DataBean> data1) {
        this.context = context;
        this.data1 = data1;
    }

    /**
     * Replaces the list reference, so later addData1 calls append to this passed-in list, which
     * must be mutable.
     */
    public void setData1(List<  LiteratureBean.DataBean> dataBeans) {
        this.data1 = dataBeans;
        notifyDataSetChanged();
    }

    /**
     * Requires data1 to be non-null, since addAll is called on it directly.
     */
    public void addData1(List<  LiteratureBean.DataBean> dataBeans) {
        data1.addAll(dataBeans);
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_homeliterature,null));
        }

     @Override
     public void onBindViewHolder(final ViewHolder holder, final int position) {
                holder.tv_title.setText(data1.get(position).getDocTitle());
                holder.tv_sbtitle.setText("作者："+data1.get(position).getDocAuthor());
                holder.tv_journal.setText("来源期刊："+data1.get(position).getDocSourceJournal());
                holder.tv_doo.setText("DOI："+data1.get(position).getDocDoi());
         // An IF of 0.0 means no value, so the label is cleared; a recycled holder then
         // shows no IF from an earlier row.
         if (data1.get(position).getDocIf() != 0.0){
             holder.tv_info.setText("IF："+data1.get(position).getDocIf());
         }else {
             holder.tv_info.setText("");
         }

         if (data1.get(position).isClick()){
                    //选中
             holder.tv_title.setTextColor(context.getColor(R.color.color_4B639F));
         }else {
             holder.tv_title.setTextColor(context.getColor(R.color.color_000000));
         }

         String docPublishTime = data1.get(position).getDocPublishTime();

         // Publish time takes one of two forms. Text containing "T" is cut before the first "T",
         // so "aaaTbbb" shows "aaa". Anything else loses its last three characters and is
         // formatted by DateUtils.times2.
         if (docPublishTime != null){
             if (docPublishTime.contains("T")){
                int i = docPublishTime.indexOf("T");
                String substring = docPublishTime.substring(0, i);
                holder.tv_time.setText("发表时间："+substring);
             }else {
                 // A string shorter than three characters makes substring throw here.
                 String substring = docPublishTime.substring(0, docPublishTime.length() - 3);
                 String s = DateUtils.times2(substring);
                 holder.tv_time.setText("发表时间："+s);
             }
         }


         holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (listener!=null){
                            // Only the position is passed; the title color changes only if the
                            // caller updates that bean's isClick and refreshes.
                            listener.OnListener(position);
                        }
                    }
                });
            }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so the adapter can be created before any data arrives.
        return data1 != null && data1.size() > 0 ? data1.size() : 0;
    }


     public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_sbtitle;
        TextView tv_time;
        TextView tv_journal;
        TextView tv_doo;
        TextView tv_info;
        public ViewHolder(View view) {
            super(view);
            tv_title=view.findViewById(R.id.tv_title);
            tv_sbtitle=view.findViewById(R.id.tv_sbtitle);
            tv_journal=view.findViewById(R.id.tv_journal);
            tv_doo=view.findViewById(R.id.tv_doo);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_info = (TextView) view.findViewById(R.id.tv_info);
        }
    }


private onListener listener;
public  void setListener(onListener listener){
        this.listener=listener;
}
public interface  onListener{
    void OnListener(int position);
}
}
