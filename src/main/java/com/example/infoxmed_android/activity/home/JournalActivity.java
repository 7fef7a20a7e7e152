/*
 * Shows one journal's header details and a paged list of its documents for a chosen year,
 * optionally narrowed to one month. initView reads the journal bean, year and count from the
 * intent extras and wires the views; initData fills the header from that bean and sends the first
 * request. Each request posts journalId, date, pageNum and pageSize as JSON through the presenter,
 * which calls back success or error. The shared isFirst flag decides whether a response replaces
 * the list or follows a load-more; picking a month resets it and pageNum to 1 before requesting
 * again.
 */
package com.example.infoxmed_android.activity.home;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.DocumentAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.base.adapter.BaseViewHolder;
import com.example.infoxmed_android.bean.LiteratureBean;
import com.example.infoxmed_android.bean.PeriodicalBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.GlideUtils;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.PixelUtil;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.CustomRefreshRecyclerView;
import com.example.infoxmed_android.weight.popupwindow.PublicBouncedPopupwindow;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 期刊页面
 * */
public class JournalActivity extends BaseActivity implements View.OnClickListener, MyView, BaseViewHolder.OnItemClickListener<LiteratureBean.DataBean>, CustomRefreshRecyclerView.OnLoadMoreListener {
    private CustomRefreshRecyclerView mCustomRecyclerView;
    private TextView tvTitle,tvField,tvIssn,tvNum,tvIf,tvYean,tvCount,tvSubtitle,tv_eissn;
    private ImageView ivId,iv_time;
    /**
     * yean is the year passed in by the caller and is never reassigned here; searchTime is the
     * date value actually sent, either yean alone or yean plus a two-digit month.
     */
    private String yean,searchTime;
    private LinearLayout linSel;
    private PeriodicalBean.DataBean data1;
    /**
     * Choices for the date popup: index 0 is the whole-year entry and indexes 1 to 12 are the
     * months, filled by initlistDate.
     */
    private List<String>listDate=new ArrayList<>();
    private PublicBouncedPopupwindow publicBouncedPopupwindow;
    private TextView tvData;
    private DocumentAdapter documentAdapter;
    /**
     * Request body fields, cleared and refilled before each request so no earlier value is sent.
     */
    private HashMap<String, Object>map=new HashMap<>();
    private MyPresenterImpl presenter=new MyPresenterImpl(this);
    private int pageNum=1;
    private int pageSize=10;
    /**
     * True while the next response is a first page, either on open or after a month change;
     * success clears it, after which responses count as load-more pages.
     */
    private boolean isFirst=true;

    @Override
    public void initView() {
        //添加用户打印
        DotUtile.addUserUA(JournalActivity.this,getResources().getString(R.string.ua_Annual_literature_list_page));
        new TitleBuilder(this).setTitleText("期刊").setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // The "data" extra must be present, since initData reads its fields without a null check.
        data1=(PeriodicalBean.DataBean)getIntent().getSerializableExtra("data");
        yean=getIntent().getStringExtra("yean");
        // Starts with the whole year selected, matching listDate entry 0.
        searchTime=yean;
        String num=getIntent().getStringExtra("num");
        mCustomRecyclerView=findViewById(R.id.customRecyclerView);
        ivId=findViewById(R.id.iv_id);
        tvTitle=findViewById(R.id.tv_title);
        tvField=findViewById(R.id.tv_field);
        tvIssn=findViewById(R.id.tv_issn);
        tv_eissn=findViewById(R.id.tv_eissn);
        tvNum=findViewById(R.id.tv_num);
        tvIf=findViewById(R.id.tv_if);
        iv_time=findViewById(R.id.iv_time);
        tvYean=findViewById(R.id.tv_yean);
        tvCount=findViewById(R.id.tv_count);
        linSel=findViewById(R.id.lin_sel);
        tvData=findViewById(R.id.tv_data);
        tvSubtitle=findViewById(R.id.tv_subtitle);
        initlistDate();
        iv_time.setOnClickListener(this);
        linSel.setOnClickListener(this);
        tvYean.setText(yean+"年");
        tvCount.setText("共"+num+"篇");
        // The adapter starts with no items; the first successful response supplies them.
        documentAdapter=new DocumentAdapter(this,R.layout.item_homeliterature,null);
        documentAdapter.setOnItemClickListener(this);
        mCustomRecyclerView.setAdapter(documentAdapter);
        mCustomRecyclerView.setOnLoadMoreListener(this);
        mCustomRecyclerView.setRefreshing(false);
        mCustomRecyclerView.setItemDecoration(1,getColor(R.color.color_F5F7FB), PixelUtil.dip2px(this,10)); //添加分割线
    }

