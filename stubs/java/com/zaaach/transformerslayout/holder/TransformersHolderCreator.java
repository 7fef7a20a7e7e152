// Stand-in for TransformersLayout (com.zaaach.transformerslayout): makes the cells' holders from a layout.
package com.zaaach.transformerslayout.holder;

import android.view.View;

public interface TransformersHolderCreator<T> {

    Holder<T> createHolder(View itemView);

    int getLayoutId();
}
