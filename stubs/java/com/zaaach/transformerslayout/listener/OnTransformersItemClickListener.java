// Stand-in for TransformersLayout (com.zaaach.transformerslayout): told the position of a tapped cell.
package com.zaaach.transformerslayout.listener;

public interface OnTransformersItemClickListener {
    void onItemClick(int position);
}
