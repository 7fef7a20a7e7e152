/*
 * Lists journal matches by full name and short name, highlighting every space-separated search
 * word in both, and hands the tapped journal's full name to the listener. setData supplies the
 * list and the search text together. Binding splits that text, so setData must run before any row
 * is bound.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.SearchElementBean;
import com.example.infoxmed_android.utile.SearchHighlightUtile;

import java.util.List;

public class JournalSeacherFrameAdapter extends RecyclerView.Adapter<JournalSeacherFrameAdapter.MyViewHolder> {
    private onListener listener;
    private Context context;
    private List<SearchElementBean.DataBean> data;
    /**
     * Scratch fields rebuilt on each bind; they hold no state between rows.
     */
    SpannableString title, subTitle;
    /**
     * Search text from setData; it is null until setData is called.
     */
    private String trim;

    public JournalSeacherFrameAdapter(Context context, List<SearchElementBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<SearchElementBean.DataBean> data, String trim) {
        this.data = data;
        this.trim = trim;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout_ attributes on the item layout's root are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_journal_searcher_frame, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Splits on single spaces; each token is applied to the span returned by the previous
        // pass, so the highlights of all words add up, and a query of two words gives two passes
        // over each name.
        String[] split = trim.split(" ");
        title = SpannableString.valueOf(data.get(position).getFullName());
        subTitle = SpannableString.valueOf(data.get(position).getShortName());
        for (int i = 0; i < split.length; i++) {
            title = SearchHighlightUtile.getHighLightS(title, split[i]);
        }
        for (int i = 0; i < split.length; i++) {
            subTitle = SearchHighlightUtile.getHighLightS(subTitle, split[i]);
        }
        holder.tvTitle.setText(title);
        holder.tvSubTitle.setText(subTitle);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports the journal's full name rather than its position.
                    listener.OnListener(data.get(position).getFullName());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvSubTitle;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvSubTitle = itemView.findViewById(R.id.tv_sub_title);
        }
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    public interface onListener {
        void OnListener(String name);
    }
}