    @Override
    public void initData() {
        GlideUtils.loadRoundCircleImagethere(this,data1.getCover(),ivId);
        tvTitle.setText(data1.getFullName());
        tvSubtitle.setText(data1.getShortName());
        // The IF label is set only when a factor exists and is not "0"; otherwise the view keeps
        // its layout text.
        if(data1.getImportFactor()!= null &&!data1.getImportFactor().equals("0"))
        tvIf.setText("IF："+data1.getImportFactor());
        if(data1.getTags()!= null&&data1.getTags().length()>0)
        tvField.setText("领域:"+data1.getTags());
        // Four cases: both numbers empty hides both views, both present shows both, and exactly
        // one present shows only that one. Both getters must return non-null strings, since
        // isEmpty is called on each.
        if(data1.getIssn().isEmpty() && data1.getEissn().isEmpty()) {
            tv_eissn.setVisibility(View.GONE);
            tvIssn.setVisibility(View.GONE);
        } else if (!data1.getIssn().isEmpty() && !data1.getEissn().isEmpty()) {
            if(!data1.getIssn().isEmpty() && !data1.getEissn().isEmpty()) {
                tvIssn.setVisibility(View.VISIBLE);
                tv_eissn.setVisibility(View.VISIBLE);
                tvIssn.setText("ISSN：" + data1.getIssn());
                tv_eissn.setText("eISSN：" + data1.getEissn());
            }
        } else if (data1.getIssn().isEmpty()){
            tv_eissn.setText("eISSN："+data1.getEissn());
            tvIssn.setVisibility(View.GONE);
        }else {
            tvIssn.setText("ISSN：" + data1.getIssn());
            tv_eissn.setVisibility(View.GONE);
        }
        // yearsCount is a space-separated list of key:count tokens; the count after each colon is
        // parsed and summed, so "x:3 y:5" shows 8. Arrays.stream with mapToInt needs API level 24
        // (N), so older devices skip the label.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N)
        tvNum.setText("文献数量："+ Arrays.stream(data1.getYearsCount().split(" "))
                .mapToInt(s -> Integer.valueOf((s.split(":"))[1]))
                .sum());
        // Sends the first page request, whose response reaches success with isFirst still true.
        getData();
    }
    //请求数据
    private void getData(){
        map.clear();
        map.put("journalId",data1.getId());
        map.put("date",searchTime);
        map.put("pageNum",pageNum);
        map.put("pageSize",pageSize);
        presenter.getpost("home/getDocumentListByJournal", RequestBody.create(MediaType.parse("application/json; charset=utf-8"),new Gson().toJson(map)), LiteratureBean.class);
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both the calendar icon and the selector row open the same popup, anchored to the
        // selector row.
        if (id == R.id.iv_time||id==R.id.lin_sel) {
            searchTimeClick(linSel);
        }

    }
    //选择日期
    public void searchTimeClick(View view){
        // The popup is built once on first use and only shown again afterwards; the selection
        // listener is attached on every call.
        if(publicBouncedPopupwindow!=null){
            publicBouncedPopupwindow.show();
        }else {
        publicBouncedPopupwindow=new PublicBouncedPopupwindow(this,view,this,listDate,0,5);

        }
        publicBouncedPopupwindow.setListener(new PublicBouncedPopupwindow.onListener() {
            @Override
            public void OnListener(int p) {
                if(listDate.get(p).equals("所有时间")){
                    tvData.setText("所有月份");
                    searchTime=yean;
                    iv_time.setBackgroundResource(R.drawable.icon_data_false);
                }else {
                    tvData.setText(listDate.get(p));
                    // Month entries are the number plus one suffix character, so a length above 2
                    // means a two-digit month: "10月" gives yean-10, while "3月" takes its first
                    // character and pads it with a zero, giving yean-03.
                    if(listDate.get(p).length()>2){
                        searchTime=yean+"-"+listDate.get(p).substring(0,2);
                    }else {
                        searchTime=yean+"-0"+listDate.get(p).substring(0,1);
                    }
                    iv_time.setBackgroundResource(R.drawable.icon_data);
                }
                // Resetting isFirst and pageNum makes the response for the new date replace the
                // list from page one instead of being handled as a later page.
                isFirst=true;
                pageNum=1;
                getData();
            }
        });

    }
    //初始化数据
    private void initlistDate(){
        listDate.add("所有时间");
        listDate.add("1月");
        listDate.add("2月");
        listDate.add("3月");
        listDate.add("4月");
        listDate.add("5月");
        listDate.add("6月");
        listDate.add("7月");
        listDate.add("8月");
        listDate.add("9月");
        listDate.add("10月");
        listDate.add("11月");
        listDate.add("12月");
    }
    @Override
    public void success(Object data) {
        if (data instanceof LiteratureBean) {
            LiteratureBean literatureBean=(LiteratureBean)data;
            // On the first page the recycler is switched to its list state and the adapter is
            // refreshed with true; later pages end the load-more indicator and refresh with false.
            if (isFirst) {
                isFirst = false;
                mCustomRecyclerView.showRecyclerView();
                documentAdapter.refreshAdapter(literatureBean.getData(), true);
            } else {
                mCustomRecyclerView.finishLoadMore();
                documentAdapter.refreshAdapter(literatureBean.getData(), false);
            }
        }

    }

    @Override
    public void error(String msg) {
        // Only a failed load-more changes the page counter, since a failed first page never
        // advanced it.
        if (!isFirst) {
            pageNum--;
            mCustomRecyclerView.finishLoadMore();
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_journal;
    }

    @Override
    public void onItemClick(BaseViewHolder holder, int position, LiteratureBean.DataBean model, Object data) {
        // Clicks do nothing unless isLogin returns true. The row is marked clicked and redrawn
        // before the tracking call and the detail screen, which receives the document id as a
        // string under "id".
        if (isLogin()) {
            model.setClick(true);
            documentAdapter.notifyItemChanged(position);
            DotUtile.requestRetrofit("1",model.getId(), SpzUtils.getStringsUserId());
            Bundle bundle = new Bundle();
            bundle.putString("id", String.valueOf(model.getId()));
            IntentUtils.getIntents().Intent(JournalActivity.this,LiteratureActivity.class,bundle);
        }
    }

    @Override
    public void onItemLongClick(BaseViewHolder holder, int position, LiteratureBean.DataBean model, Object data) {

    }

    @Override
    public void onLoadMore() {
        // Page number advances before the request; on a failed load it is rolled back.
        pageNum++;
        getData();
    }
}
