/*
 * Shows the answer options of a question, splitting each option string into a one-letter label and
 * its text.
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

import java.util.List;

public class QuestionDetailsSearchAdapter extends RecyclerView.Adapter<QuestionDetailsSearchAdapter.ViewHolder> {
    private Context context;
    private List<String> options;

    public QuestionDetailsSearchAdapter(Context context, List<String> options) {
        this.context = context;
        this.options=options;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_questiondetails,null);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String s = options.get(position);
        // Each option must have at least three characters, or substring throws
        // StringIndexOutOfBoundsException. The first three characters are the prefix and the rest
        // is the text, so "A. Aspirin" gives the prefix "A. " and the text "Aspirin".
        String substring = s.substring(0, 3);
        String substring2 = s.substring(substring.length(), s.length());
        //选项
        holder.tvTitle.setText(substring2);
        // Only the first character of the prefix is shown as the label, "A" in that example.
        holder.tvOption.setText(substring.substring(0,1));
    }

    @Override
    public int getItemCount() {
        // options must not be null.
        return options.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle,tvOption;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvTitle=itemView.findViewById(R.id.tv_title);
            tvOption=itemView.findViewById(R.id.tv_option);
        }
    }
}
