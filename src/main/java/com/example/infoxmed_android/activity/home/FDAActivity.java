/*
 * Shows an alphabetically sorted list of FDA drug names with sticky headers, built from the
 * bundled fda_drugs raw resource without any network call. initView sets up the title bar, whose
 * right icon opens DictionarySearchActivity, and then calls JsonDataToString once.
 * JsonDataToString reads the whole resource, parses it with Gson into FdaBean and wraps each name
 * in a ContactsBean. It then sorts the list and attaches the adapter with divider and
 * sticky-header decorations. initData does nothing.
 */
package com.example.infoxmed_android.activity.home;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ca.barrenechea.widget.recyclerview.decoration.DividerDecoration;
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.GeneralMoreAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.ContactsBean;
import com.example.infoxmed_android.bean.FdaBean;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
* FDA界面
* */
public class FDAActivity extends BaseActivity {

    private RecyclerView rlId;
    /**
     * Only appended to, and filled a single time from initView.
     */
    private List<ContactsBean> namelist = new ArrayList<ContactsBean>();
    private String[] array;
    private boolean isScale = false;
    private List<FdaBean.Data> records;
    private GeneralMoreAdapter generalMoreAdapter;
    private LinearLayoutManager manager;
    private Handler mHandler = new Handler();


    @Override
    public int intiLayout() {
        return R.layout.activity_f_d_a;
    }

    @Override
    public void initView() {
        new TitleBuilder(this).setTitleText("FDA").setLeftIco(R.drawable.icon_back).setLeftIcoListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setRightIco(R.drawable.icon_clinicalcase)
                .setRightIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(DictionarySearchActivity.class);
                    }
                });
        rlId = (RecyclerView) findViewById(R.id.rl_id);
        JsonDataToString();
    }

    private void JsonDataToString() {
        String resultString = "";
        try {
            // The raw resource is decoded as UTF-8.
            InputStreamReader inputReader = new InputStreamReader(getResources().openRawResource(R.raw.fda_drugs), "UTF-8");
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            StringBuilder Result = new StringBuilder();
            // readLine drops line terminators, so the lines are joined with no separator. JSON
            // accepts this because line breaks only ever appear between tokens.
            while ((line = bufReader.readLine()) != null)
                Result.append(line);
            inputReader.close();
            bufReader.close();
            resultString = Result.toString();
            Log.i("TAG", Result.toString());

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (resultString != "") {
            Gson gson = new Gson();
            // Gson maps the whole document onto FdaBean, and records takes its data list.
            FdaBean fdaBean = gson.fromJson(resultString, FdaBean.class);
            records = fdaBean.getData();
            array = new String[records.size()];
            for (int i = 0; i < records.size(); i++) {
                // Copies each record's name in order, so array[i] matches records.get(i).
                array[i] = records.get(i).getName();
            }
            for (int i = 0; i < array.length; i++) {
                ContactsBean name = new ContactsBean(array[i]);
                namelist.add(name);
            }
            // Sorts by ContactsBean's natural ordering, so the list order and the header grouping
            // follow its compareTo.
            Collections.sort(namelist);

            DividerDecoration divider = new DividerDecoration.Builder(this)
                    .setHeight(R.dimen.dp_0_5)
                    .setLeftPadding(R.dimen.dp_20)
                    .setColorResource(R.color.color_F1F1F1)
                    .build();
            manager = new LinearLayoutManager(this);
            rlId.setHasFixedSize(true);
            rlId.setLayoutManager(manager);
            rlId.addItemDecoration(divider);
            generalMoreAdapter = new GeneralMoreAdapter(this, namelist);
            // The sticky-header decoration takes its headers from the adapter, so the adapter has
            // to be built first.
            StickyHeaderDecoration decor = new StickyHeaderDecoration(generalMoreAdapter);
            rlId.setAdapter(generalMoreAdapter);
            // Inserted at index 1, after the divider added at index 0.
            rlId.addItemDecoration(decor, 1);
        } else {
            Log.i("TAG","resultString is null");

        }
    }

    @Override
    public void initData() {

    }
}
