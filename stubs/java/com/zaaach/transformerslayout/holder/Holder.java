// Stand-in for TransformersLayout (com.zaaach.transformerslayout): the view holder of one menu cell.
package com.zaaach.transformerslayout.holder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class Holder<T> extends RecyclerView.ViewHolder {

    public Holder(@NonNull View itemView) {
        super(itemView);
        initView(itemView);
    }

    protected abstract void initView(@NonNull View itemView);

    public abstract void onBind(Context context, List<T> dataList, T data, int position);
}
