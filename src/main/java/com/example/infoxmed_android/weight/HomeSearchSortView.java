/*
 * Filter bar under the home search box that shows a result count and three actions: a filter
 * popup, a sort popup and an advanced-search link. Choices from the popups are passed to one
 * onListener, and the matching label is highlighted in blue and bold; resetStatus returns both
 * labels to grey. The host must call setActivity before the user taps, since the popups and the
 * dialog are built from that activity. It should also call seyTirm to supply the current query for
 * advanced search.
 */
package com.example.infoxmed_android.weight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.home.AdvancedSearchPageActivity;
import com.example.infoxmed_android.activity.home.SettingCommonTypesActivity;
import com.example.infoxmed_android.activity.my.login.LoginActivity;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.weight.dialog.ServiceAlertDialog;
import com.example.infoxmed_android.weight.popupwindow.HomeSearchSortPopupWindow;
import com.example.infoxmed_android.weight.popupwindow.SearchFilterPopwindow;

/**
 * 首页搜索框下面筛选
 */
public class HomeSearchSortView extends LinearLayout implements View.OnClickListener {
    private View mView;
    private Context context;
    private RelativeLayout relative;
    private TextView tvSearchNum;
    private TextView tvScreen;
    private TextView tvSort;
    private TextView tvAdvancedSearch;
    /**
     * Current search term, set by seyTirm; when non-empty, the advanced-search link offers to
     * prefill it as the title.
     */
    private String trim;
    private onListener listener;
    /**
     * True while the advanced-search link is visible; it picks which wording setSearchNum uses.
     */
    private boolean isShow=true;

