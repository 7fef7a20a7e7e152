/*
 * Shows the detail page of an imported drug. initView reads the record id from the intent extra
 * "id" and binds thirty-six text views. initData posts that id with type "3" to the detail
 * endpoint it shares with HomegrownActivity. success() copies the ImportBean fields into the
 * views, filling the views tvId2 to tvId22 in order.
 */
package com.example.infoxmed_android.activity.home;

import android.view.View;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.ImportBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;
import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * @name 进口药品Activity
 * @Detail 进口药品详情
 */
public class ImportActivity extends BaseActivity implements MyView {
    /**
     * Many view names do not match the field they show. For example, tvClasses shows the
     * registration number and tvProductionAddress the Chinese company name. Go by the setter
     * arguments in success(), not by the names, when changing the layout.
     */
    private TextView tvTitle, tvEnglish, tvMedicine, tvClasses, tvFormDrug, tvSpecification, tvMarketingAuthorizationHolder, tvAddressMarketingAuthorizationHolder, tvProductionUnit, tvDateApproval, tvProductionAddress, tvOriginalApprovalNumber, tvDrugStandardCode, tvNoteDrugStandardCode,
            tvNoteStandardCode, tvId2, tvId3, tvId4, tvId5, tvId6, tvId7, tvId8, tvId9, tvId10, tvId11, tvId12, tvId13, tvId14, tvId15, tvId16, tvId17, tvId18, tvId19, tvId20, tvId21, tvId22;
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private String id;

    @Override
    public int intiLayout() {
        return R.layout.activity_import;
    }

    @Override
    public void initView() {
        DotUtile.addUserUA(this, getResources().getString(R.string.ua_NMPA_details_page));
        new TitleBuilder(this).setTitleText("进口药品").setLeftIco(R.drawable.icon_back).setLeftIcoListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // If the extra is missing, id stays null and initData sends it anyway.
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
        tvNoteStandardCode = (TextView) findViewById(R.id.tv_note_standard_code);
        tvId2 = (TextView) findViewById(R.id.tv_id2);
        tvId3 = (TextView) findViewById(R.id.tv_id3);
        tvId4 = (TextView) findViewById(R.id.tv_id4);
        tvId5 = (TextView) findViewById(R.id.tv_id5);
        tvId6 = (TextView) findViewById(R.id.tv_id6);
        tvId7 = (TextView) findViewById(R.id.tv_id7);
        tvId8 = (TextView) findViewById(R.id.tv_id8);
        tvId9 = (TextView) findViewById(R.id.tv_id9);
        tvId10 = (TextView) findViewById(R.id.tv_id10);
        tvId11 = (TextView) findViewById(R.id.tv_id11);
        tvId12 = (TextView) findViewById(R.id.tv_id12);
        tvId13 = (TextView) findViewById(R.id.tv_id13);
        tvId14 = (TextView) findViewById(R.id.tv_id14);
        tvId15 = (TextView) findViewById(R.id.tv_id15);
        tvId16 = (TextView) findViewById(R.id.tv_id16);
        tvId17 = (TextView) findViewById(R.id.tv_id17);
        tvId18 = (TextView) findViewById(R.id.tv_id18);
        tvId19 = (TextView) findViewById(R.id.tv_id19);
        tvId20 = (TextView) findViewById(R.id.tv_id20);
        tvId21 = (TextView) findViewById(R.id.tv_id21);
        tvId22 = (TextView) findViewById(R.id.tv_id22);
    }

    @Override
    public void initData() {
        map.put("id", id);
        // Type "3" selects the imported-drug record; HomegrownActivity uses "2" on the same
        // endpoint.
        map.put("type", "3");
        //进口药品
        presenter.getpost("medtools/getDetailByIdAndType", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), ImportBean.class);
    }


    @Override
    public void success(Object json) {
        // Only an ImportBean reply is handled; any other object leaves every view unchanged.
        if (json instanceof ImportBean) {
            ImportBean.DataBean data = ((ImportBean) json).getData();
            // The Chinese and English product names fill the title and the English line.
            tvTitle.setText(data.getProductNameC());
            tvEnglish.setText(data.getProductNameE());
            // tvMedicine shows the product category here, while on the domestic page the same view
            // name shows the approval number.
            tvMedicine.setText(data.getProductCategory());
            tvClasses.setText(data.getRegistrationNumber());
            tvFormDrug.setText(data.getOriginalRegistrationNumber());
            tvSpecification.setText(data.getRegistrationRemark());
            tvProductionAddress.setText(data.getCompanyNameC());
            tvOriginalApprovalNumber.setText(data.getCompanyNameE());
            tvDrugStandardCode.setText(data.getStandardCodeRemark());
            // The Chinese and English addresses go into the two standard-code note views.
            tvNoteDrugStandardCode.setText(data.getAddressC());
            tvNoteStandardCode.setText(data.getAddressE());
            // From here on the tvId views follow the bean fields in pairs: country, market name,
            // manufacturer, vendor address and vendor country, each first in Chinese and then in
            // English.
            tvId2.setText(data.getCountryC());
            tvId3.setText(data.getCountryE());
            tvId4.setText(data.getMarketNameC());
            tvId5.setText(data.getMarketNameE());
            tvId6.setText(data.getDosageForm());
            tvId7.setText(data.getSpecification());
            tvId8.setText(data.getPackageSpec());
            tvId9.setText(data.getManufacturerC());
            tvId10.setText(data.getManufacturerE());
            tvId11.setText(data.getVendorAddressC());
            tvId12.setText(data.getVendorAddressE());
            tvId13.setText(data.getVendorCountryC());
            tvId14.setText(data.getVendorCountryE());
            // The issue and expiration dates are shown as the strings the bean returns, with no
            // date formatting.
            tvId15.setText(data.getIssueDate());
            tvId16.setText(data.getExpirationDate());
            // tvId17 to tvId21 hold the sub-packaging details: number, name, address, approval
            // date and expire date.
            tvId17.setText(data.getSubPackageNumber());
            tvId18.setText(data.getSubPackagingName());
            tvId19.setText(data.getSubPackagingAddress());
            tvId20.setText(data.getSubPackageApprovalDate());
            tvId21.setText(data.getSubPackageExpireDate());
            tvId22.setText(data.getDrugStandardCode());
        }
    }

    /**
     * Errors are ignored, so a failed request leaves the page as laid out.
     */
    @Override
    public void error(String error) {
    }
}
