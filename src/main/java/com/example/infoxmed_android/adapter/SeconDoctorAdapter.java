/*
 * Binds each title string to item_secon_doctor and, on a tap, sends the string itself rather than
 * its position to the listener. setData2 replaces the list when another first-level category is
 * chosen and redraws every row; a null list shows nothing.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;

import java.util.List;

/**
 * The job titles of the category chosen in DoctorTitleActivity; a tap hands back the title.
 */
public class SeconDoctorAdapter extends RecyclerView.Adapter<SeconDoctorAdapter.ViewHodel> {
    Context context;
    List<String> data;

    public SeconDoctorAdapter(Context context, List<String> data) {
        this.context = context;
        this.data = data;
    }

    /** Shows the titles of another first-level category. */
    public void setData2(List<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHodel onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_secon_doctor, parent, false);
        return new ViewHodel(view);
    }

    @Override
    public void onBindViewHolder(ViewHodel holder, final int position) {
        holder.tv_title.setText(data.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Hands over the row's text, so the caller needs no copy of the list; without
                    // a listener set, the tap is ignored.
                    listener.OnListener(data.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public class ViewHodel extends RecyclerView.ViewHolder {
        TextView tv_title;

        public ViewHodel(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
        }
    }

    /**
     * Null until setListener is called.
     */
    private onListener listener;

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    public interface onListener {
        void OnListener(String s);
    }
}
