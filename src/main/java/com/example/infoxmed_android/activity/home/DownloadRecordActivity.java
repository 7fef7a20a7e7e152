/*
 * Loads the user's download records and shows them in an ExpandableListView. initView builds the
 * title bar and list, and initData shows a loading dialog and posts the request through the
 * presenter. The presenter answers through success or error on this view. success binds the
 * records with every group expanded and group clicks swallowed, so the groups stay open. error
 * closes the dialog and toasts the message.
 */
package com.example.infoxmed_android.activity.home;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.DownloadRecordAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.DownloadRecordsBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.DensityUtil;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.loading.LoadingDialog;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/*
* 下载记录
* */
public class DownloadRecordActivity extends BaseActivity implements MyView {
    private ExpandableListView expandablelistview;
    private LinearLayout noDataLin;
    /**
     * Never filled, so the request body is Gson's serialization of an empty map, "{}".
     */
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * Built with this activity as its MyView, so each response comes back through success or
     * error.
     */
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private LoadingDialog loadingDialog;
    @Override
    public int intiLayout() {
        return R.layout.activity_download_record;
    }

    @Override
    public void initView() {
        loadingDialog=new LoadingDialog(this,"加载中");
        new TitleBuilder(this).setTitleText("下载记录")
                .setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        noDataLin = findViewById(R.id.noDataLin);
        expandablelistview = findViewById(R.id.expandablelistview);
        // Converts 10 dp to pixels for the gap drawn between groups.
        expandablelistview.setDividerHeight(DensityUtil.dip2px(this, 10));
    }

    @Override
    public void initData() {
        // loadingDialog is created in initView, so initView has to run before initData.
        loadingDialog.show();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        presenter.getpost("user/getDownloadRecords", requestBody, DownloadRecordsBean.class);
    }


    @Override
    public void success(Object data) {
        // The dialog is closed only for a DownloadRecordsBean; a result of any other type leaves
        // it on screen.
        if (data instanceof DownloadRecordsBean) {
            loadingDialog.close();
            List<DownloadRecordsBean.DataBean> dataBeans = ((DownloadRecordsBean) data).getData();
            // On a null or empty list nothing here changes the visibility of the list or of
            // noDataLin, so they stay as the layout sets them.
            if (dataBeans != null && dataBeans.size() > 0) {
                DownloadRecordAdapter leafAdapter = new DownloadRecordAdapter(this, dataBeans);
                expandablelistview.setAdapter(leafAdapter);
                expandablelistview.setVisibility(View.VISIBLE);
                noDataLin.setVisibility(View.GONE);
                expandablelistview.setGroupIndicator(null);// 让默认的图标消失
                // Expands each group index from 0 to size-1; for example, 3 records expand groups
                // 0, 1 and 2.
                for (int i = 0; i < dataBeans.size(); i++) {
                    expandablelistview.expandGroup(i); // 初始化时，将ExpandableListView以展开的方式显示
                }
                expandablelistview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                        // Returning true consumes the click, so the default expand or collapse
                        // toggle never runs and groups cannot be closed.
                        return true;
                    }
                });
            }

        }
    }

    @Override
    public void error(String s) {
        // Closed here as well, so a failed request does not leave the dialog showing.
        loadingDialog.close();
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }
}
