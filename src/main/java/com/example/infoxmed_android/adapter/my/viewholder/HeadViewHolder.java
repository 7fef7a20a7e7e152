/*
 * Caches every view of the profile header item: background, round avatar, scan, check-in and
 * settings icons, a user-type block, a degree block, a certification block, the name, a non-login
 * image, a renew message and an expiry time. The constructor resolves each id once against the
 * item view, and the adapter that binds this holder reads the public fields to set images, text
 * and visibility.
 */
package com.example.infoxmed_android.adapter.my.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;

import de.hdodenhof.circleimageview.CircleImageView;

/*
 *      head_bg 图片显示
 *      iv_head 头像显示
 *      iv_scan 扫一扫
 *      iv_check_in 签到
 *      iv_set_up   用户设置
 *      lin_vip 什么类型的用户
 *      iv_vip  vip图标
 *      tv_vip  提示容器 什么用户的提示语
 *      lin_degree_holder 学位
 *      iv_degree_holder  图标
 *      tv_degree_holder  显示
 *      lin_no_vip_certification  证书
 *      iv_no_vip_certification   图标
 *      tv_not_vip_certification  证书显示
 *      name    用户名字
 *      iv_no_login_vip 非vip
 *      tv_already_renew    已续费 或者没有续费等提示语
 *      tv_time 显示过期时间
 */
public class HeadViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout mHeadBg;
    /**
     * The avatar is a CircleImageView from the de.hdodenhof library, which draws its image cropped
     * to a circle.
     */
    public CircleImageView mHead;
    public ImageView mScan;
    public ImageView mCheckIn;
    public ImageView mSetUp;
    public LinearLayout mLinVip;
    public ImageView mIvVip;
    public TextView mTvVip;
    public LinearLayout mLinDegreeHolder;
    public ImageView mIvDegreeHolder;
    public TextView mTvDegreeHolder;
    public LinearLayout mLinNoVipCertification;
    public ImageView mIvNoVipCertification;
    public TextView mTvNotVipCertification;
    public TextView name;
    public ImageView mNoLogin;
    public TextView mAlreadyRenew;
    public TextView mTime;

    /**
     * Lookups are scoped to itemView, so the same ids in other list items do not clash, and each
     * field keeps the view found here for as long as RecyclerView recycles this holder.
     */
    public HeadViewHolder(View itemView) {
        super(itemView);
        // These explicit casts do the same job as the generic findViewById result on the other
        // lines; a view of another type under that id would throw ClassCastException here.
        mHeadBg = (RelativeLayout) itemView.findViewById(R.id.head_bg);
        name = (TextView) itemView.findViewById(R.id.name);
        mLinVip = itemView.findViewById(R.id.lin_vip);
        mIvVip =  itemView.findViewById(R.id.iv_vip);
        mTvVip =  itemView.findViewById(R.id.tv_vip);
        mHead = (CircleImageView)itemView.findViewById(R.id.iv_head);
        mTime =  itemView.findViewById(R.id.tv_time);
        mScan =  itemView.findViewById(R.id.iv_scan);
        mCheckIn =  itemView.findViewById(R.id.iv_check_in);
        mSetUp =  itemView.findViewById(R.id.iv_set_up);
        mNoLogin =  itemView.findViewById(R.id.iv_no_login_vip);
        mAlreadyRenew =  itemView.findViewById(R.id.tv_already_renew);
        mLinDegreeHolder =  itemView.findViewById(R.id.lin_degree_holder);
        mIvDegreeHolder =  itemView.findViewById(R.id.iv_degree_holder);
        mTvDegreeHolder =  itemView.findViewById(R.id.tv_degree_holder);
        mLinNoVipCertification =  itemView.findViewById(R.id.lin_no_vip_certification);
        mIvNoVipCertification =  itemView.findViewById(R.id.iv_no_vip_certification);
        mTvNotVipCertification =  itemView.findViewById(R.id.tv_not_vip_certification);
    }
}
