// Stand-in for TransformersLayout (com.zaaach.transformerslayout): a horizontally scrolling grid
// of menu cells, spanCount cells across and `lines` rows, with a small scroll bar under it.
package com.zaaach.transformerslayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaaach.transformerslayout.holder.Holder;
import com.zaaach.transformerslayout.holder.TransformersHolderCreator;
import com.zaaach.transformerslayout.listener.OnTransformersItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class TransformersLayout<T> extends LinearLayout {

    private final RecyclerView mRecyclerView;
    private final ScrollBar mScrollBar;
    private TransformersOptions mOptions = new TransformersOptions();
    private OnTransformersItemClickListener mClickListener;
    private final List<T> mData = new ArrayList<>();
    private TransformersHolderCreator<T> mCreator;

    public TransformersLayout(Context context) {
        this(context, null);
    }

    /**
     * attrs reaches only LinearLayout here. The library's TransformersLayout also reads its own
     * XML attributes for grid shape, paging and scroll-bar look; this stub ignores them, so every
     * setting comes from apply() or the TransformersOptions defaults.
     */
    public TransformersLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mScrollBar = new ScrollBar(context);
        addView(mScrollBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mRecyclerView.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            if (r - l != or - ol && mRecyclerView.getAdapter() != null) {
                mRecyclerView.post(() -> mRecyclerView.getAdapter().notifyDataSetChanged());
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                mScrollBar.invalidate();
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Paging mode: a finished scroll settles on the nearest whole page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mOptions.pagingMode && recyclerView.getWidth() > 0) {
                    int page = recyclerView.getWidth();
                    int offset = recyclerView.computeHorizontalScrollOffset();
                    int target = Math.round(offset / (float) page) * page;
                    if (target != offset) {
                        recyclerView.smoothScrollBy(target - offset, 0);
                    }
                }
            }
        });
    }

    public TransformersLayout<T> apply(TransformersOptions options) {
        mOptions = options != null ? options : new TransformersOptions();
        LayoutParams barParams = (LayoutParams) mScrollBar.getLayoutParams();
        barParams.gravity = android.view.Gravity.CENTER_HORIZONTAL;
        barParams.topMargin = mOptions.scrollBarTopMargin;
        mScrollBar.setLayoutParams(barParams);
        return this;
    }

    public TransformersLayout<T> addOnTransformersItemClickListener(OnTransformersItemClickListener listener) {
        mClickListener = listener;
        return this;
    }

    public void load(List<T> data, TransformersHolderCreator<T> creator) {
        mCreator = creator;
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), Math.max(mOptions.lines, 1),
                GridLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(new Adapter());
        notifyDataChanged(data);
    }

    public void notifyDataChanged(List<T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        if (mRecyclerView.getAdapter() != null) {
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
        // The bar shows only when there is more than one screen of cells.
        int perScreen = Math.max(mOptions.lines, 1) * Math.max(mOptions.spanCount, 1);
        mScrollBar.setVisibility(mData.size() > perScreen ? VISIBLE : GONE);
    }

    private class Adapter extends RecyclerView.Adapter<Holder<T>> {
        @NonNull
        @Override
        public Holder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(mCreator.getLayoutId(), parent, false);
            return mCreator.createHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder<T> holder, int position) {
            // Each cell takes 1/spanCount of the width.
            if (mRecyclerView.getWidth() > 0) {
                ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
                params.width = mRecyclerView.getWidth() / Math.max(mOptions.spanCount, 1);
                holder.itemView.setLayoutParams(params);
            }
            holder.onBind(getContext(), mData, mData.get(position), position);
            holder.itemView.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (mClickListener != null && pos != RecyclerView.NO_POSITION) {
                    mClickListener.onItemClick(pos);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }

    private class ScrollBar extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ScrollBar(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(mOptions.scrollBarWidth, mOptions.scrollBarHeight);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float r = mOptions.scrollBarRadius;
            mPaint.setColor(mOptions.scrollBarTrackColor);
            canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), r, r, mPaint);
            int range = mRecyclerView.computeHorizontalScrollRange();
            int extent = mRecyclerView.computeHorizontalScrollExtent();
            if (range <= extent) {
                return;
            }
            float thumb = mOptions.scrollBarThumbFixedMode ? mOptions.scrollBarThumbWidth : getWidth() * extent / (float) range;
            float left = (getWidth() - thumb) * mRecyclerView.computeHorizontalScrollOffset() / (float) (range - extent);
            mPaint.setColor(mOptions.scrollBarThumbColor);
            canvas.drawRoundRect(new RectF(left, 0, left + thumb, getHeight()), r, r, mPaint);
        }
    }
}
