/*
 * Shows a bottom sheet where the user reports a problem with a literature entry: three rows act as
 * mutually exclusive choices, a text field shows its character count, and submit posts the chosen
 * feedback with document and device details as JSON. The constructor stores the document bean and
 * calls initView, which looks up views on the dialog BaseDialog has already built from
 * getLayoutId. onClick routes row taps, submit and close. The presenter replies through success
 * and error from MyView, and success closes the dialog only when the response code is 0.
 */
package com.example.infoxmed_android.weight.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseDialog;
import com.example.infoxmed_android.bean.DocumentBean;
import com.example.infoxmed_android.bean.SuccesBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.SystemUtil;
import com.example.infoxmed_android.utile.ToastUtil;
import com.example.infoxmed_android.view.MyView;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CorrectionLiteratureDialog extends BaseDialog implements View.OnClickListener, MyView {
    private Context mContext;
    private Activity mActivity;
    private RelativeLayout mRelaOther;
    private CheckBox mCkIsOpenPrinter, mCkOriginalContentIncomplete, mCkOther;
    private ImageView mIvDismiss;
    private TextView mTvAmount, mTvDubmit, mTvSubmit;
    private EditText mEtContext;
    private DocumentBean.DataBean mDataBean;
    /**
     * Request body fields. The map lives as long as the dialog, so a second submit overwrites the
     * same keys instead of starting from an empty map.
     */
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * Created with this dialog as its MyView, so network results come back through success and
     * error below.
     */
    private MyPresenterImpl presenter = new MyPresenterImpl(this);

    /**
     * dataBean supplies the id, PMID, title and DOI sent on submit, so it must be non-null by the
     * time submit is tapped.
     */
    public CorrectionLiteratureDialog(Context context, Activity mActivity, DocumentBean.DataBean dataBean) {
        super(context);
        this.mContext = context;
        this.mActivity = mActivity;
        this.mDataBean = dataBean;
        initView();
    }

    private void initView() {
        RelativeLayout relaOriginalTextDoes = (RelativeLayout) mDialog.findViewById(R.id.rl_original_text_does);
        RelativeLayout rlOriginalContentIncomplete = (RelativeLayout) mDialog.findViewById(R.id.rl_original_content_incomplete);
        mRelaOther = (RelativeLayout) mDialog.findViewById(R.id.rela_other);
        mCkIsOpenPrinter = (CheckBox) mDialog.findViewById(R.id.ck_isOpenPrinter);
        mCkOriginalContentIncomplete = (CheckBox) mDialog.findViewById(R.id.ck_original_content_incomplete);
        mIvDismiss = (ImageView) mDialog.findViewById(R.id.iv_dismiss);
        mCkOther = (CheckBox) mDialog.findViewById(R.id.ck_other);
        mTvAmount = (TextView) mDialog.findViewById(R.id.tv_amount);
        mEtContext = (EditText) mDialog.findViewById(R.id.et_context);
        mTvDubmit = (TextView) mDialog.findViewById(R.id.tv_amount);
        mTvSubmit = (TextView) mDialog.findViewById(R.id.tv_submit);
        relaOriginalTextDoes.setOnClickListener(this);
        rlOriginalContentIncomplete.setOnClickListener(this);
        mRelaOther.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
        mIvDismiss.setOnClickListener(this);

        mEtContext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 100; for example, typing "abc" shows 3/100. The
                // limit here is display text only.
                mTvAmount.setText(s.toString().length() + "/100");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each row tap checks its own box and clears the other two, so at most one type is checked
        // when submit reads them.
        switch (v.getId()) {
            case R.id.rela_other:
                mCkIsOpenPrinter.setChecked(false);
                mCkOriginalContentIncomplete.setChecked(false);
                mCkOther.setChecked(true);
                break;
            case R.id.rl_original_content_incomplete:
                mCkIsOpenPrinter.setChecked(false);
                mCkOriginalContentIncomplete.setChecked(true);
                mCkOther.setChecked(false);
                break;
            case R.id.rl_original_text_does:
                mCkIsOpenPrinter.setChecked(true);
                mCkOriginalContentIncomplete.setChecked(false);
                mCkOther.setChecked(false);
                break;
            case R.id.tv_submit:
                // Boxes are read in a fixed order, and the first checked one decides
                // feedbackContent. With none checked, a toast asks for a type and nothing is sent.
                if (mCkIsOpenPrinter.isChecked()) {
                    map.put("feedbackContent", "原文与标题不符");
                } else if (mCkOriginalContentIncomplete.isChecked()) {
                    map.put("feedbackContent", "原文内容不完整");
                } else if (mCkOther.isChecked()) {
                    // Under the free-text choice, an empty field stops the submit with a prompt
                    // toast before any request fields are added.
                    if (mEtContext.getText().toString() == null || mEtContext.getText().toString().isEmpty()) {
                        ToastUtils.show("请填写反馈内容");
                        return;
                    }
                    // Line breaks are stripped before the label prefix is added; for example,
                    // "a\nb" is sent as the prefix followed by "ab".
                    String feedbackContent = mEtContext.getText().toString().replaceAll("\n", "");
                    map.put("feedbackContent", "其他：" + feedbackContent);
                } else {
                    ToastUtils.show("请选择纠错类型");
                    return;
                }
                // Document and device fields are added only after a feedback type has passed the
                // checks above.
                map.put("documentId", mDataBean.getId());
                map.put("documentPmid", mDataBean.getPmid());
                map.put("documentTitle", mDataBean.getDocTitle());
                map.put("documentDoi", mDataBean.getDocDoi());
                map.put("feedbackType", "原文纠错");
                map.put("deviceName", SystemUtil.getDeviceBrand());
                map.put("systemVersion", SystemUtil.getSystemVersion());
                map.put("terminalType", "Android");
                map.put("appVersion", SystemUtil.getVersionName(mContext));
                // Serialises the map with Gson and posts it as a UTF-8 JSON body. The response is
                // parsed as SuccesBean and handed to success.
                presenter.getpost("system/feedback/insertDocumentFeedback", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), SuccesBean.class);
                break;
            case R.id.iv_dismiss:
                dismiss();
                break;
        }
    }

    /**
     * lauout布局
     */
    @Override
    public int getLayoutId() {
        return R.layout.correction_literature_layout;
    }

    /**
     * 是否能点击取消
     */
    @Override
    public boolean isTouchCancle() {
        return true;
    }

    /**
     * 全局位置
     */
    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void success(Object data) {
        // Only a SuccesBean with code 0 shows the success toast and closes the dialog. Any other
        // code leaves it open with no message.
        if (data instanceof SuccesBean) {
            SuccesBean is = (SuccesBean) data;
            if (is.getCode() == 0) {
                ToastUtil.showImageToas(mContext, "提交成功");
                dismiss();
            }
        }
    }

    /**
     * Errors are ignored, so a failed submit leaves the dialog open and shows nothing.
     */
    @Override
    public void error(String code) {

    }
}
