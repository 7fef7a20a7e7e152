/*
 * Lists the answer options of one question, each text split into a one-letter label and the option
 * text. Options whose letter appears in the answer key get option_ture_shape and a fixed text
 * colour; all others keep the layout's default look. Tapping an option reports the parent question
 * position and the option position to a CheckParsingAdapter.onListener.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;

import java.util.List;

public class TiKuCollectAdapter extends RecyclerView.Adapter<TiKuCollectAdapter.ViewHolder> {

    private Context context;
    private List<String> answerList;
    private List<String> answerKeyList;
    /**
     * Index of the question these options belong to; it is passed back unchanged with every tap.
     */
    private int parentPosition;
    private CheckParsingAdapter.onListener listener;

    /**
     * With this constructor answerKeyList stays null, so no option is highlighted.
     */
    public TiKuCollectAdapter(Context context, int parentPosition, List<String> data) {
        this.context = context;
        this.parentPosition = parentPosition;
        this.answerList = data;
    }
    public TiKuCollectAdapter(Context context, int parentPosition, List<String> answerList, List<String> answerKeyList) {
        this.context = context;
        this.parentPosition = parentPosition;
        this.answerList = answerList;
        this.answerKeyList = answerKeyList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context)
                .inflate(R.layout.item_exampapernoanswer, null);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The label letter is the first character of the option text; it is compared with each
        // answer-key entry as a whole string.
        String option = answerList.get(position).substring(0, 1);
        // Recycled holders may carry the highlight from an earlier option, so the default colour
        // and background captured at creation are restored before the key is checked.
        holder.tvOption.setTextColor(holder.defaultOptionColors);
        holder.tvOption.setBackground(holder.defaultOptionBackground);
        if (answerKeyList != null && answerKeyList.size() > 0){
            // Only matching letters get the filled style; others keep the default style restored
            // above.
            for (int i = 0; i < answerKeyList.size(); i++) {
                if (option.equals(answerKeyList.get(i))){
                    holder.tvOption.setTextColor(Color.parseColor("#ffffff"));
                    holder.tvOption.setBackgroundResource(R.drawable.option_ture_shape);
                }
            }

        }
        // Each option text must be at least 3 characters long: for "A. Aspirin" the prefix is "A.
        // ", the title "Aspirin" and the label "A". Shorter text throws
        // StringIndexOutOfBoundsException.
        String optionss = answerList.get(position).substring(0, 3);
        String titles = answerList.get(position).substring(optionss.length(), answerList.get(position).length());
        holder.tvTitle.setText(titles);
        holder.tvOption.setText(optionss.substring(0,1));
        holder.linItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.OnListener(parentPosition,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // answerList must not be null; there is no guard here.
        return answerList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout linItem;
        private TextView tvOption;
        private TextView tvTitle;
        private ColorStateList defaultOptionColors;
        private Drawable defaultOptionBackground;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvOption = itemView.findViewById(R.id.tv_option);
            linItem = itemView.findViewById(R.id.lin_item);
            // These are read once from the freshly inflated view, before any bind changes them, so
            // they hold the layout's own default look.
            defaultOptionColors = tvOption.getTextColors();
            defaultOptionBackground = tvOption.getBackground();

        }
    }

    /**
     * The listener uses CheckParsingAdapter's interface, whose OnListener receives the parent
     * position and the option position.
     */
    public void setListener(CheckParsingAdapter.onListener listener) {
        this.listener = listener;
    }

    public interface onListener{

        void OnListener(int parentPosition, int position);
    }
}
