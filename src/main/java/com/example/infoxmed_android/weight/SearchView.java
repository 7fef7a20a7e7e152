/*
 * A search widget that keeps a local history of search terms in SQLite and sends paged keyword
 * searches to a server in one of four categories. Submitting a term saves it to history. initLoad
 * then builds a JSON body from the shared map and posts it through the presenter. The reply
 * arrives in success, which picks the adapter by the reply's bean class. CATEGORY_TPE, PAGE_NUM,
 * FIRST_TYPE and content are shared by the tabs, the editor action, the load-more handler and
 * success, so each new search or tab resets them before sending. Emptying the field or pressing
 * search_back brings back the history list.
 */
package com.example.infoxmed_android.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.college.VideoPlaybackActivity;
import com.example.infoxmed_android.adapter.AllFdfAdapter;
import com.example.infoxmed_android.adapter.LiveMeetingAdapter;
import com.example.infoxmed_android.adapter.MeetingAdapter;
import com.example.infoxmed_android.adapter.SearchAdapter;
import com.example.infoxmed_android.adapter.SearchResultAdapter;
import com.example.infoxmed_android.bean.MeetingListBean;
import com.example.infoxmed_android.bean.MeetingNoticeBean;
import com.example.infoxmed_android.bean.RecentNewBean;
import com.example.infoxmed_android.bean.SearchBean;
import com.example.infoxmed_android.callback.bCallBack;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.sqlite.RecordSQLiteOpenHelper;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.PixelUtil;
import com.example.infoxmed_android.view.MyView;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Hosts the inflated layout as its own children and serves as the presenter's MyView, so server
 * replies reach success and error. It is also the click listener for the clear button, the back
 * text and the four category tabs.
 */
