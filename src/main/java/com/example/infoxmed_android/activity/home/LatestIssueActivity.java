/*
 * Shows the header of one journal and the list of its latest-issue documents. initView builds the
 * title and fills the header from the TodayLatestJournalBean passed as "data"; initData posts the
 * journal id from the "id" extra as JSON to the latest-document endpoint. The presenter then calls
 * success, which installs a fresh adapter and the article count; there is no paging.
 */
package com.example.infoxmed_android.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.selection.LatestIssueAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.LiteratureBean;
import com.example.infoxmed_android.bean.selection.TodayLatestJournalBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.DensityUtil;
import com.example.infoxmed_android.utile.GlideUtils;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.ItemDecorationPowerful;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 最新一期
 */
public class LatestIssueActivity extends BaseActivity implements MyView {
    private RecyclerView mRecycleView;
    private TextView mTvNumberPian;
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);

    @Override
    public void initView() {
        // The "title" extra must be non-null, since isEmpty is called on it; an empty title falls
        // back to the default text.
        String string = getIntent().getStringExtra("title");
        new TitleBuilder(this)
                .setTitleText(!string.isEmpty() ? string : "期刊")
                .setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        TodayLatestJournalBean.DataBean serializableExtra = (TodayLatestJournalBean.DataBean)
                getIntent().getSerializableExtra("data");

        mRecycleView = findViewById(R.id.recycleView);
        mTvNumberPian = findViewById(R.id.tv_number_pian);
        TextView tv_title = findViewById(R.id.tv_title);
        ImageView image_id = findViewById(R.id.image);
        TextView tv_ly = findViewById(R.id.tv_ly);
        TextView tv_issn = findViewById(R.id.tv_issn);
        TextView tv_number = findViewById(R.id.tv_number);
        TextView tv_if = findViewById(R.id.tv_if);

        mRecycleView.setLayoutManager(new LinearLayoutManager(LatestIssueActivity.this, LinearLayoutManager.VERTICAL, false));
        // Decoration uses colour color_FFFFFF with a 10 dp size converted to pixels by
        // DensityUtil.
        ItemDecorationPowerful esp = new ItemDecorationPowerful(1, getColor(R.color.color_FFFFFF), DensityUtil.dip2px(LatestIssueActivity.this, 10), true);
        mRecycleView.addItemDecoration(esp);

        GlideUtils.loadRoundCircleImagethere(this, serializableExtra.getCover(), image_id);
        tv_title.setText(serializableExtra.getFullName());
        // The field label joins the first and second subject with a vertical bar, so subjects A
        // and B show as "A | B".
        tv_ly.setText("领域：" + serializableExtra.getFirstSubject() + " | " + serializableExtra.getSecondSubject());
        tv_issn.setText("ISSN：" + serializableExtra.getIssn());
        // Each space-separated yearsCount token contributes the integer after its colon, so "x:3
        // y:5" gives 8.
        tv_number.setText("文献数量：" + Arrays.stream(serializableExtra.getYearsCount().split(" "))
                .mapToInt(s -> Integer.valueOf((s.split(":"))[1]))
                .sum());
        tv_if.setText("IF：" + serializableExtra.getImportFactor());
    }


    @Override
    public void initData() {
        // The journal id comes from its own "id" extra, not from the data bean used for the
        // header.
        map.put("journalId", getIntent().getStringExtra("id"));
        presenter.getpost("today/getTodayLatestDocumentByJournal", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), LiteratureBean.class);
    }

    @Override
    public void success(Object data) {
        if (data instanceof LiteratureBean) {
            LiteratureBean literatureBean = (LiteratureBean) data;
            List<LiteratureBean.DataBean> model = literatureBean.getData();
            if (model == null) {
                model = new ArrayList<>();
            }
            // Each response builds a new adapter; a missing result list is shown as an empty
            // one.
            LatestIssueAdapter adapter = new LatestIssueAdapter(this, model);
            // The count reflects the list actually shown, so a missing list shows 0.
            mTvNumberPian.setText("共" + model.size() + "篇");
            mRecycleView.setAdapter(adapter);
        }
    }

    @Override
    public void error(String msg) {

    }

    @Override
    public int intiLayout() {
        return R.layout.activity_latest_issue;
    }
}
