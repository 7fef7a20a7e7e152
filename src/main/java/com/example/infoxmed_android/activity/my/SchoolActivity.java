/*
 * Lets the user pick a school from a paged list fetched by POST, and narrows that list by typing
 * into a search box. Typing, clearing and load-more all share one parameter map and one page
 * counter. Every reply comes back through success or error, and isFirst marks the first page of
 * the current list when it is handed to the adapter. Picking a row either returns the name to the
 * caller in the result intent or, when the isSave extra is set, first saves it to the profile and
 * stores it locally before finishing.
 */
package com.example.infoxmed_android.activity.my;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.SchoolNameAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.base.adapter.BaseViewHolder;
import com.example.infoxmed_android.bean.SchoolNameBean;
import com.example.infoxmed_android.bean.SuccesBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.PixelUtil;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.CustomRefreshRecyclerView;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class SchoolActivity extends BaseActivity implements MyView, View.OnClickListener , CustomRefreshRecyclerView.OnLoadMoreListener, BaseViewHolder.OnItemClickListener<SchoolNameBean.DataBean>, TextWatcher {

    private CustomRefreshRecyclerView mCustomRecyclerView;
    private SchoolNameAdapter mSchoolNameAdapter;
    private EditText mEtSearch;
    /**
     * Trimmed search text. It is null until the box is first edited and an empty string after the
     * box is cleared; it is passed to the adapter with each page of results.
     */
    private String keywords;
    /**
     * Sends every request on this screen; its replies arrive in success or error.
     */
    private MyPresenterImpl presenter=new MyPresenterImpl(SchoolActivity.this);
    /**
     * Request parameters shared by every request. Each request builder clears the map first,
     * except initData, which adds to it without clearing.
     */
    private HashMap<String, Object> map=new HashMap<>();
    /**
     * The page last asked for, starting at 1. Load-more raises it and every text change resets it
     * to 1.
     */
    private int pageNum = 1;
    private int pageSize =20;
    private List<SchoolNameBean.DataBean> data1;
    /**
     * True until the first reply of the current list has been shown. Each text change sets it
     * again, so the next reply counts as a new first page.
     */
    private boolean isFirst=true;
    /**
     * Decides whether load-more asks the search endpoint or the plain list endpoint.
     */
    private boolean isSearch=false;
    private String mSchoolName;
    /**
     * Taken from the isSave extra: whether a picked school must be saved to the profile before the
     * screen finishes.
     */
    private boolean isTiJiao;
    /**
     * True while a load-more request is waiting for its answer.
     */
    private boolean isLoadingMore;

    @Override
    public int intiLayout() {
        return R.layout.activity_school;
    }

    /**
     * Sends the load-more request for the next page of whichever list is showing. For example,
     * after page 1 of a search for ab, it sends keywords ab, pageNum 2 and pageSize 20 to
     * system/searchLibSchool. If that request fails, error sets pageNum back to 1, so the next
     * load-more asks for page 2 again.
     */
    private Handler mHandler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            pageNum++;
            // Tells error that pageNum was raised and must be rolled back if this request fails.
            isLoadingMore=true;
            map.clear();
            map.put("pageNum", pageNum);
            map.put("pageSize", pageSize);
            if (isSearch){
                map.put("keywords",keywords);
                String json = String.valueOf(new JSONObject(map));
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
                presenter.getpost("system/searchLibSchool",body,SchoolNameBean.class);
            }else {
                String json = String.valueOf(new JSONObject(map));
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
                presenter.getpost("system/getLibSchoolList",body,SchoolNameBean.class);
            }

            return false;
        }
    });


    @Override
    public void initView() {
        new TitleBuilder(this).setTitleText("选择学校").
                setLeftIco(R.drawable.icon_back).
                setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        isTiJiao = getIntent().getBooleanExtra("isSave", false);
        mEtSearch = findViewById(R.id.et_search);
        TextView mCancel = findViewById(R.id.cancel);
        mCustomRecyclerView = findViewById(R.id.customRecyclerView);
        mCustomRecyclerView.setRefreshing(false);
        mCustomRecyclerView.setOnLoadMoreListener(this);
        mCustomRecyclerView.setItemDecoration(LinearLayout.VERTICAL,getColor(R.color.color_F5F7FB), PixelUtil.dip2px(this,1));
        // The adapter starts with no data, and the first reply fills it.
        mSchoolNameAdapter = new SchoolNameAdapter(this, R.layout.item_school_name,null);
        mSchoolNameAdapter.setOnItemClickListener(this);
        mCustomRecyclerView.setAdapter(mSchoolNameAdapter);
        mCancel.setOnClickListener(this);
        mEtSearch.addTextChangedListener(this);
    }

    /**
     * Requests page 1 of the unfiltered list, using the starting values of pageNum and pageSize.
     */
    @Override
    public void initData() {
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        String json = String.valueOf(new JSONObject(map));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        presenter.getpost("system/getLibSchoolList",body,SchoolNameBean.class);
    }

    /**
     * Only a failed load-more undoes the page increment and stops the footer spinner. A failed
     * first page or search only shows the message.
     */
    @Override
    public void error(String error) {
        if (isLoadingMore){
            isLoadingMore=false;
            pageNum--;
            mCustomRecyclerView.finishLoadMore();
        }
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void success(Object o) {
        if (o instanceof SchoolNameBean){
            data1 = ((SchoolNameBean) o).getData();
            // The adapter gets the current keyword with every page. The keyword is empty or null
            // for the plain list.
            mSchoolNameAdapter.setmKeywords(keywords);
            if (isFirst){
                // A load-more of an earlier list was dropped by the new search; its spinner ends here.
                isLoadingMore=false;
                mCustomRecyclerView.finishLoadMore();
                mCustomRecyclerView.showRecyclerView();
                mSchoolNameAdapter.refreshAdapter(data1,isFirst);
                isFirst=false;
            }else {
                isLoadingMore=false;
                mCustomRecyclerView.finishLoadMore();
                mSchoolNameAdapter.refreshAdapter(data1,isFirst);
            }
        }else if (o instanceof SuccesBean) {
            // This is the reply to the profile change. Only code 0 stores the name locally and
            // returns RESULT_OK with the starting intent; any other code leaves the screen open
            // with no message.
            if (((SuccesBean) o).getCode() == 0) {
                // onItemClick set mSchoolName before the request went out.
                SpzUtils.putString("school", mSchoolName);
                setResult(RESULT_OK, this.getIntent());
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel:
                if (mEtSearch.getText().toString().isEmpty()){
                    return;
                }
                mSchoolNameAdapter.setmKeywords(null);
                // Clearing the box fires onTextChanged with empty text, which resets paging and
                // requests page 1 of the plain list.
                mEtSearch.setText("");
                break;

        }
    }


    @Override
    public void onLoadMore() {
        // The handler does the actual work and does not check the message number.
        mHandler.sendEmptyMessage(1);

    }

    @Override
    public void onItemClick(BaseViewHolder holder, int position, SchoolNameBean.DataBean data, Object payload) {
        // Kept for success, which stores the name locally once the profile save succeeds.
        mSchoolName = data.getSchoolName();
        if (isTiJiao) {
            map.clear();
            map.put("key", "school");
            map.put("value", data.getSchoolName());
            // The shared map was cleared, so the body carries only key and value. Gson serializes
            // it here, whereas the list requests use JSONObject.
            presenter.getpost("user/changeProfile", RequestBody.create(MediaType.parse("application/json; charset=utf-8"),new Gson().toJson(map)), SuccesBean.class);
        }else {
            // Without saving, the name goes back to the caller in the starting intent under
            // schoolName.
            Intent intent = getIntent();

            intent.putExtra("schoolName",data.getSchoolName());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onItemLongClick(BaseViewHolder holder, int position, SchoolNameBean.DataBean data, Object payload) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Any non-empty text restarts the search at page 1. The check runs on the raw text, so
        // spaces alone still search with an empty keyword. Replies to earlier pages or searches
        // that have not come back yet are dropped.
        presenter.cancel();
        if (charSequence.toString()!=null&&!charSequence.toString().isEmpty()){
            // Example: typing ab sends keywords ab, pageNum 1 and pageSize 20 to
            // system/searchLibSchool, and the next load-more continues that search.
            keywords=charSequence.toString().trim();
            pageNum=1;
            isSearch=true;
            isFirst=true;
            map.clear();
            map.put("keywords",keywords);
            map.put("pageNum", pageNum);
            map.put("pageSize", pageSize);
            String json = String.valueOf(new JSONObject(map));
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            presenter.getpost("system/searchLibSchool",body,SchoolNameBean.class);
        }else {
            // Empty text switches back to page 1 of the plain list and clears the keyword held by
            // the adapter.
            keywords="";
            mSchoolNameAdapter.setmKeywords("");
            isFirst=true;
            isSearch=false;
            map.clear();
            pageNum=1;
            map.put("pageNum", 1);
            map.put("pageSize", pageSize);
            String json = String.valueOf(new JSONObject(map));
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            presenter.getpost("system/getLibSchoolList",body,SchoolNameBean.class);

        }

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