public class SearchView extends LinearLayout implements MyView, View.OnClickListener {
    private EditText et_search;
    private RecyclerView rv_search;
    private LinearLayoutManager linearLayoutManager;
    private MyPresenterImpl presenter;
    private SearchAdapter searchAdapter;
    private SearchAdapter.onListener courseListener;
    private AllFdfAdapter allFdfAdapter;
    private LiveMeetingAdapter liveMeetingAdapter;
    private MeetingAdapter meetingAdapter;
    private ImageView iv_back;
    private TextView tv_comprehensive;
    private View view_id1;
    private View view_id2;
    private View view_id3;
    private View view_id4;
    private TextView tv_guide;
    private TextView tv_nosearch;
    private TextView tv_literature;
    private TextView search_back;
    private TextView tv_notice;
    private LinearLayout tv_no_content;
    private ImageView tv_clear;
    private LinearLayout lin_id;
    private RecyclerView listView;
    private String textHintSearch;
    private LinearLayout lin_recycle;
    /**
     * Search-history terms shown by searchResultAdapter, newest first. queryData adds only names
     * not already present, so a term stored several times in the table appears once.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Reused request parameters. Every sender puts category, pageNum, pageSize and a keyword key
     * into it and serialises it with JSONObject, so a key left from an earlier send travels with
     * the next body unless the map is cleared first.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private bCallBack bCallBack;
    /**
     * Keyword of the current search. It is set on submit or when a history entry is tapped, and
     * every later page or tab request reads it.
     */
    private String content;
    /**
     * False while the next reply is a first page, which replaces the list or shows the empty
     * state. The load-more handler sets it true so success appends instead.
     */
    private boolean FIRST_TYPE = false;
    /**
     * One-based page index sent as pageNum. It is reset to 1 for every new search or tab and
     * raised by one per load-more, e.g. the third scroll to the bottom asks for page 4.
     */
    private int PAGE_NUM = 1;
    /**
     * Selected tab: 1 comprehensive, 2 guide, 3 literature, 4 notice, matching the number each tab
     * passes to initLoad. It picks the endpoint and bean class for both first and later pages.
     */
    private int CATEGORY_TPE = 1;
    private SQLiteDatabase db;
    private RecordSQLiteOpenHelper helper;
    private SearchResultAdapter searchResultAdapter;
    /**
     * Category 1 course rows. searchAdapter is built over this list, and initLoad replaces that
     * adapter after clearing it.
     */
    private List<SearchBean.DataBean> data1 = new ArrayList<>();
    /**
     * Category 2 rows. A first page reassigns this field to the reply's list.
     */
    private List<RecentNewBean.DataBean> recentNewBeanData = new ArrayList<>();
    private int lastVisibleItem = 0;
    /**
     * Sent as pageSize and also the threshold for ending paging: a reply with fewer than 10 rows
     * turns load-more off.
     */
    private final int PAGE_COUNT = 10;
    /**
     * Only its load-more gesture is used; initView turns pull-to-refresh off.
     */
    private RefreshLayout mRefreshLayout;
    // Message 2 loads the next page of the current category
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 2) {
                // The loading indicator is closed before the request goes out, so it does not wait
                // on the reply or on a failure.
                mRefreshLayout.finishLoadMore(true);
                // Marks the coming reply as a later page, so success appends rather than replaces.
                FIRST_TYPE = true;
                PAGE_NUM++;
                // Cleared so that a keyword key from another category, such as keywords from
                // category 3, is not sent alongside this one.
                map.clear();
                map.put("category", CATEGORY_TPE);
                map.put("pageNum", PAGE_NUM);
                map.put("pageSize", PAGE_COUNT);
                switch (CATEGORY_TPE) {
                    case 1:
                        map.put("keyword", content);
                        presenter.getpost("college/searchCourse", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), SearchBean.class);
                        break;
                    case 2:
                        map.put("keyword", content);
                        presenter.getpost("college/searchCourse", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), RecentNewBean.class);
                        break;
                    case 3:
                        // The meeting search endpoint takes the term under keywords rather than
                        // keyword.
                        map.put("keywords", content);
                        presenter.getpost("college/meeting/searchMeeting", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), MeetingNoticeBean.class);
                        break;
                    case 4:
                        map.put("keyword", content);
                        presenter.getpost("college/searchCourse", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), MeetingListBean.class);
                        break;
                }
            }
            // Returning false lets the Handler's own handleMessage see the message as well.
            return false;
        }
    });
    /**
     * Category 4 rows. meetingAdapter receives them through refreshAdapter rather than a
     * constructor list.
     */
    private List<MeetingListBean.DataBean> data2 = new ArrayList<>();
    /**
     * Category 3 rows handed to liveMeetingAdapter.
     */
    private List<MeetingNoticeBean.DataBean> data3 = new ArrayList<>();
    private Context context;


    /**
     * Code-only constructor: initAttrs is skipped, so textHintSearch stays null and the field gets
     * no hint from attributes.
     */
    public SearchView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    /**
     * Layout constructor: attributes are read before init so that initView can apply the hint.
     */
    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttrs(context, attrs);
        init();
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttrs(context, attrs);
        init();

    }

    /**
     * Builds the view tree, opens the history helper, sets up the history list and wires the
     * editor listeners. initView must run first because every later step uses the views it looks
     * up.
     */
    private void init() {
        initView();
        helper = new RecordSQLiteOpenHelper(context);
        searchResultAdapter = new SearchResultAdapter(getContext(), list);
        FlowLayoutManager staggeredGridLayoutManager = new FlowLayoutManager();
        listView.addItemDecoration(
                new ItemDecorationPowerful(1,
                        context.getColor(R.color.color_F5F7FB),
                        PixelUtil.dip2px(context, 10)));
        listView.setLayoutManager(staggeredGridLayoutManager);
        // An empty pattern becomes %% in queryData and so matches every stored term.
        queryData("");
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning false passes every key event on to the EditText and its editor-action
                // listener.
                return false;
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                hasData(et_search.getText().toString().trim());
                // The raw length is tested, so a field holding only spaces does not trigger this
                // reset. Emptying the field shows history again and restores tabs, paging and
                // category to their first-search state, with tab 1 highlighted.
                if (et_search.getText().toString().length() == 0) {
                    lin_id.setVisibility(VISIBLE);
                    listView.setVisibility(VISIBLE);
                    lin_recycle.setVisibility(GONE);
                    data1.clear();
                    recentNewBeanData.clear();
                    data2.clear();
                    data3.clear();
                    FIRST_TYPE = false;
                    PAGE_NUM = 1;
                    CATEGORY_TPE = 1;
                    // Re-enabled because a short page from the previous search may have turned
                    // load-more off.
                    mRefreshLayout.setEnableLoadMore(true);
                    tv_comprehensive.setTextColor(context.getColor(R.color.color_000000));
                    tv_comprehensive.setTextSize(16);
                    tv_guide.setTextSize(12);
                    tv_guide.setTextColor(context.getColor(R.color.color_666666));
                    tv_literature.setTextSize(12);
                    tv_literature.setTextColor(context.getColor(R.color.color_666666));
                    tv_notice.setTextSize(12);
                    tv_notice.setTextColor(context.getColor(R.color.color_666666));
                    tv_comprehensive.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tv_guide.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    tv_notice.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    tv_literature.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    view_id1.setVisibility(VISIBLE);
                    view_id2.setVisibility(INVISIBLE);
                    view_id3.setVisibility(INVISIBLE);
                    view_id4.setVisibility(INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_search.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only these start a search: the keyboard's search action, which comes with no key
                // event, and the enter key on its key-down event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        // Trimmed, so a term made only of spaces starts nothing.
                        String tag = et_search.getText().toString().trim();
                        if (tag.length() > 0) {
                            PAGE_NUM = 1;
                            // The term is saved first so that the following queryData picks it up
                            // into the history list. content is set before initLoad because
                            // initLoad reads it.
                            insertData(tag);
                            queryData("");
                            content = tag;
                            // A fresh first-page search for the selected category. initLoad()
                            // empties the lists and rebuilds the map before sending.
                            initLoad(CATEGORY_TPE);
                        }
                    }
                    // Returning true marks both actions as handled, including the enter key's up
                    // event, which starts nothing.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Loads history terms containing tempName into list, attaches the history adapter and updates
     * the clear button and the empty hint. Each call sets the history item listener and the
     * iv_back click listener again.
     */
    private void queryData(String tempName) {
        // LIKE with % on both sides finds the term anywhere in a name, e.g. tempName "ab" matches
        // "cabin". order by id desc puts the most recent inserts first.
        Cursor cursor = helper.getReadableDatabase().rawQuery("select id as _id,name from records where name like ? order by id desc ", new String[]{"%" + tempName + "%"});
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex("name"));
            // Names already in list are skipped, so list only grows here. After deleteData empties
            // it, the next call rebuilds it from the table.
            if (!list.contains(name)) {
                list.add(name);
            }
        }
        listView.setAdapter(searchResultAdapter);
        searchResultAdapter.notifyDataSetChanged();
        searchResultAdapter.setListener(new SearchResultAdapter.onListener() {
            @Override
            public void OnListener(int position) {
                // A tapped history term becomes the keyword and is posted with the current
                // category and page to college/searchCourse, parsed as SearchBean. The map is not
                // cleared first, so keys from the last request remain in the body.
                content = list.get(position);
                // Setting non-empty text fires onTextChanged, but its reset branch is skipped
                // because the length is above zero.
                et_search.setText(content);
                map.put("keyword", content);
                map.put("category", CATEGORY_TPE);
                map.put("pageNum", PAGE_NUM);
                map.put("pageSize", PAGE_COUNT);
                JSONObject jsonObject = new JSONObject(map);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject));
                presenter.getpost("college/searchCourse", body, SearchBean.class);
            }
        });
        System.out.println(cursor.getCount());
        // The clear button shows only for the unfiltered query when at least one row exists.
        if (tempName.equals("") && cursor.getCount() != 0) {
            tv_clear.setVisibility(VISIBLE);
        } else {
            tv_clear.setVisibility(INVISIBLE);
        }
        // tv_nosearch appears when no history row matched.
        if (cursor.getCount() != 0) {
            tv_nosearch.setVisibility(GONE);
        } else {
            tv_nosearch.setVisibility(VISIBLE);
        }
        iv_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bCallBack != null) {
                    bCallBack.BackAciton();
                }
            }
        });
    }

    /**
     * Inflates search_layout into this view and looks up every child. Clicks of the clear button,
     * the back text and the four tabs are routed to onClick. It then creates the presenter, the
     * four result adapters and the load-more listener.
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.search_layout, this);
        et_search = findViewById(R.id.et_search);
        rv_search = findViewById(R.id.rv_search);
        search_back = findViewById(R.id.search_back);
        tv_comprehensive = findViewById(R.id.tv_comprehensive);
        tv_guide = findViewById(R.id.tv_guide);
        lin_recycle = findViewById(R.id.lin_recycle);
        tv_literature = findViewById(R.id.tv_literature);
        tv_no_content = findViewById(R.id.noDataLin);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        // Only load-more paging is used, so pull-to-refresh is switched off.
        mRefreshLayout.setEnableRefresh(false);
        view_id1 = findViewById(R.id.view_id1);
        view_id2 = findViewById(R.id.view_id2);
        view_id3 = findViewById(R.id.view_id3);
        view_id4 = findViewById(R.id.view_id4);
        // textHintSearch is still null here when the one-argument constructor was used.
        et_search.setHint(textHintSearch);
        lin_id = findViewById(R.id.rl);
        iv_back = findViewById(R.id.iv_back);
        tv_notice = findViewById(R.id.tv_notice);
        tv_nosearch = findViewById(R.id.tv_nosearch);
        listView = findViewById(R.id.listView);
        tv_clear = findViewById(R.id.tv_clear);
        tv_clear.setOnClickListener(this);
        search_back.setOnClickListener(this);
        tv_comprehensive.setOnClickListener(this);
        tv_guide.setOnClickListener(this);
        tv_literature.setOnClickListener(this);
        tv_notice.setOnClickListener(this);
        linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rv_search.setLayoutManager(linearLayoutManager);
        // The presenter receives this view, which is how replies reach success and error.
        presenter = new MyPresenterImpl(this);
        searchAdapter = new SearchAdapter(context, data1);
        allFdfAdapter = new AllFdfAdapter(context, recentNewBeanData);
        liveMeetingAdapter = new LiveMeetingAdapter(context, data3);
        // Starts with a null list. Rows arrive later through refreshAdapter in success.
        meetingAdapter = new MeetingAdapter(context, R.layout.item_meeting, null);
        // searchAdapter is attached up front so rv_search has an adapter before any search.
        rv_search.setAdapter(searchAdapter);
        initRefresh();
        // The listener is kept in courseListener so initLoad can attach it to each fresh
        // SearchAdapter. A tap opens VideoPlaybackActivity with the row's id passed as the string
        // extra "id".
        searchAdapter.setListener(courseListener = new SearchAdapter.onListener() {
            @Override
            public void OnListener(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("id", String.valueOf(data1.get(position).getId()));
                IntentUtils.getIntents().Intent(context, VideoPlaybackActivity.class, bundle);
            }
        });


    }


    /**
     * Reads the hint text from the Search_View styleable at index 3, then recycles the TypedArray
     * right away, as TypedArray requires.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Search_View);
        textHintSearch = typedArray.getString(3);
        typedArray.recycle();
    }

    /**
     * Handles every reply. It hides history, shows the results area, then branches on the bean
     * class. That class is the one passed to getpost, so the category that made the request
     * decides the branch. Each branch turns load-more off on a short page, then fills the list on
     * a first page or appends on a later one.
     */
    @Override
    public void success(Object data) {
        lin_id.setVisibility(GONE);
        listView.setVisibility(GONE);
        lin_recycle.setVisibility(VISIBLE);
        if (data instanceof SearchBean) {
            SearchBean bean = (SearchBean) data;
            DotUtile.addUserUA(context,"[APP]学院搜索");
            // A page of fewer than PAGE_COUNT rows is treated as the last. E.g. 7 rows on page 2
            // disables load-more, while exactly 10 leaves it on, and the next page may then come
            // back empty and only show a toast.
            if (bean.getData() != null && bean.getData().size() < PAGE_COUNT) {
                mRefreshLayout.setEnableLoadMore(false);
            }
            // First page: rows go into data1 and the adapter, and the adapter is attached again in
            // case another tab's adapter was showing. No rows shows the empty-state layout.
            if (!FIRST_TYPE) {
                if (bean.getData() != null && bean.getData().size() > 0) {
                    data1.addAll(bean.getData());
                    searchAdapter.addData1(bean.getData());
                    rv_search.setVisibility(VISIBLE);
                    tv_no_content.setVisibility(GONE);
                    rv_search.setAdapter(searchAdapter);
                } else {
                    rv_search.setVisibility(GONE);
                    tv_no_content.setVisibility(VISIBLE);
                }
            } else {
                if (bean.getData() != null && bean.getData().size() > 0) {
                    data1.addAll(bean.getData());
                    searchAdapter.addData1(bean.getData());
                    rv_search.setVisibility(VISIBLE);
                    tv_no_content.setVisibility(GONE);
                } else {
                    // A later page with no rows keeps the shown list and only shows a toast.
                    ToastUtils.show("没有更多");
                }
            }
        } else if (data instanceof RecentNewBean) {
            RecentNewBean bean = (RecentNewBean) data;
            if (bean.getData() != null && bean.getData().size() < PAGE_COUNT) {
                mRefreshLayout.setEnableLoadMore(false);
            }
            if (!FIRST_TYPE) {
                if (bean.getData() != null && bean.getData().size() > 0) {
                    // The field is pointed at the reply's list, which is handed to allFdfAdapter.
                    // That adapter is attached here because another tab's adapter may be showing.
                    recentNewBeanData = bean.getData();
                    rv_search.setAdapter(allFdfAdapter);
                    allFdfAdapter.setData1(recentNewBeanData);
                    rv_search.setVisibility(VISIBLE);
                    tv_no_content.setVisibility(GONE);
                } else {
                    rv_search.setVisibility(GONE);
                    tv_no_content.setVisibility(VISIBLE);
                }
            } else {
                if (bean.getData() != null && bean.getData().size() > 0) {
                    allFdfAdapter.addData1(bean.getData());
                    rv_search.setVisibility(VISIBLE);
                    tv_no_content.setVisibility(GONE);
                } else {
                    ToastUtils.show("没有更多");
                }
            }
        } else if (data instanceof MeetingListBean) {
            MeetingListBean bean = (MeetingListBean) data;
            if (bean.getData() != null && bean.getData().size() < PAGE_COUNT) {
                mRefreshLayout.setEnableLoadMore(false);
            }
            if (!FIRST_TYPE) {
                if (bean.getData() != null && bean.getData().size() > 0) {
                    // The reply's list is stored in data2, handed to meetingAdapter and attached.
                    data2 = bean.getData();
                    meetingAdapter.refreshAdapter(data2, true);
                    rv_search.setVisibility(VISIBLE);
                    tv_no_content.setVisibility(GONE);
                    rv_search.setAdapter(meetingAdapter);
                } else {
                    // An empty first page shows a toast as well as the empty-state layout.
                    ToastUtils.show("未搜到");
                    rv_search.setVisibility(GONE);
                    tv_no_content.setVisibility(VISIBLE);
                }

            } else {
                // On a further page the bean's list is appended to the adapter.
                if (bean.getData() != null) {
                    meetingAdapter.refreshAdapter(bean.getData(), false);
                }
            }
        } else if (data instanceof MeetingNoticeBean) {
            // Category 3 replies follow the same first-page and later-page split as category 4,
            // using liveMeetingAdapter.
            MeetingNoticeBean bean = (MeetingNoticeBean) data;
            if (bean.getData() != null && bean.getData().size() < PAGE_COUNT) {
                mRefreshLayout.setEnableLoadMore(false);
            }
            if (!FIRST_TYPE) {
                if (bean.getData() != null && bean.getData().size() > 0) {
                    data3 = bean.getData();
                    liveMeetingAdapter.setData1(data3);
                    rv_search.setVisibility(VISIBLE);
                    tv_no_content.setVisibility(GONE);
                    rv_search.setAdapter(liveMeetingAdapter);
                } else {
                    ToastUtils.show("未搜到");
                    rv_search.setVisibility(GONE);
                    tv_no_content.setVisibility(VISIBLE);
                }
            } else {
                // On a further page the bean's list is appended to the adapter.
                if (bean.getData() != null) {
                    liveMeetingAdapter.addData1(bean.getData());
                }
            }
        }
    }

    /**
     * Failures change nothing on screen; the load-more indicator was already closed by the
     * handler.
     */
    @Override
    public void error(String error) {

    }

    /**
     * Deletes every history row, closes the database, hides the clear button and empties list so
     * the history adapter shows nothing. onClick then calls queryData again.
     */
    private void deleteData() {
        db = helper.getWritableDatabase();
        db.execSQL("delete from records");
        db.close();
        tv_clear.setVisibility(GONE);
        list.clear();
        searchResultAdapter.notifyDataSetChanged();
    }

    /**
     * Returns true when a history row has exactly this name; queryData's LIKE wildcards are not
     * used here.
     */
    private boolean hasData(String tempName) {
        Cursor cursor = helper.getReadableDatabase().rawQuery("select id as _id,name from records where name =?", new String[]{tempName});
        return cursor.moveToNext();
    }

    /**
     * Adds the term as a new row with no duplicate check. Repeats still appear once because
     * queryData skips names already in list.
     */
    private void insertData(String tempName) {
        if (tempName != null) {
            db = helper.getWritableDatabase();
            db.execSQL("insert into records(name) values(?)", new Object[]{tempName});
            db.close();
        }
    }

    /**
     * Converts dp to pixels with the display density, truncating toward zero. E.g. 10dp at density
     * 2.5 gives 25, and 3dp at 1.5 gives 4 from 4.5.
     */
    private int dp2px(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }

    /**
     * The callback receives BackAciton when iv_back is tapped; with none set, the tap does
     * nothing.
     */
    public void setOnClickBack(bCallBack bCallBack) {
        this.bCallBack = bCallBack;
    }

    /**
     * Each tab re-enables load-more and styles itself bold, black and 16sp, with the others
     * normal, grey and 12sp. It shows only its own underline view, then starts page 1 of its
     * category with the current content.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_clear:
                // queryData runs after deletion, so the emptied table shows tv_nosearch and hides
                // tv_clear.
                deleteData();
                queryData("");
                break;
            case R.id.search_back:
                // Back returns to history. Result lists and paging are reset and the tabs restyled
                // with tab 1 selected, the same state as emptying the field by hand.
                data1.clear();
                recentNewBeanData.clear();
                data2.clear();
                data3.clear();
                FIRST_TYPE = false;
                // Emptying the field also fires the text watcher, whose empty-text branch performs
                // the same reset.
                et_search.setText("");
                PAGE_NUM = 1;
                CATEGORY_TPE = 1;
                lin_id.setVisibility(VISIBLE);
                listView.setVisibility(VISIBLE);
                lin_recycle.setVisibility(GONE);
                mRefreshLayout.setEnableLoadMore(true);
                tv_comprehensive.setTextColor(context.getColor(R.color.color_000000));
                tv_comprehensive.setTextSize(16);
                tv_guide.setTextSize(12);
                tv_guide.setTextColor(context.getColor(R.color.color_666666));
                tv_literature.setTextSize(12);
                tv_literature.setTextColor(context.getColor(R.color.color_666666));
                tv_notice.setTextSize(12);
                tv_notice.setTextColor(context.getColor(R.color.color_666666));
                tv_comprehensive.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_guide.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_notice.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_literature.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                view_id1.setVisibility(VISIBLE);
                view_id2.setVisibility(INVISIBLE);
                view_id3.setVisibility(INVISIBLE);
                view_id4.setVisibility(INVISIBLE);
                break;
            case R.id.tv_comprehensive:
                mRefreshLayout.setEnableLoadMore(true);
                tv_comprehensive.setTextColor(context.getColor(R.color.color_000000));
                tv_comprehensive.setTextSize(16);
                tv_guide.setTextSize(12);
                tv_guide.setTextColor(context.getColor(R.color.color_666666));
                tv_literature.setTextSize(12);
                tv_literature.setTextColor(context.getColor(R.color.color_666666));
                tv_notice.setTextSize(12);
                tv_notice.setTextColor(context.getColor(R.color.color_666666));
                tv_comprehensive.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_guide.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_notice.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_literature.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                view_id1.setVisibility(VISIBLE);
                view_id2.setVisibility(INVISIBLE);
                view_id3.setVisibility(INVISIBLE);
                view_id4.setVisibility(INVISIBLE);
                initLoad(1);
                break;
            case R.id.tv_guide:
                mRefreshLayout.setEnableLoadMore(true);
                tv_guide.setTextColor(context.getColor(R.color.color_000000));
                tv_guide.setTextSize(16);
                tv_comprehensive.setTextSize(12);
                tv_comprehensive.setTextColor(context.getColor(R.color.color_666666));
                tv_literature.setTextSize(12);
                tv_literature.setTextColor(context.getColor(R.color.color_666666));
                tv_notice.setTextSize(12);
                tv_notice.setTextColor(context.getColor(R.color.color_666666));
                tv_guide.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_comprehensive.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_notice.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_literature.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                view_id1.setVisibility(INVISIBLE);
                view_id2.setVisibility(VISIBLE);
                view_id3.setVisibility(INVISIBLE);
                view_id4.setVisibility(INVISIBLE);
                initLoad(2);
                break;
            case R.id.tv_literature:
                mRefreshLayout.setEnableLoadMore(true);
                tv_literature.setTextColor(context.getColor(R.color.color_000000));
                tv_literature.setTextSize(16);
                tv_guide.setTextSize(12);
                tv_guide.setTextColor(context.getColor(R.color.color_666666));
                tv_comprehensive.setTextSize(12);
                tv_comprehensive.setTextColor(context.getColor(R.color.color_666666));
                tv_notice.setTextSize(12);
                tv_notice.setTextColor(context.getColor(R.color.color_666666));
                tv_literature.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_guide.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_comprehensive.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_notice.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                view_id1.setVisibility(INVISIBLE);
                view_id2.setVisibility(INVISIBLE);
                view_id3.setVisibility(VISIBLE);
                view_id4.setVisibility(INVISIBLE);
                // Tab 3 posts to the meeting endpoint with the term under keywords.
                initLoad(3);
                break;
            case R.id.tv_notice:
                mRefreshLayout.setEnableLoadMore(true);
                tv_notice.setTextColor(context.getColor(R.color.color_000000));
                tv_notice.setTextSize(16);
                tv_guide.setTextSize(12);
                tv_guide.setTextColor(context.getColor(R.color.color_666666));
                tv_literature.setTextSize(12);
                tv_literature.setTextColor(context.getColor(R.color.color_666666));
                tv_comprehensive.setTextSize(12);
                tv_comprehensive.setTextColor(context.getColor(R.color.color_666666));
                tv_notice.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_guide.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_literature.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_comprehensive.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                view_id1.setVisibility(INVISIBLE);
                view_id2.setVisibility(INVISIBLE);
                view_id3.setVisibility(INVISIBLE);
                view_id4.setVisibility(VISIBLE);
                // Tab 4 replies are parsed as MeetingListBean and shown by meetingAdapter.
                initLoad(4);
                break;
        }
    }

    /**
     * Starts page 1 of the given category: empties every result list, resets paging, rebuilds the
     * map from scratch and posts it. The adapter shown in rv_search only changes when the reply
     * arrives in success.
     */
    private void initLoad(int category_type) {
        data1.clear();
        // SearchAdapter keeps its own copy of the rows, so a fresh one is needed to drop them.
        searchAdapter = new SearchAdapter(context, data1);
        searchAdapter.setListener(courseListener);
        recentNewBeanData.clear();
        data2.clear();
        data3.clear();
        // The coming reply is treated as a first page, so it replaces rather than appends.
        FIRST_TYPE = false;
        PAGE_NUM = 1;
        CATEGORY_TPE = category_type;
        map.clear();
        // Every first page sends pageNum 1 and pageSize 10; the keyword key added below depends on
        // the category.
        map.put("category", CATEGORY_TPE);
        map.put("pageNum", PAGE_NUM);
        map.put("pageSize", PAGE_COUNT);
        switch (category_type) {
            case 1:
                map.put("keyword", content);
                presenter.getpost("college/searchCourse", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), SearchBean.class);
                break;
            case 2:
                map.put("keyword", content);
                presenter.getpost("college/searchCourse", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), RecentNewBean.class);
                break;
            case 3:
                map.put("keywords", content);
                presenter.getpost("college/meeting/searchMeeting", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), MeetingNoticeBean.class);
                break;
            case 4:
                map.put("keyword", content);
                // Category 4 parses its first page and its later pages from the handler as
                // MeetingListBean.
                presenter.getpost("college/searchCourse", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), MeetingListBean.class);
                break;
        }
    }

    /**
     * A load-more gesture posts message 2 after a one-second delay. The handler then closes the
     * indicator and requests the next page of the current category.
     */
    private void initRefresh() {
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                Message message = new Message();
                message.what = 2;
                mHandler.sendMessageDelayed(message, 1000);
            }
        });
    }
}
