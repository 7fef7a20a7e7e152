/*
 * Caches the entry points of one list item: registration, certification, community, customer
 * service, customer, help and subscription blocks plus one text view. All are looked up by id when
 * the holder is built, so an adapter can attach click handlers and set text on each bind without
 * further searches.
 */
package com.example.infoxmed_android.adapter.my.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;

/*
 *      lin_registration 进入注册页面
 *      rl_certification    签到和认证入口
 *      lin_communitys  进入社区
 *      lin_customer_service    进入我的客服
 *      lin_customer    进入我的顾客
 *      lin_using_help  使用帮助
 *      rl_subscribe_subject 订阅专区
 */
public class EntryViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout mRegistration;
    public RelativeLayout mCertification;
    public LinearLayout mCommunitys;
    public LinearLayout mCustomerService;
    public LinearLayout mCustomer;
    public LinearLayout mUsingHelp;
    public TextView mEnjoyExclusive;
    public RelativeLayout mSubscribeSubject;

    /**
     * The fields are public and assigned only here, so an adapter reads them directly; any id
     * missing from the inflated layout leaves its field null.
     */
    public EntryViewHolder(View itemView) {
        super(itemView);
        mRegistration = itemView.findViewById(R.id.lin_registration);
        mCertification = itemView.findViewById(R.id.rl_certification);
        mCommunitys = itemView.findViewById(R.id.lin_communitys);
        mCustomerService = itemView.findViewById(R.id.lin_customer_service);
        mCustomer = itemView.findViewById(R.id.lin_customer);
        mUsingHelp = itemView.findViewById(R.id.lin_using_help);
        mEnjoyExclusive = itemView.findViewById(R.id.tv_enjoy_exclusive);
        mSubscribeSubject = itemView.findViewById(R.id.rl_subscribe_subject);
    }
}
