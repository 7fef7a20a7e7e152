/*
 * Lists downloaded documents grouped by download time in an ExpandableListView. Each
 * DownLoadPdfBean is a group whose header shows its time, and its data list holds child rows with
 * document metadata. Child rows sit in a SwipeDragLayout: tapping trash reports the group and
 * child index to the registered onListener and closes the swipe. Tapping the content opens
 * PlayStationActivity once that item's progress reaches 100. refresh() posts to a Handler, which
 * calls notifyDataSetChanged on the thread that built the adapter, so refresh can be called from
 * other threads.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ditclear.swipelayout.SwipeDragLayout;
import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.home.PlayStationActivity;
import com.example.infoxmed_android.bean.DownLoadPdfBean;
import com.example.infoxmed_android.utile.DateUtils;
import com.example.infoxmed_android.utile.IntentUtils;
import com.hjq.toast.ToastUtils;

import java.util.List;

public class ExPandableListViewAdapter extends BaseExpandableListAdapter {


    private Context context;
    private LayoutInflater mInflater;
    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread
     * running the constructor; that thread must have a Looper.
     */
    Handler handler;
    private List<DownLoadPdfBean> data_list;

    private onListener listener;


    /**
     * Callback for the trash button; it receives the group index and the child index within that
     * group.
     */
    public interface onListener{
        void OnListener(int p,int c);
    }

    public void setListener(onListener listener){
        this.listener=listener;
    }


    public ExPandableListViewAdapter(Context context, List<DownLoadPdfBean> data_list) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.data_list = data_list;
        //收到消息时刷新列表
        handler = new Handler() {
            // Any message, whatever its content, triggers a full refresh of groups and children.
            @Override
            public void handleMessage(@NonNull Message msg) {
                notifyDataSetChanged();
                super.handleMessage(msg);
            }
        };
    }

    /**
     * 刷新适配界面
     */
    public void refresh() {
        // An empty Message is enough because handleMessage ignores its fields. Posting it, instead
        // of notifying directly, runs notifyDataSetChanged on the handler's thread.
        Message message = new Message();
        handler.sendMessage(message);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * 获得父类的数量
     */
    @Override
    public int getGroupCount() {
        return data_list.size();
    }

    /**
     * 获得父 孩子的数量
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with a null or empty data list reports zero children, so it expands to nothing
        // instead of failing.
        if(data_list.get(groupPosition).getData() !=null && data_list.get(groupPosition).getData().size()>0){
            return data_list.get(groupPosition).getData().size();
        }else {
            return 0;
        }
    }

    /**
     * 获得对应的父
     */
    @Override
    public Object getGroup(int groupPosition) {
        // Returns the bean's string form, not the bean itself; getChild likewise returns only the
        // child index.
        return String.valueOf(data_list.get(groupPosition));
    }

    /**
     * 获得对应的子
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * 获得父view
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        HodlerViewFather hodlerView_father = null;

        // A new header is inflated, with its holder stored as the view tag, only when convertView
        // is null; otherwise the tag supplies the cached TextView.
        if (convertView == null) {
            hodlerView_father = new HodlerViewFather();
            convertView = mInflater.inflate(R.layout.item_father, parent, false);

            hodlerView_father.name = convertView.findViewById(R.id.name);

            convertView.setTag(hodlerView_father);
        } else {
            hodlerView_father = (HodlerViewFather) convertView.getTag();
        }
        hodlerView_father.name.setText("下载时间："+data_list.get(groupPosition).getTime());

        return convertView;
    }

    /**
     * 获得子view
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        HolderView holderView = null;
        // Uses the same tag-based recycling as the group view; the holder caches every child view,
        // so later binds only set text and visibility.
        if (convertView == null) {
            holderView = new HolderView();
            convertView = mInflater.inflate(R.layout.item_download_layout, parent, false);
            holderView.tv_title = convertView.findViewById(R.id.tv_title);
            holderView.trash = convertView.findViewById(R.id.trash);
            holderView.tv_type = convertView.findViewById(R.id.tv_type);
            holderView.mSwipeLayout = convertView.findViewById(R.id.swip_layout);
            holderView.content = convertView.findViewById(R.id.content);


            holderView.tv_keywords=convertView.findViewById(R.id.tv_keywords);
            holderView.tv_sbtitle=convertView.findViewById(R.id.tv_sbtitle);
            holderView.tv_journal=convertView.findViewById(R.id.tv_journal);
            holderView.tv_doo=convertView.findViewById(R.id.tv_doo);
            holderView.tv_time=convertView.findViewById(R.id.tv_time);
            holderView.tv_info=convertView.findViewById(R.id.tv_info);
            holderView.tv_pmid=convertView.findViewById(R.id.tv_pmid);

            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }

        holderView.tv_title.setText(data_list.get(groupPosition).getData().get(childPosition).getName());

        // These checks also test for null, so a missing type, keyword or author hides its row.
        // Each row is set VISIBLE or GONE on every bind because convertView may come from another
        // child.
        if(data_list.get(groupPosition).getData().get(childPosition).getDocPublishType() !=null && !data_list.get(groupPosition).getData().get(childPosition).getDocPublishType().trim().isEmpty()){
            holderView.tv_type.setVisibility(View.VISIBLE);
            holderView.tv_type.setText("文献类型："+(data_list.get(groupPosition).getData().get(childPosition).getDocPublishType().trim().isEmpty()? "----":data_list.get(groupPosition).getData().get(childPosition).getDocPublishType()));
        }else {
            holderView.tv_type.setVisibility(View.GONE);
        }

        if (data_list.get(groupPosition).getData().get(childPosition).getDocKeywords() !=null &&!data_list.get(groupPosition).getData().get(childPosition).getDocKeywords().trim().isEmpty()){
            holderView.tv_keywords.setVisibility(View.VISIBLE);
            holderView.tv_keywords.setText("关键词："+(data_list.get(groupPosition).getData().get(childPosition).getDocKeywords().trim().isEmpty()? "----":data_list.get(groupPosition).getData().get(childPosition).getDocKeywords()));
        }else {
            holderView.tv_keywords.setVisibility(View.GONE);
        }


        if(data_list.get(groupPosition).getData().get(childPosition).getAuthor() !=null &&!data_list.get(groupPosition).getData().get(childPosition).getAuthor().trim().isEmpty()){
            holderView.tv_sbtitle.setVisibility(View.VISIBLE);
            holderView.tv_sbtitle.setText("作者："+data_list.get(groupPosition).getData().get(childPosition).getAuthor());
        }else {
            holderView.tv_sbtitle.setVisibility(View.GONE);
        }

        // These rows are never hidden here; a null value is concatenated as the text "null".
        holderView.tv_journal.setText("来源期刊："+data_list.get(groupPosition).getData().get(childPosition).getSourcejournal());

        holderView.tv_doo.setText("DOI："+data_list.get(groupPosition).getData().get(childPosition).getDocdoi());

        holderView.tv_pmid.setText("PMID："+data_list.get(groupPosition).getData().get(childPosition).getPmid());

        holderView.tv_info.setText("IF："+ data_list.get(groupPosition).getData().get(childPosition).getInfo());

        String time = data_list.get(groupPosition).getData().get(childPosition).getTime();

        // Time is formatted as in the search list. If a "T" is present, the part up to it is kept;
        // otherwise the last three characters are dropped and DateUtils.times2 formats the rest. A
        // null or empty value clears the view so recycled rows show no stale date.
        if(time != null && !time.isEmpty()) {
            if(time.contains("T")) {
                String mTime = time.substring(0, time.indexOf("T"));
                holderView.tv_time.setText("发表时间：" + mTime);
            } else {
                String substring = time.substring(0, time.length() - 3);
                holderView.tv_time.setText("发表时间："+DateUtils.times2(substring));
            }
        }else {
            holderView.tv_time.setText("");
        }


        // The anonymous listener needs an effectively final copy of the holder. Listeners are
        // replaced on every bind, so a recycled view always reports the indices of the child it
        // now shows.
        HolderView finalHolderView = holderView;
        holderView.trash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap does nothing and the swipe stays open.
                if (listener != null){
                    listener.OnListener(groupPosition,childPosition);
                    finalHolderView.mSwipeLayout.close();
                }
            }
        });


        // Only a progress of exactly 100 opens PlayStationActivity, with the child's id and name
        // and a type fixed at 1; any other progress shows a toast instead.
        holderView.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转播放
                if (data_list.get(groupPosition).getData().get(childPosition).getProgress() == 100) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", data_list.get(groupPosition).getData().get(childPosition).getId());
                    bundle.putString("title", data_list.get(groupPosition).getData().get(childPosition).getName());
                    bundle.putInt("type", 1);
                    IntentUtils.getIntents().Intent(context,PlayStationActivity.class,bundle);
                }else {
                    ToastUtils.show("正在下载");
                }
            }
        });


        return convertView;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so a group's id changes when groups before it are removed.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }



    /**
     * Holds the cached views of one child row: trash is a TextView used as the delete button
     * inside the swipe layout, and content is the tappable body.
     */
    private class HolderView {

        TextView tv_title;
        TextView trash,tv_keywords,tv_sbtitle,tv_journal,tv_doo,tv_time,tv_info,tv_pmid;
        SwipeDragLayout mSwipeLayout;
        TextView tv_type;

        RelativeLayout content;
    }

    private class HodlerViewFather {
        TextView name;
    }
}
