/*
 * Shows news for one of five categories, chosen from a horizontal tab list, in a vertical list
 * that pages when scrolled to the end. Choosing a tab sets CLASS to the tab index plus one, resets
 * page and TYPE, and requests the first page. The first response after a reset replaces alldata1;
 * later responses are passed to the adapter's updateList. Tapping an item opens the details screen
 * with the news id and title.
 */
package com.example.infoxmed_android.fragment.home;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.home.ConsultingDetailsActivity;
import com.example.infoxmed_android.adapter.ClassificationConsultingAdapter;
import com.example.infoxmed_android.adapter.ConsultingAdapter;
import com.example.infoxmed_android.base.BasesFragment;
import com.example.infoxmed_android.bean.ConsultingBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.view.MyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ConsultingFragment extends BasesFragment implements MyView{
    private  MyPresenterImpl presenter;
    private RecyclerView rv_consulting;
    private List<String> list = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    private ClassificationConsultingAdapter classificationConsultingAdapter;
    private HashMap<String,Object> map = new HashMap<>();
    private RecyclerView recyclerview;
    private RequestBody body;
    private ConsultingAdapter consultingAdapter;
    private LinearLayout lin_nodata;
    private int page= 1;
    /**
     * Updated on every scroll so the idle-state check can tell whether the last adapter row is on
     * screen.
     */
    private int lastVisibleItem = 0;
    private final int PAGE_COUNT = 10;
    /**
     * One-based category sent to the server, equal to the tapped tab index plus one. For example,
     * tab index 2 sends 3.
     */
    private int CLASS = 1;
    /**
     * False until the first page after a reset arrives. After that, responses are treated as
     * appended pages.
     */
    private boolean TYPE = false;
    /**
     * The list the adapter is built with. A first-page response clears it and fills it again.
     */
    private List<ConsultingBean.DataBean> alldata1 = new ArrayList<>();

    @Override
    public void initViews(@NonNull View view) {
        presenter = new MyPresenterImpl(this);
        rv_consulting = view.findViewById(R.id.rv_consulting);
        recyclerview = view.findViewById(R.id.recyclerview);
        lin_nodata = view.findViewById(R.id.lin_nodata);

        linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        // The tab list scrolls horizontally. The news list uses linearLayoutManager, kept in a
        // field so the scroll listener can ask it for the last visible position.
        rv_consulting.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.HORIZONTAL,false));
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.custom_divider));
        recyclerview.addItemDecoration(divider);
        recyclerview.setLayoutManager(linearLayoutManager);

        list.add("实时资讯");
        list.add("医药研发");
        list.add("国际前沿");
        list.add("国家政策");
        list.add("International");
        // Tab 0 starts selected, matching the initial CLASS of 1.
        classificationConsultingAdapter = new ClassificationConsultingAdapter(getActivity(), list,0);
        rv_consulting.setAdapter(classificationConsultingAdapter);
        iniuClassOnclick();
    }

    @Override
    public void loadData(){

        // The first request goes out with CLASS 1 and page 1.
        map.put("category",CLASS);
        map.put("pageNum", page);
        map.put("pageSize",10);
        JSONObject jsonObject = new JSONObject(map);
        body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject));
        presenter.getpost("news/getLatestNewsByCategory", body, ConsultingBean.class);

        consultingAdapter = new ConsultingAdapter(getActivity(), alldata1);
        recyclerview.setAdapter(consultingAdapter);
        initUpdata();
        //item的点击
        consultingAdapter.setListener(new ConsultingAdapter.onListener() {
            @Override
            public void OnListener(int position, ConsultingBean.DataBean dataBean) {
                // Passes "2", the item id and the stored user id to DotUtile before opening the
                // details screen.
                DotUtile.requestRetrofit("2",dataBean.getId(), SpzUtils.getStringsUserId());
                Bundle bundle=new Bundle();
                // The id is passed as a String, together with the title, under the keys "id" and
                // "title".
                bundle.putString("id",String.valueOf(dataBean.getId()));
                bundle.putString("title",dataBean.getTitle());
                IntentUtils.getIntents().Intent(getActivity(), ConsultingDetailsActivity.class,bundle);
            }
        });
    }

    /**
     * Re-requests page 1 of the current category with TYPE false, so the response replaces the
     * list.
     */
    public void setUi(){
        TYPE = false;
        page=1;

        map.put("category",CLASS);
        map.put("pageNum", page);
        map.put("pageSize",10);
        JSONObject jsonObject = new JSONObject(map);
        body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject));
        presenter.getpost("news/getLatestNewsByCategory", body, ConsultingBean.class);
    }

    @Override
    public void success(Object data) {
        if(data instanceof ConsultingBean){
            lin_nodata.setVisibility(View.GONE);
            recyclerview.setVisibility(View.VISIBLE);
            ConsultingBean consultingBean = (ConsultingBean) data;
            if(TYPE){
                // An empty later page is passed as null with false, instead of as an empty list.
                if(consultingBean.getData().size()>0){
                    consultingAdapter.updateList(consultingBean.getData(),true);
                }else{
                    consultingAdapter.updateList(null,false);
                }
            }else{
                // The first page after a reset sets TYPE first, so every following response for
                // this category takes the append branch.
                TYPE = true;
                alldata1.clear();
                alldata1.addAll(consultingBean.getData());
                consultingAdapter.setData1(alldata1);
            }
        }
    }

    @Override
    public void error(String data) {

    }

    @Override
    public int getLayout() {
        return R.layout.consulting_layout;
    }

    private void initUpdata(){
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 在newState为停止滑动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 如果没有隐藏footView，那么最后一个条目的位置就比我们的getItemCount少1，自己可以算一下
                    if (!consultingAdapter.isFadeTips() && lastVisibleItem + 1 == consultingAdapter.getItemCount()) {
                        // 然后调用updateRecyclerview方法更新RecyclerView
                        updateRecyclerView( consultingAdapter.getRealLastPosition(), consultingAdapter.getRealLastPosition() + 10);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * 加载下一页数据
     */
    private void updateRecyclerView(int fromIndex, int toIndex) {

        // page is increased before the request is built, and nothing in error moves it back.
        page+=1;

        map.put("category",CLASS);
        map.put("pageNum", page);
        map.put("pageSize",10);
        JSONObject jsonObject = new JSONObject(map);
        body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject));
        presenter.getpost("news/getLatestNewsByCategory", body, ConsultingBean.class);

    }

    private void iniuClassOnclick(){
        classificationConsultingAdapter.setListener(new ClassificationConsultingAdapter.onListener() {
            @Override
            public void OnListener(int position) {
                TYPE = false;
                page = 1;
                // Changing tabs resets paging and TYPE first, so the response for the new category
                // replaces the old list instead of being appended.
                CLASS = position+1;
                map.put("category",CLASS);
                map.put("pageNum", page);
                map.put("pageSize",10);
                JSONObject jsonObject = new JSONObject(map);
                body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject));
                presenter.getpost("news/getLatestNewsByCategory", body, ConsultingBean.class);
                classificationConsultingAdapter.setI(position);
            }
        });
    }

}
