/*
 * Shows the detail page of a domestic drug. initView reads the record id from the intent extra
 * "id" and binds the text views. initData posts that id with type "2" to the shared detail
 * endpoint. success() copies the returned fields into the views.
 */
package com.example.infoxmed_android.activity.home;

import android.view.View;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.HomegrownBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;
import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * @name 国产药品Activity
 * @Detail 国产药品详情
 */
public class HomegrownActivity extends BaseActivity implements MyView {
    /**
     * One view per displayed field, filled only in success(); until a reply comes, each shows
     * whatever the layout gives it.
     */
    private TextView tvTitle, tvEnglish, tvMedicine, tvClasses, tvFormDrug, tvSpecification, tvMarketingAuthorizationHolder, tvAddressMarketingAuthorizationHolder, tvProductionUnit, tvDateApproval, tvProductionAddress, tvOriginalApprovalNumber, tvDrugStandardCode, tvNoteDrugStandardCode;
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private String id;

    @Override
    public int intiLayout() {
        return R.layout.activity_homegrown;
    }

    @Override
    public void initView() {
        DotUtile.addUserUA(this, getResources().getString(R.string.ua_NMPA_details_page));
        new TitleBuilder(this).setTitleText("国产药品").setLeftIco(R.drawable.icon_back).setLeftIcoListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing extra leaves id null, and initData sends it anyway.
        id = getIntent().getStringExtra("id");
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvEnglish = (TextView) findViewById(R.id.tv_english);
        tvMedicine = (TextView) findViewById(R.id.tv_medicine);
        tvClasses = (TextView) findViewById(R.id.tv_classes);
        tvFormDrug = (TextView) findViewById(R.id.tv_form_drug);
        tvSpecification = (TextView) findViewById(R.id.tv_specification);
        tvMarketingAuthorizationHolder = (TextView) findViewById(R.id.tv_marketing_authorization_holder);
        tvAddressMarketingAuthorizationHolder = (TextView) findViewById(R.id.tv_address_marketing_authorization_holder);
        tvProductionUnit = (TextView) findViewById(R.id.tv_production_unit);
        tvDateApproval = (TextView) findViewById(R.id.tv_date_approval);
        tvProductionAddress = (TextView) findViewById(R.id.tv_production_address);
        tvOriginalApprovalNumber = (TextView) findViewById(R.id.tv_original_approval_number);
        tvDrugStandardCode = (TextView) findViewById(R.id.tv_drug_standard_code);
        tvNoteDrugStandardCode = (TextView) findViewById(R.id.tv_note_drug_standard_code);
    }

    @Override
    public void initData() {
        // Type "2" selects the domestic-drug record on the shared endpoint; ImportActivity uses
        // "3" with the same endpoint.
        map.put("id", id);
        map.put("type", "2");
        //国产药品
        presenter.getpost("medtools/getDetailByIdAndType", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), HomegrownBean.class);
    }


    @Override
    public void success(Object json) {
        // Only a HomegrownBean reply is handled; any other object leaves the views unchanged.
        if (json instanceof HomegrownBean) {
            HomegrownBean.DataBean data = ((HomegrownBean) json).getData();
            tvTitle.setText(data.getProductName());
            tvEnglish.setText(data.getEnglishName());
            // tvMedicine shows the approval number, not a medicine name.
            tvMedicine.setText(data.getApprovalNumber());
            tvClasses.setText(data.getProductCategory());
            tvFormDrug.setText(data.getDosageForm());
            tvSpecification.setText(data.getSpecification());
            // The two holder views and the two production views are filled from the same two
            // fields, so productionUnit and productionAddress each appear twice on the page.
            tvMarketingAuthorizationHolder.setText(data.getProductionUnit());
            tvAddressMarketingAuthorizationHolder.setText(data.getProductionAddress());
            tvProductionUnit.setText(data.getProductionUnit());
            tvDateApproval.setText(data.getApprovalDate());
            tvProductionAddress.setText(data.getProductionAddress());
            tvOriginalApprovalNumber.setText(data.getOriginalApprovalNumber());
            tvDrugStandardCode.setText(data.getDrugCode());
            tvNoteDrugStandardCode.setText(data.getRemarkDrugCode());
        }
    }

    /**
     * Errors are ignored, so a failed request leaves the page as laid out.
     */
    @Override
    public void error(String error) {
    }
}
