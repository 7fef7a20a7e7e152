/*
 * Displays configurable home menu entries with an icon, a title, an optional subtitle and, for the
 * message entry, an unread count. Icons follow the system night mode. Taps branch on the exact
 * title. The member-center and scan entries need a stored token and otherwise open LoginActivity.
 * The member center chooses a web page from stored flags, scan posts a MessageEvent on the default
 * EventBus, and every other entry passes its androidUrl to JumpUtil.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.my.MemberServiceAgreementActivity;
import com.example.infoxmed_android.activity.my.MembersActivity;
import com.example.infoxmed_android.activity.my.login.LoginActivity;
import com.example.infoxmed_android.bean.HomeCustomMenuBean;
import com.example.infoxmed_android.bean.MessageEvent;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.GlideUtils;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.JumpUtil;
import com.example.infoxmed_android.utile.SpzUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommonFunctionsAdapter extends RecyclerView.Adapter<CommonFunctionsAdapter.ViewHolder>{

    private Context context;
    private List<HomeCustomMenuBean.DataBean> data;
    /**
     * Unread count shown on the "消息通知" entry. It is fixed at construction because there is no
     * setter.
     */
    private int number;

    public CommonFunctionsAdapter(Context context, List<HomeCustomMenuBean.DataBean> list,int number) {
        this.context = context;
        this.data = list;
        this.number = number;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_common_functions, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        //是否是夜间模式
        int nightModeFlags =
                context.getResources().getConfiguration().uiMode &
                        Configuration.UI_MODE_NIGHT_MASK;
        switch (nightModeFlags) {
            case Configuration.UI_MODE_NIGHT_YES:
                GlideUtils.loadImage(context,data.get(position).getPicNight(),holder.iv_icon);
                break;

            case Configuration.UI_MODE_NIGHT_NO:
                GlideUtils.loadImage(context,data.get(position).getPic(),holder.iv_icon);
                break;

            case Configuration.UI_MODE_NIGHT_UNDEFINED:
            default:
                GlideUtils.loadImage(context,data.get(position).getPic(),holder.iv_icon);
                break;
        }
        holder.tv_name.setText(data.get(position).getTitle());

        // The subtitle view shows only for a non-null, non-empty subtitle and is hidden otherwise,
        // which also resets recycled holders.
        if (data.get(position).getSubtitle() != null && !data.get(position).getSubtitle().isEmpty()){
            holder.tv_seven_days.setVisibility(View.VISIBLE);
            holder.tv_seven_days.setText(data.get(position).getSubtitle());
        }else {
            holder.tv_seven_days.setVisibility(View.GONE);
        }
        // Titles are matched by exact string, so getTitle must be non-null or equals throws. The
        // message entry always hides its subtitle in favour of the count.
        if (data.get(position).getTitle().equals("消息通知")){
            holder.tv_seven_days.setVisibility(View.GONE);
            // An empty stored token counts as logged out, and then the count is hidden even if it
            // is positive. A negative count matches neither branch and leaves tv_number as it was.
            if (number == 0 || SpzUtils.getString("token").isEmpty()){
                //为0，隐藏
                holder.tv_number.setVisibility(View.GONE);
            }else if (number>0){
                holder.tv_number.setText(number+"");
                holder.tv_number.setVisibility(View.VISIBLE);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The member center needs login. A missing token sends the user to LoginActivity
                // with no extras.
                if (data.get(position).getTitle().equals("会员中心")){
                    if (SpzUtils.getString("token").isEmpty()){
                        //登录
                        IntentUtils.getIntents().Intent(context, LoginActivity.class,null);
                    }else {
                        // Logs a user-action event named after the title plus "详情页" before opening
                        // any page.
                        DotUtile.addUserUA(context,data.get(position).getTitle()+"详情页");
                        Bundle bundle = new Bundle();
                        // The stored "ishy" flag defaults to true when absent. certificationType
                        // "7" selects the student page; any other value selects the supreme page.
                        // Both URLs append the stored token and info=see as query parameters.
                        if (SpzUtils.getBoolean("ishy",true)){
                            // The null check comes before equals so a missing certificationType
                            // falls through to the supreme page.
                            if (SpzUtils.getString("certificationType") != null && SpzUtils.getString("certificationType").equals("7")){
                                bundle.putString("url","https://h5.vendor.example/vip-h5/studentVip/index.html?token="+SpzUtils.getString("token")+"&info="+"see");
                            }else {
                                //会员
                                bundle.putString("url","https://h5.vendor.example/vip-h5/supremeVip/index.html?token="+SpzUtils.getString("token")+"&info="+"see");
                            }
                            IntentUtils.getIntents().Intent(context, MembersActivity.class,bundle);
                        }else {
                            //非会员
                            IntentUtils.getIntents().Intent(context, MemberServiceAgreementActivity.class,null);
                        }
                    }
                }else if (data.get(position).getTitle().equals("扫一扫")){
                    if (SpzUtils.getString("token").isEmpty()){
                        //登录
                        IntentUtils.getIntents().Intent(context, LoginActivity.class,null);
                    }else {
                        // The event carries a null payload and the code 3, and it goes out on the
                        // default EventBus.
                        MessageEvent messageEvent = new MessageEvent(null, 3);
                        EventBus.getDefault().post(messageEvent);
                    }
                }else {
                    // The message entry gets an extra tracking event before the shared jump below.
                    if (data.get(position).getTitle().equals("消息通知")){
                        DotUtile.addUserUA(context,"[APP]消息通知");
                    }
                    // Every other title is routed by its androidUrl through JumpUtil.mNewJump.
                    JumpUtil.mNewJump(context,data.get(position).getAndroidUrl());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        ImageView iv_icon;
        TextView tv_name;
        TextView tv_number;
        TextView tv_seven_days;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_number = itemView.findViewById(R.id.tv_number);
            tv_seven_days = itemView.findViewById(R.id.tv_seven_days);
        }
    }
}
