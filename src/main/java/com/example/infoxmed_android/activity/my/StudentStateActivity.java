/*
 * Shows the result of a certification request. Type 2 shows the failure panel with the reason from
 * the "string" extra. Type 1, the default, shows the success panel with a role message chosen from
 * the stored certificationType 1 to 8. Its buttons either reopen StudentCertificationActivity or
 * simply close this screen.
 */
package com.example.infoxmed_android.activity.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.home.StudentCertificationActivity;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.utile.TitleBuilder;

public class StudentStateActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public int intiLayout() {
        return R.layout.activity_student_sex;
    }

    @Override
    public void initView() {
        new TitleBuilder(this).setTitleText("认证").setLeftIco(R.drawable.icon_back).setLeftIcoListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String string = getIntent().getStringExtra("string");
        // The default of 1 means a missing extra shows the success panel.
        int type = getIntent().getIntExtra("type", 1);
        LinearLayout linFail = findViewById(R.id.lin_fail);
        LinearLayout linSuccess = findViewById(R.id.lin_success);
        TextView tvSuccess = findViewById(R.id.tv_success_title);
        TextView tvFailureReason = findViewById(R.id.tv_failure_reason);
        TextView tvgot = findViewById(R.id.tv_got);
        TextView tvknow = findViewById(R.id.tv_know);
        tvgot.setOnClickListener(this);
        tvknow.setOnClickListener(this);
        // Any type other than 1 or 2 leaves both panels in their layout state.
        if (type == 2) {
            tvFailureReason.setText(string);
            linFail.setVisibility(View.VISIBLE);
        } else if (type == 1) {
            linSuccess.setVisibility(View.VISIBLE);
            // parseInt throws NumberFormatException if the stored value is missing or not numeric.
            // A stored number outside 1 to 8 leaves the layout's title text.
            int certificationType = Integer.parseInt(SpzUtils.getString("certificationType"));
            switch (certificationType) {
                case 1:
                    tvSuccess.setText("您已成功认证为医生！");
                    break;
                case 2:
                    tvSuccess.setText("您已成功认证为药师！");
                    break;
                case 3:
                    tvSuccess.setText("您已成功认证为护士！");
                    break;
                case 4:
                    tvSuccess.setText("您已成功认证为技师！");
                    break;
                case 5:
                    tvSuccess.setText("您已成功认证为研究员！");
                    break;
                case 6:
                    tvSuccess.setText("您已成功认证为教学！");
                    break;
                case 7:
                    tvSuccess.setText("您已成功认证为学生！");
                    break;
                case 8:
                    tvSuccess.setText("您已成功认证为企业！");
                    break;
            }


        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_got) {
            // tv_got opens StudentCertificationActivity to certify again and closes this screen;
            // tv_know only closes it.
            startActivity(StudentCertificationActivity.class);
            finish();
        } else if (id == R.id.tv_know) {
            finish();
        }
    }
}
