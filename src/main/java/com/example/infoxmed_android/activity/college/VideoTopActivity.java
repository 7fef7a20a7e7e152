/*
 * Shows a ranked list loaded from one of two server endpoints, chosen by the "type" extra, and
 * opens the tapped entry. initView reads the title and type extras and sets up the vertical list
 * and the presenter. initData posts the request, and the presenter answers through success, which
 * builds the adapter and wires the item clicks. Type 1 lists entries that open in
 * VideoPlaybackActivity and type 2 lists entries that open in PDFActivity. Any other type sends no
 * request, so the list stays empty.
 */
package com.example.infoxmed_android.activity.college;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.VideoTopAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.VideoTopBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class VideoTopActivity extends BaseActivity implements MyView {

    private RecyclerView recyclerView;
    private MyPresenterImpl presenter;
    /**
     * Never filled, so the request body built from it is the empty JSON object "{}".
     */
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * Read once in initView with a default of 0. It selects both the endpoint in initData and the
     * click target in success.
     */
    private int type;
    /**
     * Kept as a field so the click listener reads the list from the latest response at the moment
     * an item is tapped.
     */
    private List<VideoTopBean.DataBean> data1;

    @Override
    public int intiLayout() {
        return R.layout.activity_video_top;
    }

    @Override
    public void initView() {
        String title = getIntent().getStringExtra("title");
        type = getIntent().getIntExtra("type", 0);
        TitleBuilder titleBuilder = new TitleBuilder(this)
                .setTitleText(title)
                .setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        recyclerView = findViewById(R.id.rv_id);
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        presenter = new MyPresenterImpl(this);
    }

    @Override
    public void initData() {
        JSONObject jsonObject = new JSONObject(map);
        // JSON body with a UTF-8 charset; for the empty map it carries "{}".
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject));
        if (type == 1) {
            // Both endpoints are parsed into VideoTopBean, so success handles their responses the
            // same way.
            presenter.getpost("college/video/videoTop10", body, VideoTopBean.class);
        } else if (type == 2) {
            presenter.getpost("college/document/getTop10", body, VideoTopBean.class);
        }
    }

    @Override
    public void success(Object data) {
        if (data instanceof VideoTopBean) {
            VideoTopBean videoTopBean = (VideoTopBean) data;
            data1 = videoTopBean.getData();
            // Each response replaces the adapter, and the listener below is attached to that new
            // adapter.
            VideoTopAdapter videoTopAdapter = new VideoTopAdapter(this, data1);
            recyclerView.setAdapter(videoTopAdapter);
            videoTopAdapter.setListener(new VideoTopAdapter.onListener() {
                @Override
                public void OnListener(int position) {
                    Bundle bundle = new Bundle();
                    // The id is always sent as a string; the type 2 path also adds title and
                    // author for the document screen.
                    bundle.putString("id", String.valueOf(data1.get(position).getId()));
                    if (type == 1) {
                        // Reports the tap with code "3", the entry id and the stored user id
                        // before opening playback; the type 2 path below uses "4" instead.
                        DotUtile.requestRetrofit("3", data1.get(position).getId(), SpzUtils.getStringsUserId());
                        //跳转播放
                        IntentUtils.getIntents().Intent(VideoTopActivity.this, VideoPlaybackActivity.class, bundle);
                    } else if (type == 2) {
                        bundle.putString("title", data1.get(position).getTitle());
                        bundle.putString("author", data1.get(position).getAuthor());
                        DotUtile.requestRetrofit("4", data1.get(position).getId(), SpzUtils.getStringsUserId());
                        //跳转pdf
                        IntentUtils.getIntents().Intent(VideoTopActivity.this, PDFActivity.class, bundle);
                    }

                }
            });

        }
    }

    @Override
    public void error(String error) {

    }
}
