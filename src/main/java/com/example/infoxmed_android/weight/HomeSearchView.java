/*
 * Builds a search screen with a keyword box, a row of search-field choices, a locally stored
 * history drawn as tags in a flow layout, and a hot-search list fetched through the presenter. A
 * search from the keyboard search key, the search button, a history tag or a hot-search item opens
 * PublicSearchActivity with a Bundle holding "field" (the chosen field) and "trim" (the keyword).
 * mTrim holds the latest keyword and orientation the chosen field; the listeners share and
 * overwrite both. When the history wraps past two lines it is cut to fewer tags plus a toggle
 * icon, and initImageView and initImageView2 swap the flow layout's children back and forth.
 */
package com.example.infoxmed_android.weight;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.home.AdvancedSearchPageActivity;
import com.example.infoxmed_android.activity.home.PublicSearchActivity;
import com.example.infoxmed_android.activity.my.login.LoginActivity;
import com.example.infoxmed_android.adapter.HotSearchAdapter;
import com.example.infoxmed_android.adapter.OrientationAdapter;
import com.example.infoxmed_android.bean.HotSearchBean;
import com.example.infoxmed_android.bean.OrientationBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.DensityUtil;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.dialog.ServiceAlertDialog;
import com.example.infoxmed_android.weight.searchhistory.flowlayout.ZFlowLayout;
import com.example.infoxmed_android.weight.searchhistory.utils.SearchHistoryUtils;
import com.hjq.toast.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class HomeSearchView extends LinearLayout implements View.OnClickListener, MyView {
    private MyPresenterImpl presenter;
    private Context context;
    private ZFlowLayout zlSearchHistory;
    private TextView search, tvNosearch,mSeniorSearch;
    private ImageView ivEtDel, tvClear;
    private RecyclerView topRecyclerview,mOrientation;
    /**
     * Never filled, so the hot-search request body is always the empty JSON object "{}".
     */
    private HashMap<String, Object> map = new HashMap<>();
    private onListener listener;
    /**
     * Latest keyword; updated on every text edit, by history and hot-search clicks, and read by
     * the advanced-search button.
     */
    private String mTrim;
    private EditText etSearch;
    private List<String> searchHistory;
    private LayoutInflater inflater;
    /**
     * Child views for the flow layout; the list is cleared and refilled by each rebuild instead of
     * being replaced.
     */
    private List<View> mViewList = new ArrayList<>();
    private Activity activity;
    /**
     * Empty string means all fields; otherwise the title of the selected field entry is sent as
     * "field".
     */
    private String orientation="";

    public HomeSearchView(Activity activity, Context context) {
        super(context);
        this.activity = activity;
        this.context = context;
        initView();
    }

    public HomeSearchView(Activity activity, Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.activity = activity;
        initView();
    }

    /**
     * Leaves activity unset; only the other two constructors provide the Activity that the
     * advanced-search dialog is built with.
     */
    public HomeSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Inflation must come first because every findViewById below searches the inflated layout, and
     * notifyData needs tvNosearch and zlSearchHistory already found.
     */
    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.home_search_layout, this);
        presenter = new MyPresenterImpl(this);
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        etSearch = (EditText) findViewById(R.id.et_search);
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();
        tvClear = (ImageView) findViewById(R.id.tv_clear);
        zlSearchHistory = (ZFlowLayout) findViewById(R.id.zl_search_history);
        search = (TextView) findViewById(R.id.search);
        tvNosearch = (TextView) findViewById(R.id.tv_nosearch);
        ivEtDel = (ImageView) findViewById(R.id.iv_et_del);
        topRecyclerview = (RecyclerView) findViewById(R.id.topRecyclerview);
        // Adds 6dp spacing in white between hot-search rows.
        ItemDecorationPowerful sel = new ItemDecorationPowerful(1, context.getColor(R.color.color_FFFFFF), DensityUtil.dip2px(context, 6));
        topRecyclerview.addItemDecoration(sel);
        mSeniorSearch = (TextView) findViewById(R.id.senior_search);
        mOrientation = findViewById(R.id.rv_orientation);

        //设置自动换行的LayoutManager
        AutoLineFeedLayoutManager layoutManager = new AutoLineFeedLayoutManager();
        mOrientation.setLayoutManager(layoutManager);

        // Shows stored history, or the empty-history text, before any search is made.
        notifyData();
        ivBack.setOnClickListener(this);
        ivEtDel.setOnClickListener(this);
        tvClear.setOnClickListener(this);
        mSeniorSearch.setOnClickListener(this);
        search.setOnClickListener(this);
        JSONObject jsonObject = new JSONObject(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject));
        // The reply arrives in success, which builds the hot-search list; a failed request reaches
        // error.
        presenter.getpost("home/hotSearch", requestBody, HotSearchBean.class);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the search key; other IME actions fall through to
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mSearch(etSearch.getText().toString());
                    return true;
                } else {
                    return false;
                }
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps mTrim in step with the box so advanced search sees text that was typed but
                // never submitted.
                mTrim = s.toString();
                if (s.toString().length() > 0) {
                    ivEtDel.setVisibility(View.VISIBLE);
                } else {
                    ivEtDel.setVisibility(View.INVISIBLE);
                }
            }
        });
        // The first entry starts selected, matching the initial empty orientation.
        List<OrientationBean> orientationData = new ArrayList<>();
        orientationData.add(new OrientationBean("全部", true));
        orientationData.add(new OrientationBean("标题", false));
        orientationData.add(new OrientationBean("关键词", false));
        orientationData.add(new OrientationBean("作者", false));
        orientationData.add(new OrientationBean("期刊", false));
        orientationData.add(new OrientationBean("摘要", false));
        orientationData.add(new OrientationBean("单位", false));
        OrientationAdapter orientationAdapter = new OrientationAdapter(context, orientationData);
        mOrientation.setAdapter(orientationAdapter);
        orientationAdapter.setListener(new OrientationAdapter.onListener() {
            @Override
            public void OnListener(int position) {
                // Position 0 maps to the empty string instead of its own title, which selects all
                // fields.
                if (position==0){
                    orientation="";
                }else {
                    orientation=orientationData.get(position).getTitle();
                }

                // Clears every flag, then sets one, so exactly one entry stays selected; the same
                // list is handed back to the adapter to redraw.
                for (OrientationBean orientationBean : orientationData) {
                    orientationBean.setSele(false);
                }

                orientationData.get(position).setSele(true);
                orientationAdapter.setOrientationData(orientationData);
            }
        });
    }

    /**
     * Handles only HotSearchBean; a null or empty data list leaves topRecyclerview with no adapter
     * or layout manager.
     */
    @Override
    public void success(Object data) {
        if (data instanceof HotSearchBean) {
            HotSearchBean hotSearchBean = (HotSearchBean) data;
            if (hotSearchBean.getData() != null && hotSearchBean.getData().size() > 0) {
                topRecyclerview.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                List<HotSearchBean.DataBean> data2 = hotSearchBean.getData();
                HotSearchAdapter hotSearchAdapter = new HotSearchAdapter(context, data2);
                topRecyclerview.setAdapter(hotSearchAdapter);
                hotSearchAdapter.setListener(new HotSearchAdapter.onListener() {
                    @Override
                    public void OnListener(int position) {
                        // Sets mTrim and opens the results directly; the edit box and stored
                        // history are left unchanged.
                        mTrim = data2.get(position).getKeywords();
                        Bundle bundle = new Bundle();
                        bundle.putString("field", orientation);
                        bundle.putString("trim", mTrim);
                        IntentUtils.getIntents().Intent(context, PublicSearchActivity.class, bundle);
                    }
                });
            }
        }
    }

    /**
     * Failures are ignored, so the hot-search list simply stays empty.
     */
    @Override
    public void error(String error) {

    }

    public interface onListener {
        void OnListener();
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    /**
     * Formats with thousands grouping and no decimals, e.g. 1234567.8 becomes "1,234,568" under
     * default HALF_EVEN rounding; the separator follows the default locale.
     */
    public static String qianweifenge(double num) {
        String str = "#,##0";
        DecimalFormat decimalFormat = new DecimalFormat(str);
        String format = decimalFormat.format(num); //format 返回的是字符串
        return format;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                if (listener != null) {
                    listener.OnListener();
                }
                break;
            case R.id.iv_et_del:
                // setText("") fires afterTextChanged, which sets mTrim to "" and hides the delete
                // icon; mTrim is then set to null.
                etSearch.setText("");
                mTrim=null;
                break;
            case R.id.search:
                mSearch(etSearch.getText().toString());
                break;
            case R.id.tv_clear:
                // Hides the flow layout; it is shown again only after the next successful mSearch.
                SearchHistoryUtils.clearALlSearchHistory(context);
                tvNosearch.setVisibility(View.VISIBLE);
                zlSearchHistory.setVisibility(GONE);
                break;
            case R.id.senior_search:
                String token = SpzUtils.getString("token");
                // Without a token the login screen opens and the method returns before any dialog
                // or navigation.
                if (token.isEmpty()) {
                    IntentUtils.getIntents().Intent(context, LoginActivity.class, null);
                    return;
                }
                // With a keyword, a confirmation dialog is shown and only its confirm callback
                // opens advanced search with the keyword under "title"; with no keyword it opens
                // at once with no Bundle.
                if (!TextUtils.isEmpty(mTrim)) {
                    ServiceAlertDialog serviceAlertDialog = new ServiceAlertDialog(activity, mTrim, "将自动列入高级搜索项：标题/作者", "取消", "确定");
                    serviceAlertDialog.setListener(new ServiceAlertDialog.onListener() {
                        @Override
                        public void OnListener() {
                            Bundle bundle = new Bundle();
                            bundle.putString("title", mTrim);
                            IntentUtils.getIntents().Intent(context, AdvancedSearchPageActivity.class, bundle);
                        }
                    });
                    serviceAlertDialog.show();
                } else {
                    IntentUtils.getIntents().Intent(context, AdvancedSearchPageActivity.class, null);
                }
                break;
        }
    }

    /**
     * Empty or null text only shows a toast; nothing is launched or saved.
     */
    private void mSearch(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            mTrim = keyword;
            Bundle bundle = new Bundle();
            bundle.putString("field", orientation);
            bundle.putString("trim", mTrim);
            IntentUtils.getIntents().Intent(context, PublicSearchActivity.class, bundle);
            // The keyword is saved after the results screen is started, then notifyData rebuilds
            // the tags from storage so the new entry appears.
            SearchHistoryUtils.saveSearchHistory(keyword, context);
            notifyData();
            // Undoes the hiding done by the clear-history button.
            zlSearchHistory.setVisibility(VISIBLE);
        } else {
            ToastUtils.show("请输入检索内容");
        }
    }

    /**
     * When storage holds no entries only the empty text is shown; existing flow layout children
     * are not removed here.
     */
    private void notifyData() {
        searchHistory = SearchHistoryUtils.getSearchHistory(context);
        if (searchHistory != null && searchHistory.size() > 0) {
            tvNosearch.setVisibility(View.GONE);
            initZFlowLayout(searchHistory);
        } else {
            tvNosearch.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets inflater, which initImageView and initImageView2 also use, so they rely on this method
     * having run first.
     */
    private void initZFlowLayout(List<String> searchHistory) {
        inflater = LayoutInflater.from(context);
        mViewList.clear();
        for (int i = 0; i < searchHistory.size(); i++) {
            TextView view = (TextView) inflater.inflate(R.layout.item_search_history, zlSearchHistory, false);
            view.setText(searchHistory.get(i));
            mViewList.add(view);
        }
        zlSearchHistory.setChildren(mViewList);

        // Line counts are only known after a layout pass, so the check waits for one; the listener
        // removes itself to run once per rebuild.
        zlSearchHistory.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                zlSearchHistory.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int lineCount = zlSearchHistory.getLineCount();
                int twoLineViewCount = zlSearchHistory.getTwoLineViewCount();
                if (lineCount > 2) { //中间的数字是系列最大的行数
                    // Collapses to the number of tags reported by getTwoLineViewCount, plus the
                    // toggle icon.
                    initImageView2(searchHistory, twoLineViewCount);
                }
            }
        });
        zlSearchHistory.setOnTagClickListener((tagView, position) -> {
            // Position indexes the full history list; the text is also copied into the box, which
            // updates mTrim again through the text watcher, but the entry is not re-saved.
            mTrim = searchHistory.get(position);
            Bundle bundle = new Bundle();
            etSearch.setText(mTrim);
            bundle.putString("trim", mTrim);
            bundle.putString("field", orientation);
            IntentUtils.getIntents().Intent(context, PublicSearchActivity.class, bundle);
        });
    }

    /**
     * Expanded state: every history entry plus the search_open icon, whose click returns to the
     * collapsed state with the same count.
     */
    private void initImageView(List<String> searchHistory, int twoLineViewCount) {
        mViewList.clear();
        for (int i = 0; i < searchHistory.size(); i++) {//这些子View需要全部添加
            TextView view = (TextView) inflater.inflate(R.layout.item_search_history, zlSearchHistory, false);
            view.setText(searchHistory.get(i));
            view.setText(searchHistory.get(i));
            mViewList.add(view);
        }
        ImageView view = (ImageView) inflater.inflate(R.layout.item_search_history_img, zlSearchHistory, false);
        view.setImageResource(R.mipmap.search_open);
        view.setOnClickListener(v -> {
            initImageView2(searchHistory, twoLineViewCount);
        });
        mViewList.add(view);
        zlSearchHistory.setChildren(mViewList);
    }

    /**
     * Collapsed state: the first twoLineViewCount entries plus the search_close icon, whose click
     * switches to the expanded state.
     */
    private void initImageView2(List<String> searchHistory, int twoLineViewCount) {
        mViewList.clear();
        for (int i = 0; i < twoLineViewCount; i++) {
            TextView view = (TextView) inflater.inflate(R.layout.item_search_history, zlSearchHistory, false);
            view.setText(searchHistory.get(i));
            view.setText(searchHistory.get(i));
            mViewList.add(view);
        }
        ImageView view = (ImageView) inflater.inflate(R.layout.item_search_history_img, zlSearchHistory, false);
        view.setImageResource(R.mipmap.search_close);
        view.setOnClickListener(v -> {
            initImageView(searchHistory, twoLineViewCount);
        });
        mViewList.add(view);
        zlSearchHistory.setChildren(mViewList);
        // Adding the icon can push it onto a third line, so after layout the count is checked
        // again and the method recurses with one tag fewer.
        zlSearchHistory.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                zlSearchHistory.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int lineCount = zlSearchHistory.getLineCount();
                // This local shadows the parameter and holds the count measured after the rebuild.
                int twoLineViewCount = zlSearchHistory.getTwoLineViewCount();
                if (lineCount > 2) { //中间的数字是系列最大的行数
                    // E.g. with 8 tags plus the icon spilling onto line three, the next pass shows
                    // 7 tags plus the icon, and this repeats until at most two lines remain.
                    initImageView2(searchHistory, twoLineViewCount - 1);
                }
            }
        });
    }
}
