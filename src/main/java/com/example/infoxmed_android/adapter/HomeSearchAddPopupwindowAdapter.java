/*
 * Lists the name of each entry in a DefBean list as a tappable row and reports the tapped row's
 * position to a listener.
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
import com.example.infoxmed_android.bean.DefsBean;

import java.util.List;

public class HomeSearchAddPopupwindowAdapter  extends RecyclerView.Adapter<HomeSearchAddPopupwindowAdapter.MyVideoHodel> {
    private Context context;
    private List<DefsBean.DataBean.DefBean> notDef;
    private onListener listener;

    public HomeSearchAddPopupwindowAdapter(Context context, List<DefsBean.DataBean.DefBean> notDef) {
        this.context = context;
        this.notDef = notDef;
    }

    @Override
    public MyVideoHodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_search_add_popupwindow, parent, false);
        return new MyVideoHodel(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyVideoHodel hodel, int position) {
        hodel.tv_name.setText(notDef.get(position).getName());
        hodel.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Only the position captured at bind time is passed on, so the receiver must
                    // look up the entry in its own reference to the same list.
                    listener.OnListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of an exception.
        if (notDef != null && notDef.size() > 0) {
            return notDef.size();
        }
        return 0;
    }

    /**
     * Callback for row taps; it receives the adapter position only, not the entry.
     */
    public interface onListener {
        void OnListener(int position);
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    public class MyVideoHodel extends RecyclerView.ViewHolder {
        TextView tv_name;

        public MyVideoHodel(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
