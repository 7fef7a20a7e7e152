/*
 * Lists the notes attached to one document, each with its text, a kind label, a context line and a
 * creation time formatted to the minute. Type 0 notes are paragraph notes and show the quoted
 * original text. Type 1 notes cover the whole article and show the article title passed in at
 * construction. A tap asks the listener for details by list position, while a long press hands
 * over the note's id.
 */
package com.example.infoxmed_android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.NotesByDocumentIdBean;
import com.example.infoxmed_android.utile.DateUtils;

import java.util.List;

public class ClassificationAdapter extends RecyclerView.Adapter<ClassificationAdapter.ViewHolder> {

    private List<NotesByDocumentIdBean.DataBean> data1;
    private Context context;
    private onListener listener;
    /**
     * Shown as the context line of every whole-article note.
     */
    private String article_title;

    public ClassificationAdapter(List<NotesByDocumentIdBean.DataBean> data1, Context context, String article_title) {
        this.data1 = data1;
        this.context = context;
        this.article_title = article_title;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.iten_classi_fication, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.tvTitle.setText(data1.get(position).getNoteText());
        // Type values other than 0 and 1 set neither the kind label nor the content, so those
        // views keep whatever they showed before.
        if (data1.get(position).getType() == 0) {
            holder.tvNoteType.setText("段落笔记");
            holder.tvContent.setText(data1.get(position).getOriginalText());
        } else if (data1.get(position).getType() == 1) {
            holder.tvNoteType.setText("全文笔记");
            holder.tvContent.setText(article_title);
        }
        holder.tvTime.setText(DateUtils.getDateToMinuteString(data1.get(position).getCreatedTime()));
        // Taps report the row position while long presses report the note id, so the listener
        // receives different keys for the two gestures.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.OnDetails(position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.OnListener(data1.get(position).getId());
                }
                // Returning true consumes the long press, so no ordinary click is delivered when
                // the finger lifts.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return data1.size();
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    public interface onListener {
        void OnListener(int id);

        void OnDetails(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private TextView tvTime;
        private TextView tvContent;
        private TextView tvNoteType;

        public ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
            tvContent = view.findViewById(R.id.tv_content);
            tvNoteType = view.findViewById(R.id.tv_note_type);
            tvTime = view.findViewById(R.id.tv_time);
        }
    }
}
