/*
 * Full binds in convert set up the player, cover, texts, like state and fold state. Partial binds
 * with payloads change only the like or fold views and never call setUp on the player again. The
 * like state lives on the data item, which the payload handler changes. Fold state lives in the
 * expanded set, the only state the adapter keeps of its own.
 */
package com.example.infoxmed_android.weight.tiktok;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.ShortVideoListBean;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Rows of the short-video feed: the player with the cover picture, like and share buttons, the
 * title and the introduction, folded to three lines until "展开" is tapped. The like, share and
 * fold buttons go to the OnItemChildClickListener. Payload 9999 flips the row's like state and
 * count; payload 8888 folds or unfolds its introduction.
 */
public class VideoAdapter extends BaseQuickAdapter<ShortVideoListBean.DataBean, BaseViewHolder> {
    public static final int PAYLOAD_LIKE = 9999;
    public static final int PAYLOAD_EXPAND = 8888;
    private static final int FOLDED_LINES = 3;

    private final Context context;
    /**
     * Positions whose introduction is open. Entries follow positions, not items, so inserting or
     * removing rows does not move them along with their rows.
     */
    private final Set<Integer> expanded = new HashSet<>();

    public VideoAdapter(Context context, List<ShortVideoListBean.DataBean> data) {
        super(R.layout.item_tiktok_video, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShortVideoListBean.DataBean item) {
        JzvdStdTikTok jzvd = helper.getView(R.id.jz_video);
        jzvd.setUp(item.getVideoUrl(), item.getTitle(), JzvdStdTikTok.SCREEN_NORMAL);
        Glide.with(context).load(item.getVideoPic()).into(jzvd.posterImageView);
        ((TextView) helper.getView(R.id.tv_title)).setText(item.getTitle());
        ((TextView) helper.getView(R.id.tv_introduction)).setText(item.getVideoIntroduction());
        bindLike(helper, item);
        bindExpand(helper);
        // Registers these child views so their clicks reach the OnItemChildClickListener.
        helper.addOnClickListener(R.id.iv_like);
        helper.addOnClickListener(R.id.iv_share);
        helper.addOnClickListener(R.id.bt_id);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // No payload means a full bind through the base class, which ends in convert.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
            return;
        }
        ShortVideoListBean.DataBean item = getData().get(position);
        // Payloads are applied in order. Two like payloads merged into one bind flip the state
        // twice, leaving it where it began.
        for (Object payload : payloads) {
            if (payload instanceof Integer && (Integer) payload == PAYLOAD_LIKE) {
                // The like request has just been sent: show its result at once.
                boolean liked = item.getIsLike() == 1;
                item.setIsLike(liked ? 0 : 1);
                // A liked item with 10 becomes unliked with 9; an unliked item with 0 becomes
                // liked with 1. The count is kept from going below zero.
                item.setLikeCount(Math.max(0, item.getLikeCount() + (liked ? -1 : 1)));
                bindLike(holder, item);
            } else if (payload instanceof Integer && (Integer) payload == PAYLOAD_EXPAND) {
                // Toggles the entry: remove returns false when the position was absent, and then
                // it is added.
                if (!expanded.remove(position)) {
                    expanded.add(position);
                }
                bindExpand(holder);
            }
        }
    }

    private void bindLike(BaseViewHolder helper, ShortVideoListBean.DataBean item) {
        ImageView ivLike = helper.getView(R.id.iv_like);
        ivLike.setImageResource(item.getIsLike() == 1 ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        ((TextView) helper.getView(R.id.tv_like_num)).setText(String.valueOf(item.getLikeCount()));
    }

    private void bindExpand(BaseViewHolder helper) {
        // Fold state is looked up by the holder's position, the same key the payload handler
        // toggles.
        boolean open = expanded.contains(helper.getAdapterPosition());
        TextView intro = helper.getView(R.id.tv_introduction);
        intro.setMaxLines(open ? Integer.MAX_VALUE : FOLDED_LINES);
        ((TextView) helper.getView(R.id.bt_id)).setText(open ? "收起" : "展开");
    }
}
