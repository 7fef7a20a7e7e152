/*
 * Shows hospital names in a list and can highlight a search keyword inside each name through
 * SearchHighlightUtile. The set methods replace the list and the add methods append to it, and
 * each refreshes the whole view; the search variants also store the keyword that later binds use.
 * Tapping a row passes the hospital name, not its position, to the listener.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.HospitalBeans;
import com.example.infoxmed_android.utile.SearchHighlightUtile;

import java.util.List;

public class HospitalAdapter extends RecyclerView.Adapter<HospitalAdapter.ViewHodel> {
    private Context context;
    private List<HospitalBeans.Data> list;
    private onListener listener;
    private String keywords;

    /**
     * Replaces the rows but leaves the stored keyword as it was, so a keyword from an earlier
     * search call still applies.
     */
    public void setList(List<HospitalBeans.Data> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setSearchList(List<HospitalBeans.Data> list,String keywords) {
        this.keywords=keywords;
        this.list = list;
        notifyDataSetChanged();
    }
    /**
     * Appends to the current list, so that list must be non-null and modifiable; the new keyword
     * then applies to every row, old and new.
     */
    public void addSearchList(List<HospitalBeans.Data> list,String keywords) {
        this.keywords=keywords;
        this.list.addAll(list);
        notifyDataSetChanged();
    }
    public void addList(List<HospitalBeans.Data> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }
    public HospitalAdapter(Context context, List<HospitalBeans.Data> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_hospital, parent, false);
        return new ViewHodel(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodel hodel, int position) {
        // A null or empty keyword falls back to the plain hospital name.
        if (keywords != null && keywords.isEmpty()==false){
            hodel.tv_title.setText(SearchHighlightUtile.getHighLightSs(list.get(position).getHospital(), keywords));
        }else {
            hodel.tv_title.setText(list.get(position).getHospital());
        }
        hodel.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The name is read at tap time from the list, using the position captured when
                    // the row was bound.
                    listener.OnListener(list.get(position).getHospital());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, but addList and addSearchList still need a non-null list
        // to append to.
        if (list != null && list.size() > 0) {
            return list.size();
        }
        return 0;
    }

    public interface onListener {
        void OnListener(String hosital);
    }
    public void setListener(onListener listener) {
        this.listener = listener;
    }

    public class ViewHodel extends RecyclerView.ViewHolder {
        TextView tv_title;

        public ViewHodel(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }
}
