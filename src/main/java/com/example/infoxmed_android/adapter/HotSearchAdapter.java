/*
 * Shows a ranked hot-search keyword list, with a rank number, an optional icon and the keyword
 * text in each row. onBindViewHolder styles the rank label by position, then sets the keyword and
 * a click handler that reports the row position to the listener. getItemCount reads the list size
 * directly, so the list passed to the constructor must not be null.
 */
package com.example.infoxmed_android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.HotSearchBean;

import java.util.List;

public class HotSearchAdapter extends RecyclerView.Adapter<HotSearchAdapter.ViewHolder> {
    private Context context;
    private List<HotSearchBean.DataBean> data2;
    private onListener listener;

    public HotSearchAdapter(Context context, List<HotSearchBean.DataBean> data2) {
        this.context = context;
        this.data2 = data2;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_hotsearch, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint({"SetTextI18n", "ResourceAsColor"})
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The rank label is the position plus one. Positions 0 to 2 use size 13, each with its own
        // colour, and positions 3 to 9 share one colour at size 12. Positions past 9 match no
        // case.
        switch (position) {
            case 0:
                holder.mnumTextView.setTextSize(13);
                // Every case sets text, icon visibility, colour and size, because holders are
                // recycled; any property a case left out would carry over from whichever row used
                // the holder before.
                holder.mnumTextView.setText("1");
                // The icon is made visible for the top three and hidden for ranks 4 to 10.
                holder.mivId.setVisibility(View.VISIBLE);
                holder.mnumTextView.setTextColor(Color.parseColor("#FC493A"));
                break;
            case 1:
                holder.mnumTextView.setTextSize(13);
                holder.mnumTextView.setText("2");
                holder.mivId.setVisibility(View.VISIBLE);
                holder.mnumTextView.setTextColor(Color.parseColor("#F97266"));
                break;
            case 2:
                holder.mnumTextView.setText("3");
                holder.mnumTextView.setTextSize(13);
                holder.mivId.setVisibility(View.VISIBLE);
                holder.mnumTextView.setTextColor(Color.parseColor("#F78A8E"));
                break;
            // From here on the label is smaller and uses one shared colour, so only the rank text
            // differs between these cases.
            case 3:
                holder.mnumTextView.setText("4");
                holder.mivId.setVisibility(View.GONE);
                holder.mnumTextView.setTextColor(Color.parseColor("#E8A263"));
                holder.mnumTextView.setTextSize(12);
                break;
            case 4:
                holder.mnumTextView.setText("5");
                holder.mivId.setVisibility(View.GONE);
                holder.mnumTextView.setTextColor(Color.parseColor("#E8A263"));
                holder.mnumTextView.setTextSize(12);
                break;
            case 5:
                holder.mnumTextView.setText("6");
                holder.mivId.setVisibility(View.GONE);
                holder.mnumTextView.setTextSize(12);
                holder.mnumTextView.setTextColor(Color.parseColor("#E8A263"));
                break;
            case 6:
                holder.mnumTextView.setText("7");
                holder.mivId.setVisibility(View.GONE);
                holder.mnumTextView.setTextSize(12);
                holder.mnumTextView.setTextColor(Color.parseColor("#E8A263"));
                break;
            case 7:
                holder.mnumTextView.setText("8");
                holder.mivId.setVisibility(View.GONE);
                holder.mnumTextView.setTextSize(12);
                holder.mnumTextView.setTextColor(Color.parseColor("#E8A263"));
                break;
            case 8:
                holder.mnumTextView.setText("9");
                holder.mivId.setVisibility(View.GONE);
                holder.mnumTextView.setTextSize(12);
                holder.mnumTextView.setTextColor(Color.parseColor("#E8A263"));
                break;
            case 9:
                holder.mnumTextView.setText("10");
                holder.mivId.setVisibility(View.GONE);
                holder.mnumTextView.setTextColor(Color.parseColor("#E8A263"));
                holder.mnumTextView.setTextSize(12);
                break;
        }
        // The keyword is set for every position, including those past the switch.
        holder.hotTitle.setText(data2.get(position).getKeywords());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Only the position captured at bind time is passed on, so the receiver must
                    // map it back to its own copy of the list.
                    listener.OnListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // There is no null check here, unlike the other adapters, so a null list throws when the
        // RecyclerView asks for the count.
        return data2.size();
    }

    /**
     * Callback for row taps; it receives the row position only.
     */
    public interface onListener {
        void OnListener(int index);
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    /**
     * Holds the keyword text, the icon and the rank label of one row; they are looked up once when
     * the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView hotTitle;
        ImageView mivId;
        TextView mnumTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            hotTitle = itemView.findViewById(R.id.hotTitle);
            mnumTextView = itemView.findViewById(R.id.numTextView);
            mivId = itemView.findViewById(R.id.ivId);
        }
    }
}
