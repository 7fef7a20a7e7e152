/*
 * Builds an advanced search form out of condition rows and turns it into a query for the results
 * page. initData asks the server for the searchable fields, and success hands the reply to
 * initRecycleView. That method creates two starting rows, merges the extra fields into one list
 * for the field popup, and wires the adapter callbacks to dialogs and date pickers. Every callback
 * edits the shared row list in place, then refreshes the adapter and, for some edits, the HTML
 * summary drawn by showTextContent. The search button walks the rows, joins the text rows into one
 * query string, keeps the last complete date range and opens AdvancedSearchActivity with a Bundle.
 */
package com.example.infoxmed_android.activity.home;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.HomeSearchAddPopupwindowAdapter;
import com.example.infoxmed_android.adapter.SeniorSearchAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.DefsBean;
import com.example.infoxmed_android.bean.SeniorSearchBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.DateUtils;
import com.example.infoxmed_android.utile.DensityUtil;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.ItemDecorationPowerful;
import com.example.infoxmed_android.weight.dialog.PrimaryTitleDialog;
import com.example.infoxmed_android.weight.dialog.SearchWithDialog;
import com.example.infoxmed_android.weight.dialog.ServiceAlertDialog;
import com.example.infoxmed_android.weight.popupwindow.HomeSearchAddPopupWindow;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

//高级搜索页面
public class AdvancedSearchPageActivity extends BaseActivity implements MyView, View.OnClickListener {

    private RecyclerView mRecycleView;
    private TextView tvJia;
    private TextView mTvSearch;
    /**
     * Nothing in this class puts entries into this map, so the request body built from it in
     * initData is the JSON text {}.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    /**
     * Holds the data part of the field-list reply; it is set only in success, so the rows do not
     * exist until the server has answered.
     */
    private DefsBean.DataBean data1;
    /**
     * The condition rows behind the form. Dialogs, pickers, the search loop and the summary all
     * read and write these same objects by index. It stays null until initRecycleView runs, which
     * is why the click handlers check it for null.
     */
    private List<SeniorSearchBean> list;
    /**
     * The field choices shown in the type popup. initRecycleView appends the notDef entries to
     * this list, so the popup offers both groups.
     */
    private List<DefsBean.DataBean.DefBean> def;
    private List<DefsBean.DataBean.NotDefBean> notDef;
    private StringBuffer stringCondition;
    private TextView mTvCondition;
    private TextView mTvReset;
    /**
     * These hold epoch values parsed from the last complete date row. They are set back to 0 at
     * the start of each search, so a cleared row leaves no old range behind.
     */
    private long strat_tiem = 0;
    private long end_tiem = 0;
    private SeniorSearchAdapter seniorSearchAdapter;

    private String mSearchContent;


