/*
 * Shows a details screen whose title bar text comes from the launching Intent's "title" extra,
 * with a back icon that closes the activity. initView looks up the layout's detail text views by
 * id, and initData is empty.
 */
package com.example.infoxmed_android.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.utile.TitleBuilder;

public class FdaSecondaryActivity extends BaseActivity {
    private TextView tvTitle;

    @Override
    public void initView() {
        Intent intent = getIntent();
        // A missing "title" extra yields null, which is passed straight to setTitleText.
        String title = intent.getStringExtra("title");
        new TitleBuilder(FdaSecondaryActivity.this).setTitleText(title).setLeftIco(R.drawable.icon_back).setLeftIcoListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // tvTitle is the only lookup kept in a field; the other views are held in locals scoped to
        // this method.
        tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView detailsTitle = (TextView) findViewById(R.id.tv_details_title);
        TextView applicationNumber = (TextView) findViewById(R.id.tv_application_number);
        TextView productNo = (TextView) findViewById(R.id.tv_product_no);
        TextView applicationType = (TextView) findViewById(R.id.tv_application_type);
        TextView activeIngredient = (TextView) findViewById(R.id.tv_active_ingredient);
        TextView giveWay = (TextView) findViewById(R.id.tv_give_way);
        TextView dose = (TextView) findViewById(R.id.tv_dose);
        TextView drugs = (TextView) findViewById(R.id.tv_drugs);
        TextView bioequivalence = (TextView) findViewById(R.id.tv_bioequivalence);
        TextView originally = (TextView) findViewById(R.id.tv_originally);
        TextView product = (TextView) findViewById(R.id.tv_product);
        TextView applicant = (TextView) findViewById(R.id.tv_applicant);
        TextView market = (TextView) findViewById(R.id.tv_market);

    }

    @Override
    public void initData() {

    }

    @Override
    public int intiLayout() {
        return R.layout.activity_fda_secondary;
    }
}
