/*
 * Builds an advanced search limited to one journal, shown as a bottom dialog; the journal name
 * comes in as the constructor's search argument. On creation it requests the searchable field
 * definitions. A successful reply fills def and seeds two empty condition rows in list, which
 * JournalConditionAdapter renders and edits in place. Adapter callbacks open date pickers or a
 * field popup and rebuild the summary line through showTextContent. Search turns the rows into an
 * @@/$$-delimited query that ends with the journal clause and hands it, with a readable summary,
 * to the onListener. Reset clears the rows after confirmation.
 */
package com.example.infoxmed_android.weight.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.HomeSearchAddPopupwindowAdapter;
import com.example.infoxmed_android.adapter.JournalConditionAdapter;
import com.example.infoxmed_android.base.BaseDialog;
import com.example.infoxmed_android.bean.DefsBean;
import com.example.infoxmed_android.bean.SeniorSearchBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.DateUtils;
import com.example.infoxmed_android.utile.PixelUtil;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.ItemDecorationPowerful;
import com.example.infoxmed_android.weight.popupwindow.HomeSearchAddPopupWindow;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Serves as its own click listener and as the MyView callback of presenter, so network results
 * arrive in success or error.
 */
public class JournalSearchDialog extends BaseDialog implements View.OnClickListener, MyView {
    private RecyclerView mrecycleView;
    private TextView tvRetrieval;
    private TextView tvReset;
    /**
     * Condition rows shared with journalConditionAdapter; the summary and the query are both
     * rebuilt from this list, and edits made here appear on screen only after an adapter refresh
     * call.
     */
    private List<SeniorSearchBean> list;
    private JournalConditionAdapter journalConditionAdapter;
    private onListener listener;
    private Context mContext;
    private Activity mActivity;
    private String mTitle;
    private TextView mTvJia;
    private ImageView mIvDismiss;
    private Calendar startDate;
    private String mStratTiem;
    private DefsBean defsBean;
    /**
     * Field choices offered by the type popup; null until the field-definition response reaches
     * success.
     */
    private List<DefsBean.DataBean.DefBean> def;
    /**
     * Never filled, so the field-definition request body serializes to {}.
     */
    private HashMap<String, Object> hashMap = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private TextView mTvCondition;
    private StringBuffer stringCondition;

    /**
     * initView must run before initData, because initData attaches the adapter to the RecyclerView
     * that initView looks up from mDialog.
     */
    public JournalSearchDialog(Context context, Activity activity, String search) {
        super(context);
        this.mContext = context;
        this.mActivity = activity;
        this.mTitle = search;
        initView();
        initData();
    }

