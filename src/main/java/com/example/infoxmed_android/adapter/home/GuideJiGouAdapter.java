/*
 * Lists named entries in a RecyclerView with sticky letter headers and opens GuiDeJiGouActivity
 * when a row is tapped. Each row shows an entry name. The sticky-header decoration asks
 * getHeaderId for each position's key and onBindHeaderViewHolder for its label, and both come from
 * the first pinyin character. The list is kept by reference and read by position in every
 * callback, so the caller must notify the adapter after changing it.
 */
package com.example.infoxmed_android.adapter.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.home.guide.GuiDeJiGouActivity;
import com.example.infoxmed_android.bean.ContactsBean;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.NoDoubleClick;

import java.util.List;

public class GuideJiGouAdapter extends RecyclerView.Adapter<GuideJiGouAdapter.MyViewHolder> implements StickyHeaderAdapter<GuideJiGouAdapter.HeaderHolder> {
    /**
     * lastChar and DisplayIndex are not used by getHeaderId; header ids come from each item's
     * first pinyin character, so they do not depend on the order of calls.
     */
    private char lastChar = 0;
    private List<ContactsBean> namelist;

    private LayoutInflater mInflater;

    private int DisplayIndex = 0;
    private Context c;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;

        public MyViewHolder(View view) {
            super(view);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
        }
    }

    /**
     * The inflater is built once from the given context and reused for both rows and headers.
     */
    public GuideJiGouAdapter(Context c, List<ContactsBean> namelist) {
        this.mInflater = LayoutInflater.from(c);
        this.namelist = namelist;
        this.c = c;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the item layout's own layout params
        // apply and RecyclerView adds the view itself.
        View view = mInflater.inflate(R.layout.item_generalmore, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.tv_title.setText(namelist.get(position).name);
        // A new listener is set on each bind and uses the position captured then, passing the
        // entry's name as title and its id as framerId.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A true result from NoDoubleClick.check(500) ends the click without opening the
                // screen.
                if (NoDoubleClick.check(500)) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("title",namelist.get(position).name);
                bundle.putInt("framerId",namelist.get(position).id);
                IntentUtils.getIntents().Intent(c, GuiDeJiGouActivity.class,bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return namelist.size();
    }

    // 获取指定位置的headid
    @Override
    public long getHeaderId(int position) {
        // Every pinyin must be non-empty, or charAt(0) throws here and in onBindHeaderViewHolder;
        // the char widens to a long, so 'A' becomes id 65.
        char headerChar = namelist.get(position).pinyin.charAt(0);
        // The id is the first letter itself, so the same letter always gets the same id in any
        // call order.
        return headerChar;
    }

    // 创建headview
    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_contacts_head, parent, false);
        return new HeaderHolder(view);
    }

    // 绑定headview
    @Override
    public void onBindHeaderViewHolder(HeaderHolder viewholder, int position) {
        // The label uses the same first character as the id, so each header shows its group's
        // letter.
        viewholder.header.setText("" + namelist.get(position).pinyin.charAt(0));
    }

    // HeaderViewHolder,其实是TextView
    public class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView header;

        public HeaderHolder(View itemView) {
            super(itemView);
            // The whole inflated header view is cast to TextView, so the root of
            // item_contacts_head must be a TextView or this throws ClassCastException.
            header = (TextView) itemView;
        }
    }

}
