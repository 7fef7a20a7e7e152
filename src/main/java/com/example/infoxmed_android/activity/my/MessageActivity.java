/*
 * Builds the message-centre list from two requests made one after the other. initData asks for the
 * user's feedback through the presenter. success counts the unread feedback and takes a subtitle,
 * then loadMessages fetches the released messages and showGroups turns them into per-sender lists.
 * If the feedback request fails, the messages are still loaded and the feedback row keeps its
 * earlier values. onRestart repeats the whole chain.
 */
package com.example.infoxmed_android.activity.my;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.my.message.InfoTeamActivity;
import com.example.infoxmed_android.activity.my.message.MessageFeedbackActivity;
import com.example.infoxmed_android.adapter.MessageCenterAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.MessageBean;
import com.example.infoxmed_android.bean.MessageCenterBean;
import com.example.infoxmed_android.bean.MessageListBean;
import com.example.infoxmed_android.manager.message.MessageManager;
import com.example.infoxmed_android.net.OkHttpUtils;
import com.example.infoxmed_android.net.Urls;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 消息中心: the Info team, feedback replies, database updates and activity benefits, each with
 * its unread count (types 1-4 of MessageCenterAdapter). A group opens InfoTeamActivity with its
 * messages; feedback opens MessageFeedbackActivity. The counts are reloaded on return.
 */
public class MessageActivity extends BaseActivity implements MyView {
    /**
     * SENDERS, KINDS and TYPES are parallel arrays: index i gives a group's JSON key and title,
     * its unread-count kind and its adapter type, e.g. index 1 is "数据库更新", "data", 3.
     */
    private static final String[] SENDERS = {"Info 团队", "数据库更新", "活动福利"};
    private static final String[] KINDS = {"info", "data", "activity"};
    private static final int[] TYPES = {1, 3, 4};

    private MyPresenterImpl presenter;
    private RecyclerView mRecyclerView;
    private final List<MessageCenterBean> messageCenterBeans = new ArrayList<>();
    /**
     * Keyed by sender title. The rows use the same strings as titles, which is how a tapped row
     * finds its messages.
     */
    private final HashMap<String, List<MessageListBean>> messages = new HashMap<>();
    /**
     * Recomputed on every feedback response and left unchanged when that request fails.
     */
    private int feedbackNumber;
    private String feedbackSubtitle;

    public MessageActivity() {
        presenter = new MyPresenterImpl(this);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_message;
    }

    @Override
    public void initView() {
        new TitleBuilder(this).setTitleText("消息中心")
                .setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        mRecyclerView = findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    @Override
    public void initData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNum", 1);
        // A single page of up to 100 items is requested, and only those are counted.
        map.put("pageSize", 100);
        presenter.getpost("system/feedback/getMyFeedback", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), MessageBean.class);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloading on restart refreshes the unread counts after the user returns from a group or
        // feedback screen.
        initData();
    }

    @Override
    public void success(Object o) {
        if (o instanceof MessageBean) {
            MessageBean messageBean = (MessageBean) o;
            // Reset before counting so a repeated load does not add to the old total.
            feedbackNumber = 0;
            feedbackSubtitle = null;
            if (messageBean.getData() != null && messageBean.getData().size() > 0) {
                // The subtitle names the type of the first feedback item in the response.
                feedbackSubtitle = "您反馈的问题【" + messageBean.getData().get(0).getFeedbackType() + "】已有处理结果";
                for (MessageBean.DataBean dataBean : messageBean.getData()) {
                    // isRead 0 counts as unread, e.g. items with isRead 0, 1, 0 give
                    // feedbackNumber 2.
                    if (dataBean.getIsRead() == 0) {
                        feedbackNumber++;
                    }
                }
            }
            loadMessages();
        }
    }

    @Override
    public void error(String s) {
        // A failed feedback request still shows the groups, with the feedback row using its
        // previous values.
        loadMessages();
    }

    private void loadMessages() {
        OkHttpUtils.build().postAsync(Urls.BASEURL + "system/message/getReleasedMessage", new HashMap<String, Object>()).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                showGroups(null);
            }

            @Override
            public void onResponse(String jsonData) {
                String data = null;
                try {
                    // Only the "data" object is passed on; a missing field or a null response
                    // leaves data null.
                    data = new JSONObject(jsonData).getJSONObject("data").toString();
                } catch (JSONException | NullPointerException e) {
                    e.printStackTrace();
                }
                showGroups(data);
            }
        });
    }

    private void showGroups(String data) {
        MessageManager messageManager = new MessageManager();
        // Cleared so a group missing from a later response does not keep its old messages.
        messages.clear();
        if (data != null) {
            // MessageManager is given the same data so it can supply the per-kind unread counts
            // used below.
            messageManager.loadMessages(data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                for (String sender : SENDERS) {
                    // A sender absent from the data gets no list, so its row has no subtitle and
                    // tapping it passes null.
                    if (jsonObject.has(sender)) {
                        List<MessageListBean> list = new Gson().fromJson(jsonObject.getJSONArray(sender).toString(), new TypeToken<List<MessageListBean>>() {
                        }.getType());
                        messages.put(sender, list);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        messageCenterBeans.clear();
        int[] icons = {R.mipmap.icon_message_info, R.mipmap.icon_database_update, R.mipmap.icon_activity_benefits};
        for (int i = 0; i < SENDERS.length; i++) {
            List<MessageListBean> list = messages.get(SENDERS[i]);
            // The title of the group's first message becomes its subtitle.
            String subtitle = list != null && list.size() > 0 ? list.get(0).getTitle() : null;
            messageCenterBeans.add(new MessageCenterBean(getDrawable(icons[i]), SENDERS[i], subtitle, messageManager.getUnreadCount(KINDS[i]), TYPES[i]));
            // The feedback row goes right after the first group, giving rows Info, feedback,
            // database update and activity with types 1, 2, 3 and 4.
            if (i == 0) {
                messageCenterBeans.add(new MessageCenterBean(getDrawable(R.mipmap.icon_message_feedback), "消息反馈", feedbackSubtitle, feedbackNumber, 2));
            }
        }
        MessageCenterAdapter adapter = new MessageCenterAdapter(this, messageCenterBeans);
        adapter.mOnListener(new MessageCenterAdapter.OnListener() {
            @Override
            public void onChecked(int position, int type) {
                // Type 2 is the feedback row; every other row is looked up by its position.
                if (type == 2) {
                    startActivity(MessageFeedbackActivity.class);
                } else {
                    // The row's title doubles as the key into messages.
                    String title = messageCenterBeans.get(position).getTitle();
                    Bundle bundle = new Bundle();
                    bundle.putString("title", title);
                    bundle.putSerializable("data", (Serializable) messages.get(title));
                    startActivity(InfoTeamActivity.class, bundle);
                }
            }
        });
        // A new adapter is set on each load, so the list is rebuilt rather than updated.
        mRecyclerView.setAdapter(adapter);
    }
}
