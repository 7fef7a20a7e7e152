/*
 * Caches views found by id so a recycled row's repeated binds skip findViewById. The setters fetch
 * through getView and return the holder so calls can chain, e.g. holder.setText(a,
 * x).setVisibility(b, false).
 */
package com.example.infoxmed_android.base.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.utile.GlideUtils;

/**
 * A row of BaseAdapter: finds its views by id once and sets their text, colour, visibility and image.
 */
public class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    /**
     * Maps id to view; each holder has its own map because every row uses the same ids.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public interface OnItemClickListener<T> {
        void onItemClick(BaseViewHolder<T> holder, int position, T item, Object extra);

        void onItemLongClick(BaseViewHolder<T> holder, int position, T item, Object extra);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = views.get(id);
        if (view == null) {
            // An id missing from the row stores null, so it is looked up again on every call.
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // Unchecked cast: a wrong target type fails at the caller, e.g. setText on an ImageView's
        // id throws ClassCastException.
        return (V) view;
    }

    public BaseViewHolder setText(int id, CharSequence text) {
        TextView view = getView(id);
        view.setText(text);
        return this;
    }

    public BaseViewHolder setTextColor(int id, int color) {
        TextView view = getView(id);
        view.setTextColor(color);
        return this;
    }

    /** visible false hides the view (GONE). */
    public BaseViewHolder setVisibility(int id, boolean visible) {
        getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setImageUrl(int id, String url) {
        ImageView view = getView(id);
        // GlideUtils loads the image using the image view's own context.
        GlideUtils.loadImage(view.getContext(), url, view);
        return this;
    }
}
