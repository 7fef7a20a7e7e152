/*
 * Builds the "my" screen as a list of mixed rows: each element of MyFragmentBean's content data is
 * mapped by its class to one of five view types, each with its own layout and holder, and filled
 * by the matching ViewHolderBinder method. Header and entry rows get click handlers that check the
 * bean's login flag at click time, opening the login screen when logged out and otherwise
 * forwarding to the OnListener callback. The subscribe entry is the exception: it logs a
 * user-action event and opens the subject subscription screen itself. A message count kept here is
 * passed into the common row's binding and is refreshed through mNumberMessages.
 */
package com.example.infoxmed_android.adapter.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.home.SubscribeSubjectActivity;
import com.example.infoxmed_android.activity.my.login.LoginActivity;
import com.example.infoxmed_android.adapter.my.viewbind.ViewHolderBinder;
import com.example.infoxmed_android.adapter.my.viewholder.AreaViewHolder;
import com.example.infoxmed_android.adapter.my.viewholder.BannerViewHolder;
import com.example.infoxmed_android.adapter.my.viewholder.CommonViewHolder;
import com.example.infoxmed_android.adapter.my.viewholder.EntryViewHolder;
import com.example.infoxmed_android.adapter.my.viewholder.HeadViewHolder;
import com.example.infoxmed_android.bean.my.MyFragmentBean;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.IntentUtils;