    private void initView() {
        mrecycleView = (RecyclerView) mDialog.findViewById(R.id.recycle);
        tvRetrieval = (TextView) mDialog.findViewById(R.id.tv_search);
        tvReset = (TextView) mDialog.findViewById(R.id.tv_reset);
        mTvJia = (TextView) mDialog.findViewById(R.id.tv_jia);
        mTvCondition = (TextView) mDialog.findViewById(R.id.tv_condition);
        mIvDismiss = (ImageView) mDialog.findViewById(R.id.iv_dismiss);
        mrecycleView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // Separates rows with a 1dp divider in the light background colour.
        final ItemDecorationPowerful height = new ItemDecorationPowerful(RecyclerView.VERTICAL, mActivity.getColor(R.color.color_F5F7FB), PixelUtil.dip2px(mContext, 1));
        mrecycleView.addItemDecoration(height);
        tvRetrieval.setOnClickListener(this);
        mIvDismiss.setOnClickListener(this);
        mTvJia.setOnClickListener(this);
        tvReset.setOnClickListener(this);
        // Fires the field-definition request; the reply comes back through success, which builds
        // def and seeds the rows.
        presenter.getpost("home/getAdvanceSearchField", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(hashMap))), DefsBean.class);
        // Before any condition is filled in, the summary shows only the journal label and name.
        mTvCondition.setText(Html.fromHtml("[期刊]“" + mTitle + "”"));
    }

    private void initData() {
        startDate = Calendar.getInstance();
        startDate.setTime(DateUtils.parseServerTime("1900-01", DateUtils.format_month));
        list = new ArrayList<>();
        journalConditionAdapter = new JournalConditionAdapter(mContext, list);
        mrecycleView.setAdapter(journalConditionAdapter);
        // The adapter reports row events by index; each handler writes into list and then redraws
        // the row, the summary, or both.
        journalConditionAdapter.setListener(new JournalConditionAdapter.onListener() {
            @Override
            public void OnStartTime(int i) {
                setTime(i);
            }

            @Override
            public void OnEndTime(final int i) {
                // The end-date picker shows year, month and day only; the chosen date is formatted
                // with format_day, stored as row i's end time, and the row is redrawn through
                // setTime.
                TimePickerView pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        String format = DateUtils.format(date, DateUtils.format_day);
                        list.get(i).setEnd_tiem(format);
                        journalConditionAdapter.setTime(i);
                    }
                }).setType(new boolean[]{true, true, true, false, false, false})
                        .setLabel("年", "月", "日", null, null, null)
                        .isDialog(true)
                        .build();
                pvTime.show();
            }

            @Override
            public void OnSeleTypeListener(final int position, View view) {
                // The popup lists def. Picking entry i turns the row into that field: a text field
                // sets primary_type 1, a date field sets 2, any other type keeps the previous
                // primary_type, and the operator resets to 1 (AND).
                final HomeSearchAddPopupWindow homeSearchAddPopupWindow = new HomeSearchAddPopupWindow(mContext, view, def);
                homeSearchAddPopupWindow.setListener(new HomeSearchAddPopupwindowAdapter.onListener() {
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
                        journalConditionAdapter.notifyItemChanged(position);
                        showTextContent();
                    }
                });
            }

            @Override
            public void OnTextChangedListener() {
                showTextContent();
            }

            @Override
            public void OnDeleteListener() {
                showTextContent();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_dismiss:
                dismiss();
                break;
            case R.id.tv_jia:
                // Adding is refused once the list reaches 10 rows, so the button caps the
                // conditions at ten.
                if (list != null && list.size() == 10) {
                    ToastUtils.show("不能添加更多条件啦");
                    return;
                }
                // A new row starts as an untyped text row with operator 1 and candelete 1, the
                // same as the second seeded row.
                SeniorSearchBean seniorSearchBean = new SeniorSearchBean();
                seniorSearchBean.setType(1);
                seniorSearchBean.setPrimary_title("选择类型");
                seniorSearchBean.setCandelete(1);
                seniorSearchBean.setPrimary_type(1);
                journalConditionAdapter.addList(seniorSearchBean);
                break;
            case R.id.tv_reset:
                ServiceAlertDialog serviceAlertDialog = new ServiceAlertDialog(mActivity, "您确定重置吗？", "操作不可逆，请谨慎操作", "取消", "确定");
                serviceAlertDialog.setListener(new ServiceAlertDialog.onListener() {
                    @Override
                    public void OnListener() {
                        // Clears the operator, content, field and dates of each row but keeps its
                        // primary_type and candelete, so the row count stays the same.
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setType(1);
                            list.get(i).setContent(null);
                            list.get(i).setEnName(null);
                            list.get(i).setPrimary_title("选择类型");
                            list.get(i).setStrat_tiem("");
                            list.get(i).setEnd_tiem("");
                        }
                        // After a reset the summary shows the journal clause followed by a
                        // trailing AND span, unlike the initial text set in initView.
                        mTvCondition.setText(Html.fromHtml("[期刊]“" + mTitle + "”<font color = '#FA6400'> AND </font>"));
                        journalConditionAdapter.notifyDataSetChanged();
                        // The caller is notified only after the user confirms in the alert.
                        if (listener != null) {
                            listener.onListenerReset();
                        }
                    }
                });
                serviceAlertDialog.show();

                break;
            case R.id.tv_search://检索
                StringBuilder query = new StringBuilder();
                StringBuilder queryText = new StringBuilder();
                String mText = "";
                // A date row needs both ends set and always adds AND on doc_publish_time. A text
                // row needs a chosen field and non-empty content, and uses its own operator. Rows
                // that fail these checks are left out of both query and queryText.
                for (int j = 0; j < list.size(); j++) {
                    //1代表文本 2  代表日期
                    if (list.get(j).getPrimary_type() == 2) {
                        if (list.get(j).getStrat_tiem() != null && !list.get(j).getStrat_tiem().isEmpty() && list.get(j).getEnd_tiem() != null && !list.get(j).getEnd_tiem().isEmpty()) {
                            if (!list.get(j).getStrat_tiem().isEmpty() && !list.get(j).getEnd_tiem().isEmpty()) {
                                query.append("@@" + "AND" + "$$" + "doc_publish_time" + "$$" + list.get(j).getStrat_tiem() + "$$" + list.get(j).getEnd_tiem());
                                queryText.append(list.get(j).getStrat_tiem() + "-" + list.get(j).getEnd_tiem() + "、");
                            }
                        }

                    } else if (list.get(j).getPrimary_type() == 1) {
                        if (list.get(j).getEnName() != null && !list.get(j).getEnName().isEmpty() && list.get(j).getContent() != null && !list.get(j).getContent().isEmpty()) {
                            // Operator codes 1, 2 and 3 map to AND, OR and NOT, the same mapping
                            // showTextContent uses for its coloured spans.
                            switch (list.get(j).getType()) {
                                case 1:
                                    mText = "AND";
                                    break;
                                case 2:
                                    mText = "OR";
                                    break;
                                case 3:
                                    mText = "NOT";
                                    break;
                            }
                            query.append("@@" + mText + "$$" + list.get(j).getEnName() + "$$" + list.get(j).getContent());
                            queryText.append(list.get(j).getContent() + "、");
                        }
                    }
                }
                // If no row qualified, nothing is sent and the dialog stays open.
                if (query.toString() == null || query.toString().isEmpty()) {
                    ToastUtils.show("请输入搜索条件");
                    return;
                }

                // The journal clause always comes last. Example: a date row from 2020-01-01 to
                // 2020-12-31 followed by a text row with operator 2, field title and content
                // cancer gives
                // @@AND$$doc_publish_time$$2020-01-01$$2020-12-31@@OR$$title$$cancer@@AND$$doc_source_journal$$
                // followed by the journal name.
                StringBuilder append = query.append("@@" + "AND" + "$$" + "doc_source_journal" + "$$" + mTitle);
                // queryText ends with a separator after its last entry, and the substring drops
                // it. Because query is non-empty at this point, queryText has at least one entry.
                // Example: "2020-01-01-2020-12-31、cancer、" becomes "2020-01-01-2020-12-31、cancer".
                listener.onListener(queryText.toString().substring(0, queryText.toString().length() - 1), append.toString());

                dismiss();
                break;
        }
    }

    /**
     * Start-date picker for row i; it works like the end-date picker but stores the start time.
     */
    private void setTime(final int i) {
        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String format = DateUtils.format(date, DateUtils.format_day);
                list.get(i).setStrat_tiem(format);
                journalConditionAdapter.setTime(i);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", null, null, null)
                .isDialog(true)
                .build();
        pvTime.show();
    }

    @Override
    public void success(Object o) {
        // Only DefsBean results are handled; any other result type is ignored.
        if (o instanceof DefsBean) {
            defsBean = (DefsBean) o;
            initRecycleView();
        }
    }

    /**
     * Needs list and journalConditionAdapter from initData to exist already. Non-default
     * definitions are copied field by field into DefBean objects and appended to def, so the popup
     * offers both groups.
     */
    private void initRecycleView() {
        def = defsBean.getData().getDef();
        List<DefsBean.DataBean.NotDefBean> notDef = defsBean.getData().getNotDef();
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
        // Entries named as the journal field are removed from the choices, since the journal
        // condition is added from mTitle at search time.
        for (int i = 0; i < def.size(); i++) {
            if (def.get(i).getName().equals("期刊")) {
                def.remove(i);
            }
        }
        // Seeds two text rows that differ only in candelete: 2 for the first and 1 for the second.
        SeniorSearchBean seniorSearchBean = new SeniorSearchBean();
        SeniorSearchBean seniorSearchBean1 = new SeniorSearchBean();
        seniorSearchBean.setType(1);
        seniorSearchBean.setPrimary_title("选择类型");
        seniorSearchBean1.setType(1);
        seniorSearchBean1.setPrimary_type(1);
        seniorSearchBean.setCandelete(2);
        seniorSearchBean1.setPrimary_title("选择类型");
        seniorSearchBean1.setCandelete(1);
        seniorSearchBean.setPrimary_type(1);
        list.add(seniorSearchBean);
        list.add(seniorSearchBean1);
        journalConditionAdapter.setList(list);
    }

    @Override
    public void error(String info) {

    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public boolean isTouchCancle() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.journal_search_layout;
    }

    /**
     * onListener receives the readable summary and the encoded query; onListenerReset fires after
     * a confirmed reset.
     */
    public interface onListener {
        void onListener(String search, String queryary);

        void onListenerReset();
    }

    /**
     * Must be set before search is tapped, because the search path calls listener directly.
     */
    public void setListener(onListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds the HTML summary from list using the same validity checks as the search path.
     * Unlike the query, it puts each row's own operator span in front of date rows too.
     */
    private void showTextContent() {
        stringCondition = new StringBuffer();
        // This leading AND span is exactly 36 characters and is cut off below by substring(36).
        // The shown text therefore starts with the journal label, while each later condition keeps
        // its operator in front.
        stringCondition.append("<font color = '#FA6400'> AND </font>");
        stringCondition.append("[期刊]");
        stringCondition.append("“" + mTitle + "”");
        for (int s = 0; s < list.size(); s++) {
            if (list.get(s).getPrimary_type() == 1) {
                if (list.get(s).getContent() != null && !list.get(s).getContent().isEmpty()) {
                    switch (list.get(s).getType()) {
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
                    stringCondition.append("[" + list.get(s).getPrimary_title() + "]");
                    stringCondition.append("“" + list.get(s).getContent() + "”");
                }
            } else if (list.get(s).getPrimary_type() == 2) {
                if (list.get(s).getStrat_tiem() != null && !list.get(s).getStrat_tiem().isEmpty() && list.get(s).getEnd_tiem() != null && !list.get(s).getEnd_tiem().isEmpty()) {
                    switch (list.get(s).getType()) {
                        case 1:
                            stringCondition.append("<font color = '#FA6400'> AND </font>");
                            break;
                        case 2:
                            stringCondition.append("<font color = '#FA6400'> OR </font>");
                            break;
                        case 3:
                            stringCondition.append("<font color = '#FA6400'> NOT </font>");
                            break;
                    }
                    stringCondition.append("[" + list.get(s).getPrimary_title() + "]");
                    stringCondition.append("“" + list.get(s).getStrat_tiem() + "-" + list.get(s).getEnd_tiem() + "”");
                }
            }
        }
        if (stringCondition.toString().isEmpty()) {
            mTvCondition.setText("搜索条件展示");
        } else {
            Spanned str;
            // From API 24 fromHtml takes a flags argument, and 0 selects legacy mode; older
            // versions use the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                str = Html.fromHtml(stringCondition.substring(36, stringCondition.length()).toString(), 0);
            } else {
                str = Html.fromHtml(stringCondition.substring(36, stringCondition.length()).toString());
            }

            mTvCondition.setText(str);
        }
    }

}
