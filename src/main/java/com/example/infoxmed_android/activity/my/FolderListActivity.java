/*
 * Shows the user's collection folders as a vertical list and lets them open, create, rename or
 * delete a folder. Every request goes through one presenter, which replies into success(). The
 * reply's class decides what happens: a FolderListBean rebuilds the list, and a SuccesBean
 * finishes a delete. Each folder-list request serialises the shared map as its JSON body, and a
 * delete writes the folder name into that same map before posting. The list loads once in initData
 * and again after a new-folder or rename dialog reports back.
 */
package com.example.infoxmed_android.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.FolderListAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.FolderListBean;
import com.example.infoxmed_android.bean.SuccesBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.NoDoubleClick;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.dialog.NewFolderDialog;
import com.example.infoxmed_android.weight.dialog.RenameDialog;
import com.example.infoxmed_android.weight.dialog.ServiceAlertDialog;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FolderListActivity extends BaseActivity implements MyView {
    private RecyclerView floderRecycleview;
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private FolderListAdapter folderListAdapter;
    /**
     * Request body shared by every call here. It stays empty, so it is sent as {}, until a delete
     * puts a folderName key into it.
     */
    private HashMap<String, Object> map = new HashMap<>();

    @Override
    public int intiLayout() {
        return R.layout.activity_folder_list;
    }

    @Override
    public void initView() {
        new TitleBuilder(this).setTitleText("我的收藏").setLeftIco(R.drawable.icon_back).setLeftIcoListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        floderRecycleview = findViewById(R.id.floder_recycleview);
        ImageView mAddFolder = findViewById(R.id.iv_add_folder);

        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.one_divider));
        floderRecycleview.addItemDecoration(divider);
        floderRecycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        mAddFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new NewFolderDialog(FolderListActivity.this, new NewFolderDialog.OnstartDetails() {
                    @Override
                    public void startDetails() {
                        // The dialog calls this after a folder is created. It fetches the whole
                        // list again so the new folder shows, and the reply rebuilds the adapter
                        // in success().
                        presenter.getpost("system/collect/getFolderList", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (new Gson()).toJson(map)), FolderListBean.class);
                    }
                }).show();
            }
        });
    }

    @Override
    public void initData() {
        // First load of the list; the reply arrives in success() as a FolderListBean.
        presenter.getpost("system/collect/getFolderList", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (new Gson()).toJson(map)), FolderListBean.class);
    }

    @Override
    public void success(Object obj) {
        if (obj instanceof FolderListBean) {
            List<FolderListBean.DataBean> data = ((FolderListBean) obj).getData();
            // Each list reply makes a new adapter and a new set of listeners. The listeners below
            // capture this reply's data list, and position indexes into it.
            folderListAdapter = new FolderListAdapter(this, data, true);
            floderRecycleview.setAdapter(folderListAdapter);
            folderListAdapter.setListener(new FolderListAdapter.onListener() {
                @Override
                public void OnListener(int position, String folderName) {
                    // When NoDoubleClick.check() returns true the tap is dropped, so a quick
                    // second tap does not open the folder twice.
                    if (NoDoubleClick.check()) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("folderName", folderName);
                    // Opens CollectionActivity with the tapped folder's name under the key
                    // "folderName".
                    IntentUtils.getIntents().Intent(FolderListActivity.this, CollectionActivity.class, bundle);
                }

                @Override
                public void OnDelListener(int position) {
                    ServiceAlertDialog mDialog = new ServiceAlertDialog(FolderListActivity.this, "提示", "确定删除吗？", "取消", "确定");
                    mDialog.setListener(new ServiceAlertDialog.onListener() {
                        @Override
                        public void OnListener() {
                            // The name is looked up only after the user confirms, using the
                            // position the adapter reported at tap time.
                            map.put("folderName", data.get(position).getFolderName());
                            presenter.getpost("system/collect/deleteFolder", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (new Gson()).toJson(map)), SuccesBean.class);
                        }
                    });
                    mDialog.show();
                }

                @Override
                public void OnrenameListener(int position) {
                    // Gives the dialog the folder's current name. When the dialog reports back,
                    // the list is fetched again so the new name shows.
                    new RenameDialog(FolderListActivity.this, data.get(position).getFolderName(), new RenameDialog.OnstartDetails() {
                        @Override
                        public void startDetails() {
                            presenter.getpost("system/collect/getFolderList", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (new Gson()).toJson(map)), FolderListBean.class);
                        }
                    }).show();
                }
            });
        } else if (obj instanceof SuccesBean) {
            SuccesBean succesBean = (SuccesBean) obj;
            // Code 0 means the delete went through. Any other code shows the server's message and
            // leaves the list as it is.
            if (succesBean.getCode() == 0) {
                ToastUtils.show("刪除成功");
                // The adapter always exists here, because the delete action can only be reached
                // from rows of an adapter built by an earlier list reply.
                folderListAdapter.removeData();
            } else {
                ToastUtils.show(succesBean.getMsg());
            }
        }
    }

    @Override
    public void error(String error) {

    }
}
