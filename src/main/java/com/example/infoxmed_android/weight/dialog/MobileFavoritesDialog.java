/*
 * Shows a bottom sheet for moving collected items into another favorites folder. On construction
 * it loads the user's folder list with a POST, and the answer comes back through success as a
 * FolderListBean, which fills the RecyclerView. Tapping a row records the chosen folder name, and
 * the confirm button then posts the category, the item ids and that name. A SuccesBean reply with
 * code 0 notifies the registered listener and closes the sheet. Both requests share one presenter
 * and one request map.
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
 * 移动到收藏夹
 */
public class MobileFavoritesDialog extends BaseDialog implements MyView, View.OnClickListener {
    private Context mContext;
    private String mName;
    private TextView tvCancel;
    private RecyclerView mRecycleview;
    private TextView tvDetermine;
    /**
     * Collection category sent unchanged to the move request, so the server knows what kind of
     * item the ids in list refer to.
     */
    private int category;
    /**
     * Name of the folder last tapped in the list; it stays null until a row is tapped, and the
     * confirm button refuses to send while it is null or empty.
     */
    private  String choiceName;
    private MyPresenterImpl presenter=new MyPresenterImpl(this);
    /**
     * Request body map shared by both requests; at folder-list time it is still empty, and the
     * keys are only filled in just before the move request.
     */
    private HashMap<String, Object> map=new HashMap<>();
    private List<Integer> list;
    public MobileFavoritesDialog(Context context, String name, List<Integer> collectlist, int category) {
        super(context);
        mContext=context;
        mName=name;
        // Ids of the items to move, kept by reference and sent as itemIds.
        list= collectlist;
        this.category=category;
        // initView must run before initData, because the folder-list reply sets an adapter on
        // mRecycleview, which initView looks up.
        initView();
        initData();
    }

    private void initView() {
        tvCancel = mDialog.findViewById(R.id.tv_cancel);
        mRecycleview = mDialog.findViewById(R.id.recycleview);
        tvDetermine = mDialog.findViewById(R.id.tv_determine);
        TextView mCurrent_folder_name = mDialog.findViewById(R.id.tv_current_folder_name);
        mCurrent_folder_name.setText(mName);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext,DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(mContext,R.drawable.one_f1f1f1_divider));
        mRecycleview.addItemDecoration(itemDecoration);
        mRecycleview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        tvCancel.setOnClickListener(this);
        tvDetermine.setOnClickListener(this);
    }
    private  void  initData(){
        // The map is still empty here, so the folder-list request body is the JSON object {} and
        // the server applies no filters.
        String jsonStr = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        presenter.getpost("system/collect/getFolderList",body,FolderListBean.class);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_determine:
                // Guard: with no folder chosen, a toast asks the user to pick a destination and
                // nothing is sent.
                if(choiceName!=null&&!choiceName.isEmpty()){
                    // put overwrites, so repeated confirm taps resend the same three keys rather
                    // than adding new ones.
                    map.put("category",category);
                    map.put("itemIds",list);
                    map.put("destFolderName",choiceName);
                    String jsonStr = new Gson().toJson(map);
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
                    presenter.getpost("system/collect/changeFolder",body,SuccesBean.class);
                }else {
                    ToastUtils.show("请选择移动至文件夹");
                }
                break;
        }
    }

    @Override
    public void success(Object jsonStr) {
        // The presenter hands back an instance of the bean class passed to getpost, so instanceof
        // tells the folder-list reply apart from the move reply.
        if (jsonStr instanceof FolderListBean) {
            List<FolderListBean.DataBean> data = ((FolderListBean) jsonStr).getData();
            // A new adapter is built on each folder-list reply, replacing any earlier one together
            // with its selection callback.
            FolderListAdapter folderListAdapter = new FolderListAdapter(mContext, data);
            mRecycleview.setAdapter(folderListAdapter);
            folderListAdapter.setListener(new FolderListAdapter.onListener() {
                @Override
                public void OnListener(int pos,String name) {
                    // Only the name is kept; pos is ignored, and each tap replaces the previous
                    // choice.
                    choiceName=name;
                }

                @Override
                public void OnDelListener(int pos) {
                }

                @Override
                public void OnrenameListener(int pos) {

                }

            });
        }else  if (jsonStr instanceof SuccesBean) {
            SuccesBean succesBean = (SuccesBean) jsonStr;
            // Code 0 means the move succeeded: the listener runs first so the caller can refresh,
            // and then the sheet closes. The server message is shown as a toast in both outcomes.
            if(succesBean.getCode()==0){
                if(listener!=null){
                    listener.OnListener();
                }
                dismiss();
            }
            ToastUtils.show(succesBean.getMsg());
        }
    }

    @Override
    public void error(String err) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_mobile_favorites;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public boolean isTouchCancle() {
        return true;
    }

    /**
     * Optional callback for a successful move; it may stay unset, which is why success checks it
     * for null.
     */
    private  onListener listener;

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    public  interface  onListener{
        void  OnListener();
    }

}
