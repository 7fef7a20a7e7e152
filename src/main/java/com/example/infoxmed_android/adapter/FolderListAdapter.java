/*
 * Shows folder names in a list that runs in one of two modes chosen at construction. Without
 * isOnLongClick, tapping a row marks it as the only selected folder, rebinds all rows so the check
 * icon moves, and reports position and name to the onListener. With isOnLongClick, tapping reports
 * the row, while a long press or the more button records the row in item, highlights it and opens
 * a popup. The popup's delete and rename entries pass item to the listener, and dismissing it
 * restores the row's background. removeData drops the row at item, so it relies on item having
 * been set by the last popup opening.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.FolderListBean;
import com.example.infoxmed_android.utile.DensityUtil;
import com.example.infoxmed_android.utile.ScreenUtils;

import java.util.List;

/**
 *
 * 文件夹列表
 */
public class FolderListAdapter extends RecyclerView.Adapter<FolderListAdapter.ViewHolder> {
    /**
     * Used to inflate the popup, read colors and resources, and convert dp sizes through
     * DensityUtil.
     */
    private Context context;
    private List<FolderListBean.DataBean> data1;
    /**
     * Holds the popup built by the most recent onCreateViewHolder call. Row handlers read this
     * field when they fire, so every row opens whichever popup was built last.
     */
    private PopupWindow popupView;
    //是否自定义长按
    private boolean isOnLongClick;
    /**
     * Set by the more-button and long-press handlers. Read by the popup's delete and rename
     * entries and by removeData.
     */
    private int item;//第几个item点击的

    /**
     * Leaves isOnLongClick false, which selects the single-selection mode in onBindViewHolder.
     */
    public FolderListAdapter(Context context, List<FolderListBean.DataBean> data1) {
        this.context = context;
        this.data1 = data1;
    }

