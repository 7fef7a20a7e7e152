/*
 * Caches the views of a banner-style list item: renew and profile-completion images, a layout with
 * two images for non-VIP users, and a today block with an image and a text. The views are found
 * once when the item is created, and an adapter then fills them or shows and hides them on each
 * bind.
 */
package com.example.infoxmed_android.adapter.my.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;

/*
 *      iv_renew        去续费
 *      iv_incomplete_personal  完善个人信息
 *      lin_no_vip_incomplete_personal  vip未完善信息
 *      rl_today        今日用量
 *      iv_today        签到
 *      tv_today        签到是否完成 未签到未封面时是否显示
 */
public class BannerViewHolder extends RecyclerView.ViewHolder {
    public ImageView mRenew;
    public ImageView mIncompletePersonal;
    public LinearLayout mNoVipIncompletePersonal;
    public ImageView mIvNoVipIncompletePersonal1;
    public ImageView mIvNoVipIncompletePersonal2;
    public RelativeLayout mToday;
    public ImageView mIvToday;
    public TextView mTvToday;
    /**
     * Each lookup searches only this item's view, and an id missing from the inflated layout
     * leaves its field null, which callers must allow for.
     */
    public BannerViewHolder(View itemView) {
        super(itemView);
        mRenew = itemView.findViewById(R.id.iv_renew);
        mIncompletePersonal = itemView.findViewById(R.id.iv_incomplete_personal);
        mNoVipIncompletePersonal = itemView.findViewById(R.id.lin_no_vip_incomplete_personal);
        mIvNoVipIncompletePersonal1 = itemView.findViewById(R.id.iv_no_vip_incomplete_personal);
        mIvNoVipIncompletePersonal2 = itemView.findViewById(R.id.iv_no_vip_incomplete_personals);
        mToday = itemView.findViewById(R.id.rl_today);
        mIvToday = itemView.findViewById(R.id.iv_today);
        mTvToday = itemView.findViewById(R.id.tv_today);
    }
}
