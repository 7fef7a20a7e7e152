/*
 * Lets the user choose a job title from a two-level list read from a bundled JSON resource, then
 * returns it to the caller or saves it to the profile. initView works out the identity type, and
 * JsonDataToString uses it to pick which first-level group's second categories are shown first.
 * Selecting a first-level item swaps the second list, and selecting a title either finishes with
 * it or posts a profile change. success stores the title once the server returns code 0.
 */
package com.example.infoxmed_android.activity.my;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.FristDoctorTitleAdapter;
import com.example.infoxmed_android.adapter.SeconDoctorAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.JobTitleBean;
import com.example.infoxmed_android.bean.SuccesBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class DoctorTitleActivity extends BaseActivity implements MyView {

    private RecyclerView rcWellClassification;
    private RecyclerView rvSecondaryClassification;
    private SeconDoctorAdapter seconDoctorAdapter;
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    /**
     * Holds the profile-change body as JSON; the local json string in JsonDataToString shadows it,
     * so there it is reached as DoctorTitleActivity.this.json.
     */
    private JSONObject json;
    private RequestBody body;
    /**
     * Chosen title, kept until success stores it.
     */
    private String title;
    private List<String> second_category;
    /**
     * One-based identity type; JsonDataToString turns it into data index mIdentityType - 1.
     */
    private int mIdentityType = 1;

    @Override
    public void initView() {
        new TitleBuilder(this).setTitleText("职称").setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
         rcWellClassification = findViewById(R.id.rc_well_classification);
         rvSecondaryClassification = findViewById(R.id.rv_secondary_classification);
        rcWellClassification.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        rvSecondaryClassification.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        // An extra of 0, or no extra at all, means falling back to the stored identityType
        // preference.
        int mIdentityTypes = getIntent().getIntExtra("mIdentityType", 0);
        if (mIdentityTypes ==0){
            String identityType = SpzUtils.getString("identityType");
            // A stored "0" is treated as type 1; any other value is parsed, so "3" gives 3 and the
            // second list starts from data.get(2).
            if (identityType.equals("0")){
                mIdentityType=1;
            }else {
                mIdentityType = Integer.parseInt(identityType);
            }
        }else {
            mIdentityType = getIntent().getIntExtra("mIdentityType", 0);
        }
    }

    @Override
    public void initData() {
        JsonDataToString();
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_doctor_title;
    }

    @Override
    public void success(Object o) {
        if (o instanceof SuccesBean) {
            if (((SuccesBean) o).getCode() == 0) {
                // The title is stored locally only after the server reports code 0.
                SpzUtils.putString("title", title);
                setResult(RESULT_OK, getIntent());
                finish();
            }
        }
    }

    @Override
    public void error(String msg) {

    }

    private void JsonDataToString() {
        String json = "";
        String Result = "";
        try {
            InputStreamReader inputStreamReader = null;
            // The raw jobtitle resource is read as UTF-8.
            inputStreamReader = new InputStreamReader(getResources().openRawResource(R.raw.jobtitle), "UTF-8");
            BufferedReader bufReader = new BufferedReader(inputStreamReader);
            String line = "";
            StringBuilder builder = new StringBuilder();
            while ((line = bufReader.readLine()) != null) {

                // Lines are joined without separators, which leaves valid JSON intact because
                // newlines there can only be whitespace.
                builder.append(line);
            }
            inputStreamReader.close();
            bufReader.close();
            Result = builder.toString();
            Log.i("TAG", builder.toString());
            json = Result;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If reading failed, json keeps its initial empty literal and no list is built.
        if (json != "") {
            Gson gson = new Gson();
            JobTitleBean jobTitleBean = gson.fromJson(json, JobTitleBean.class);
            List<JobTitleBean.DataBean> data = jobTitleBean.getData();
            FristDoctorTitleAdapter fristDoctorTitleAdapter = new FristDoctorTitleAdapter(this, data);
            fristDoctorTitleAdapter.setListener(new FristDoctorTitleAdapter.onListener() {
                @Override
                public void OnListener(int position) {
                    // A first-level selection replaces the second list with that group's
                    // categories; seconDoctorAdapter is assigned further down in this same method,
                    // before the list is on screen for selection.
                    List<String> second_category = data.get(position).getSecond_category();
                    seconDoctorAdapter.setData2(second_category);
                }
            });
            rcWellClassification.setAdapter(fristDoctorTitleAdapter);
            // Types 1 to 6 map to groups 0 to 5; any other value leaves second_category as it was,
            // which is null on first load.
            switch (mIdentityType) {
                case 1:
                    second_category = data.get(0).getSecond_category();
                    break;
                case 2:
                    second_category = data.get(1).getSecond_category();
                    break;
                case 3:
                    second_category = data.get(2).getSecond_category();
                    break;
                case 4:
                    second_category = data.get(3).getSecond_category();
                    break;
                case 5:
                    second_category = data.get(4).getSecond_category();
                    break;
                case 6:
                    second_category = data.get(5).getSecond_category();
                    break;
                default:
                    break;


            }

            seconDoctorAdapter = new SeconDoctorAdapter(this, second_category);
            rvSecondaryClassification.setAdapter(seconDoctorAdapter);
            seconDoctorAdapter.setListener(new SeconDoctorAdapter.onListener() {
                @Override
                public void OnListener(String s) {
                    // isSave defaults to true when the caller sets no extra.
                    boolean isSave = getIntent().getBooleanExtra("isSave", true);
                    if (isSave == false) {
                        Intent intent = getIntent();
                        intent.putExtra("title", s);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        // Save mode posts {"key":"title","value":s} to user/changeProfile; the map
                        // field persists between taps, so each save overwrites the same two keys.
                        title = s;
                        map.put("key", "title");
                        map.put("value", s);
                        DoctorTitleActivity.this.json = new JSONObject(map);
                        body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(DoctorTitleActivity.this.json));
                        presenter.getpost("user/changeProfile", body, SuccesBean.class);
                    }

                }
            });
        }
    }
}
