// Stand-in for sticky-headers-recyclerview's StickyHeaderDecoration: puts a header above the first
// row of each header id, and keeps the current group's header pinned to the top of the list.
package ca.barrenechea.widget.recyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    @SuppressWarnings("rawtypes")
    private final StickyHeaderAdapter mAdapter;
    /** Header ids by position, asked for once each and in ascending order. */
    private final List<Long> mHeaderIds = new ArrayList<>();

    @SuppressWarnings("rawtypes")
    public StickyHeaderDecoration(StickyHeaderAdapter adapter) {
        mAdapter = adapter;
    }

    private long headerId(RecyclerView parent, int position) {
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        if (count < mHeaderIds.size()) {
            mHeaderIds.clear();
        }
        while (mHeaderIds.size() <= position && mHeaderIds.size() < count) {
            mHeaderIds.add(mAdapter.getHeaderId(mHeaderIds.size()));
        }
        return position < mHeaderIds.size() ? mHeaderIds.get(position) : -1;
    }

    private boolean startsGroup(RecyclerView parent, int position) {
        return position == 0 || headerId(parent, position) != headerId(parent, position - 1);
    }

    @SuppressWarnings("unchecked")
    private View header(RecyclerView parent, int position) {
        // A new header holder is created and bound on every call, both for each row's offset and
        // for each drawn header; the library's StickyHeaderDecoration instead keeps header holders
        // in a cache keyed by header id.
        RecyclerView.ViewHolder holder = mAdapter.onCreateHeaderViewHolder(parent);
        mAdapter.onBindHeaderViewHolder(holder, position);
        View view = holder.itemView;
        int width = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        view.measure(ViewGroup.getChildMeasureSpec(width, 0, lp == null ? ViewGroup.LayoutParams.MATCH_PARENT : lp.width),
                ViewGroup.getChildMeasureSpec(height, 0, lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && startsGroup(parent, position)) {
            outRect.set(0, header(parent, position).getMeasuredHeight(), 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || (i > 0 && !startsGroup(parent, position))) {
                continue;
            }
            int headerPosition = position;
            while (headerPosition > 0 && !startsGroup(parent, headerPosition)) {
                headerPosition--;
            }
            View header = header(parent, headerPosition);
            int top = child.getTop() - header.getHeight();
            if (i == 0) {
                // The top row's header stays pinned at the top until the next group's header pushes it up.
                top = Math.max(0, top);
                View next = nextGroupStart(parent, i);
                if (next != null) {
                    int nextHeaderTop = next.getTop() - header(parent, parent.getChildAdapterPosition(next)).getHeight();
                    top = Math.min(top, nextHeaderTop - header.getHeight());
                }
            }
            canvas.save();
            canvas.translate(child.getLeft(), top);
            header.draw(canvas);
            canvas.restore();
        }
    }

    private View nextGroupStart(RecyclerView parent, int fromIndex) {
        for (int i = fromIndex + 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && startsGroup(parent, position)) {
                return child;
            }
        }
        return null;
    }
}
