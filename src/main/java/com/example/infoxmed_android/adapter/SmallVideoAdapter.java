/*
 * Shows short videos as tiles with a cover image, title and like count, and treats the last
 * position as a "more" tile whose video area is hidden and whose more layout is shown. Any tap
 * opens ShortVideoActivity through IntentUtils: video tiles pass their bean under "data", while
 * the more tile passes an empty Bundle. With five beans, positions 0 to 3 are videos and position
 * 4 is the more tile.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.home.ShortVideoActivity;
import com.example.infoxmed_android.bean.ShortVideoListBean;
import com.example.infoxmed_android.utile.GlideUtils;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.weight.RoundCornerImageView;

import java.util.List;

public class SmallVideoAdapter extends RecyclerView.Adapter<SmallVideoAdapter.MyViewHolder> {

    private List<ShortVideoListBean.DataBean> data1;
    private Context context;
    public SmallVideoAdapter(Context context, List<ShortVideoListBean.DataBean> data1) {
        this.context = context;
        this.data1 = data1;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_smallvideo, parent, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder,  final int position) {

        // Both branches set both layouts because a recycled holder keeps the visibility of its
        // earlier row; a one-item list shows only the more tile.
        if (position == data1.size() - 1) {
            holder.lin_id.setVisibility(View.GONE);
            holder.lin_more.setVisibility(View.VISIBLE);
        } else {
            holder.lin_id.setVisibility(View.VISIBLE);
            holder.lin_more.setVisibility(View.GONE);
        }

        holder.tv_tilte.setText(data1.get(position).getTitle());
        // Appending "" turns the int count into text; setText with a bare int would be read as a
        // string resource id.
        holder.tv_like_num.setText(data1.get(position).getLikeCount() + "");
        // The last bean still has its title, count and cover bound even though its video area is
        // hidden.
        GlideUtils.loadImage(context,data1.get(position).getVideoPic(),holder.iv_id);

        // CENTER draws the image at its own size, centred in the tile and cropped by it rather
        // than scaled.
        holder.iv_id.setScaleType(ImageView.ScaleType.CENTER);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // the last item is the "more" entry and carries no video
                if (position != data1.size() - 1) {
                    bundle.putSerializable("data", data1.get(position));
                }
                IntentUtils.getIntents().Intent(context, ShortVideoActivity.class, bundle);
            }
        });



    }

    @Override
    public int getItemCount() {
        // Counts every bean, including the one rendered as the more tile.
        return data1.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        RoundCornerImageView iv_id;
        LinearLayout lin_more;
        TextView tv_tilte;
        TextView tv_like_num;
        LinearLayout lin_id;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_id = itemView.findViewById(R.id.iv_id);
            lin_more = itemView.findViewById(R.id.lin_more);
            tv_tilte = itemView.findViewById(R.id.tv_tilte);
            tv_like_num = itemView.findViewById(R.id.tv_like_num);
            lin_id = itemView.findViewById(R.id.lin_id);

        }
    }
}
