/*
 * Bottom sheet that lets the user file one item into a collection folder. The constructor requests
 * the folder list, success() shows it in the RecyclerView, and tapping a row stores its name in
 * addName. The confirm button requires that name, then posts category, itemId and folderName to
 * add the item. A SuccesBean with code 0 closes this sheet, opens CollectionSuccessDialog and
 * notifies the optional onListener. The add-folder button opens NewFolderDialog, whose callback
 * reloads the list, and both requests build their JSON from the shared map field.
 */
package com.example.infoxmed_android.weight.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.FolderListAdapter;
import com.example.infoxmed_android.base.BaseDialog;
import com.example.infoxmed_android.bean.FolderListBean;
import com.example.infoxmed_android.bean.SuccesBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.view.MyView;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 添加文件夹
 */
public class AddFolderDialog extends BaseDialog implements MyView, View.OnClickListener {
  private Context context;
  private RecyclerView floderRecycleview;
  private MyPresenterImpl presenter;
  private onListener listener;
  private int category;
  private int itemId;
  /**
   * Request body source for both endpoints. It starts empty, so Gson turns the first folder-list
   * request into {}. After a confirm it holds category, itemId and folderName, so any later
   * folder-list reload sends those keys as well.
   */
  private HashMap<String, Object> map = new HashMap<>();


  /**
   * Name of the folder last tapped in the list. It stays null until a row is picked, and confirm
   * refuses to send while it is null or empty.
   */
  private String addName = null;

  public AddFolderDialog(Context context, int category, int itemId) {
    super(context);
    this.context = context;
    this.category = category;
    this.itemId = itemId;
    // The presenter must exist before initData runs, and initView must bind the RecyclerView first
    // because success() sets its adapter.
    presenter = new MyPresenterImpl(this);
    initView();
    initData();

  }

  private void initView() {
    floderRecycleview = mDialog.findViewById(R.id.recycleview);
    TextView tv_add_folder = mDialog.findViewById(R.id.tv_add_folder);
    TextView tv_determine = mDialog.findViewById(R.id.tv_determine);
    TextView tv_cancel = mDialog.findViewById(R.id.tv_cancel);
    DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
    divider.setDrawable(ContextCompat.getDrawable(context, R.drawable.one_f1f1f1_divider));
    floderRecycleview.addItemDecoration(divider);
    LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    floderRecycleview.setLayoutManager(layoutManager);

    tv_add_folder.setOnClickListener(this);
    tv_determine.setOnClickListener(this);
    tv_cancel.setOnClickListener(this);


  }

  @Override
  public int getLayoutId() {
    return R.layout.dialog_add_folder;
  }

  @Override
  public int getGravity() {
    return Gravity.BOTTOM;
  }

  @Override
  public boolean isTouchCancle() {
    return true;
  }

  private void initData() {
    MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
    RequestBody requestBody = RequestBody.create(mediaType, new Gson().toJson(map));
    presenter.getpost("system/collect/getFolderList", requestBody, FolderListBean.class);
  }


  @Override
  public void success(Object o) {
    // Results are told apart by type: a FolderListBean from the first load or a refresh rebuilds
    // the adapter from its data, while a SuccesBean answers the add request.
    if (o instanceof FolderListBean) {
      List<FolderListBean.DataBean> listBeans = ((FolderListBean) o).getData();
      FolderListAdapter listAdapter = new FolderListAdapter(context, listBeans);
      floderRecycleview.setAdapter(listAdapter);
      listAdapter.setListener(new FolderListAdapter.onListener() {
        @Override
        public void OnListener(int position, String folderName) {
          // Only the picked name is kept; the rename and delete callbacks do nothing here.
          addName = folderName;
        }

        @Override
        public void OnrenameListener(int rename) {
        }

        @Override
        public void OnDelListener(int delete) {
        }
      });
    } else if (o instanceof SuccesBean) {
      SuccesBean resultBean = (SuccesBean) o;
      // Code 0 means the item was added. Any other code shows getMsg() in a toast and leaves the
      // sheet open so another folder can be chosen.
      if (resultBean.getCode() == 0) {
        mDialog.dismiss();
        new CollectionSuccessDialog(context).show();
        if (listener != null) {
          listener.OnListener();
        }
      } else {
        ToastUtils.show(resultBean.getMsg());
      }
    }

  }

  @Override
  public void error(String msg) {
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_add_folder:
        NewFolderDialog newFolderDialog = new NewFolderDialog(context, new NewFolderDialog.OnstartDetails() {
          @Override
          public void startDetails() {
            //解决刷新
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            RequestBody requestBody = RequestBody.create(mediaType, new Gson().toJson(map));
            presenter.getpost("system/collect/getFolderList", requestBody, FolderListBean.class);
          }
        });
        newFolderDialog.show();
        break;
      case R.id.tv_determine:
        if (addName == null || addName.isEmpty()) {
          ToastUtils.show("请选择收藏至文件夹");
          return;
        }
        // The three keys are written into the shared map just before the add request, replacing
        // the values from any earlier confirm.
        map.put("category", category);
        map.put("itemId", itemId);
        map.put("folderName", addName);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, new Gson().toJson(map));
        presenter.getpost("system/collect/addCollectToFolder", requestBody, SuccesBean.class);
        break;
      case R.id.tv_cancel:
        dismiss();
        break;
    }

  }

  /**
   * Optional; when unset, a successful add still dismisses the sheet and shows
   * CollectionSuccessDialog.
   */
  public void setListener(onListener listener) {
    this.listener = listener;
  }

  public interface onListener {
    void OnListener();
  }
}
