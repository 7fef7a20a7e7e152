/*
 * Lists ContactsBean names under sticky letter headers, for use with a StickyHeaderAdapter-based
 * decoration. Each row shows its name, highlighted against the search text trim. Tapping a row
 * opens FdaSecondActivity with that name as the "title" extra. Header ids, header text and letter
 * lookup all use the first character of the row's pinyin, so every entry needs a non-empty pinyin
 * or charAt(0) throws. getPositionForSection lets a caller jump to the first row of a given
 * letter.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.home.FdaSecondActivity;
import com.example.infoxmed_android.bean.ContactsBean;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.SearchHighlightUtile;

import java.util.List;

public class GeneralMoreAdapter extends RecyclerView.Adapter<GeneralMoreAdapter.MyViewHolder> implements StickyHeaderAdapter<GeneralMoreAdapter.HeaderHolder> {
    private LayoutInflater mInflater;

    private List<ContactsBean> namelist;

    private int DisplayIndex = 0;

    private char lastChar = 0;
    private Context c;
    /**
     * Holds the search text passed to the highlighter; it stays null when the two-argument
     * constructor is used.
     */
    private String trim;
    public GeneralMoreAdapter(Context c, List<ContactsBean> namelist) {
        mInflater = LayoutInflater.from(c);
        this.namelist = namelist;
        this.c=c;
    }

    public GeneralMoreAdapter(Context c, List<ContactsBean> namelist, String trim) {
        mInflater = LayoutInflater.from(c);
        this.namelist = namelist;
        this.trim = trim;
        this.c=c;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_generalmore, parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.tv_title.setText(SearchHighlightUtile.getHighLightSs(namelist.get(position).name,trim));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                // The name is read from namelist at tap time, using the position captured when the
                // row was bound.
                bundle.putString("title",namelist.get(position).name);
                IntentUtils.getIntents().Intent(c,FdaSecondActivity.class,bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return namelist.size();
    }



    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;

        public MyViewHolder(View view) {
            super(view);
            tv_title =view.findViewById(R.id.tv_title);
        }
    }

    @Override
    public long getHeaderId(int i) {

        // A char widens to long, so pinyin "zhang" yields id 'z' (122), which every row starting
        // with 'z' shares.
        char name = namelist.get(i).pinyin.charAt(0) ;

        // The header id is the row's own first letter, so rows sharing a letter share a header
        // whatever order the rows are asked for in.
        return name;

    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {

        View view = mInflater.inflate(R.layout.item_contacts_head, parent, false);

        HeaderHolder holder = new HeaderHolder(view);

        return holder;

    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder holder, int i) {

        // Appending "" turns the char into a one-letter String, so "zhang" gives the header "z".
        holder.header.setText(namelist.get(i).pinyin.charAt(0)+"");

    }

    public class HeaderHolder extends RecyclerView.ViewHolder{

        public TextView header;

        public HeaderHolder(View view) {

            super(view);

            // The inflated item_contacts_head root is cast directly, so a layout whose root is not
            // a TextView fails here with ClassCastException.
            header = (TextView) view;

        }

    }

    //根据传入的字母返回该字母的位置

    public int getPositionForSection(char section) {

        // Returns the first row whose pinyin starts with section, or -1 if none does; the match is
        // an exact char comparison, so 'a' and 'A' count as different sections.
        for (int i = 0; i < getItemCount(); i++) {

            char sortStr = namelist.get(i).pinyin.charAt(0);

            if (sortStr == section) {

                return i;

            }

        }

        return -1;

    }
}
