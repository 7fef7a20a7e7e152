/*
 * Filters a bundled list of drug names by the text passed to newInstance and shows the matches in
 * a list with sticky headers. The names are read as JSON from the raw resource fda_drugs. loadData
 * reads the argument and calls JsonDataToString, which fills namelist in sorted order. It then
 * copies every name that contains the text into mNameList. noDataLin is hidden, and the adapter
 * attached, only when at least one name matches.
 */
package com.example.infoxmed_android.fragment.home;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ca.barrenechea.widget.recyclerview.decoration.DividerDecoration;
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.GeneralMoreAdapter;
import com.example.infoxmed_android.base.BasesFragment;
import com.example.infoxmed_android.bean.ContactsBean;
import com.example.infoxmed_android.bean.FdaBean;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FDASearchFragment extends BasesFragment {
    private RecyclerView recycleview;
    private LinearLayout noDataLin;
    private String trim;
    private String[] array;
    private List<FdaBean.Data> records;
    private List<ContactsBean> namelist = new ArrayList<>();
    private List<ContactsBean> mNameList = new ArrayList<>();
    private LinearLayoutManager manager;
    private GeneralMoreAdapter generalMoreAdapter;
    @Override
    public int getLayout() {
        return R.layout.fda_search_layout;
    }

    /**
     * Stores the search text in the arguments bundle, where loadData reads it back.
     */
    public static FDASearchFragment newInstance(String trim){
        Bundle bundle=new Bundle();
        bundle.putString("trim",trim);
        FDASearchFragment fdaSearchFragment=new FDASearchFragment();
        fdaSearchFragment.setArguments(bundle);
        return fdaSearchFragment;
    }

    @Override
    public void initViews(View view) {
        recycleview = view.findViewById(R.id.recycleview);
        noDataLin = view.findViewById(R.id.noDataLin);
        recycleview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void loadData() {
        trim=getArguments().getString("trim");
        JsonDataToString();
        // Matching is a case-sensitive substring test with indexOf, so "asp" matches "aspirin" but
        // not "Aspirin". A null or empty trim matches nothing.
        for(int i=0;i<namelist.size();i++){
            if(trim!=null&&!trim.isEmpty()){
                if(namelist.get(i).name.indexOf(trim)!=-1){
                    mNameList.add(new ContactsBean(namelist.get(i).name));
                }
            }
        }
        if(mNameList!=null&&mNameList.size()>0){
            generalMoreAdapter = new GeneralMoreAdapter(getActivity(), mNameList,trim);
            StickyHeaderDecoration divider = new StickyHeaderDecoration(generalMoreAdapter);
            recycleview.setAdapter(generalMoreAdapter);
            // Index 1 puts the sticky headers after the divider that JsonDataToString added. That
            // divider is always present here, because a match implies the parse branch ran.
            recycleview.addItemDecoration(divider, 1);
            noDataLin.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the whole resource into one string, parses it with Gson into FdaBean, copies each name
     * into array and then into ContactsBean entries, and sorts them by ContactsBean's natural
     * order. It also installs the divider and a new layout manager. If reading throws,
     * resultString keeps its initial value, the comparison below fails and only a log line is
     * written.
     */
    private void JsonDataToString() {
        String resultString = "";
        try {
            InputStreamReader inputReader = new InputStreamReader(getResources().openRawResource(R.raw.fda_drugs), "UTF-8");
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            StringBuilder Result = new StringBuilder();
            // readLine strips line terminators, so the lines are joined without separators.
            // Whitespace between JSON tokens does not matter to the parser.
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
            FdaBean bean = gson.fromJson(resultString, FdaBean.class);
            records = bean.getData();
            this.array = new String[records.size()];
            for (int i = 0; i < records.size(); i++) {
                array[i] = records.get(i).getName();
            }
            for (int i = 0; i < array.length; i++) {
                ContactsBean model = new ContactsBean(array[i]);
                namelist.add(model);
            }
            Collections.sort(namelist);
            //初始化RecyclerView并添加自定义分割线
            DividerDecoration divider = new DividerDecoration.Builder(getActivity())
                    .setHeight(R.dimen.dp_0_5)       //分割线高度
                    .setLeftPadding(R.dimen.dp_20)      //分割线左边距
                    .setColorResource(R.color.color_F1F1F1) //分割线颜色
                    .build();
            // Replaces the layout manager that initViews set. Both are vertical linear layouts.
            manager = new LinearLayoutManager(getActivity());
            recycleview.setHasFixedSize(true);
            recycleview.setLayoutManager(manager);
            recycleview.addItemDecoration(divider);               //添加分割线
        } else {
            Log.i("TAG", "resultString is null");
        }
    }
}
