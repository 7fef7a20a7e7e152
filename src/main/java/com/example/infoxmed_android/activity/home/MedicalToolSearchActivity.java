/*
 * Serves as a hub screen of medical tools: each tappable row opens its own activity, and a search
 * bar sends the user to one of three search screens picked from a popup. initView binds the views
 * and routes every click to onClick, and initData fills the popup's labels. searchTimeClick stores
 * the picked position in searchType and updates the visible label, and the search button then
 * reads searchType to choose the destination. Some taps also record usage through DotUtile, and
 * the photo drug row checks the camera permission before opening the scanner.
 */
package com.example.infoxmed_android.activity.home;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.my.ScanActivity;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.weight.popupwindow.MedicalToolSearchPopupwomdow;
import com.example.infoxmed_android.weight.popupwindow.PublicBouncedPopupwindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 医学工具搜索
 */
public class MedicalToolSearchActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout mLinSearch;
    private TextView tvSearchType;
    /**
     * Index of the chosen search target, in the same order as mGeneralList: 0 pharmacopoeia, 1
     * research, 2 disease. The popup listener writes it and onClick reads it.
     */
    private int searchType=0;//搜索类型  默认为0
    /**
     * Labels shown in the type popup; a label's position in this list is the value stored in
     * searchType when it is picked.
     */
    private List<String> mGeneralList = new ArrayList<>();
    private TextView tvSearch;
    /**
     * Built on the first tap of the search type bar and reused on every later tap.
     */
    private MedicalToolSearchPopupwomdow publicBouncedPopupwindow;
    private  LinearLayout mLinFda,mLinNmpa,mLinPharmacopoeia,mLinClinicalTrials,mLinToolsDiseaseCode
            ,mLinToolsClinicalTrials,mLinToolsClinicalPathway,mLinToolsResearchProgress;

    @Override
    public int intiLayout() {
        return R.layout.activity_medical_tool_search;
    }
    @Override
    public void initView() {
        mLinFda = findViewById(R.id.lin_fda);
        mLinNmpa = findViewById(R.id.lin_nmpa);
        tvSearch = findViewById(R.id.tv_search);
        mLinSearch = findViewById(R.id.lin_search);
        tvSearchType = findViewById(R.id.tv_search_type);
        mLinPharmacopoeia = findViewById(R.id.lin_pharmacopoeia);
        ImageView titleLeftIco = findViewById(R.id.title_leftIco);
        mLinClinicalTrials = findViewById(R.id.lin_clinical_trials);
        mLinToolsDiseaseCode = findViewById(R.id.lin_tools_disease_code);
        LinearLayout linKnowMedicine = findViewById(R.id.lin_know_medicine);//拍照识药
        mLinToolsClinicalTrials = findViewById(R.id.lin_tools_clinical_trials);
        mLinToolsClinicalPathway = findViewById(R.id.lin_tools_clinical_pathway);
        mLinToolsResearchProgress = findViewById(R.id.lin_tools_research_progress);
        mLinFda.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        mLinNmpa.setOnClickListener(this);
        mLinSearch.setOnClickListener(this);
        titleLeftIco.setOnClickListener(this);
        linKnowMedicine.setOnClickListener(this);// 拍照识药
        mLinPharmacopoeia.setOnClickListener(this);
        mLinClinicalTrials.setOnClickListener(this);
        mLinToolsDiseaseCode.setOnClickListener(this);
        mLinToolsClinicalTrials.setOnClickListener(this);
        mLinToolsClinicalPathway.setOnClickListener(this);
        mLinToolsResearchProgress.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Records a usage entry each time data is loaded for this screen.
        DotUtile.addUserUA(this,"[APP]药典访问");
        // Appends rather than replaces, so the order of these three adds must stay in step with
        // the cases in onClick and in the popup listener.
        mGeneralList.add("搜药典");
        mGeneralList.add("搜科研");
        mGeneralList.add("搜疾病");
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.tv_search://搜索
                DotUtile.addUserUA(this,getResources().getString(R.string.ua_pharmacopoeia_search_page));
                // With the default 0 the pharmacopoeia search opens; a value outside 0..2 opens
                // nothing, though the usage log above still runs.
                switch (searchType) {
                    case 0:
                        startActivity(DictionarySearchActivity.class);//搜药典
                        break;
                    case 1:
                        startActivity(ResearchSeachActivity.class);//临床研究
                        break;
                    case 2:
                        startActivity(PublicListSearchActivity.class);//疾病搜索
                        break;
                }
                break;
            case R.id.lin_clinical_trials://百科
                startActivity(WikipediaActivity.class);
                break;
            case R.id.lin_search://搜索类型，模态框
                searchTimeClick(v);
                break;
            case R.id.title_leftIco:
                finish();
                break;
            case R.id.lin_pharmacopoeia://药典
                startActivity(PharmacopoeiaActivity.class);
                DotUtile.addUserUA(this,"[APP]常规用药");
                break;
            case R.id.lin_fda://FDA
                    startActivity(FDAActivity.class);
                break;
            case R.id.lin_nmpa://NMPA
                    startActivity(NmpaActivity.class);
                break;
            case R.id.lin_tools_disease_code://疾病代码
                DotUtile.addUserUA(this,getResources().getString(R.string.ua_Disease_code_details_page));
                startActivity(ToolsDiseaseCodeActivity.class);
                break;
            case R.id.lin_know_medicine:// 拍照识药
                // When the camera permission is not yet granted, this tap only asks for it with
                // request code 1 and opens no scanner; a later tap, once permission is granted,
                // goes to the else branch.
                if (ContextCompat.checkSelfPermission( this,  Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                   //权限还没有授予，需要在这里写申请权限的代码
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
                }else {
                    //权限已经被授予，在这里直接写要执行的相应方法即可
                    bundle = new Bundle();
                    // ScanActivity receives type 1 through this bundle.
                    bundle.putInt("type", 1);
                    IntentUtils.getIntents().Intent(MedicalToolSearchActivity.this, ScanActivity.class, bundle);
                }
                break;
            case R.id.lin_tools_clinical_trials://临床试验
                startActivity(ClinicalriTalActivity.class);
                break;
            case R.id.lin_tools_clinical_pathway://诊疗路径
                startActivity(ResearchProgressActivity.class);
                break;
            case R.id.lin_tools_research_progress://科研进程
                startActivity(ClinicalPathwayActivity.class);
                break;
        }
    }
    //选搜索类型
    public void searchTimeClick(View view) {
        // On later taps the existing popup is shown again; on the first tap it is built from the
        // tapped view, this activity and the label list, with the arguments 0 and 5 passed as they
        // stand.
        if (publicBouncedPopupwindow != null) {
            publicBouncedPopupwindow.show();
        } else {
            publicBouncedPopupwindow = new MedicalToolSearchPopupwomdow(this, view, this, mGeneralList, 0, 5);
        }
        // The listener is set after either branch on every call, so it covers both a newly built
        // popup and a reused one.
        publicBouncedPopupwindow.setListener(new PublicBouncedPopupwindow.onListener() {
            @Override
            public void OnListener(int position) {
                // Stored before the label switch, so a position with no label case still changes
                // the target. For example, picking position 1 sets searchType to 1 and shows the
                // research label, and the next search tap opens ResearchSeachActivity.
                searchType = position;
                switch (position) {
                    case 0:
                        tvSearchType.setText("搜药典");
                        break;
                    case 1:
                        tvSearchType.setText("搜科研");
                        break;
                    case 2:
                        tvSearchType.setText("搜疾病");
                        break;
                }
            }
        });
    }

    @Override
    protected int getStatusBarColor() {
        // Colour resource for the status bar; full-screen mode is turned off below, so this bar
        // stays visible.
        return R.color.color_536FB4;
    }

    @Override
    protected boolean isUseFullScreenMode() {
        return false;
    }
}
