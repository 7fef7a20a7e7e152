/*
 * Lists the user's feedback replies and marks each one as read when it is opened. initData
 * requests the first page of up to 100 items from system/feedback/getMyFeedback. success tells the
 * two reply types apart: a MessageBean fills the list and wires the tap listener, and a SuccesBean
 * confirms a read-mark request. Tapping an unread row logs a usage event and posts updateIsRead.
 * When that is confirmed, the row is set to read locally, redrawn, and a MessageEvent with code
 * 1007 is posted on EventBus. mPosition carries the tapped row from the tap to the confirmation.
 */
package com.example.infoxmed_android.activity.my.message;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.MessageAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.MessageBean;
import com.example.infoxmed_android.bean.MessageEvent;
import com.example.infoxmed_android.bean.SuccesBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;
import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class MessageFeedbackActivity extends BaseActivity implements MyView {
    private MyPresenterImpl presenter;
    /**
     * The same map is reused. pageNum and pageSize stay in it, so they are also sent with every
     * updateIsRead request, and feedbackId is overwritten on each tap.
     */
    private HashMap<String,Object> map = new HashMap<>();
    private int mPosition;
    private MessageAdapter messageAdapter;
    private RecyclerView mRecyclerView;
    private LinearLayout mNoDataLin;
    private MessageBean messageBean;

    public MessageFeedbackActivity() {
        // The presenter is created in the constructor, before onCreate, with this activity as its
        // view.
        presenter =new MyPresenterImpl(MessageFeedbackActivity.this);
    }

    @Override
    public void initView() {
        new TitleBuilder(this).setTitleText("消息反馈")
                .setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        mNoDataLin=findViewById(R.id.noDataLin);
        mRecyclerView=findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

    }

    @Override
    public void initData() {
        map.put("pageNum",1);
        map.put("pageSize",100);
        presenter.getpost("system/feedback/getMyFeedback", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), MessageBean.class);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_message_feedback;
    }

    @Override
    public void success(Object o) {
        if (o instanceof MessageBean){
            messageBean = (MessageBean) o;
            // If the list is missing or empty, neither view's visibility is changed here, so what
            // shows depends on the layout defaults.
            if (messageBean != null && messageBean.getData() !=null && messageBean.getData().size()>0){
                mNoDataLin.setVisibility(View.GONE);
                /**
                 * 消息反馈列表
                 */
                messageAdapter=new MessageAdapter(this,messageBean.getData());
                mRecyclerView.setAdapter(messageAdapter);
                messageAdapter.setListener(new MessageAdapter.onListener() {
                    @Override
                    public void OnDetails(int position) {//已读
                        // mPosition records which row the next SuccesBean reply updates. A second
                        // tap before the reply arrives moves it to the newer row.
                        mPosition=position;
                        // Only rows with isRead 0 send a request; rows already read do nothing on
                        // tap.
                        if (messageBean.getData().get(mPosition).getIsRead() == 0){
                            DotUtile.addUserUA(MessageFeedbackActivity.this,"[APP]消息内容", messageBean.getData().get(position).getId()+"");
                            map.put("feedbackId",messageBean.getData().get(position).getId());
                            presenter.getpost("system/feedback/updateIsRead", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), SuccesBean.class);
                        }
                    }
                });
            }
        }else if (o instanceof SuccesBean){
            SuccesBean succesBean = (SuccesBean) o;
            // A non-zero code changes nothing, so the row stays unread.
            if (succesBean.getCode()==0){
                // Marking and redrawing only this one row avoids rebuilding the adapter for the
                // whole list.
                messageBean.getData().get(mPosition).setIsRead(1);
                messageAdapter.notifyItemChanged(mPosition);
                EventBus.getDefault().post(new MessageEvent(null,1007));
            }
        }
    }

    @Override
    public void error(String s) {

    }
}
