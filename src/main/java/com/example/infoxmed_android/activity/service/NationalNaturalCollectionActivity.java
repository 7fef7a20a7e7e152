/*
 * Shows one fund-backed paper record passed in through the intent extra "data" and lets the user
 * favourite it, remove the favourite, open its original document, and toggle the title and
 * abstract between original and translated text. initView fills the views once from that record,
 * and onClick routes each tapped view by id. Presenter results come back through success, which
 * tells replies apart by bean class, while the title translation uses its own callback. The flags
 * isDownloadType and isDownload, with the cached engTitle and engAbstract, carry the translation
 * state from one click to the next.
 */
package com.example.infoxmed_android.activity.service;

import android.content.ClipboardManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.college.PDFActivity;
import com.example.infoxmed_android.activity.my.login.LoginActivity;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.CancelSuccesBean;
import com.example.infoxmed_android.bean.NaturalrelevantpapersBean;
import com.example.infoxmed_android.bean.SuccesBean;
import com.example.infoxmed_android.bean.TranslateBean;
import com.example.infoxmed_android.net.OkHttpUtils;
import com.example.infoxmed_android.net.Urls;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.utile.ToastUtil;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.dialog.AddFolderDialog;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class NationalNaturalCollectionActivity extends BaseActivity implements View.OnClickListener, MyView {

    private static final int REQUEST_CODE = 1024;
    ImageView titleLeftIco;
    TextView tvTitle;
    TextView tvSubtitle;
    TextView tvSubjectAreas;
    TextView tvSupportType;
    TextView tvAuthors;
    TextView tvJournalName;
    TextView tvOrganization;
    TextView tvTime;
    TextView tvAbstract;
    TextView tvOriginal;
    TextView tvTranslation;
    ImageView titleRightIco;
    ImageView titleYesRightIco;
    /**
     * Record shown on screen; set in initView and read by every click handler, so the whole screen
     * depends on the extra being present.
     */
    private NaturalrelevantpapersBean.DataBean dataBean;
    /**
     * Shared request map, cleared before each use so the removal and translation bodies don't
     * carry each other's keys.
     */
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * Body for the title translation, kept apart from map because that request goes through
     * OkHttpUtils, not the presenter.
     */
    private HashMap<String, Object> titlemap = new HashMap<>();
    /**
     * Delivers its results back to this activity through success and error.
     */
    private MyPresenterImpl presenter = new MyPresenterImpl(this);

    @Override
    public void initData() {

    }

    @Override
    public int intiLayout() {
        return R.layout.activity_help_hospitals;
    }

    @Override
    public void initView() {
        // Must run before anything below, since every text and click handler reads dataBean; the
        // cast expects a DataBean under "data".
        dataBean = (NaturalrelevantpapersBean.DataBean) getIntent().getSerializableExtra("data");
        titleLeftIco = (ImageView) findViewById(R.id.title_leftIco);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvSubtitle = (TextView) findViewById(R.id.tv_sbtitle);
        tvSupportType = (TextView) findViewById(R.id.tv_support_type);
        tvSubjectAreas = (TextView) findViewById(R.id.tv_subject_areas);
        tvAuthors = (TextView) findViewById(R.id.tv_authors);
        tvJournalName = (TextView) findViewById(R.id.tv_journal_name);
        tvOrganization = (TextView) findViewById(R.id.tv_organization);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvAbstract = (TextView) findViewById(R.id.tv_abstract);
        tvOriginal = (TextView) findViewById(R.id.tv_original);
        tvTranslation = (TextView) findViewById(R.id.tv_translation);
        titleRightIco = (ImageView) findViewById(R.id.title_rightIco);
        titleYesRightIco = (ImageView) findViewById(R.id.title_yes_rightIco);

        tvTitle.setText(dataBean.getTitleZh());
        tvSubtitle.setText("项目名字：" + dataBean.getFundProject());
        tvSubjectAreas.setText("科学领域：" + dataBean.getFieldCodeName());
        tvSupportType.setText("资助类型：" + dataBean.getSupportTypeName());
        // Authors arrive as HTML and are parsed with Html.fromHtml; joining the result to the
        // label turns it back into a plain string, so tags are stripped and no styling survives.
        tvAuthors.setText("作者：" + Html.fromHtml(dataBean.getAuthorsStr()));
        tvJournalName.setText("期刊：" + dataBean.getJournalName());
        tvOrganization.setText("研究机构：" + dataBean.getOrganization());
        tvTime.setText("发表时间：" + dataBean.getPublishDate());
        tvOriginal.setOnClickListener(this);
        titleLeftIco.setOnClickListener(this);
        tvTranslation.setOnClickListener(this);
        titleRightIco.setOnClickListener(this);
        titleYesRightIco.setOnClickListener(this);

        // With no abstract, the placeholder is shown and the translate button is hidden, so
        // translation is only reachable when there is text to translate.
        if (dataBean.getAbstractt() == null || dataBean.getAbstractt().isEmpty()) {
            tvAbstract.setText("暂无数据");
            tvTranslation.setVisibility(View.GONE);

        } else {
            tvAbstract.setText(dataBean.getAbstractt());
        }
        // Copies the raw abstract, not what is currently displayed, so a long press after
        // translating still copies the original text; returning false leaves the event unconsumed.
        tvAbstract.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                clipboardManager.setText(dataBean.getAbstractt());
                ToastUtils.show("摘要已复制");
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_leftIco:
                finish();
                break;
            case R.id.title_rightIco:
                // Collecting needs a logged-in user; an empty token sends the user to the login
                // screen instead.
                if (SpzUtils.getString("token").isEmpty()) {
                    IntentUtils.getIntents().Intent(this, LoginActivity.class, null);
                    return;
                }
                // Category 9 and the record id identify this item to the folder dialog; when the
                // dialog calls back, the filled icon replaces the empty one.
                AddFolderDialog addFolderDialog = new AddFolderDialog(this, 9, dataBean.getId());
                addFolderDialog.setListener(new AddFolderDialog.onListener() {
                    @Override
                    public void OnListener() {
                        titleYesRightIco.setVisibility(View.VISIBLE);
                        titleRightIco.setVisibility(View.INVISIBLE);
                    }
                });
                addFolderDialog.show();
                break;
            case R.id.title_yes_rightIco:
                if (SpzUtils.getString("token").isEmpty()) {
                    IntentUtils.getIntents().Intent(this, LoginActivity.class, null);
                    return;
                }
                // Removes the favourite under the same category 9 used when collecting; the reply
                // arrives in success as a CancelSuccesBean.
                map.clear();
                map.put("category", "9");
                map.put("itemId", dataBean.getId());

                JSONObject jsonObject = new JSONObject(map);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject));
                presenter.getpost("system/removeCollect", body, CancelSuccesBean.class);
                break;
            case R.id.tv_original:
                // Opening the original checks userId rather than token, and also guards against a
                // null value.
                if (SpzUtils.getString("userId") == null || SpzUtils.getString("userId").isEmpty()) {
                    IntentUtils.getIntents().Intent(this, LoginActivity.class, null);
                } else {
                    intentClass();
                }
                break;

            case R.id.tv_translation:
                if (SpzUtils.getString("token").isEmpty()) {
                    IntentUtils.getIntents().Intent(this, LoginActivity.class, null);
                    return;
                }
                // Only on the first tap are translation requests sent: the abstract through the
                // presenter and the title through a direct call. Later taps only swap between the
                // cached translations and the original text.
                if (isDownloadType) {
                    //将摘要内容翻译
                    if (dataBean.getAbstractt() != null && !dataBean.getAbstractt().isEmpty()) {
                        map.clear();
                        // Sends the displayed abstract, which on this first tap still holds the
                        // original text.
                        map.put("text", tvAbstract.getText().toString());
                        presenter.getpost("home/translate", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), TranslateBean.class);
                    }
                    if (dataBean.getTitleZh() != null && !dataBean.getTitleZh().isEmpty()) {
                        titlemap.put("text", tvTitle.getText().toString());
                        OkHttpUtils.build().postAsync(Urls.BASEURL + "home/translate", titlemap).setCallback(new OkHttpUtils.OkHttpCallback() {
                            @Override
                            public void onError(Exception e) {
                                Log.e("TAG", "onResponse: " + e.toString());
                            }

                            @Override
                            public void onResponse(String response) {
                                // Code 0 means success; the result is stored in engTitle so later
                                // taps can show it again without another request.
                                TranslateBean translateBean = new Gson().fromJson(response, TranslateBean.class);
                                if (translateBean.getCode() == 0) {
                                    translationContent = translateBean.getData();
                                    engTitle = translateBean.getData();
                                    tvTitle.setText(translationContent);
                                } else {
                                    ToastUtils.show("翻译失败");
                                }
                            }
                        });
                    }
                }
                // isDownload is the toggle: true means this tap shows the translation, false means
                // it restores the original. Trace: tap 1 sends requests, whose replies fill the
                // views, and sets it false; tap 2 restores dataBean's title and abstract and sets
                // it true; tap 3 shows engTitle and engAbstract, skipping any not yet received;
                // and so on.
                if (isDownload) {
                    // On the first tap the replies have not arrived yet, so nothing is copied from
                    // the cache here.
                    if (!isDownloadType) {
                        if (engTitle != null) tvTitle.setText(engTitle);
                        if (engAbstract != null) tvAbstract.setText(engAbstract);
                    }
                    isDownload = false;
                } else {
                    if (dataBean.getAbstractt() != null && !dataBean.getAbstractt().isEmpty()) {
                        tvAbstract.setText(dataBean.getAbstractt());
                    } else {
                        // Italic fallback for a record without an abstract; initView normally
                        // hides the button in that case.
                        tvAbstract.setTypeface(Typeface.SANS_SERIF, Typeface.ITALIC);
                        tvAbstract.setText("No abstract available");
                    }
                    tvTitle.setText(dataBean.getTitleZh());
                    isDownload = true;
                }
                // Cleared after every tap, so translation is requested at most once per screen.
                isDownloadType = false;
                break;
        }
    }

    @Override
    public void error(String error) {

    }

    /**
     * True until the first translate tap, the only one that sends translation requests.
     */
    private boolean isDownloadType = true;
    /**
     * Which text the next translate tap shows: true for translated, false for original.
     */
    private boolean isDownload = true;
    /**
     * Translations kept after the first replies; engAbstract is filled in success and engTitle by
     * the title callback.
     */
    private String translationContent, engAbstract, engTitle;

    @Override
    public void success(Object object) {
        // Results are told apart by bean class; each branch acts only on code 0, and a failed
        // translation shows a toast instead.
        if (object instanceof TranslateBean) {
            TranslateBean myKeyBean = (TranslateBean) object;
            if (myKeyBean.getCode() == 0) {
                // Caching the abstract lets the toggle show it again without a new request.
                engAbstract = myKeyBean.getData();
                tvAbstract.setText(myKeyBean.getData());
            } else {
                ToastUtils.show("翻译失败");
            }
        } else if (object instanceof SuccesBean) {
            int code = ((SuccesBean) object).getCode();
            if (code == 0) {
                ToastUtil.showImageToas(this, "收藏成功");
                titleYesRightIco.setVisibility(View.VISIBLE);
                titleRightIco.setVisibility(View.INVISIBLE);
            }
        } else if (object instanceof CancelSuccesBean) {
            // After removal the empty icon comes back so the item can be collected again.
            int code = ((CancelSuccesBean) object).getCode();
            if (code == 0) {
                ToastUtil.showImageToas(this, "已取消收藏");
                titleYesRightIco.setVisibility(View.INVISIBLE);
                titleRightIco.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Opens the document at getQiniuUrl in PDFActivity, passing the url, a fixed title and the
     * type value 9999 in the bundle.
     */
    private void intentClass() {
        Bundle bundle = new Bundle();
        bundle.putString("url", dataBean.getQiniuUrl());
        bundle.putString("title", "原文");
        bundle.putInt("type", 9999);
        IntentUtils.getIntents().Intent(this, PDFActivity.class, bundle);
    }

}
