/*
 * Shows journal search results as rows with a cover, a highlighted title, an impact factor, field
 * tags, an ISSN and a summed document count. Callers replace the list with setData1 or append a
 * page with updateList. Both calls pass the search term that onBindViewHolder highlights in
 * titles, and both redraw the whole list. A tapped row reports its index and its bean to the
 * listener set through setListener.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.PeriodicalBean;
import com.example.infoxmed_android.utile.GlideUtils;
import com.example.infoxmed_android.utile.SearchHighlightUtile;

import java.util.Arrays;
import java.util.List;

public class PharmacopoeiaSearchAdapter extends RecyclerView.Adapter<PharmacopoeiaSearchAdapter.ViewHolder> {
    
    private Context context;
    private List<PeriodicalBean.DataBean> data1;
    private boolean fadeTips = false;
    /**
     * Search term used to highlight titles. Every setData1 or updateList call replaces it.
     */
    private String trim;
    private PeriodicalAdapter.onListener listener;
    
    public PharmacopoeiaSearchAdapter(Context context, List<PeriodicalBean.DataBean> data1) {
        this.context = context;
        this.data1 = data1;
    }
    
    public void setData1(List<PeriodicalBean.DataBean> data1,String trim) {
        this.data1 = data1;
        this.trim=trim;
        notifyDataSetChanged();
    }
    
    /**
     * Appends to the list object already held, so data1 must be non-null, set by the constructor
     * or setData1. A null newList still updates the term and redraws.
     */
    public void updateList(List<PeriodicalBean.DataBean> newList,String trim) {
        if (newList != null) {
            data1.addAll(newList);
        }
        this.trim=trim;
        notifyDataSetChanged();
    }
    
    public boolean isFadeTips() {
        return fadeTips;
    }
    
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_pharmacopoeia_search, parent, false);
        return new ViewHolder(inflate);
    }
    
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        
        GlideUtils.loadRoundCircleImagethere(context, data1.get(position).getCover(), holder.ivId);
        //标题中高亮搜索词
        if (data1.get(position).getFullName() != null) {
            holder.tvTitle.setText(SearchHighlightUtile.getHighLightSs(data1.get(position).getFullName(), trim));
        }else {
            // Reached only for a null title, which is set directly so the row does not keep a
            // title from an earlier binding.
            holder.tvTitle.setText(data1.get(position).getFullName());
        }
        // Rows whose bean reports isClick get a translucent blue-grey title and all other rows get
        // black. Both branches are needed because a reused view keeps its last color.
        if (data1.get(position).isClick()) {
            holder.tvTitle.setTextColor(Color.parseColor("#804B639F"));
        } else {
            holder.tvTitle.setTextColor(Color.parseColor("#000000"));
        }
        // The IF line is filled only for a non-empty value other than "0.0". Otherwise it is
        // cleared, since row views are reused.
        if (data1.get(position).getImportFactor() != null && data1.get(position).getImportFactor().length() > 0 && !data1.get(position).getImportFactor().equals("0.0")) {
            holder.tvIf.setText("IF：" + data1.get(position).getImportFactor());
        } else {
            holder.tvIf.setText("");
        }
        // Like IF, the field line is set only for non-empty tags and cleared otherwise.
        if (data1.get(position).getTags() != null && data1.get(position).getTags().length() > 0) {
            holder.tvField.setText("领域：" + data1.get(position).getTags());
        } else {
            holder.tvField.setText("");
        }
        holder.tvIssn.setText("ISSN：" + data1.get(position).getIssn());
        // The count line is set only on API 24 and above, where streams exist, and only when
        // yearsCount is non-null. In every other case tvNum is not touched here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (data1.get(position).getYearsCount()!=null){
                // Sums the counts after the colon in space-separated "key:count" pairs, so "2020:3
                // 2021:5" shows 8. A pair without a colon or with a non-numeric count adds 0.
                holder.tvNum.setText("文献数量："+Arrays.stream(data1.get(position).getYearsCount().split(" ")).mapToInt(s -> countOf(s)).sum());
            }
        }
        
        // The click handler reads the position captured when this row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                   listener.OnListener(position,data1.get(position));
                }
            }
        });
    }
    
    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        if (data1!=null&&data1.size()>0){
            return data1.size();
        }
        return 0;
    }
    
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivId;
        private final TextView tvTitle;
        private final TextView tvField;
        private final TextView tvIssn;
        private final TextView tvNum;
        private final TextView tvIf;
        
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivId = itemView.findViewById(R.id.iv_id);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvField = itemView.findViewById(R.id.tv_field);
            tvIssn = itemView.findViewById(R.id.tv_issn);
            tvNum = itemView.findViewById(R.id.tv_num);
            tvIf = itemView.findViewById(R.id.tv_if);
        }
    }
    public void setListener(PeriodicalAdapter.onListener listener) {
        this.listener = listener;
    }
    
    /**
     * Reads only the part after the first colon, so "a:2:9" gives 2. An empty string, which
     * doubled spaces produce in the caller's split, gives 0.
     */
    private static int countOf(String pair) {
        String[] parts = pair.split(":");
        try {
            return parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
    
    /**
     * Row-click callback that receives the index and the bean of the tapped row.
     */
    public interface onListener{
        void OnListener(int position,PeriodicalBean.DataBean bean);
    }
}
