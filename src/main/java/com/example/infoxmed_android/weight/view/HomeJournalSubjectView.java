/*
 * Shows a home-screen header with a subscription link above a horizontal list of subject tabs. The
 * link opens the subscription screen when the user is logged in and the login screen otherwise.
 * Tab taps come back from the adapter through OnListener. The view keeps the selected index, tells
 * the adapter which tab to highlight, and passes the index to an outer onSeleListener only when
 * the selection changes.
 */
package com.example.infoxmed_android.weight.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.home.SubscribeSubjectActivity;
import com.example.infoxmed_android.activity.my.login.LoginActivity;
import com.example.infoxmed_android.adapter.ClassificationConsultingAdapter;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.SystemUtil;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.ItemDecorationPowerful;

import java.util.HashMap;
import java.util.List;

/**
 * 首页订阅目录
 */
public class HomeJournalSubjectView extends LinearLayout implements MyView, ClassificationConsultingAdapter.onListener {
    private  Context mContent;
    private List<String> mList;
    /**
     * Index of the selected tab. It starts at 0, so a first tap on tab 0 is not reported.
     */
    private int potion;
    private  MyPresenterImpl presenter = new MyPresenterImpl(this);
    private ClassificationConsultingAdapter classificationConsultingAdapter;
    private HashMap<String, Object> map =new HashMap<>();
    /**
     * Constructors used from XML leave mList null, so the adapter is built with a null list. Only
     * the list constructor supplies items.
     */
    public HomeJournalSubjectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContent =context;
        initView();
    }

    public HomeJournalSubjectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContent =context;
        initView();
    }

    public HomeJournalSubjectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContent =context;
        initView();
    }

    public HomeJournalSubjectView(Context context, List<String> mList) {
        super(context);
        this.mContent =context;
        this.mList = mList;
        initView();
    }

    private void initView() {
        // The layout is inflated into this view itself, so the findViewById calls below search
        // this view's own children and must come after this call.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_home_journal_subject, this);
        TextView subscription = findViewById(R.id.subscription);
        RecyclerView recyclerView =findViewById(R.id.recycleView);
        LinearLayoutManager linearLayoutManager =new LinearLayoutManager(mContent, LinearLayoutManager.HORIZONTAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
        ItemDecorationPowerful itemDecorationPowerful = new ItemDecorationPowerful(0,mContent.getColor(R.color.color_F5F7FB),10);
        recyclerView.addItemDecoration(itemDecorationPowerful);
        classificationConsultingAdapter =new ClassificationConsultingAdapter(mContent,mList,0);
        // The adapter reports taps back through OnListener in this class, which closes the
        // selection loop.
        classificationConsultingAdapter.setListener(this);
        recyclerView.setAdapter(classificationConsultingAdapter);
        subscription.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only logged-in users are logged with a UA mark and sent to
                // SubscribeSubjectActivity. Everyone else goes to LoginActivity with no extras.
                if (SystemUtil.isLogin()){
                    DotUtile.addUserUA(mContent, mContent.getResources().getString(R.string.ua_home_subscribe));
                    IntentUtils.getIntents().Intent(mContent, SubscribeSubjectActivity.class,null);
                }else {
                    IntentUtils.getIntents().Intent(mContent, LoginActivity.class,null);
                }
            }
        });
    }

    /**
     * 选择
     */
    @Override
    public void OnListener(int i) {
        // Tapping the tab that is already selected does nothing. For example, with potion at 2,
        // tapping 2 is ignored, and tapping 3 updates the highlight and notifies the listener
        // once.
        if (potion !=i){
            potion =i;
            classificationConsultingAdapter.setI(i);
            // If setListener has not been called yet, the highlight still moves but no one outside
            // is told.
            if (listener  !=null){
                listener.OnListener(i);
            }
        }
    }

    @Override
    public void success(Object object) {

    }

    @Override
    public void error(String msg) {

    }

    /**
     * 接口形式的响应事件
     */
    public interface onSeleListener {
        void OnListener(int i);
    }
    /**
     * The outer callback that receives the index of a newly chosen tab. It is null until
     * setListener is called.
     */
    private  onSeleListener  listener;
    public void setListener(onSeleListener listener) {
        this.listener = listener;
    }

}
