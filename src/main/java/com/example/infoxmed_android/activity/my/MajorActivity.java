/*
 * Lists majors from the server, narrowed by the search box, and handles a tap in one of two modes.
 * Each text change stores the trimmed keywords and posts a new search. The presenter returns
 * either a MajorBean list or a SuccesBean, and success() tells them apart by type. In save mode a
 * tap posts a profile change and the screen closes only after the server reports success;
 * otherwise the name is handed back at once.
 */
package com.example.infoxmed_android.activity.my;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.MajorAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.MajorBean;
import com.example.infoxmed_android.bean.SuccesBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;
import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Lets the user pick a major from the server's list, narrowed by the search box. With "isSave"
 * true the choice is saved to the profile; otherwise it is returned as "majorName".
 */
public class MajorActivity extends BaseActivity implements MyView, TextWatcher {

    private EditText mEtSearch;
    private MajorAdapter mMajorAdapter;
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    /**
     * Shared by the search request and the save request, so each one clears it before putting in
     * its own keys.
     */
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * Starts empty, so the first search from initData posts an empty keyword.
     */
    private String keywords = "";
    /**
     * Kept between the save request and its response so success() can store the chosen name.
     */
    private String mMajorName;
    private boolean isSave;

    @Override
    public int intiLayout() {
        return R.layout.activity_major;
    }

    @Override
    public void initView() {
        new TitleBuilder(this).setTitleText("选择专业").setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        isSave = getIntent().getBooleanExtra("isSave", false);
        mEtSearch = findViewById(R.id.et_search);
        RecyclerView rvMajor = findViewById(R.id.rv_major);
        rvMajor.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Starts without data; the first MajorBean response fills it.
        mMajorAdapter = new MajorAdapter(this, null);
        rvMajor.setAdapter(mMajorAdapter);
        mMajorAdapter.setListener(new MajorAdapter.onListener() {
            @Override
            public void OnListener(String professional) {
                mMajorName = professional;
                if (isSave) {
                    map.clear();
                    map.put("key", "major");
                    map.put("value", professional);
                    presenter.getpost("user/changeProfile", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), SuccesBean.class);
                } else {
                    // The launching intent is reused as the result, so its extras go back together
                    // with "majorName".
                    Intent intent = getIntent();
                    intent.putExtra("majorName", professional);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        mEtSearch.addTextChangedListener(this);
    }

    @Override
    public void initData() {
        search();
    }

    private void search() {
        map.clear();
        map.put("keywords", keywords);
        // This body is built with org.json rather than Gson; both produce a JSON object such as
        // {"keywords":"内科"}.
        presenter.getpost("system/searchLibMajor", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), MajorBean.class);
    }

    @Override
    public void success(Object o) {
        if (o instanceof MajorBean) {
            // The current keywords are passed to the adapter along with the list, and each
            // response replaces the list shown.
            mMajorAdapter.setData1(((MajorBean) o).getData(), keywords);
        } else if (o instanceof SuccesBean) {
            // A nonzero code leaves the screen open and shows no message.
            if (((SuccesBean) o).getCode() == 0) {
                // The major is cached locally only after the server accepts the change.
                SpzUtils.putString("major", mMajorName);
                setResult(RESULT_OK, getIntent());
                finish();
            }
        }
    }

    @Override
    public void error(String error) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every text change sends its own request, e.g. typing "内科" one character at a time sends
        // two searches.
        keywords = s.toString().trim();
        search();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