    public HomeSearchSortView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public HomeSearchSortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public HomeSearchSortView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflating with this as root attaches the layout's children directly to this view, so
        // findViewById on this finds them.
        mView = LayoutInflater.from(context).inflate(R.layout.search_sort_layout, this);
        relative = (RelativeLayout) this.findViewById(R.id.relative);
        tvSearchNum = (TextView) this.findViewById(R.id.tv_search_num);
        tvScreen = (TextView) this.findViewById(R.id.tv_screen);
        tvSort = (TextView) this.findViewById(R.id.tv_sort);
        tvAdvancedSearch = (TextView) this.findViewById(R.id.tv_advanced_search);
        tvScreen.setOnClickListener(this);
        tvSort.setOnClickListener(this);
        tvAdvancedSearch.setOnClickListener(this);

    }

    /**
     * 隐藏高级搜索
     */
    public void setisshow(){
        // Hides the link and clears isShow, so later setSearchNum calls use the standalone
        // wording; a count already shown keeps its old text until it is set again.
        tvAdvancedSearch.setVisibility(View.GONE);
        isShow=false;
    }


    public void setSearchNum(String num) {
        // With the link visible the text is short and ends with a lead-in to the link beside it;
        // otherwise it is a full sentence. For num "120", both forms show about 120 results.
        tvSearchNum.setText(isShow?"约"+num+"个，前往 ":"小in为您找到相关结果约"+num+"个");
    }
    /**
     * Same effect as setclearAwayNum.
     */
    public void clearAwayNum() {
        tvSearchNum.setText("");
    }
    /**
     * Must be set before any label is tapped, because onClick passes it to the popups and the
     * dialog.
     */
    private Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void seyTirm(String trim) {
        this.trim = trim;
    }

    public void setclearAwayNum() {
        tvSearchNum.setText("");
    }

    /**
     * 重置筛选和排序状态
     */
    public void resetStatus(){
        // Only the label styles are reset. sort_type keeps the last key, so the next sort popup is
        // still built with that choice.
        tvScreen.setTextColor(Color.parseColor("#666666"));
        tvScreen.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        tvSort.setTextColor(Color.parseColor("#666666"));
        tvSort.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }
    /**
     * Created on the first filter tap and reused for later taps.
     */
    private SearchFilterPopwindow searchFilterPopwindow;
    private HomeSearchSortPopupWindow homeSearchSortPopupWindow;
    /**
     * Last sort key picked. It starts at 5, the key that leaves the sort label unhighlighted, and
     * is passed to each new sort popup.
     */
    private int sort_type=5;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_screen:
                if (searchFilterPopwindow == null) {
                    searchFilterPopwindow = new SearchFilterPopwindow(activity);
                }
                searchFilterPopwindow.showPopupWindow(relative);
                // A new listener object replaces the previous one on every tap.
                searchFilterPopwindow.setListener(new SearchFilterPopwindow.onListener() {
                    @Override
                    public void OnListener(String journal_cnname, long pubdate_start, long pubdate_end) {
                        // Highlighting follows only the journal name: a non-empty name turns the
                        // label blue and bold, and an empty one turns it grey, whatever the dates.
                        // The style changes only when a host listener is set.
                        if (listener != null) {
                            listener.OnListenerScreen(journal_cnname, pubdate_start, pubdate_end);
                            if (journal_cnname != null && !journal_cnname.isEmpty()){
                                tvScreen.setTextColor(Color.parseColor("#4B639F"));
                                tvScreen.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            }else {
                                tvScreen.setTextColor(Color.parseColor("#666666"));
                                tvScreen.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            }
                        }
                    }

                    @Override
                    public void cancel() {
                        // Cancel clears the filter: the label goes back to grey and the host gets
                        // an empty name with both dates 0.
                        tvScreen.setTextColor(Color.parseColor("#666666"));
                        tvScreen.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        if (listener != null) {
                            listener.OnListenerScreen("", 0,0);
                        }
                    }

                    @Override
                    public void setOommonTypes() {
                        //设置常用类型
                        IntentUtils.getIntents().Intent(context, SettingCommonTypesActivity.class, null);
                    }
                });
                break;
            case R.id.tv_sort:
                // Unlike the filter popup, a new sort popup is built on every tap and is given the
                // current sort_type.
                homeSearchSortPopupWindow = new HomeSearchSortPopupWindow(activity,sort_type);
                homeSearchSortPopupWindow.showPopupWindow(relative);
                homeSearchSortPopupWindow.setListener(new HomeSearchSortPopupWindow.onListener() {
                    @Override
                    public void OnListener(int key) {

                        // Stores the key for the next popup. Key 5 resets the label to grey and
                        // any other key highlights it. The key is forwarded unchanged to the host.
                        sort_type=key;
                        if (key==5){
                            tvSort.setTextColor(Color.parseColor("#666666"));
                            tvSort.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        }else {
                            tvSort.setTextColor(Color.parseColor("#4B639F"));
                            tvSort.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        }
                        if (listener != null) {
                            listener.OnListener(key);
                        }
                    }
                });
                break;
            case R.id.tv_advanced_search:

                // An empty stored token sends the user to login instead of advanced search.
                if (SpzUtils.getString("token").isEmpty()) {
                    IntentUtils.getIntents().Intent(context, LoginActivity.class, null);
                } else {
                    // With a non-empty term the user first confirms in a dialog, and only on
                    // confirm is the term sent as the title extra. With no term, the page opens
                    // without extras.
                    if (trim != null&&trim.length()>0) {
                        ServiceAlertDialog serviceAlertDialog = new ServiceAlertDialog(activity, trim, "将自动列入高级搜索项：标题/作者", "取消", "确定");
                        serviceAlertDialog.setListener(new ServiceAlertDialog.onListener() {
                            @Override
                            public void OnListener() {
                                Bundle bundle=new Bundle();
                                bundle.putString("title",trim);
                                IntentUtils.getIntents().Intent(context, AdvancedSearchPageActivity.class, bundle);
                            }
                        });
                        serviceAlertDialog.show();
                    } else {
                        IntentUtils.getIntents().Intent(context, AdvancedSearchPageActivity.class, null);
                    }
                }
                break;
        }
    }

    /**
     * Host callbacks: OnListenerScreen gets the chosen journal name and date bounds, and
     * OnListener gets the chosen sort key.
     */
    public interface onListener {

        void OnListenerScreen(String journal_cnname, long pubdate_start, long pubdate_end);

        void OnListener(int key);
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }
}
