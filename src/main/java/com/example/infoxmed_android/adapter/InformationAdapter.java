/*
 * Lists editable personal-information fields, where each row is either an inline text box or a
 * tappable entry, chosen by the bean's isShowEt flag. In edit rows, every text change is written
 * back into the matching bean through a TextWatcher, so the list itself holds the current values.
 * Display rows show the stored content, or the hint when the content is empty, and report taps to
 * the listener set with setListener. Each holder keeps its own watcher so it can be detached
 * before the holder is rebound to another row.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.InformationBean;

import java.util.List;

// 个人信息更改
public class InformationAdapter extends RecyclerView.Adapter<InformationAdapter.ViewHolder> {
    private Context context;
    private List<InformationBean> lists;
    /**
     * Optional: taps on display rows are ignored while it is null.
     */
    private onListener listener;

    public InformationAdapter(Context context, List<InformationBean> lists) {
        this.context = context;
        this.lists = lists;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_information, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull InformationAdapter.ViewHolder holder, final int position) {
        String title = lists.get(position).getTitle();
        holder.mTvTitle.setText(title);
        if (lists.get(position).isShowEt()) {
            holder.mTvContent.setVisibility(View.GONE);
            holder.mEtContent.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.GONE);
            // A recycled holder still carries the watcher bound to its earlier position. Detaching
            // it before any setText keeps that earlier bean from being overwritten with this row's
            // text.
            if (holder.textWatcher != null) {
                holder.mEtContent.removeTextChangedListener(holder.textWatcher);
            }
            holder.textWatcher = null;
            // Clearing first means a row with null or empty content shows only its hint, rather
            // than text left over from the view's previous row.
            holder.mEtContent.setText("");
//            为了防止TW失去监听完成后更改数值
            if (lists.get(position).getContent() != null && !lists.get(position).getContent().isEmpty()) {
                holder.mEtContent.setText(lists.get(position).getContent());
            }
            holder.mEtContent.setHint(lists.get(position).getHincontent());
            // A fresh watcher is created on each bind so it captures this bind's position. It is
            // attached only after the text and hint are set. Each afterTextChanged stores the
            // whole current text, e.g. typing "L" then "i" leaves the content as "Li".
            holder.textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String s = editable.toString();
                    lists.get(position).setContent(s);
                }
            };
            holder.mEtContent.addTextChangedListener(holder.textWatcher);
            // Edit rows take no row click, so any listener left from an earlier display-row bind
            // is cleared here.
            holder.itemView.setOnClickListener(null);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            holder.mEtContent.setVisibility(View.GONE);
            holder.mTvContent.setVisibility(View.VISIBLE);
            // Stored content takes priority. The hint is shown only when the content is null or
            // empty and the hint itself is non-null.
            if (lists.get(position).getContent() != null && !lists.get(position).getContent().isEmpty()) {
                holder.mTvContent.setText(lists.get(position).getContent());
            }else if (lists.get(position).getHincontent() != null) {
                holder.mTvContent.setText(lists.get(position).getHincontent());
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.OnListener(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both yield zero rows.
        return lists != null && lists.size() > 0 ? lists.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTitle, mTvContent;
        EditText mEtContent;
        ImageView image;
        /**
         * The watcher currently attached to mEtContent, kept so the next bind can remove it.
         */
        private TextWatcher textWatcher;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mEtContent = itemView.findViewById(R.id.et_content);
            image = itemView.findViewById(R.id.image);
            mTvContent = itemView.findViewById(R.id.tv_content);
        }
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    //点击事件
    public interface onListener {
        /**
         * Receives the adapter position of the tapped display row.
         */
        void OnListener(int position);
    }
}
