// Stand-in for sticky-headers-recyclerview (ca.barrenechea.widget.recyclerview.decoration): the
// adapter side, giving each row a header id (rows with the same id share one header) and the
// header's views.
package ca.barrenechea.widget.recyclerview.decoration;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {

    long getHeaderId(int position);

    T onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(T holder, int position);
}
