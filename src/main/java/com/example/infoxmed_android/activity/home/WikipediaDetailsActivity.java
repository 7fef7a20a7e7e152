/*
 * Shows one disease encyclopedia entry: a horizontal strip of nine section tabs switches the text
 * in a single TextView, and a vertical list below it shows related literature. initData posts the
 * id from the launching intent to the detail endpoint. success stores the WikipediaDetailsBean
 * reply in dataBean and shows its name and overview, then reuses the shared map to post the
 * disease name to the similar-document endpoint. That endpoint's LiteratureBean reply fills the
 * related list. Tab clicks read from dataBean, so before the detail reply arrives they read the
 * empty bean created when the field was initialised.
 */
package com.example.infoxmed_android.activity.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.LiteratureAdapter;
import com.example.infoxmed_android.adapter.WikipediaFDetailsAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.LiteratureBean;
import com.example.infoxmed_android.bean.WikipedBean;
import com.example.infoxmed_android.bean.WikipediaDetailsBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class WikipediaDetailsActivity extends BaseActivity implements MyView {

    /**
     * Entry id taken from the intent extra "id" in initView and sent by initData, so initView has
     * to run before initData.
     */
    private String    id;
    private TextView tv_name;
    private RecyclerView rv_related;
    private RecyclerView rv_details;
    private TextView tv_details;
    /**
     * The tab order here sets the switch cases in the click listener: position 0 is the overview,
     * position 7 is prevention. The entry has no follow-up section, so the ninth tab (index 8)
     * shows the fallback text.
     */
    private String[]  titles    = {"简介", "发病机制", "诊断", "治疗", "鉴别诊断", "常见并发症", "预后", "预防", "随访"};
    private List<String> mDataList = Arrays.asList(titles);
    /**
     * Tab models built from titles by initRecyclerViewData; the adapter is handed this same list,
     * so changing their selected flags and then notifying the adapter redraws the strip.
     */
    private List<WikipedBean> list = new ArrayList<>();
    /**
     * Sent as the "type" field next to the id in the detail request.
     */
    private final String id6   = "4";
    /**
     * Literature from the last LiteratureBean reply, kept as a field so the item click listener
     * can map a clicked position back to its id.
     */
    private List<LiteratureBean.DataBean>  data1;
    /**
     * Request body shared by both posts: it holds id and type for the detail call, then is cleared
     * and refilled with only the name for the related-documents call.
     */
    private HashMap<String, Object>        map = new HashMap<>();
    private MyPresenterImpl                presenter = new MyPresenterImpl(this);
    /**
     * Starts as an empty bean so the tab listener can call its getters before the detail reply;
     * success replaces it with the reply's data.
     */
    private WikipediaDetailsBean.DataBean dataBean = new WikipediaDetailsBean.DataBean();

    @Override
    public void initView() {
        DotUtile.addUserUA(this,getResources().getString(R.string.ua_Disease_Encyclopedia_Details_Page));
        new TitleBuilder(this).setTitleText("info百科").setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });

        id = getIntent().getStringExtra("id");
        tv_name = findViewById(R.id.tv_name);
        TextView tv_enname = findViewById(R.id.tv_enname);
        rv_related = findViewById(R.id.rv_related);
        rv_details = findViewById(R.id.rv_details);
        tv_details = findViewById(R.id.tv_details);

        rv_related.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        // The related list scrolls vertically, while the section tabs scroll horizontally so that
        // moveToCenter can slide a tapped tab toward the middle.
        rv_details.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));

        // 创建一个DividerItemDecoration实例
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);

        // 设置分隔线的样式
        Drawable dividerDrawable = ContextCompat.getDrawable(this, R.drawable.custom_divider);
        dividerItemDecoration.setDrawable(dividerDrawable);

        // 将DividerItemDecoration应用到RecyclerView
        rv_related.addItemDecoration(dividerItemDecoration);

        // Must run before the adapter is created, so the adapter is built over the nine filled tab
        // models with the first one already selected.
        initRecyclerViewData();

        wikipediaFDetailsAdapter = new WikipediaFDetailsAdapter(list,this);
        rv_details.setAdapter(wikipediaFDetailsAdapter);
        wikipediaFDetailsAdapter.setListener(new WikipediaFDetailsAdapter.onListener() {
            @Override
            public void OnListener(int position, View view) {
                // Each case shows the matching dataBean field, or the "暂无" placeholder when that
                // field is null or empty.
                moveToCenter(view);
                String departmentId = "暂无";
                switch (position){
                    case 0:
                        tv_details.setText(dataBean.getOverview()!=null && !dataBean.getOverview().isEmpty()?dataBean.getOverview():departmentId);
                        break;
                    case 1:
                        tv_details.setText(dataBean.getPathogenesis()!=null && !dataBean.getPathogenesis().isEmpty()?dataBean.getPathogenesis():departmentId);
                        break;
                    case 2:
                        tv_details.setText(dataBean.getDiagnosis()!=null && !dataBean.getDiagnosis().isEmpty()?dataBean.getDiagnosis():departmentId);
                        break;
                    case 3:
                        tv_details.setText(dataBean.getTreatment()!=null && !dataBean.getTreatment().isEmpty()?dataBean.getTreatment():departmentId);
                        break;
                    case 4:
                        tv_details.setText(dataBean.getDifferDiag()!=null && !dataBean.getDifferDiag().isEmpty()?dataBean.getDifferDiag():departmentId);
                        break;
                    case 5:
                        tv_details.setText(dataBean.getComplication()!=null && !dataBean.getComplication().isEmpty()?dataBean.getComplication():departmentId);
                        break;
                    case 6:
                        tv_details.setText(dataBean.getPrognosis()!=null && !dataBean.getPrognosis().isEmpty()?dataBean.getPrognosis():departmentId);
                        break;
                    case 7:
                        tv_details.setText(dataBean.getPrevention()!=null && !dataBean.getPrevention().isEmpty()?dataBean.getPrevention():departmentId);
                        break;
                    case 8:
                        tv_details.setText(departmentId);
                        break;
                }
                // Leaves only the tapped tab selected and clears every other one; the full refresh
                // then redraws the highlight on all tabs.
                for (int i = 0; i < list.size(); i++) {
                    if (i == position) {
                        list.get(i).setSele(true);
                    } else {
                        list.get(i).setSele(false);
                    }
                }
                wikipediaFDetailsAdapter.notifyDataSetChanged();
            }
        });
    }

    private WikipediaFDetailsAdapter wikipediaFDetailsAdapter;
    @Override
    public void initData() {
        map.put("id", id);
        map.put("type",id6);
        presenter.getpost("medtools/getDetailByIdAndType", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), WikipediaDetailsBean.class);

    }

    @Override
    public void success(Object data) {

        // Both replies arrive here: the detail reply starts the related-documents request, and the
        // literature reply fills the list.
        if (data instanceof LiteratureBean){

           data1 = ((LiteratureBean) data).getData();
           // A null or empty list leaves rv_related without an adapter, so nothing is shown.
           if (data1!=null && data1.size()>0) {

               LiteratureAdapter   literatureAdapter =new LiteratureAdapter(this,data1);
               rv_related.setAdapter(literatureAdapter);
               literatureAdapter.setListener(new LiteratureAdapter.onListener() {
                   @Override
                   public void OnListener(int position) {
                       Bundle bundle = new Bundle();
                       // The literature id is converted to a string and passed under "id" to
                       // LiteratureActivity.
                       bundle.putString("id", String.valueOf(data1.get(position).getId()));

                       IntentUtils.getIntents().Intent(WikipediaDetailsActivity.this, LiteratureActivity.class, bundle);
                   }
               });
           }
        }else if (data instanceof WikipediaDetailsBean){
            WikipediaDetailsBean data2 = (WikipediaDetailsBean) data;
            tv_name.setText(data2.getData().getDiseaseName());


            dataBean = data2.getData();
            // Shows the overview, which matches tab 0, the tab initRecyclerViewData marks
            // selected.
            tv_details.setText(dataBean.getOverview()!=null && !dataBean.getOverview().isEmpty()?dataBean.getOverview():"暂无");
            // Clearing removes id and type, so the second request carries only the disease name.
            map.clear();
            map.put("name", dataBean.getDiseaseName());
            presenter.getpost("medtools/getSimilarDocumentByName", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), LiteratureBean.class);
        }

    }

    @Override
    public void error(String msg) {

    }

    @Override
    public int intiLayout() {
        return R.layout.activity_wikipedia_details;
    }

    private void initRecyclerViewData(){
        // Builds one unselected model per title; the bound of 9 matches the length of titles, and
        // mDataList.get(i) would throw if the two ever differed.
        for (int i = 0; i < 9; i++) {
            WikipedBean wikipedBean = new WikipedBean();
            wikipedBean.setSele(false);
            wikipedBean.setTitle(mDataList.get(i));
            list.add(wikipedBean);
        }
        list.get(0).setSele(true);
        tv_details.setText(dataBean.getOverview());
    }

    /**
     * Scrolls the tab strip by the gap between the tapped view's centre and the screen centre,
     * using on-screen coordinates. For a 1080-pixel screen and a view at x=800 that is 200 wide,
     * viewCenterX = 900 and screenCenter = 540, so the strip scrolls 360 pixels and the tab lands
     * in the middle. A tab left of centre gives a negative distance and the strip scrolls left.
     */
    private void moveToCenter(View view) {
        // 获取视图位置和宽度
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int viewWidth = view.getWidth();

        // 获取屏幕宽度
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;

        // 计算滑动距离
        int screenCenter = screenWidth / 2;
        int viewCenterX = location[0] + viewWidth / 2;
        int scrollDistance = viewCenterX - screenCenter;

        // 执行滑动
        rv_details.smoothScrollBy(scrollDistance, 0);
    }

}
