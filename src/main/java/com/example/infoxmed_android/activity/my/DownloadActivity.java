/*
 * Shows the downloaded PDF records kept in a local SQLite table as an expandable list grouped by
 * each record's pdftime, and lets the user delete single entries. initView reads every row into
 * DownloadInfo objects, reads the group dates from time(), builds one DownLoadPdfBean per date
 * holding the matching records, and hands that list to the adapter. The delete callback works on
 * that same list: it removes the PDF file and the database row, drops the item and any emptied
 * group, then refreshes the adapter. The activity is registered on EventBus between initView and
 * onDestroy so update can toast download status changes.
 */
package com.example.infoxmed_android.activity.my;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.infoxmed_android.App;
import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.ExPandableListViewAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.DownLoadPdfBean;
import com.example.infoxmed_android.download.DownloadInfo;
import com.example.infoxmed_android.sqlite.DownloadSQliteOpenHelper;
import com.example.infoxmed_android.utile.DensityUtil;
import com.example.infoxmed_android.utile.FileUtils;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.utile.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadActivity extends BaseActivity {

    private ExpandableListView expandablelistview;
    /**
     * Every row of the download table as a DownloadInfo, filled once in initView and afterwards
     * only read to build the groups.
     */
    private List<DownloadInfo> list = new ArrayList<>();
    /**
     * The pdftime values from time(), one per group, in the order the cursor returns them.
     */
    private List<String> datelist = new ArrayList<>();
    /**
     * Loop temporaries for the grouping pass; after it they hold the last group's date and bean.
     */
    private String dataTime;
    private DownLoadPdfBean downLoadPdfBean;
    private ExPandableListViewAdapter adapter;
    private LinearLayout noDataLin;
    private DownloadSQliteOpenHelper downloadSQliteOpenHelper;


    @Override
    public int intiLayout() {
        return R.layout.activity_download;
    }

    @Override
    public void initView() {
        new TitleBuilder(this)
                .setTitleText("本地PDF")
                .setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DownloadActivity.this.finish();
                    }
                });
        // Registered here and unregistered in onDestroy, so update receives download events only
        // while this screen exists.
        EventBus.getDefault().register(this);

        expandablelistview = findViewById(R.id.expandablelistview);
        noDataLin = findViewById(R.id.noDataLin);
        expandablelistview.setDividerHeight(DensityUtil.dip2px(this, 10));
        //取得sqlite
        downloadSQliteOpenHelper = new DownloadSQliteOpenHelper(this);
        //查询所有数据
        Cursor query = downloadSQliteOpenHelper.query();
        // Each row is copied column by column into a DownloadInfo; inif is turned into text for
        // the info field, e.g. 3.5 becomes "3.5".
        if (query.getCount() > 0) {
            while (query.moveToNext()) {
                //将数据库column内容映射到该类的变量中
                int id = query.getInt(query.getColumnIndex("documentId"));
                String name = query.getString(query.getColumnIndex("name"));
                String author = query.getString(query.getColumnIndex("author"));
                String pmid = query.getString(query.getColumnIndex("pmid"));
                String pdftime = query.getString(query.getColumnIndex("pdftime"));
                String time = query.getString(query.getColumnIndex("time"));
                String type = query.getString(query.getColumnIndex("docPublishType"));
                String docKeywords = query.getString(query.getColumnIndex("docKeywords"));

                String info = query.getString(query.getColumnIndex("sourcejournal"));
                String docdoi = query.getString(query.getColumnIndex("docdoi"));
                float inif = query.getFloat(query.getColumnIndex("inif"));
                String url = query.getString(query.getColumnIndex("url"));
                int progress = query.getInt(query.getColumnIndex("progress"));
                DownloadInfo downloadInfo = new DownloadInfo(url);
                downloadInfo.setId(id);
                downloadInfo.setTitle(name);
                downloadInfo.setAuthor(author);
                downloadInfo.setPmid(pmid);
                downloadInfo.setDocdoi(docdoi);
                downloadInfo.setSourcejournal(info);
                downloadInfo.setPdftime(pdftime);
                downloadInfo.setTime(time);
                downloadInfo.setTitle(name);
                downloadInfo.setDocPublishType(type);
                downloadInfo.setDocKeywords(docKeywords);
                downloadInfo.setProgress(progress);
                downloadInfo.setInfo(String.valueOf(inif));
                list.add(downloadInfo);
            }
            query.close();
        }
        // time() supplies the group dates; the empty-state layout is hidden only when it returns
        // at least one row.
        Cursor time = downloadSQliteOpenHelper.time();
        if (time.getCount() > 0) {
            while (time.moveToNext()) {
                String pdftime = time.getString(time.getColumnIndex("pdftime"));
                datelist.add(pdftime);
            }
            noDataLin.setVisibility(View.GONE);

        } else {
            expandablelistview.setVisibility(View.GONE);
        }

        //数据重新封装
        List<DownLoadPdfBean> downLoadPdfBeans = new ArrayList<>();
        // One group per date, built by scanning all records for an equal pdftime. Example: records
        // with pdftime A, A, B and dates [A, B] give group A with two items and group B with one;
        // a record whose pdftime is not among the dates is not shown.
        for (int i = 0; i < datelist.size(); i++) {
            dataTime = datelist.get(i);
            downLoadPdfBean = new DownLoadPdfBean();
            downLoadPdfBean.setTime(dataTime);
            List<DownLoadPdfBean.data> da = new ArrayList<>();
            for (int j = 0; j < list.size(); j++) {
                if (dataTime.equals(list.get(j).getPdftime())) {
                    DownLoadPdfBean.data data = new DownLoadPdfBean.data();
                    data.setName(list.get(j).getTitle());
                    data.setId(list.get(j).getId());
                    data.setAuthor(list.get(j).getAuthor());
                    data.setDocdoi(list.get(j).getDocdoi());
                    data.setInfo(list.get(j).getInfo());
                    data.setTime(list.get(j).getTime());
                    data.setPmid(list.get(j).getPmid());
                    data.setDocKeywords(list.get(j).getDocKeywords());
                    data.setDocPublishType(list.get(j).getDocPublishType());
                    data.setSourcejournal(list.get(j).getSourcejournal());
                    data.setProgress(list.get(j).getProgress());
                    da.add(data);
                }
            }
            // Items were collected in cursor order; reversing puts the last-read row at the top of
            // its group.
            Collections.reverse(da);
            downLoadPdfBean.setData(da);
            downLoadPdfBeans.add(downLoadPdfBean);
        }
        // Groups are reversed as well, so with dates [A, B] the list shows B above A.
        Collections.reverse(downLoadPdfBeans);

        adapter = new ExPandableListViewAdapter(this, downLoadPdfBeans);
        expandablelistview.setAdapter(adapter);
        expandablelistview.setVisibility(View.VISIBLE);
        expandablelistview.setGroupIndicator(null);
        // Every group is expanded, and the group click listener below returns true to consume
        // clicks, so groups stay open.
        for (int i = 0; i < downLoadPdfBeans.size(); i++) {
            expandablelistview.expandGroup(i);
        }
        //设置不可点击
        expandablelistview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        // Called with the group index and the item's index inside that group.
        adapter.setListener(new ExPandableListViewAdapter.onListener() {
            @Override
            public void OnListener(int positon, int p) {
                //删除本地文件和记录
                ToastUtil.showImageToas(DownloadActivity.this,"删除成功");
                // The record id is read before the item is removed, since the indexes no longer
                // point at it afterwards.
                int id = downLoadPdfBeans.get(positon).getData().get(p).getId();
                DownloadSQliteOpenHelper downloadSQliteOpenHelper = new DownloadSQliteOpenHelper(App.appContext);
              // The file name is read from the database by id before delete(id) removes that
              // record; the PDF is expected at <files dir>/<name>.pdf.
              String documentName =  downloadSQliteOpenHelper.queryFileName(id);
                FileUtils.deleteDirOrFile(new File (getFilesDir().getPath()+"/"+documentName+".pdf"));
                Log.e(TAG, "onItemClick: "  + documentName+"-----"+getFilesDir().getPath()+"/"+documentName+".pdf");
                downloadSQliteOpenHelper.delete(id);
                // downLoadPdfBeans is the list object passed to the adapter constructor; an
                // emptied group is dropped so no date header is left without items, which shifts
                // later group indexes down by one.
                downLoadPdfBeans.get(positon).getData().remove(p);
                if (downLoadPdfBeans.get(positon).getData().size()==0){
                    downLoadPdfBeans.remove(positon);
                }
                adapter.refresh();
                // When the last group is gone the list is hidden and the empty-state layout shown.
                if (downLoadPdfBeans.size() == 0) {
                    expandablelistview.setVisibility(View.GONE);
                    noDataLin.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Delivered on the main thread, where the Toast calls must run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(DownloadInfo download) {
        // Progress events ("download") return early so only state changes produce a toast; any
        // status not listed below shows nothing.
        if ("download".equals(download.getDownloadStatus())) {
            return;
        }
        if ("over".equals(download.getDownloadStatus())) {
            Toast.makeText(DownloadActivity.this, "下载成功", Toast.LENGTH_SHORT).show();
        } else if ("pause".equals(download.getDownloadStatus())) {
            Toast.makeText(DownloadActivity.this, "下载暂停", Toast.LENGTH_SHORT).show();
        } else if ("cancel".equals(download.getDownloadStatus())) {
            Toast.makeText(DownloadActivity.this, "下载取消", Toast.LENGTH_SHORT).show();
        } else if ("error".equals(download.getDownloadStatus())) {
            Toast.makeText(DownloadActivity.this, "下载出错", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
