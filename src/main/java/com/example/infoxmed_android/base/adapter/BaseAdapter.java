/*
 * Keeps its own row list, fills it from the pages given to refreshAdapter, and inflates the same
 * layout for every row. onBindViewHolder hands each item to the subclass's bind. If a listener is
 * set, it then wires click and long click to that listener with the bound item.
 */
package com.example.infoxmed_android.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over one row layout: subclasses fill a row in bind(). A first page replaces the
 * rows, a later page is appended; taps go to the OnItemClickListener.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected Context mContext;
    protected int mLayoutId;
    /**
     * Private list of rows; refreshAdapter copies the elements in, so later changes to a caller's
     * list don't reach the adapter.
     */
    private final List<T> items = new ArrayList<>();
    private BaseViewHolder.OnItemClickListener<T> listener;

    /** extra: unused by the callers (always null). */
    public BaseAdapter(Context context, int layoutId, Object extra) {
        mContext = context;
        mLayoutId = layoutId;
    }

    public abstract void bind(BaseViewHolder holder, T item, int position);

    public Context getContext() {
        return mContext;
    }

    public void setOnItemClickListener(BaseViewHolder.OnItemClickListener<T> listener) {
        this.listener = listener;
    }

    /** isFirst: the first page replaces the rows; a later page is appended. */
    public void refreshAdapter(List<T> data, boolean isFirst) {
        if (isFirst) {
            items.clear();
        }
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void refreshAdapter(List<T> data) {
        refreshAdapter(data, true);
    }

    /**
     * Only redraws the row; the item must already have been changed in place.
     */
    public void refreshAdapter(int position) {
        notifyItemChanged(position);
    }

    public void clearAdaper() {
        items.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        T item = items.get(position);
        bind(holder, item, position);
        // Without an item listener the row keeps the click bind() may have set.
        if (listener == null) {
            return;
        }
        // The position is read at click time, so it follows moves since the bind. The item is the
        // one bound here, and extra is always null.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(holder, holder.getAdapterPosition(), item, null);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onItemLongClick(holder, holder.getAdapterPosition(), item, null);
            }
            // The long click is consumed only when a listener handles it.
            return listener != null;
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