    public FolderListAdapter(Context context, List<FolderListBean.DataBean> data1,boolean isOnLongClick) {
        this.context = context;
        this.data1 = data1;
        this.isOnLongClick = isOnLongClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folderlist, parent, false);
        // The popup width is a fixed 80dp converted by DensityUtil and its height wraps content.
        // The final true makes it focusable, so it takes input until dismissed.
        View popupView1 = LayoutInflater.from(context).inflate(R.layout.layout_popwindow_folfder, parent, false);
        popupView = new PopupWindow(popupView1, DensityUtil.dip2px(context, 80), WindowManager.LayoutParams.WRAP_CONTENT, true);
        // 设置触摸外部可关闭
        popupView.setTouchable(true);
        popupView.setOutsideTouchable(true);
        // 使用外部部点击，取消弹窗，需要设置一个背景
        popupView.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        // With no listener set, delete and rename do nothing and the popup stays open. Both report
        // item, the row recorded when the popup was opened.
        popupView1.findViewById(R.id.tv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener !=null){
                    listener.OnDelListener(item);
                    popupView.dismiss();
                }

            }
        });
        popupView1.findViewById(R.id.rename).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener !=null){
                    listener.OnrenameListener(item);
                    popupView.dismiss();
                }

            }
        });
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    /**
     *
     * 删除子数据
     */
    public void removeData() {
        // item is an int, so remove(int) drops the element at that index. item must be a valid
        // index, or remove throws IndexOutOfBoundsException. notifyDataSetChanged rebinds every
        // row, which refreshes the position each row's listeners captured and each row's first or
        // last background.
        data1.remove(item);
        notifyItemRemoved(item);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvTitle.setText(data1.get(position).getFolderName());
        // isClick is the per-row selection flag. The icon is set both ways because a recycled
        // holder may still show it from another row.
        if (data1.get(position).isClick()){
            holder.ivOnclick.setVisibility(View.VISIBLE);
        }else {
            holder.ivOnclick.setVisibility(View.GONE);
        }
        // Popup mode: rows get a more button, a long-press menu and a plain tap callback.
        // Otherwise a tap moves the selection.
        if (isOnLongClick){
            //显示弹窗
            holder.tv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //如果是第一个
                    if (position == 0) {
                        // The first and last rows use highlight shapes that match their rounded
                        // resting backgrounds. With a single row, position 0 matches first and
                        // gets the top shape.
                        holder.relative.setBackgroundResource(R.drawable.top_folder_sele_shape);
                    } else if (position == data1.size() - 1) {//最后一个
                        holder.relative.setBackgroundResource(R.drawable.bottom_folder_sele_shape);
                    } else {
                        holder.relative.setBackgroundColor(context.getColor(R.color.color_1A000000));
                    }

                    int height = view.getHeight();
                    // Recording the position here links this row to the popup's delete and rename
                    // entries and to removeData.
                    item = position;
                    int[] tm = new int[2];
                    // Fills tm with the tapped view's x and y in window coordinates. Only the y
                    // value, tm[1], drives placement.
                    view.getLocationInWindow(tm);
                    Log.d("TAG", "点击的item的高度:" + view.getHeight() + "x值:" + tm[0] + "y值" + tm[1]);
                    // Space below is screen height minus navigation bar minus the view's top y. If
                    // that is under 80dp the popup opens above. Example: a 2340 px screen, a 126
                    // px bar and y = 2100 leave 114 px, so with 80dp at 240 px the upper branch is
                    // taken.
                    if (ScreenUtils.getScreenHeight(context) - ScreenUtils.getNavigationBarHeight(context) - tm[1] < DensityUtil.dip2px(context, 80)) {
                        // The x offset is three quarters of the screen width with integer
                        // division, so 1080 px gives 810. The y offset lifts the popup by the
                        // view's height plus 60dp, placing it over the view instead of below.
                        popupView.showAsDropDown(view, ((ScreenUtils.getScreenWidth(context) / 4) * 3), -view.getHeight() - DensityUtil.dip2px(context, 60));
                    } else {
                        // Same x offset less 40dp, and a fixed upward nudge of 30. showAsDropDown
                        // offsets are in pixels, not dp.
                        popupView.showAsDropDown(view, (ScreenUtils.getScreenWidth(context) / 4) * 3 - DensityUtil.dip2px(context, 40), -30);
                    }
                    //设置 Popuwindow 消失的监听
                    popupView.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // The dismiss listener is replaced on each opening, so it restores the
                            // row that opened the popup. It picks the resting background by the
                            // same first/last/middle rule as the highlight.
                            if (position == 0) {
                                holder.relative.setBackgroundResource(R.drawable.top_garden_shape);
                            } else if (position == data1.size() - 1) {//最后一个
                                holder.relative.setBackgroundResource(R.drawable.bottom_garden_shape);
                            } else {
                                holder.relative.setBackgroundColor(context.getColor(R.color.color_FFFFFF));
                            }
                        }
                    });
                }
            });
            // Long press repeats the more-button path: highlight, record item, place the popup,
            // restore on dismiss.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    //如果是第一个
                    if (position == 0) {
                        holder.relative.setBackgroundResource(R.drawable.top_folder_sele_shape);
                    } else if (position == data1.size() - 1) {//最后一个
                        holder.relative.setBackgroundResource(R.drawable.bottom_folder_sele_shape);
                    } else {
                        holder.relative.setBackgroundColor(context.getColor(R.color.color_1A000000));
                    }

                    int height = view.getHeight();
                    item = position;
                    int[] tm = new int[2];
                    view.getLocationInWindow(tm);
                    Log.d("TAG", "点击的item的高度:" + view.getHeight() + "x值:" + tm[0] + "y值" + tm[1]);
                    if (ScreenUtils.getScreenHeight(context) - ScreenUtils.getNavigationBarHeight(context) - tm[1] < DensityUtil.dip2px(context, 80)) {
                        popupView.showAsDropDown(view, ((ScreenUtils.getScreenWidth(context) / 4) * 3), -view.getHeight() - DensityUtil.dip2px(context, 60));
                    } else {
                        popupView.showAsDropDown(view, (ScreenUtils.getScreenWidth(context) / 4) * 3 - DensityUtil.dip2px(context, 40), -30);
                    }
                    //设置 Popuwindow 消失的监听
                    popupView.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            if (position == 0) {
                                holder.relative.setBackgroundResource(R.drawable.top_garden_shape);
                            } else if (position == data1.size() - 1) {//最后一个
                                holder.relative.setBackgroundResource(R.drawable.bottom_garden_shape);
                            } else {
                                holder.relative.setBackgroundColor(context.getColor(R.color.color_FFFFFF));
                            }
                        }
                    });
                    // Returning true consumes the long press, so the row's click listener does not
                    // also fire.
                    return true;
                }
            });
            // Only this mode sets the more button visible.
            holder.tvMore.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener !=null){
                        // Reports the position captured at bind time and the folder name at that
                        // position.
                        listener.OnListener(position,data1.get(position).getFolderName());
                    }

                }
            });
            // Resting backgrounds for the first and last rows. With a single row, position 0 takes
            // the top shape.
            if (position == 0) {
                holder.relative.setBackgroundResource(R.drawable.top_garden_shape);
            } else if (position == data1.size() - 1) {
                holder.relative.setBackgroundResource(R.drawable.bottom_garden_shape);
            }
        }else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The selection only changes when a listener is set.
                    if (listener !=null){
                        //全部改为false
                        for(int index=0;index<data1.size();index++){
                            // Clears every flag first, so at most one folder is selected
                            // afterwards.
                            data1.get(index).setClick(false);
                        }
                        data1.get(position).setClick(true);
                        // Rebinds all rows so the previously selected row hides its icon. For
                        // example, tapping row 2 after row 0 leaves only row 2's flag true.
                        notifyDataSetChanged();
                        listener.OnListener(position,data1.get(position).getFolderName());
                    }

                }
            });

        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (data1 == null || data1.size() <= 0) {
            return 0;
        } else {
            return data1.size();
        }
    }

    /**
     * The listener is null until this is called, and every callback checks for that first.
     */
    public void setListener(onListener listener) {
        this.listener = listener;
    }

    private onListener listener;

    /**
     * OnListener gets a tapped row's position and folder name. OnDelListener and OnrenameListener
     * get the popup's item index.
     */
    public interface onListener {
        public void OnListener(int position, String txt);
        void OnDelListener(int posion);
        void OnrenameListener(int position);
    }

    /**
     * Caches the row views, including the layout whose background shows the highlight.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvMore;
        ImageView ivOnclick;
        RelativeLayout relative;//设置更新弹窗背景
        TextView tv_more;
        public ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);//标题
            tvMore = view.findViewById(R.id.tv_more);//更多
            ivOnclick = view.findViewById(R.id.iv_onclick);//选中
            relative = view.findViewById(R.id.relative);
            // Reads the same id as tvMore, so both fields hold one view. The popup handler is
            // attached through this field and visibility is set through the other.
            tv_more = view.findViewById(R.id.tv_more);

        }
    }

}
