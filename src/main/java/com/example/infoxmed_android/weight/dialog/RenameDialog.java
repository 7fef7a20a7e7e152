/*
 * Lets the user rename a collection folder: the field starts with the current name, a counter
 * shows its length out of 10, and submitting posts the old and new names as JSON to the
 * renameFolder endpoint through the presenter. The presenter calls back into success, which on
 * code 0 tells the caller through OnstartDetails, shows a toast and closes the dialog; any other
 * code shows the server message and keeps the dialog open.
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

public class RenameDialog extends BaseDialog implements MyView, View.OnClickListener {
    private EditText etFolder;
    private String name;
    /**
     * Created with this as its view, so request results come back to success and error on this
     * dialog.
     */
    private MyPresenterImpl presenter=new MyPresenterImpl(this);
    /**
     * Reused across submissions; each submit overwrites both keys, so no stale values carry over.
     */
    private HashMap<String,Object>map=new HashMap<>();
    private OnstartDetails OnstartDetails;
    /**
     * name must be non-null, since initvView calls name.length() for the initial counter.
     */
    public RenameDialog(Context context, String name, OnstartDetails OnstartDetails) {
        super(context);
        this.OnstartDetails=OnstartDetails;
        this.name=name;
        initvView();

    }

    private void initvView() {
        etFolder = mDialog.findViewById(R.id.et_folder);

        TextView positiveButton = mDialog.findViewById(R.id.positiveButton);
        TextView negativeButton = mDialog.findViewById(R.id.negativeButton);
        TextView mTextView = mDialog.findViewById(R.id.tv_num);
        etFolder.setText(name);
        mTextView.setText(name.length()+"/10");
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);

        etFolder.addTextChangedListener(new LimitInputTextWatcher(etFolder));
        etFolder.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter caps its display: 7 characters shows "7/10", while 12 shows "10/10".
                if (editable.length()<=10){
                    mTextView.setText(editable.length()+"/10");
                }else {
                    mTextView.setText("10/10");
                }

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.rename_dialog;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Despite its name, positiveButton only closes the dialog; the rename is sent from
            // negativeButton.
            case R.id.positiveButton:
                dismiss();
                break;
            case R.id.negativeButton:
                // Empty input shows a prompt toast and sends nothing.
                if (!etFolder.getText().toString().isEmpty()){
                    map.put("oldFolderName",name);
                    map.put("newFolderName",etFolder.getText().toString());
                    // The old name sent is always the one passed to the constructor.
                    presenter.getpost("system/collect/renameFolder",RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                            new Gson().toJson(map)), SuccesBean.class);
                }else {
                    ToastUtils.show("请输入文件夹名字");
                }




                break;
        }
    }

    @Override
    public void success(Object data) {
        if (data instanceof SuccesBean){
            SuccesBean succesBean= (SuccesBean) data;
            if (succesBean.getCode()==0){
                OnstartDetails.startDetails();
                ToastUtils.show("修改成功");
                dismiss();
            }else {
                ToastUtils.show(succesBean.getMsg());
            }
        }

    }

    @Override
    public void error(String msg) {

    }

    public interface OnstartDetails{
        void startDetails();

    }
}