public class MyFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values tie getItemViewType to both switches below, so adding a row type means adding a
     * constant, a class check, a layout case and a bind case.
     */
    private static final int VIEW_TYPE_TYPE1 = 1;
    private static final int VIEW_TYPE_TYPE2 = 2;
    private static final int VIEW_TYPE_TYPE3 = 3;
    private static final int VIEW_TYPE_TYPE4 = 4;
    private static final int VIEW_TYPE_TYPE5 = 5;
    private Context mContext;
    private MyFragmentBean mData;
    /**
     * Message count handed to bindType3Data; it stays 0 until mNumberMessages is called.
     */
    private int number = 0;

    public MyFragmentAdapter(Context context, MyFragmentBean mData) {
        this.mData = mData;
        this.mContext = context;
    }

    /**
     * Replaces the bean and rebinds every row; the click handlers read mData when tapped, so they
     * use the new bean's login flag.
     */
    public void setmData(MyFragmentBean mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        // The holder class is chosen here from the view type, and onBindViewHolder casts back to
        // that same class using the holder's own view type.
        switch (viewType) {
            case VIEW_TYPE_TYPE1:
                view = inflater.inflate(R.layout.item_my_head, parent, false);
                holder = new HeadViewHolder(view);
                break;
            case VIEW_TYPE_TYPE2:
                view = inflater.inflate(R.layout.item_my_banner, parent, false);
                holder = new BannerViewHolder(view);
                break;
            case VIEW_TYPE_TYPE3:
                view = inflater.inflate(R.layout.item_my_common, parent, false);
                holder = new CommonViewHolder(view);
                break;
            case VIEW_TYPE_TYPE4:
                view = inflater.inflate(R.layout.item_my_area, parent, false);
                holder = new AreaViewHolder(view);
                break;
            case VIEW_TYPE_TYPE5:
                view = inflater.inflate(R.layout.item_my_entry, parent, false);
                holder = new EntryViewHolder(view);
                break;
            default:
                // Only reached if getItemViewType returns a value without a case here.
                throw new IllegalArgumentException("Invalid view type: " + viewType);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's recorded view type decides the cast, so it always matches the class created
        // in onCreateViewHolder.
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case VIEW_TYPE_TYPE1:
                HeadViewHolder headViewHolder1 = (HeadViewHolder) holder;
                // 绑定头部数据
                ViewHolderBinder.bindType1Data(mContext, headViewHolder1, mData);

                // Listeners are set on every bind, replacing those from the holder's previous use.
                headViewHolder1.mScan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logged-out users are sent to the login screen and the callback is
                        // skipped; the same gate guards every tappable item in this adapter.
                        if (!mData.isLogin()) {
                            IntentUtils.getIntents().Intent(mContext, LoginActivity.class, null);
                            return;
                        }
                        if (mOnListener != null) mOnListener.onScan();
                    }
                });

                headViewHolder1.mCheckIn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!mData.isLogin()) {
                            IntentUtils.getIntents().Intent(mContext, LoginActivity.class, null);
                            return;
                        }
                        if (mOnListener != null) mOnListener.onCheckIn();
                    }
                });
                break;
            case VIEW_TYPE_TYPE2:
                BannerViewHolder viewHolder2 = (BannerViewHolder) holder;
                ViewHolderBinder.bindType2Data(mContext, viewHolder2, mData);
                break;
            case VIEW_TYPE_TYPE3:
                CommonViewHolder viewHolder3 = (CommonViewHolder) holder;
                // 绑定常见数据
                ViewHolderBinder.bindType3Data(mContext, viewHolder3, mData, number);
                break;
            case VIEW_TYPE_TYPE4:
                AreaViewHolder viewHolder4 = (AreaViewHolder) holder;
                // 绑定相关功能数据
                ViewHolderBinder.bindType4Data(mContext, viewHolder4, mData);
                break;
            case VIEW_TYPE_TYPE5:
                EntryViewHolder viewHolder5 = (EntryViewHolder) holder;
                // 绑定相关功能数据
                ViewHolderBinder.bindType5Data(mContext, viewHolder5, mData);

                // Entry row taps map to callbacks as follows: registration to onTaskManagement,
                // certification to onAuthentication, communities to onInFoCommunity, customer
                // service to onAdvisoryService and customer to onContactNumber.
                viewHolder5.mRegistration.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!mData.isLogin()) {
                            IntentUtils.getIntents().Intent(mContext, LoginActivity.class, null);
                            return;
                        }
                        if (mOnListener != null) mOnListener.onTaskManagement();
                    }
                });

                viewHolder5.mCertification.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!mData.isLogin()) {
                            IntentUtils.getIntents().Intent(mContext, LoginActivity.class, null);
                            return;
                        }
                        if (mOnListener != null) mOnListener.onAuthentication();
                    }
                });

                viewHolder5.mCommunitys.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!mData.isLogin()) {
                            IntentUtils.getIntents().Intent(mContext, LoginActivity.class, null);
                            return;
                        }
                        if (mOnListener != null) mOnListener.onInFoCommunity();
                    }
                });
                viewHolder5.mCustomerService.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!mData.isLogin()) {
                            IntentUtils.getIntents().Intent(mContext, LoginActivity.class, null);
                            return;
                        }
                        if (mOnListener != null) mOnListener.onAdvisoryService();
                    }
                });
                viewHolder5.mCustomer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!mData.isLogin()) {
                            IntentUtils.getIntents().Intent(mContext, LoginActivity.class, null);
                            return;
                        }

                        if (mOnListener != null) mOnListener.onContactNumber();
                    }
                });


                // Handled here rather than through OnListener, so it works even when no listener
                // is registered.
                viewHolder5.mSubscribeSubject.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!mData.isLogin()) {
                            IntentUtils.getIntents().Intent(mContext, LoginActivity.class, null);
                            return;
                        }

                        // Records a user-action event with the ua_my_subscribe string before the
                        // screen opens.
                        DotUtile.addUserUA(mContext, mContext.
                                getResources().getString(R.string.ua_my_subscribe));

                        IntentUtils.getIntents().Intent(mContext, SubscribeSubjectActivity.class, null);
                    }
                });
                break;
        }
    }


    /**
     * Stores the count and rebinds only adapter position 2; for example mNumberMessages(5) sets
     * number to 5, then onBindViewHolder(holder, 2) runs and, if that element is CommonData,
     * bindType3Data receives 5.
     */
    public void mNumberMessages(int number) {
        this.number = number;
        notifyItemChanged(2);
    }

    /**
     * Returns the last count stored, 0 by default.
     */
    public int getNumberMessages() {

        return number;
    }

    @Override
    public int getItemViewType(int position) {

        // Each element's runtime class picks its type; a null bean or an element of any other
        // class throws. RecyclerView does not ask for a type when mData is null, since
        // getItemCount then returns 0.
        if (mData != null) {
            Object data = mData.getContentData().get(position);
            if (data instanceof MyFragmentBean.HeadData) {
                return VIEW_TYPE_TYPE1;
            } else if (data instanceof MyFragmentBean.BannerData) {
                return VIEW_TYPE_TYPE2;
            } else if (data instanceof MyFragmentBean.CommonData) {
                return VIEW_TYPE_TYPE3;
            } else if (data instanceof MyFragmentBean.AreaData) {
                return VIEW_TYPE_TYPE4;
            } else if (data instanceof MyFragmentBean.EntryData) {
                return VIEW_TYPE_TYPE5;
            }
        }
        throw new IllegalArgumentException("Invalid data type at position: " + position);
    }

    @Override
    public int getItemCount() {
        // One row per content data element; a null bean gives none.
        return mData != null ? mData.getContentData().size() : 0;
    }

    /**
     * Set through mOnListener(); while it is null, logged-in taps on header and entry items do
     * nothing apart from the subscribe entry.
     */
    public OnListener mOnListener;

    public void mOnListener(OnListener mOnListener) {
        this.mOnListener = mOnListener;
    }

    /**
     * Callbacks fire only after the login check passes.
     */
    public interface OnListener {

        void onCheckIn();//签到

        void onScan();//扫一扫

        void onTaskManagement();//任务管理

        void onAuthentication();//认证

        void onInFoCommunity();//资讯社区

        void onAdvisoryService();//咨询服务

        /**
         * Fired by the customer item in the entry row.
         */
        void onContactNumber();

    }

}
