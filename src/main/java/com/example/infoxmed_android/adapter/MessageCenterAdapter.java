/*
 * Lists message-center entries, each with an icon, a title, an optional subtitle and an
 * unread-count badge. Tapping an entry of type 1, 3 or 4 stores the current time under a per-type
 * SPUtils key and posts a MessageEvent with the old count and code 1008 on the default EventBus.
 * It then zeroes the count and redraws the row. After that, every tap reaches OnListener with the
 * position and type. Until mOnListener is set, taps do nothing.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.MessageCenterBean;
import com.example.infoxmed_android.bean.MessageEvent;
import com.example.infoxmed_android.utile.SPUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessageCenterAdapter extends RecyclerView.Adapter<MessageCenterAdapter.MyVideoHodel> {
    private Context context;
    /**
     * May be null, in which case getItemCount returns 0. Beans are changed in place when a badge
     * is cleared.
     */
    private List<MessageCenterBean> messageCenterBeans;

    public MessageCenterAdapter(Context context, List<MessageCenterBean> messageCenterBeans) {
        this.context = context;
        this.messageCenterBeans = messageCenterBeans;
    }

    @NonNull
    @Override
    public MyVideoHodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.message_center_item, parent, false);
        return new MyVideoHodel(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyVideoHodel hodel, final int position) {
        hodel.iv_icon.setImageDrawable(messageCenterBeans.get(position).getDrawable());
        hodel.tv_title.setText(messageCenterBeans.get(position).getTitle());
        // A null or empty subtitle hides tv_sub_title. The else branch sets VISIBLE again, so a
        // reused holder shows the subtitle once more.
        if (messageCenterBeans.get(position).getSubtitle() == null || messageCenterBeans.get(position).getSubtitle().isEmpty()) {
            hodel.tv_sub_title.setVisibility(View.GONE);
        } else {
            hodel.tv_sub_title.setText(messageCenterBeans.get(position).getSubtitle());
            hodel.tv_sub_title.setVisibility(View.VISIBLE);
        }
        // A count of 0 hides the badge. Any other value, negative included, is shown as text, so 5
        // becomes "5".
        if (messageCenterBeans.get(position).getNumber() != 0) {
            hodel.tv_number.setVisibility(View.VISIBLE);
            hodel.tv_number.setText(messageCenterBeans.get(position).getNumber() + "");
        } else {
            hodel.tv_number.setVisibility(View.GONE);
        }
        hodel.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a tap has no effect at all: no timestamp, no event and no
                // count reset.
                if (mOnListener != null) {
                    switch (messageCenterBeans.get(position).getType()) {
                        case 1:
                            // Each type writes the tap time under its own key: message_info,
                            // article_express or activity_benefits. The event carries the count
                            // read before setNumber(0), so a badge of 3 posts MessageEvent(3,
                            // 1008) and then drops to 0.
                            SPUtils.putLong("message_info", System.currentTimeMillis());
                            EventBus.getDefault().post(new MessageEvent(messageCenterBeans.get(position).getNumber(), 1008));
                            messageCenterBeans.get(position).setNumber(0);
                            break;
                        case 3:
                            SPUtils.putLong("article_express", System.currentTimeMillis());
                            EventBus.getDefault().post(new MessageEvent(messageCenterBeans.get(position).getNumber(), 1008));
                            messageCenterBeans.get(position).setNumber(0);
                            break;
                        case 4:
                            SPUtils.putLong("activity_benefits", System.currentTimeMillis());
                            EventBus.getDefault().post(new MessageEvent(messageCenterBeans.get(position).getNumber(), 1008));
                            messageCenterBeans.get(position).setNumber(0);
                            break;
                    }
                    // Any other type, such as 2, skips the reset but is still redrawn and still
                    // reaches the listener. notifyItemChanged rebinds this row so that a zeroed
                    // badge is hidden.
                    notifyItemChanged(position);
                    mOnListener.onChecked(position, messageCenterBeans.get(position).getType());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (messageCenterBeans != null && messageCenterBeans.size() > 0) {
            return messageCenterBeans.size();
        } else {
            return 0;
        }
    }

    public class MyVideoHodel extends RecyclerView.ViewHolder {
        private ImageView iv_icon;
        private TextView tv_title;
        private TextView tv_sub_title;
        private TextView tv_number;

        public MyVideoHodel(@NonNull View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_number = itemView.findViewById(R.id.tv_number);
            tv_sub_title = itemView.findViewById(R.id.tv_sub_title);
        }
    }

    /**
     * Public, and set through the method of the same name, mOnListener(OnListener); it gates all
     * tap handling in onBindViewHolder.
     */
    public OnListener mOnListener;

    public void mOnListener(OnListener mOnListener) {
        this.mOnListener = mOnListener;

    }

    public interface OnListener {
        void onChecked(int position, int type);
    }
}
