/*
 * Shows a team message list in a RecyclerView with three row layouts, chosen per message.
 * getItemViewType maps each message's content type to ITEMONE, ITEMTWO or ITEMTHREE.
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills the row
 * after checking the holder's class. Every row shows the message's modified time formatted through
 * DateUtils: text rows add a title, picture rows load the image with Glide, and mixed rows show
 * both plus a subtitle. Tapping a row records a tracking event and opens the message's Android
 * URL, except picture rows without a URL, which show the image in a BigHeadDialog.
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

import com.bumptech.glide.Glide;
import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.MessageListBean;
import com.example.infoxmed_android.utile.DateUtils;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.JumpUtil;
import com.example.infoxmed_android.weight.dialog.BigHeadDialog;

import java.util.List;

public class InfoTeamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder. ITEMONE
     * is the fallback for any content type other than the two matched strings.
     */
    public static final int ITEMONE = 1;
    public static final int ITEMTWO = 2;
    public static final int ITEMTHREE = 3;
    /**
     * Read by position in every callback. The adapter holds the caller's list reference, so rows
     * reflect whatever that list contains when the RecyclerView next binds.
     */
    private List<MessageListBean> messageListBeans;
    /**
     * Used for inflating layouts, Glide loads, tracking calls, navigation and the image dialog.
     */
    private Context context;


    public InfoTeamAdapter(List<MessageListBean> messageListBeans, Context context) {
        this.messageListBeans = messageListBeans;
        this.context = context;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        // The viewType here is one of the codes from getItemViewType. Each case pairs a layout
        // with the holder whose constructor looks up that layout's views by id.
        switch (viewType) {
            case ITEMONE:
                view = LayoutInflater.from(context).inflate(R.layout.info_team_one_item, parent, false);
                holder = new OneItemHolder(view);
                break;
            case ITEMTWO:
                view = LayoutInflater.from(context).inflate(R.layout.info_team_two_item, parent, false);
                holder = new TwoItemHolder(view);
                break;
            case ITEMTHREE:
                view = LayoutInflater.from(context).inflate(R.layout.info_team_three_item, parent, false);
                holder = new ThreeItemHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        long modifiedTime;

        // The holder class, not the view type, decides which views are filled. The two always
        // agree because onCreateViewHolder built the holder from the same type code.
        if (holder instanceof OneItemHolder) {
            ((OneItemHolder) holder).tv_title.setText(messageListBeans.get(position).getTitle());
            modifiedTime = messageListBeans.get(position).getModifiedTime();
            ((OneItemHolder) holder).tv_time.setText(DateUtils.getDateToMinuteString(DateUtils.format_message, modifiedTime));
        } else if (holder instanceof TwoItemHolder) {
            modifiedTime = messageListBeans.get(position).getModifiedTime();
            // Picture rows show no title, only the image from getImg and the time. The click
            // handler passes the same image URL to the enlarge dialog.
            Glide.with(context)
                    .load(messageListBeans.get(position).getImg())
                    .into(((TwoItemHolder) holder).image);
            ((TwoItemHolder) holder).tv_time.setText(DateUtils.getDateToMinuteString(DateUtils.format_message, modifiedTime));
        } else if (holder instanceof ThreeItemHolder) {
            modifiedTime = messageListBeans.get(position).getModifiedTime();
            ((ThreeItemHolder) holder).tv_title.setText(messageListBeans.get(position).getTitle());
            ((ThreeItemHolder) holder).tv_sub_title.setText(messageListBeans.get(position).getSubtitle());
            Glide.with(context)
                    .load(messageListBeans.get(position).getImg())
                    .into(((ThreeItemHolder) holder).iv_img);
            ((ThreeItemHolder) holder).tv_time.setText(DateUtils.getDateToMinuteString(DateUtils.format_message, modifiedTime));
        }

        // The listener is replaced on every bind, so a recycled view does not keep the click
        // target of the row it showed before. It captures the position passed to this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder instanceof TwoItemHolder) {
                    // A picture message with a non-null, non-empty Android URL is tracked and
                    // opened like the other rows. When getAndroidUrl returns null or "", tapping
                    // enlarges the image instead of navigating.
                    if (messageListBeans.get(position).getAndroidUrl() != null && !messageListBeans.get(position).getAndroidUrl().isEmpty()) {
                        // The message id is turned into a string by concatenation before tracking,
                        // e.g. id 42 is sent as "42".
                        DotUtile.addUserUA(context, "[APP]消息内容", messageListBeans.get(position).getId() + "");
                        JumpUtil.mNewJump(context, messageListBeans.get(position).getAndroidUrl());
                    }else {
                        new BigHeadDialog(context,messageListBeans.get(position).getImg()).show();
                    }
                }else {
                    // Text and mixed rows record the event and navigate on every tap, passing the
                    // URL exactly as stored.
                    DotUtile.addUserUA(context, "[APP]消息内容", messageListBeans.get(position).getId() + "");
                    JumpUtil.mNewJump(context, messageListBeans.get(position).getAndroidUrl());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return messageListBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Content type is matched by exact string equality. "图片" selects the picture layout and
        // "图文H5" selects the mixed layout. Any other value falls through to the plain text layout.
        if (messageListBeans.get(position).getContentType().equals("图片")) {
            return ITEMTWO;
        } else if (messageListBeans.get(position).getContentType().equals("图文H5")) {
            return ITEMTHREE;
        }
        return ITEMONE;
    }

    /**
     * Holders look up their views once at creation, so binds only set values.
     */
    private class OneItemHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_time;

        public OneItemHolder(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
            tv_time = view.findViewById(R.id.tv_time);
        }
    }

    private class TwoItemHolder extends RecyclerView.ViewHolder {
        private TextView tv_time;
        private ImageView image;

        public TwoItemHolder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_img);
            tv_time = view.findViewById(R.id.tv_time);
        }
    }

    private class ThreeItemHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_sub_title;
        private ImageView iv_img;
        private TextView tv_time;

        public ThreeItemHolder(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
            tv_sub_title = view.findViewById(R.id.tv_sub_title);
            iv_img = view.findViewById(R.id.iv_img);
            tv_time = view.findViewById(R.id.tv_time);
        }
    }
}
