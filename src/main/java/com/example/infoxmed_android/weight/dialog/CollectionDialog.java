/*
 * Shows a bottom sheet listing the short videos of one album. The adapter starts with an empty
 * list and the given index. The constructor immediately posts the album URL to the server, and
 * success() hands the returned list to the adapter through setData1. Taps on a row are forwarded
 * to the listener set with setListener; that field is read at tap time, so it can be set after
 * construction.
 */
package com.example.infoxmed_android.weight.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.CollectionAdapter;
import com.example.infoxmed_android.base.BaseDialog;
import com.example.infoxmed_android.bean.ShortVideoAlbumBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.view.MyView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 短视频合集列表
 */
public class CollectionDialog extends BaseDialog implements View.OnClickListener, MyView {
    private Context context;
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private List<ShortVideoAlbumBean.DataDTO> data = new ArrayList<>();
    private CollectionAdapter collectionAdapter;
    private int mIndex;
    private String mAlbumUrl;

    public CollectionDialog(Context context,int index,String albumUrl) {
        super(context);
        this.context = context;
        mIndex=index;
        mAlbumUrl=albumUrl;
        initView();
    }

    private void initView() {
        RecyclerView recyclerview = mDialog.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The adapter holds the empty list until a response is delivered, and mIndex is passed to
        // it unchanged.
        collectionAdapter = new CollectionAdapter(context, data,mIndex);
        recyclerview.setAdapter(collectionAdapter);
        collectionAdapter.setListener(new CollectionAdapter.onListener() {
            @Override
            public void OnListener(ShortVideoAlbumBean.DataDTO dto) {
                if (listener != null) {
                    listener.OnListener(dto);
                }
            }
        });
        ImageView iv_back = mDialog.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        // The body is {"albumUrl": mAlbumUrl} serialized by Gson. mAlbumUrl must be stored before
        // initView runs, as the constructor does.
        map.put("albumUrl", mAlbumUrl);
        presenter.getpost("college/shortVideo/getShortVideoAlbum",
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        new Gson().toJson(map)), ShortVideoAlbumBean.class);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            mDialog.dismiss();
        }
    }

    @Override
    public void success(Object o) {
        if (o instanceof ShortVideoAlbumBean) {
            // A response of any other type is ignored, as are errors, which leaves the list empty.
            data = ((ShortVideoAlbumBean) o).getData();
            collectionAdapter.setData1(data);
        }
    }

    @Override
    public void error(String msg) {

    }

    private CollectionAdapter.onListener listener;

    public interface onListener {
        void OnListener(ShortVideoAlbumBean.DataDTO dto);
    }

    /**
     * Takes CollectionAdapter.onListener, the type the adapter uses, so callers pass that type and
     * not this class's nested onListener.
     */
    public void setListener(CollectionAdapter.onListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.collection_layout;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getStyle() {
        return R.style.transparentDialogStyle;
    }

    @Override
    public boolean isTouchCancle() {
        return true;
    }
}
