/*
 * Shows a dialog for naming and creating a favorites folder. A live counter shows how many
 * characters have been typed, out of 10. The submit view posts the name as folderName, and a
 * SuccesBean reply with code 0 calls the caller's startDetails callback and closes the dialog. Any
 * other code shows the server message instead.
 */
package com.example.infoxmed_android.weight.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseDialog;
import com.example.infoxmed_android.bean.SuccesBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.LimitInputTextWatcher;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 新建文件夹弹窗
 */
public class NewFolderDialog extends BaseDialog  implements MyView,View.OnClickListener {
    private EditText  etFolder;
    /**
     * Callback supplied by the caller and run only after the server confirms the folder was
     * created.
     */
    private OnstartDetails OnstartDetails;
    private MyPresenterImpl presenter=new  MyPresenterImpl(this);
    private HashMap< String,Object> map=new HashMap<>();
    public   NewFolderDialog( Context context,final  OnstartDetails OnstartDetails) {
        super(context);
        this.OnstartDetails= OnstartDetails;
        // initView runs after super(context) because it reads views from mDialog.
        initView();
    }
    public interface  OnstartDetails{
        void  startDetails();
    }
    private void initView() {
        etFolder = mDialog.findViewById(R.id.et_folder);
        TextView positiveButton = mDialog.findViewById(R.id.positiveButton);
        TextView negativeButton = mDialog.findViewById(R.id.negativeButton);
        TextView   tv_num  = mDialog.findViewById(R.id.tv_num);

        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);

        // Two watchers are attached to one field. The counter below only reads the length and
        // never edits the text.
        etFolder.addTextChangedListener(new LimitInputTextWatcher(etFolder));
//显示已输入字数
        etFolder.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counter rule: a length n up to 10 shows as n/10, so 7 characters show 7/10,
                // while 11 or more still show 10/10.
                if(s.length() <=10){//判断输入的字符是否不超过10
                    tv_num.setText(s.length()+"/10");
                }else {
                    tv_num.setText("10/10");
                }
            }
        });
    }

    @Override
    public void success(Object jsonStr) {

        if (jsonStr instanceof SuccesBean) {
            SuccesBean succesBean= (SuccesBean) jsonStr;
            int code = succesBean.getCode();
            if(code==0){
                // Success path: the callback runs before dismiss, so the caller learns of the new
                // folder while the dialog is still showing.
                OnstartDetails.startDetails();
                dismiss();
            }else {
                ToastUtils.show(succesBean.getMsg());
            }

        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // In this layout the view with id positiveButton only dismisses, and negativeButton is
            // the one that sends the request.
            case R.id.positiveButton:
                dismiss();
                break;
            case R.id.negativeButton:
                // An empty name is refused with a toast. A name of spaces only is not empty, so it
                // is sent as typed.
                if(!etFolder.getText().toString().isEmpty()){
                    // The map field is reused, so each submit overwrites the single folderName
                    // key.
                    map.put("folderName",etFolder.getText().toString());
                    String jsonStr = new Gson().toJson(map);
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
                    presenter.getpost("system/collect/addFolder",body,SuccesBean.class);
                }else {
                    ToastUtils.show("请输入文件夹名字");
                }
                break;

        }

    }

    @Override
    public void error(String err) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_new_folder;
    }

}
