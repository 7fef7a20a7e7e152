/*
 * Shows a reading history as an expandable list. Each group is one DataBean, and its header shows
 * the day. Each child is one entry from that group's subList, shown as a literature card. Groups
 * and children are read from data_list by index. setData_list replaces the list, addDataList
 * appends groups, and addSendDataList appends children to the first group; each of these calls
 * notifyDataSetChanged so the list redraws. Tapping a child card opens LiteratureActivity with
 * that child's id.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.home.LiteratureActivity;
import com.example.infoxmed_android.bean.RecentReadBean;
import com.example.infoxmed_android.utile.DateUtils;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.weight.MxgsaTagHandler;
import com.example.infoxmed_android.weight.PdfSpan;

import java.util.List;

public class RecentReadAdapter extends BaseExpandableListAdapter {
    /**
     * The list passed in is kept as is, so addDataList and addSendDataList add to the caller's own
     * list object.
     */
    private List<RecentReadBean.DataBean> data_list;
    private Context context;
    private LayoutInflater mInflater;

    public RecentReadAdapter(Context context, List<RecentReadBean.DataBean> data_list) {
        this.context = context;
        this.data_list = data_list;
        mInflater = LayoutInflater.from(context);
    }

    public void setData_list(List<RecentReadBean.DataBean> data_list) {
        this.data_list = data_list;
        notifyDataSetChanged();
    }

    public void addDataList(List<RecentReadBean.DataBean> data) {
        data_list.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Needs at least one group whose subList is non-null; otherwise the get(0) or the addAll call
     * throws. New items always go to group 0, whatever day they belong to.
     */
    public void addSendDataList(List<RecentReadBean.DataBean.SubListBean> data) {
        data_list.get(0).getSubList().addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return data_list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null or empty subList both give zero children, so that group shows only its header.
        if (data_list.get(groupPosition).getSubList() != null && data_list.get(groupPosition).getSubList().size() > 0)
            return data_list.get(groupPosition).getSubList().size();
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the position itself, not the DataBean, so callers of getGroup or getChild must
        // look the bean up in data_list themselves.
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        HodlerViewFather hodlerViewFather;
        // Inflates item_father only for a new row and keeps its TextView in the tag, so recycled
        // headers skip findViewById.
        if (convertView == null) {
            hodlerViewFather = new HodlerViewFather();
            convertView = mInflater.inflate(R.layout.item_father, parent, false);
            hodlerViewFather.name = convertView.findViewById(R.id.name);
            convertView.setTag(hodlerViewFather);
        } else {
            hodlerViewFather = (HodlerViewFather) convertView.getTag();
        }
        // The header text is the fixed label followed by the group's getDay() value, joined by
        // string concatenation.
        hodlerViewFather.name.setText("阅读时间：" + data_list.get(groupPosition).getDay());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        HolderView hodler;
        // Same recycling pattern as the header: views are found once, and later binds read them
        // back from the tag.
        if (convertView == null) {
            hodler = new HolderView();
            convertView = mInflater.inflate(R.layout.item_homeliterature, parent, false);
            hodler.content = convertView.findViewById(R.id.content);
            hodler.tv_title = convertView.findViewById(R.id.tv_title);
            hodler.tv_sbtitle = convertView.findViewById(R.id.tv_sbtitle);
            hodler.tv_journal = convertView.findViewById(R.id.tv_journal);
            hodler.tv_doo = convertView.findViewById(R.id.tv_doo);
            hodler.tv_time = convertView.findViewById(R.id.tv_time);
            hodler.tv_info = convertView.findViewById(R.id.tv_info);
            hodler.tv_pmid = convertView.findViewById(R.id.tv_pmid);
            hodler.tv_type = convertView.findViewById(R.id.tv_type);
            hodler.tv_keywords = convertView.findViewById(R.id.tv_keywords);
            convertView.setTag(hodler);
        } else {
            hodler = (HolderView) convertView.getTag();

        }
        // Each field is read once into a local here and then tested below to choose between the
        // value and a "---" placeholder.
        String doc_title = data_list.get(groupPosition).getSubList().get(childPosition).getDoc_title();
        String doc_publish_type = data_list.get(groupPosition).getSubList().get(childPosition).getDoc_publish_type();
        String doc_keywords = data_list.get(groupPosition).getSubList().get(childPosition).getDoc_keywords();
        String doc_author = data_list.get(groupPosition).getSubList().get(childPosition).getDoc_author();
        String doc_source_journal = data_list.get(groupPosition).getSubList().get(childPosition).getDoc_source_journal();
        String doc_doi = data_list.get(groupPosition).getSubList().get(childPosition).getDoc_doi();
        double doc_if = data_list.get(groupPosition).getSubList().get(childPosition).getDoc_if();
        String doc_publish_time = data_list.get(groupPosition).getSubList().get(childPosition).getDoc_publish_time();
        // Only a qiniu_url equal to "1" takes this branch; null and empty values are ruled out
        // first, so equals is never called on null. The title gets a leading "." and PdfSpan
        // covers just that character, range [0, 1). Any other value parses the title HTML with
        // MxgsaTagHandler instead.
        if (data_list.get(groupPosition).getSubList().get(childPosition).getQiniu_url() != null && !data_list.get(groupPosition).getSubList().get(childPosition).getQiniu_url().isEmpty() && data_list.get(groupPosition).getSubList().get(childPosition).getQiniu_url().equals("1")) {
            SpannableString spannableString = new SpannableString("." + Html.fromHtml(doc_title));
            spannableString.setSpan(new PdfSpan(context, data_list.get(groupPosition).getSubList().get(childPosition).getQiniu_url(), data_list.get(groupPosition).getSubList().get(childPosition).getDoc_publish_type()), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            hodler.tv_title.setText(spannableString);
        } else {
            hodler.tv_title.setText(Html.fromHtml(doc_title, null, new MxgsaTagHandler(context)));
        }

        // Type and keywords are trimmed before the empty test, so whitespace-only text shows
        // "---". Author, journal and DOI below test only isEmpty, so a value of " " is printed as
        // is.
        if (doc_publish_type != null && !doc_publish_type.trim().isEmpty()) {
            hodler.tv_type.setText("文献类型：" + data_list.get(groupPosition).getSubList().get(childPosition).getDoc_publish_type());
        } else {
            hodler.tv_type.setText("文献类型：---");
        }

        if (doc_keywords != null && !doc_keywords.trim().isEmpty()) {
            hodler.tv_keywords.setText("关键词：" + data_list.get(groupPosition).getSubList().get(childPosition).getDoc_keywords());
        } else {
            hodler.tv_keywords.setText("关键词：---");
        }

        if (doc_author != null && !doc_author.isEmpty()) {
            hodler.tv_sbtitle.setText("作者：" + data_list.get(groupPosition).getSubList().get(childPosition).getDoc_author());
        } else {
            hodler.tv_sbtitle.setText("作者：---");
        }

        if (doc_source_journal != null && !doc_source_journal.isEmpty()) {
            hodler.tv_journal.setText("来源期刊：" + data_list.get(groupPosition).getSubList().get(childPosition).getDoc_source_journal());
        } else {
            hodler.tv_journal.setText("来源期刊：---");

        }
        if (doc_doi != null && !doc_doi.isEmpty()) {
            hodler.tv_doo.setText("DOI：" + data_list.get(groupPosition).getSubList().get(childPosition).getDoc_doi());
        } else {
            hodler.tv_doo.setText("DOI：---");

        }

        // Only an IF of exactly 0.0 is shown as "---"; any other value, negative ones included, is
        // printed.
        if (doc_if != 0.0) {
            hodler.tv_info.setText("IF：" + data_list.get(groupPosition).getSubList().get(childPosition).getDoc_if());
        } else {

            hodler.tv_info.setText("IF：---");
        }


        // A value in the form yyyy-MM-ddTHH:mm:ss keeps the text before the first "T", giving
        // yyyy-MM-dd. Any other value loses its last three characters before DateUtils.times2; for
        // example "1600000000000" becomes "1600000000". This branch needs a non-null time at least
        // three characters long.
        if (doc_publish_time.contains("T")) {
            int Y = doc_publish_time.indexOf("T");
            hodler.tv_time.setText("发表时间：" + doc_publish_time.substring(0, Y));
        } else {
            String s = doc_publish_time.substring(0, doc_publish_time.length() - 3);
            hodler.tv_time.setText("发表时间：" + DateUtils.times2(s));

        }
        // The listener is set again on every bind, so a recycled card opens the entry it now
        // shows. The final positions are captured here, and data_list is read again when the tap
        // happens.
        hodler.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", String.valueOf(data_list.get(groupPosition).getSubList().get(childPosition).getId()));
                IntentUtils.getIntents().Intent(context, LiteratureActivity.class, bundle);
            }
        });

        return convertView;

    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * Caches the child card views; content is the clickable area, and the TextViews are the rows
     * filled in getChildView.
     */
    private class HolderView {
        TextView tv_title, tv_sbtitle, tv_journal, tv_doo, tv_time, tv_info, tv_pmid, tv_type, tv_keywords;
        RelativeLayout content;

    }

    private class HodlerViewFather {
        TextView name;
    }
}
