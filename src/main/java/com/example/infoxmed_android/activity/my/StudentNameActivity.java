/*
 * Lets the user edit a name, prefilled from the stored nickName preference, and returns it to the
 * caller as the "name" extra with RESULT_OK. A delete icon appears only while the field has text.
 */
package com.example.infoxmed_android.activity.my;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.utile.SpzUtils;
import com.hjq.toast.ToastUtils;

public class StudentNameActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_del;
    private EditText editText;
    private ImageView title_leftIco;
    private TextView tv_sure;

    @Override
    public int intiLayout() {
        return R.layout.activity_student_name;
    }

    @Override
    public void initView() {
        editText = findViewById(R.id.et_nick_name);
        editText.setText(SpzUtils.getString("nickName"));
        iv_del = findViewById(R.id.iv_del);
        title_leftIco = findViewById(R.id.title_leftIco);
        tv_sure = findViewById(R.id.tv_sure);
        iv_del.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        title_leftIco.setOnClickListener(this);
        // The listener is added after setText, so the prefill does not trigger it; the icon's
        // first state comes from the layout.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, and clearing the field hides the icon. The null check on
                // toString() never fails.
                if (s.toString() != null && !s.toString().isEmpty()) {
                    iv_del.setVisibility(View.VISIBLE);
                } else {
                    iv_del.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData() {

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_del) {
            editText.setText("");
            iv_del.setVisibility(View.GONE);
        } else if (id == R.id.tv_sure) {
            // An empty name is rejected with a toast; a name made only of spaces is accepted as
            // typed.
            if (editText.getText().toString() != null && !editText.getText().toString().isEmpty()) {
                // Reuses the launching intent, so any extras the caller sent come back along with
                // "name".
                Intent intent = getIntent();
                intent.putExtra("name", editText.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            } else {
                ToastUtils.show("名字不能为空");
            }


        } else if (id == R.id.title_leftIco) {
            // Finishing without setResult gives the caller RESULT_CANCELED, so nothing is saved.
            finish();
        }

    }
}
