/*
 * Lets the user choose which publication types appear in their common list and saves that choice
 * to the server. initData asks for the user's chosen types; when they arrive, success stores them
 * in data2 and only then asks for all types, so the full list in data1 can be marked selected
 * against data2. Two adapters show the lists, and taps on either one edit data1 and data2
 * together. Confirm uploads the ids from data2, restore default uploads an empty id list, and a
 * successful upload sends an EventBus message and closes the screen.
 */
package com.example.infoxmed_android.activity.home;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.SelectTypeAdapter;
import com.example.infoxmed_android.adapter.SettingCommonTypesAdater;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.AllPublishTypesBean;
import com.example.infoxmed_android.bean.CustomPublishTypesBean;
import com.example.infoxmed_android.bean.MessageEvent;
import com.example.infoxmed_android.bean.SuccesBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.AutoLineFeedLayoutManager;
import com.example.infoxmed_android.weight.dialog.ServiceAlertDialog;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SettingCommonTypesActivity extends BaseActivity implements MyView, View.OnClickListener {
    /**
     * Shared JSON request body: empty for both fetches, then cleared and given only publishTypeIds
     * before each upload.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private TextView mTvConfirm;
    private RecyclerView mRecycleSelectType;
    private RecyclerView mRecycleDocumentType;
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    /**
     * data1 is the full type list, each entry carrying a select flag; data2 is the chosen list,
     * whose order is the order of ids uploaded.
     */
    private List<AllPublishTypesBean.DataBean> data1;
    private List<CustomPublishTypesBean.DataBean> data2;
    private SettingCommonTypesAdater settingCommonTypesAdater;
    private TextView mTvSeletQuantityNum;
    private TextView mTvRestoreDefault;
    private SelectTypeAdapter selectTypeAdapter;

    @Override
    public void initView() {
        new TitleBuilder(this).setTitleText("设置常用类型").setLeftIco(R.drawable.icon_back).setLeftIcoListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        mRecycleSelectType=findViewById(R.id.recycle_select_type);
        mRecycleDocumentType=findViewById(R.id.recycle_document_type);
        mTvSeletQuantityNum=findViewById(R.id.tv_selet_quantity_num);
        mTvRestoreDefault=findViewById(R.id.tv_restore_default);
        mTvConfirm.setOnClickListener(this);
        mTvRestoreDefault.setOnClickListener(this);
        mRecycleSelectType.setLayoutManager(new AutoLineFeedLayoutManager());
        mRecycleDocumentType.setLayoutManager(new AutoLineFeedLayoutManager());
        // Both lists are still null when the adapters are built; setmData1 hands them the lists
        // once the responses arrive.
        settingCommonTypesAdater = new SettingCommonTypesAdater(this, data1);
        selectTypeAdapter=new SelectTypeAdapter(this,data2);
        mRecycleSelectType.setAdapter(selectTypeAdapter);
        mRecycleDocumentType.setAdapter(settingCommonTypesAdater);
        settingCommonTypesAdater.setListener(new SettingCommonTypesAdater.onListener() {
            @Override
            public void OnListener(int position) {
                // A tap on a type in the full list toggles it: a selected type is taken out of
                // data2, an unselected one is added.
                if (data1.get(position).isSelect()){
                    // Refuses to drop the last chosen type, so data2 never becomes empty through
                    // this list; the toast is shown and nothing changes.
                    if (data2.size()==1){
                        ToastUtils.show("最少保留一个类型");
                        return;
                    }
                    data1.get(position).setSelect(false);
                    if (data2!=null&&data2.size()>0){
                        for (int i = 0; i < data2.size(); i++) {
                            // The chosen entry is found by matching typeCn, and only the first
                            // match is removed.
                            if (data2.get(i).getTypeCn().equals(data1.get(position).getTypeCn())){
                                data2.remove(i);
                                break;
                            }
                        }
                    }

                }else {
                    data1.get(position).setSelect(true);
                    // New picks are appended, so they come last in the chosen list and in the
                    // uploaded id order.
                    data2.add(new CustomPublishTypesBean.DataBean(data1.get(position).getId(),data1.get(position).getType(),data1.get(position).getTypeCn()));
                }
                settingCommonTypesAdater.notifyDataSetChanged();
                selectTypeAdapter.setmData1(data2);
                // Refreshes the count label from data2's new size after every add or remove.
                mTvSeletQuantityNum.setText("（数量："+data2.size()+"）");
            }
        });

        selectTypeAdapter.setListener(new SelectTypeAdapter.onListener() {
            @Override
            public void OnListener(int position) {
                if (data2!=null&&data1!=null){
                    for (int i = 0; i < data1.size(); i++) {
                        if ( data2.get(position).getId()== data1.get(i).getId()){
                            data1.get(i).setSelect(false);
                        }
                    }
                    // Removal happens after the id comparison, because data2.get(position) must
                    // still be the tapped entry during the loop.
                    data2.remove(position);
                    selectTypeAdapter.setmData1(data2);
                    settingCommonTypesAdater.setmData1(data1);
                }

            }
        });
    }

    @Override
    public void initData() {
        //获取自定义类型列表
        presenter.getpost("home/getCustomPublishTypes", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), CustomPublishTypesBean.class);

    }

    @Override
    public int intiLayout() {
        return R.layout.activity_setting_common_types;
    }

    @Override
    public void success(Object data) {
        if (data instanceof AllPublishTypesBean){
            AllPublishTypesBean bean= (AllPublishTypesBean) data;
            if (bean.getData()!=null){
                data1=bean.getData();
                // Marks each type in the full list whose id is in data2; for example, chosen ids
                // {3, 7} set select on the data1 entries with ids 3 and 7.
                for (int i = 0; i < data2.size(); i++) {
                    for (int j = 0; j <data1.size(); j++) {
                        if (data1.get(j).getId()==data2.get(i).getId()){
                            data1.get(j).setSelect(true);
                        }
                    }
                }
                // Orders types by the length of their typeCn, shortest first; types of equal
                // length compare as 0 and keep their server order, since Collections.sort is
                // stable. For example, lengths 4, 2, 3 become 2, 3, 4.
                Collections.sort(data1, new Comparator<AllPublishTypesBean.DataBean>() {
                    @Override
                    public int compare(AllPublishTypesBean.DataBean o1, AllPublishTypesBean.DataBean o2) {
                        if (o1.getTypeCn().length() < o2.getTypeCn().length()) {
                            return -1;
                        }
                        if (o1.getTypeCn().length() == o2.getTypeCn().length()) {
                            return 0;
                        }
                        return 1;
                    }
                });
                settingCommonTypesAdater.setmData1(data1);
            }
        }else if (data instanceof SuccesBean){
            SuccesBean succesBean= (SuccesBean) data;
            // Only code 0 counts as a saved upload; any other code leaves the screen open with no
            // message.
            if (succesBean.getCode()==0){
                Log.d("TAG", "update: 发送刷新消息");
                // Tells other screens, through the default EventBus, to refresh before this one
                // closes.
                MessageEvent messageEvent = new MessageEvent("", 99999);
                EventBus.getDefault().post(messageEvent);
                finish();
            }
        }else if (data instanceof CustomPublishTypesBean){
            CustomPublishTypesBean bean= (CustomPublishTypesBean) data;
            if (bean.getData()!=null){
                data2=bean.getData();
                selectTypeAdapter.setmData1(data2);
                mTvSeletQuantityNum.setText("（数量："+data2.size()+"）");
                //获取所有类型列表
                presenter.getpost("home/getAllPublishTypes", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), AllPublishTypesBean.class);

            }
        }
    }

    @Override
    public void error(String data) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // Nothing has loaded yet, so there is nothing to upload.
                if (data2 == null) {
                    break;
                }
                List<Integer> itemList = new ArrayList<>();
                for (int i = 0; i < data2.size(); i++) {
                    itemList.add(data2.get(i).getId());
                }
                map .clear();
                // The ids are sent as a JSON array in data2's order, replacing whatever the map
                // held before.
                map.put("publishTypeIds", itemList);
                //上传自定义类型
                presenter.getpost("home/uploadCustomPublishTypes", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), SuccesBean.class);
                break;
            case R.id.tv_restore_default:
                // Restoring defaults needs confirmation; only the dialog's confirm callback sends
                // the empty publishTypeIds list.
                ServiceAlertDialog dialog1=new ServiceAlertDialog(this,"提示","已选类型为空，将使用默认设置","取消","确定");
                dialog1.setListener(new ServiceAlertDialog.onListener() {
                    @Override
                    public void OnListener() {
                        map .clear();
                        List<Integer> itemList = new ArrayList<>();
                        map.put("publishTypeIds", itemList);
                        //上传自定义类型
                        presenter.getpost("home/uploadCustomPublishTypes", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), SuccesBean.class);
                    }
                });
                dialog1.show();
                break;
        }
    }
}
