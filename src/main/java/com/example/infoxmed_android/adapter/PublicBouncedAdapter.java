/*
 * Shows a single-choice list of strings and colors the selected entry, with the first entry
 * selected at the start. isClicks holds one flag per entry, kept in step with list. A tap moves
 * the selection, redraws the list and tells the listener.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;

import java.util.ArrayList;
import java.util.List;

public class PublicBouncedAdapter extends RecyclerView.Adapter<PublicBouncedAdapter.ViewHolder> {
    private Context context;
    private List<String> list;
    private onListener listener;
    /**
     * One flag per entry, sized from list in the constructor. The list must not grow afterwards,
     * or isClicks.get(position) in onBindViewHolder goes out of range.
     */
    private List<Boolean>isClicks;

    public PublicBouncedAdapter(Context context, List<String> list) {
        this.context = context;
        this.list=list;
        isClicks=new ArrayList<>();
        // With three entries the flags become true, false, false. An empty list gives no flags.
        for (int i=0;i<list.size();i++){
            if (i==0){
                isClicks.add(true);
            }else {
                isClicks.add(false);
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_pulinc_bounced, null);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.titleTextView.setText(list.get(position));

        // Both states use bold type, so only the color marks the selection.
        if (isClicks.get(position)) {
            holder.titleTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.titleTextView.setTextColor(context.getResources().getColor(R.color.color_819CDE));
        } else {
            holder.titleTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.titleTextView.setTextColor(context.getResources().getColor(R.color.color_000000));
        }
       holder.itemView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // The selection changes only when a listener is set. Without one, a tap does
               // nothing.
               if (listener!=null){
                   // All flags are cleared before the tapped one is set, so exactly one flag stays
                   // true.
                   for (int i=0;i<isClicks.size();i++){
                       isClicks.set(i, false);
                   }
                   isClicks.set(position,true);
                   notifyDataSetChanged();
                   listener.OnListener(position);
               }
           }
       });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleTextView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            titleTextView=itemView.findViewById(R.id.titleTextView);

        }
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    public interface onListener{
        void OnListener(int position);
    }
}
