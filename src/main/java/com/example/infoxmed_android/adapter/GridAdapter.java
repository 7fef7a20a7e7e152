/*
 * Shows a grid of PDF page thumbnails, one item per page, with the adapter position as the
 * zero-based page number. Rendering goes to the PreviewUtils singleton along with the shared
 * PdfiumCore and PdfDocument. A render that is still pending is cancelled when its item leaves the
 * window. The page given as index at construction gets a highlighted background. Tapping a
 * thumbnail reports its page number through the optional GridEvent delegate.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.utile.PreviewUtils;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

/**
 * 功能:PDF界面缩略图Adapter
 */
public class GridAdapter extends RecyclerView.Adapter<GridAdapter.GridViewHolder> {
    Context context;
    /**
     * Sets the item count, so pages 0 to totalPageNum - 1 are shown.
     */
    int totalPageNum;
    PdfDocument pdfDocument;
    PdfiumCore pdfiumCore;
    String pdfName;
    private GridEvent delegate;
    /**
     * Zero-based position of the page to highlight; it is fixed for the adapter's life, so moving
     * the highlight needs a new adapter.
     */
    int index;

    public GridAdapter(Context context, PdfiumCore pdfiumCore, PdfDocument pdfDocument, String pdfName, int totalPageNum, int index) {
        this.context = context;
        this.pdfiumCore = pdfiumCore;
        this.pdfDocument = pdfDocument;
        this.pdfName = pdfName;
        this.totalPageNum = totalPageNum;
        this.index = index;
    }

    @NonNull
    @Override
    public GridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.grid_item, null);
        return new GridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GridViewHolder holder, int position) {
        int pageNum = position;
        /* 给缩略图赋值 */
        PreviewUtils.getInstance().loadBitmapFromPdf(context, holder.iv_page, pdfiumCore, pdfDocument, pdfName, pageNum);
        // The label is one-based, so position 0 shows "1".
        holder.tv_pagenum.setText(String.valueOf(pageNum + 1));
        holder.iv_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (delegate != null) {
                    // Reports the zero-based page number, not the one-based label.
                    delegate.onGridItemClick(pageNum);
                }
            }
        });

        // Both branches set a color, so a recycled holder never keeps the highlight from the page
        // it showed before.
        if (index == position) {
            holder.relative.setBackgroundColor(Color.parseColor("#4B639F"));

        } else {
            holder.relative.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }

    /**
     * 回收取消息未执行的任务
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull GridViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        try {
            if (holder.iv_page != null) {
                // The ImageView's tag string is the key for cancelling its pending load. If no tag
                // was set, getTag() returns null and toString throws, and the catch below only
                // prints the trace.
                PreviewUtils.getInstance().cancelLoadBitmapFromPdf(holder.iv_page.getTag().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return totalPageNum;
    }


    public void setGridEvent(GridEvent delegate) {
        this.delegate = delegate;
    }

    /**
     * clickListener
     */
    public interface GridEvent {
        void onGridItemClick(int pageNum);
    }

    class GridViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_page;
        TextView tv_pagenum;
        RelativeLayout relative;

        public GridViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_page = itemView.findViewById(R.id.iv_page);
            tv_pagenum = itemView.findViewById(R.id.tv_pagenum);
            relative = itemView.findViewById(R.id.relative);
        }
    }
}
