/*
 * Binds PublicDataBean.DataBean items to rows that show a rounded cover image, title and author,
 * plus a selection marker that appears only in multi-select mode. setMultipleChoice switches the
 * mode and redraws every row, so each marker follows its item's selected flag.
 */
package com.example.infoxmed_android.adapter.college;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.adapter.BaseAdapter;
import com.example.infoxmed_android.base.adapter.BaseViewHolder;
import com.example.infoxmed_android.bean.PublicDataBean;
import com.example.infoxmed_android.utile.GlideUtils;

public class PublicDataAdapter extends BaseAdapter<PublicDataBean.DataBean> {
    private Context mContext;
    /**
     * Off by default, so both selection markers start hidden.
     */
    private Boolean isMultipleChoice = false;
    /**
     * Holds whichever item bind handled last, which depends on binding order rather than on
     * selection.
     */
    private PublicDataBean.DataBean itemData;


    public PublicDataAdapter(Context mContext, int layoutId, Object mData) {
        super(mContext, layoutId, mData);
        this.mContext = mContext;

    }


    @Override
    public void bind(BaseViewHolder holder, PublicDataBean.DataBean item, int position) {

        this.itemData = item;

        GlideUtils.loadRoundCircleImage(mContext, item.getFilePic(), (ImageView) holder.getView(R.id.iv_id));
        holder.setText(R.id.tv_name, item.getTitle());
        holder.setText(R.id.tv_author, item.getAuthor());

        // In multi-select exactly one of the two markers is visible, chosen by the item's flag;
        // outside multi-select both are hidden.
        if (isMultipleChoice) {
            if (item.isSelected()) {
                holder.getView(R.id.iv_selected_true).setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_selected_false).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.iv_selected_true).setVisibility(View.GONE);
                holder.getView(R.id.iv_selected_false).setVisibility(View.VISIBLE);
            }
        } else {
            holder.getView(R.id.iv_selected_true).setVisibility(View.GONE);
            holder.getView(R.id.iv_selected_false).setVisibility(View.GONE);
        }

    }


    /**
     * Leaving multi-select clears the selected flag only on the last bound item, if any; other items
     * keep theirs.
     */
    public void setMultipleChoice(boolean multipleChoice) {
        isMultipleChoice = multipleChoice;
        if(!multipleChoice){
            if (itemData != null) {
                itemData.setSelected(multipleChoice);
            }
        }

        // A full redraw is needed because the marker visibility in every row depends on the mode.
        notifyDataSetChanged();
    }

}
