/*
 * Lets the user edit their nickname. The field is prefilled from the stored "name" value. An
 * InputFilter rejects some space and newline input, and a TextWatcher cuts text longer than num
 * around the cursor. The confirm button checks the text, then posts it as newName to
 * user/changeName. On a code-0 SuccesBean, the name is stored, event 1005 is posted, RESULT_OK is
 * returned and the screen closes.
 */
package com.example.infoxmed_android.activity.my;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.MessageEvent;
import com.example.infoxmed_android.bean.SuccesBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.utile.ToastUtil;
import com.example.infoxmed_android.view.MyView;
import com.hjq.toast.ToastUtils;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 功能：昵称设置界面
 */
public class NickNameActivity extends BaseActivity implements View.OnClickListener, MyView {
    private ImageView title_leftIco;
    private TextView tv_sure;
    private EditText et_nick_name;
    private String name, newname;
    private MyPresenterImpl presenter;
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * The limit the TextWatcher cuts to. The confirm check in onClick uses its own literal 16.
     */
    int num = 16;

    @Override
    public int intiLayout() {
        return R.layout.activity_nick_name;
    }

    @Override
    public void initView() {
        name = SpzUtils.getString("name");

        presenter = new MyPresenterImpl(this);
        title_leftIco = findViewById(R.id.title_leftIco);
        tv_sure = findViewById(R.id.tv_sure);
        et_nick_name = findViewById(R.id.et_nick_name);

        title_leftIco.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        // The stored name is set before the filter and watcher are added, so this first text is
        // not cut by the watcher.
        et_nick_name.setText(name);
        et_nick_name.setFilters(new InputFilter[]{filter});
        et_nick_name.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Keeps the text from before the change.
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = et_nick_name.getSelectionStart();
                selectionEnd = et_nick_name.getSelectionEnd();


                // Tests the edited text and cuts the chars past 16 from just before the cursor.
                if (s.length() > num) {
                    int excess = s.length() - num;
                    // Removes the excess characters just before the cursor. Example: 18 characters
                    // with the cursor at 18 gives excess 2 and delStart 16, so characters 16 to 18
                    // are removed. With the cursor at 1, delStart is clamped to 0 and the first
                    // two characters are removed.
                    int delStart = Math.max(0, selectionEnd - excess);
                    s.delete(delStart, delStart + excess);
                    int tempSelection = delStart;
                    // setText runs the watcher again, but the text is now 16 characters long, so
                    // nothing more is cut. The cursor is then put back at the cut point.
                    et_nick_name.setText(s);
                    et_nick_name.setSelection(tempSelection);

                }

            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_leftIco:
                finish();
                break;

            case R.id.tv_sure:

                if (et_nick_name.getText().toString() == null || et_nick_name.getText().toString().isEmpty()) {
                    ToastUtils.show("昵称不能为空");
                    return;
                }

                // length() counts UTF-16 units, so a character outside the basic plane counts as
                // two.
                if (et_nick_name.getText().toString().length() > 16) {
                    ToastUtils.show("昵称不能超过16个字");
                    return;
                }
                // The text is sent as-is, with no trimming, under the newName key.
                map.put("newName", et_nick_name.getText().toString());
                JSONObject jsonObject = new JSONObject(map);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject));
                presenter.getpost("user/changeName", body, SuccesBean.class);
                break;
        }
    }

    /**
     * Returning "" drops an insertion whose whole text is exactly one space or one newline.
     * Returning null keeps the input. The whole inserted text is compared, so spaces inside a
     * longer paste are kept.
     */
    private InputFilter filter = new InputFilter() {

        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            if (source.equals(" ") || source.toString().contentEquals("\n"))
                return "";
            return null;
        }
    };

    @Override
    public void success(Object data) {
        if (data instanceof SuccesBean) {
            SuccesBean succesBean = (SuccesBean) data;
            if (succesBean.getCode() == 0) {
                // The stored name is read again from the field, not from map. If the text changed
                // while the request was in flight, the newer text is stored.
                SpzUtils.putString("name", et_nick_name.getText().toString());
                ToastUtil.showImageToas(this, "修改成功");
                MessageEvent messageEvent = new MessageEvent(null, 1005);
                EventBus.getDefault().post(messageEvent);
                setResult(RESULT_OK, getIntent());
                finish();
            }
        }
    }

    /**
     * Failures are ignored; the screen stays open with no message.
     */
    @Override
    public void error(String error) {

    }
}