    @Override
    public void initView() {
        new TitleBuilder(this)
                .setTitleText("高级搜索")
                .setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // A non-empty value here prefills both starting rows in initRecycleView.
        mSearchContent = getIntent().getStringExtra("title");
        mRecycleView = findViewById(R.id.rv_id);
        tvJia = findViewById(R.id.tv_jia);
        mTvReset = findViewById(R.id.tv_reset);
        mTvCondition = findViewById(R.id.tv_condition);
        mTvSearch = findViewById(R.id.tv_search);

        mRecycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Adds a divider between rows in color F1F1F1, sized at 1dp converted to pixels.
        ItemDecorationPowerful d = new ItemDecorationPowerful(1, getColor(R.color.color_F1F1F1), DensityUtil.dip2px(this, 1));
        mRecycleView.addItemDecoration(d);
        // list is still null at this point; the real rows reach the adapter later through setList
        // in initRecycleView.
        seniorSearchAdapter = new SeniorSearchAdapter(this, list);
        mRecycleView.setAdapter(seniorSearchAdapter);
        tvJia.setOnClickListener(this);
        mTvReset.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Posts the JSON body to the field endpoint; the parsed DefsBean comes back through
        // success, and failures go to error, which does nothing.
        presenter.getpost("home/getAdvanceSearchField", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), DefsBean.class);

    }

    @Override
    public void success(Object data) {
        // Any other reply type is ignored, so the form stays empty until a DefsBean arrives.
        if (data instanceof DefsBean) {
            data1 = ((DefsBean) data).getData();
            initRecycleView();
        }
    }

    private void initRecycleView() {
        list = new ArrayList<>();
        def = data1.getDef();
        notDef = data1.getNotDef();
        // Each notDef entry is copied field by field into a new DefBean and added to def, so one
        // list of one type can feed the popup and the lookups by index in OnSeleTypeListener.
        if (notDef != null && notDef.size() > 0) {
            for (int i = 0; i < notDef.size(); i++) {
               DefsBean.DataBean.DefBean defBean = new DefsBean.DataBean.DefBean();
               defBean.setType(notDef.get(i).getType());
               defBean.setCanDelete(notDef.get(i).getCanDelete());
               defBean.setEnName(notDef.get(i).getEnName());
               defBean.setName(notDef.get(i).getName());
               defBean.setId(notDef.get(i).getId());
               defBean.setIsDefault(notDef.get(i).getIsDefault());
                def.add(defBean);
            }
        }

        // Both starting rows use connector 1 (AND), primary_type 1 (text) and the placeholder
        // label 选择类型. The first row gets canDelete 2 and the second gets 1, the same value as rows
        // added later; the adapter decides what these values mean.
        SeniorSearchBean bean = new SeniorSearchBean();
        SeniorSearchBean bean1 = new SeniorSearchBean();
        bean.setType(1);
        bean.setPrimary_title("选择类型");
        bean1.setType(1);
        bean1.setPrimary_type(1);
        bean.setCandelete(2);
        bean1.setPrimary_title("选择类型");
        bean1.setCandelete(1);
        bean.setPrimary_type(1);


        // When the page is opened with a title extra such as "heart", both rows search for
        // "heart": one against doc_title labelled 标题 and one against doc_author labelled 作者. The
        // summary then reads [标题]“heart” AND [作者]“heart”.
        if(mSearchContent != null && !mSearchContent.isEmpty()){
            bean.setContent(mSearchContent);
            bean1.setContent(mSearchContent);
            bean.setPrimary_title("标题");
            bean1.setPrimary_title("作者");
            bean.setEnName("doc_title");
            bean1.setEnName("doc_author");
        }

        list.add(bean);
        list.add(bean1);
        // The summary is drawn here so that prefilled rows show at once, before the user touches
        // anything.
        showTextContent();
        seniorSearchAdapter.setList(list);
        seniorSearchAdapter.setListener(new SeniorSearchAdapter.onListener() {
            @Override
            public void OnListener(int i) {
                // The dialog returns a title and a connector code. The code is stored in type,
                // which the search switch reads as 1 AND, 2 OR and 3 NOT.
                SearchWithDialog searchWithDialog = new SearchWithDialog(AdvancedSearchPageActivity.this);
                searchWithDialog.builder(new SearchWithDialog.AlertDialogBtnClickListener() {
                            @Override
                            public void clickPositive(String tv_name, int type) {
                                list.get(i).setTitle(tv_name);
                                list.get(i).setType(type);
                                seniorSearchAdapter.notifyDataSetChanged();

                            }
                        })
                        .show();
            }

            @Override
            public void OnSeleTypeListener(int position, View inflate) {
                // The popup lists def, and i indexes into it. Picking a field resets the connector
                // to AND and maps the field type "text" to 1 and "date" to 2; any other type
                // leaves primary_type as it was. enName becomes the key written into the query
                // string.
                new HomeSearchAddPopupWindow(AdvancedSearchPageActivity.this, inflate, def).setListener(new HomeSearchAddPopupwindowAdapter.onListener() {
                    @Override
                    public void OnListener(int i) {
                        list.get(position).setType(1);
                        if (def.get(i).getType().equals("text")) {
                            list.get(position).setPrimary_type(1);
                        } else if (def.get(i).getType().equals("date")) {
                            list.get(position).setPrimary_type(2);
                        }
                        list.get(position).setEnName(def.get(i).getEnName());
                        list.get(position).setPrimary_title(def.get(i).getName());
                        seniorSearchAdapter.notifyItemChanged(position);
                        showTextContent();
                    }
                });
            }

            @Override
            public void OnTextChangedListener() {
                showTextContent();
            }

            @Override
            public void OnPrimart(int i) {
                // Sets the label and the row kind directly. Kind 1 makes the row a text condition
                // and kind 2 a date condition for both the search loop and the summary.
                PrimaryTitleDialog primaryTitleDialog = new PrimaryTitleDialog(AdvancedSearchPageActivity.this);
                primaryTitleDialog.builder(new PrimaryTitleDialog.AlertDialogBtnClickListener() {
                            @Override
                            public void clickPositive(String tv_name, int type) {
                                list.get(i).setPrimary_title(tv_name);
                                list.get(i).setPrimary_type(type);
                                seniorSearchAdapter.notifyDataSetChanged();
                            }
                        })
                        .show();
            }

            @Override
            public void OnStartTime(int i) {
                TimePickerBuilder pickerBuilder = new TimePickerBuilder(AdvancedSearchPageActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The date is stored as text in DateUtils.format_search. The search
                        // handler parses it back with the same pattern, so the two must stay in
                        // step.
                        String time = DateUtils.format(date, DateUtils.format_search);
                        list.get(i).setStrat_tiem(time);
                        seniorSearchAdapter.setTime(i);
                    }
                });
                //年月日时分秒 的显示与否，不设置则默认全部显示
                pickerBuilder.setType(new boolean[]{true, true, true, false, false, false})
                        .setLabel("年", "月", "日", null, null, null)
                        .isDialog(true)
                        .build()
                        .show();

            }

            @Override
            public void OnEndTime(int i) {
                // Mirrors OnStartTime for the end date. A date row counts as complete only once
                // both strings are non-empty.
                TimePickerBuilder pickerBuilder = new TimePickerBuilder(AdvancedSearchPageActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String time = DateUtils.format(date, DateUtils.format_search);
                        list.get(i).setEnd_tiem(time);
                        seniorSearchAdapter.setTime(i);
                    }
                });
                //年月日时分秒 的显示与否，不设置则默认全部显示
                pickerBuilder.setType(new boolean[]{true, true, true, false, false, false})
                        .setLabel("年", "月", "日", null, null, null)
                        .isDialog(true)
                        .build()
                        .show();
            }

            @Override
            public void OnDeleListener() {
                showTextContent();
            }
        });
    }

    @Override
    public void error(String msg) {

    }

    @Override
    public int intiLayout() {
        return R.layout.activity_advanced_search_page;
    }

    @Override
    public void onClick(View v) {
        // Dispatches the three buttons wired in initView: add a row, reset all rows, or run the
        // search.
        switch (v.getId()) {
            case R.id.tv_jia:
                //添加高级搜索条件，最多10个
                if (list != null && list.size() == 10) {
                    ToastUtils.show("不能添加更多条件啦");
                    return;
                }
                // New rows start in the same state as the second starting row: AND, text kind,
                // placeholder label.
                SeniorSearchBean seniorSearchBean = new SeniorSearchBean();
                seniorSearchBean.setType(1);
                seniorSearchBean.setPrimary_title("选择类型");
                seniorSearchBean.setCandelete(1);
                seniorSearchBean.setPrimary_type(1);
                seniorSearchAdapter.addList(seniorSearchBean);
                break;
            case R.id.tv_reset:
                ServiceAlertDialog serviceAlertDialog = new ServiceAlertDialog(this, "您确定重置吗？", "操作不可逆，请谨慎操作", "取消", "确定");
                serviceAlertDialog.setListener(new ServiceAlertDialog.onListener() {
                    @Override
                    public void OnListener() {
                        // Once the user confirms, each row gets AND as its connector, its text is
                        // cleared, both dates become empty strings and the label goes back to the
                        // placeholder. With those values every row fails the non-empty checks in
                        // search and in the summary.
                        for (int i = 0; list != null && i < list.size(); i++) {
                            list.get(i).setType(1);
                            list.get(i).setContent(null);
                            list.get(i).setEnd_tiem("");
                            list.get(i).setPrimary_title("选择类型");
                            list.get(i).setStrat_tiem("");
                        }
                        // This is the same placeholder that showTextContent writes when no row
                        // qualifies.
                        mTvCondition.setText("搜索条件展示");
                        seniorSearchAdapter.notifyDataSetChanged();
                    }
                });
                serviceAlertDialog.show();


                break;

            case R.id.tv_search:
                //取出选择的条件
                StringBuilder builder = new StringBuilder();
                String strType = "";
                String strTextType = "";
                strat_tiem = 0;
                end_tiem = 0;
                for (int i = 0; list != null && i < list.size(); i++) {
                    // Date rows only set the range. Because strat_tiem, end_tiem and strType are
                    // overwritten on each pass, a later complete date row replaces an earlier one.
                    if (list.get(i).getPrimary_type() == 2) {
                        //时间
                        if (list.get(i).getStrat_tiem() == null || list.get(i).getStrat_tiem().isEmpty() ||
                                list.get(i).getEnd_tiem() == null || list.get(i).getEnd_tiem().isEmpty()) {
                            continue;
                        }
                        // strType is declared outside the loop, so a type outside 1–3 keeps the
                        // connector of an earlier date row, or "" if there is none.
                        switch (list.get(i).getType()) {
                            case 1:
                                strType = "AND";
                                break;
                            case 2:
                                strType = "OR";
                                break;
                            case 3:
                                strType = "NOT";
                                break;
                        }
                        if(!list.get(i).getStrat_tiem().isEmpty() && !list.get(i).getEnd_tiem().isEmpty()){
                            // DateUtils.getTimestamp returns a string, which is parsed to a long
                            // here; both ends use the pattern the pickers wrote with.
                            strat_tiem = Long.parseLong(DateUtils.getTimestamp(list.get(i).getStrat_tiem(), DateUtils.format_search));
                            end_tiem = Long.parseLong(DateUtils.getTimestamp(list.get(i).getEnd_tiem(), DateUtils.format_search));
                        }

                    } else if (list.get(i).getPrimary_type() == 1) {
                        // A row with text but no chosen field stops the whole search with a toast,
                        // instead of being skipped silently.
                        if (list.get(i).getContent() != null && !list.get(i).getContent().isEmpty() && list.get(i).getPrimary_title().equals("选择类型")) {
                            ToastUtils.show("请完善搜索条件");
                            return;
                        }
                        //类型
                        if (list.get(i).getEnName() == null || list.get(i).getEnName().isEmpty() ||
                                list.get(i).getContent() == null || list.get(i).getContent().isEmpty()) {
                            continue;
                        }

                        // As with strType, an unmatched type reuses the previous text row's
                        // connector. Two rows, AND doc_title "heart" and NOT doc_title "child",
                        // build @@AND$$doc_title$$heart@@NOT$$doc_title$$child.
                        switch (list.get(i).getType()) {
                            case 1:
                                strTextType = "AND";
                                break;
                            case 2:
                                strTextType = "OR";
                                break;
                            case 3:
                                strTextType = "NOT";
                                break;
                        }
                        //@@AND$$title$$机器学习
                        builder.append("@@" + strTextType + "$$" + list.get(i).getEnName() + "$$" + list.get(i).getContent());
                    }
                }
                // && binds tighter than ||, so the search goes ahead when both timestamps are
                // non-zero or when the text query is non-empty.
                if (strat_tiem != 0 && end_tiem != 0 || builder.toString() != null && !builder.toString().isEmpty()) {
                    //跳转
                    Bundle bundle = new Bundle();
                    // The results page receives the query string, the date connector, both
                    // timestamps as decimal strings ("0" when no date row was complete) and the
                    // summary text as shown.
                    bundle.putString("context", builder.toString());
                    bundle.putString("strTime", strType);
                    bundle.putString("strat_tiem", String.valueOf(strat_tiem));
                    bundle.putString("end_tiem", String.valueOf(end_tiem));
                    bundle.putString("condition",mTvCondition.getText().toString());
                    startActivity(AdvancedSearchActivity.class, bundle);
                } else {
                    ToastUtils.show("请输入搜索条件");
                }

                break;

        }
    }

    //展示选择条件，每段前缀长36个字符，展示时去掉第一段前缀
    private void showTextContent() {
        // Rebuilt from scratch on each call; it runs after field picks, text edits and row
        // deletions.
        stringCondition = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getPrimary_type() == 1) {
                if (list.get(i).getContent() == null || list.get(i).getContent().isEmpty()) {
                    continue;
                }
                switch (list.get(i).getType()) {
                    case 1:
                        // All three connector tags are exactly 36 characters long, because the OR
                        // tag has one extra space after the equals sign to make up for its shorter
                        // word. The cut by 36 below relies on this.
                        stringCondition.append("<font color = '#FA6400'> AND </font>");
                        break;
                    case 2:
                        stringCondition.append("<font color =  '#FA6400'> OR </font>");
                        break;
                    case 3:
                        stringCondition.append("<font color = '#FA6400'> NOT </font>");
                        break;
                }
                // A text row is shown as its connector, then [label], then the quoted text; rows
                // with no text are left out.
                stringCondition.append("[" + list.get(i).getPrimary_title() + "]");
                stringCondition.append("“" + list.get(i).getContent() + "”");
            } else if (list.get(i).getPrimary_type() == 2) {
                if (list.get(i).getStrat_tiem() == null || list.get(i).getStrat_tiem().isEmpty() ||
                        list.get(i).getEnd_tiem() == null || list.get(i).getEnd_tiem().isEmpty()) {
                    continue;
                }
                switch (list.get(i).getType()) {
                    case 1:
                        stringCondition.append("<font color = '#FA6400'> AND </font>");
                        break;
                    case 2:
                        stringCondition.append("<font color =  '#FA6400'> OR </font>");
                        break;
                    case 3:
                        stringCondition.append("<font color = '#FA6400'> NOT </font>");
                        break;
                }
                stringCondition.append("[" + list.get(i).getPrimary_title() + "]");
                // A date row is shown as its label followed by the quoted range, joined by "-",
                // for example “2020-01-01-2021-01-01” if format_search yields that shape.
                stringCondition.append("“" + list.get(i).getStrat_tiem() + "-" + list.get(i).getEnd_tiem() + "”");
            }
        }
        // With no qualifying row the placeholder is shown, and the HTML step below is skipped.
        if (stringCondition.toString().isEmpty()) {
            mTvCondition.setText("搜索条件展示");
            return;
        }
        Spanned fromHtml;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Drops the leading connector tag, so AND heart, OR child displays as [标题]“heart” OR
            // [标题]“child”. From API 24 the flag-taking fromHtml is used; older versions use the
            // single-argument form.
            fromHtml = Html.fromHtml(stringCondition.substring(36, stringCondition.length()).toString(), Html.FROM_HTML_MODE_LEGACY);
        } else {
            fromHtml = Html.fromHtml(stringCondition.substring(36, stringCondition.length()).toString());
        }
        mTvCondition.setText(fromHtml);
    }

}
