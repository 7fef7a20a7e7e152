/*
 * Shows articles followed by one footer row. The row count is the article count plus one, and the
 * last position gets the footer view type. Positions 0 to size-1 bind articles; the footer is
 * inflated but never bound. setData1 swaps the list and updateList appends a page while recording
 * hasMore. Taps on articles pass the position and item to the registered listener.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.ConsultingBean;
import com.example.infoxmed_android.utile.DateUtils;
import com.example.infoxmed_android.utile.GlideUtils;

import java.util.List;

public class ConsultingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    private List<ConsultingBean.DataBean> data1;
    private onListener listener;

    /**
     * View type codes returned by getItemViewType: 0 for an article row, 1 for the footer.
     */
    private int normalType = 0;
    private int footType = 1;
    /**
     * Set from the caller's paging result each time updateList runs.
     */
    private boolean hasMore = true;
    private boolean fadeTips = false;

    public ConsultingAdapter(Context context, List<ConsultingBean.DataBean> data) {
        this.context = context;
        this.data1 = data;
    }

    public void setData1(List<ConsultingBean.DataBean> list){
        this.data1 = list;
        notifyDataSetChanged();
    }


    /**
     * Returns the article count, which is also the footer's position: with 10 articles the footer
     * sits at position 10.
     */
    public int getRealLastPosition() {
        return data1.size();
    }

    @Override
    public int getItemViewType(int i) {
        // With 10 articles getItemCount is 11, so position 10 is the footer. An empty list gives 0
        // rows, so no footer appears.
        if (i == getItemCount() - 1) {
            return footType;
        }
        return normalType;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType==normalType){
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_consulting,null));
        }
        return new FootHolder(LayoutInflater.from(context).inflate(R.layout.footview, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Footer holders fail this check, so their tips text stays as inflated.
        if (holder instanceof ViewHolder){
            ViewHolder holder1 = (ViewHolder) holder;
            holder1.tv_title.setText(data1.get(position).getTitle());
            holder1.tv_sbtitle.setText(data1.get(position).getSubtitle());
            holder1.tv_reading.setText("阅读量："+data1.get(position).getViewcount());
            String publishDate = data1.get(position).getPublishDate();
            // The last three characters are cut off before DateUtils.times2, so a 13-character
            // value passes its first 10. A null or short value leaves tv_time unchanged, and a
            // recycled row keeps its earlier time.
            if (publishDate != null && publishDate.length() > 3){
                String substring = publishDate.substring(0, publishDate.length() - 3);
                holder1.tv_time.setText(DateUtils.times2(substring));
            }
            GlideUtils.loadRoundCircleImage(context,data1.get(position).getCover(),holder1.iv_id);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null){
                        // The listener gets the bind-time position together with the article at
                        // that index.
                        listener.OnListener(position,data1.get(position));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 rather than 1 when there are no articles, so no footer appears on its own.
        if (data1 != null && data1.size() > 0){
            return data1.size()+1;
        }else {
            return 0;
        }
    }

    public boolean isFadeTips() {
        return fadeTips;
    }

    /**
     * A null page leaves the list unchanged but still records hasMore and rebinds. data1 must be
     * modifiable because pages are appended in place.
     */
    public void updateList(List<ConsultingBean.DataBean> lists, boolean hasMore) {
        if (lists != null) {
            data1.addAll(lists);
        }
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        ImageView iv_id;
        TextView tv_title;
        TextView tv_sbtitle;
        TextView tv_reading;
        TextView tv_time;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_id = itemView.findViewById(R.id.iv_id);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_sbtitle = itemView.findViewById(R.id.tv_sutitle);
            tv_reading = itemView.findViewById(R.id.tv_reading);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }

    class FootHolder extends RecyclerView.ViewHolder {
        private TextView tips;

        public FootHolder(View itemView) {
            super(itemView);
            tips = itemView.findViewById(R.id.tips);
        }

    }

    /**
     * Receives the tapped position and its article.
     */
    public interface onListener{
        void OnListener(int position,ConsultingBean.DataBean dataBean);
    }

    public void setListener(onListener listener){
        this.listener = listener;
    }
}
