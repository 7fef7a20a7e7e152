/*
 * Holds two alternative containers of one list item, a nested RecyclerView and a
 * TransformersLayout, found by id once so an adapter can fill whichever one it uses for the
 * current user.
 */
package com.example.infoxmed_android.adapter.my.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.zaaach.transformerslayout.TransformersLayout;

/*
 *      recycle_common  vip用户 订阅专区 希波推送
 *      layout_transformer  没vip用户 关注专区 丁香文献 梅奥医学
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {
    public RecyclerView mRecycleCommon;
    public TransformersLayout transformersLayout;

    public CommonViewHolder(View itemView) {
        super(itemView);
        mRecycleCommon = itemView.findViewById(R.id.recycle_common);
        transformersLayout = itemView.findViewById(R.id.layout_transformer);
    }
}
