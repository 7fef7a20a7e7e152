/*
 * Shows the detail page for one literature record whose id arrives as the intent extra "id", and
 * lets the user copy, share, collect, translate, cite, request or open it. Loading is a chain:
 * initData asks for the document, and each branch of success fires the next request, going
 * document, author addresses, figures, title translation, then collection status when a token
 * exists, then similar documents. Every presenter request reuses the one map field, cleared before
 * each use, while abstract translation posts titlemap straight through OkHttpUtils. The upper tab
 * row switches among abstract, keyword, publication type and citation panels. The lower row fills
 * one shared list with similar documents, documents citing this one, or documents it cites; the
 * last two are paged by a scroll listener.
 */
package com.example.infoxmed_android.activity.home;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.ChartAdapter;
import com.example.infoxmed_android.adapter.HomeLiteratureAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.base.BaseWebViewActivity;
import com.example.infoxmed_android.bean.AuthorAddressBean;
import com.example.infoxmed_android.bean.CancelSuccesBean;
import com.example.infoxmed_android.bean.ChartBean;
import com.example.infoxmed_android.bean.CitationFormatBean;
import com.example.infoxmed_android.bean.CollectStatusBean;
import com.example.infoxmed_android.bean.DocumentBean;
import com.example.infoxmed_android.bean.EducationBean;
import com.example.infoxmed_android.bean.LiteratureBean;
import com.example.infoxmed_android.bean.OriginalRequestBean;
import com.example.infoxmed_android.bean.PdfFileLinkBean;
import com.example.infoxmed_android.bean.RetractInfoBean;
import com.example.infoxmed_android.bean.TranslateBean;
import com.example.infoxmed_android.net.LinkWeb;
import com.example.infoxmed_android.net.OkHttpUtils;
import com.example.infoxmed_android.net.Urls;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.DateUtils;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.SpInfoUtil;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.utile.SystemUtil;
import com.example.infoxmed_android.utile.ToastUtil;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.dialog.AddFolderDialog;
import com.example.infoxmed_android.weight.dialog.AiTranslationDialog;
import com.example.infoxmed_android.weight.dialog.ServiceAlertDialog;
import com.example.infoxmed_android.weight.dialog.ShareDialog;
import com.example.infoxmed_android.weight.home.AuthorLayoutView;
import com.example.infoxmed_android.weight.searchhistory.flowlayout.FlowLayout;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Receives presenter results through the MyView callbacks success and error, view clicks and long
 * clicks through the two listener interfaces, and taps on bottom-list items through
 * HomeLiteratureAdapter.onListener.
 */
public class LiteratureActivity extends BaseActivity implements View.OnClickListener, MyView, View.OnLongClickListener, HomeLiteratureAdapter.onListener {

    private TextView tvtitle, mChTitle, mChAbstract, time, tvSource, tvDoi, tvAbstract, tvReference, tvRelatedLiterature, tvQuoted, tvReferenceLiterature;
    private TextView tvKeyword, tvKeywordNo, mTvTypeNo, tvPmid, tvIf, tvCited, mNoAbstract, tvNoticeType, tvTabAbstract, tvAma, tvType;
    private RecyclerView recyRelatedLiterature, mChartRecycle;
    private LinearLayout noDataLin, mShowAbstract, mLinChAbstract, mCloseAbstract, mOpenAbstract, linPmidCopy, mLinChart, mAuthorLinear, linAbstract, linQuote, linDoi;
    private RelativeLayout rlWithdraw, rlContent, rlKeyword;
    private RadioGroup mRadioReference;
    private TextView tvWithdrawType;
    private ImageView titleLeftIco, titleRightIco, titleShare, titleYesRightIco, mTvAiInterpret;
    /**
     * Adapter position of the last visible row in the bottom list. onScrolled refreshes it, and
     * when scrolling stops it is compared with the item count to decide whether to load the next
     * page.
     */
    private int lastVisibleItem;
    /**
     * Document id from the launching intent, sent as documentId for the first load, for similar
     * documents and for the PDF link; other requests use dataBean.getId() or the PMID instead.
     */
    private String id;
    /**
     * Shared request body for every presenter call. Each caller clears it before filling it,
     * because one map serves all endpoints and stale keys would otherwise be sent with the next
     * request.
     */
    private HashMap<String, Object> map = new HashMap<String, Object>();
    /**
     * Body for translation calls made directly through OkHttpUtils rather than through the
     * presenter; translateText clears it before each chunk.
     */
    private HashMap<String, Object> titlemap = new HashMap<String, Object>();
    /**
     * Created at field initialization with this activity as its view, so every response comes back
     * through success or error.
     */
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private boolean isUnfold = false;
    private boolean isEng = false;
    /**
     * Stays true until the feedback request succeeds, or until the locally stored request list is
     * found to hold this PMID for the current user. The request button opens its confirmation
     * dialog only while this is true.
     */
    private boolean isOriginalRequest = true;
    /**
     * Decides how the next LiteratureBean is applied: false replaces the bottom list and shows the
     * empty state when nothing comes back, true appends a page and ignores empty pages. Each
     * bottom tab switch resets it to false, and the first non-empty result sets it to true.
     */
    private boolean isFirst = false;
    private HorizontalScrollView horizontal;
    /**
     * Most recent page of bottom-list items; it has not been assigned yet when the adapter is
     * created in initData.
     */
    private List<LiteratureBean.DataBean> data1;
    private List<AuthorAddressBean.DataBean> authorData;
    private List<ChartBean.DataBean> chartBeanData;
    private HomeLiteratureAdapter homeLiteratureAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * The loaded document, null until the getDocumentById response arrives. The source, collect,
     * share and cited-by click cases check it for null; the other cases read it directly and so
     * assume the document has loaded.
     */
    private DocumentBean.DataBean dataBean;
    private FlowLayout mFlowlayout, mFlowlayoutType;
    /**
     * Keyword chip texts, rebuilt from dataBean every time the keyword tab is chosen.
     */
    private ArrayList<String> mKeyList;
    private TextView mTvOriginalRequest;
    /**
     * One-based page number for the cited-by and reference lists. Each of those tab switches
     * resets it to 1, and the scroll listener advances it before updateRecyclerView sends it.
     */
    private int PAGE_NUB = 1;
    /**
     * Page size sent as pageSize with every paged list request.
     */
    private final int PAGE_COUNT = 10;
    private RelativeLayout mRlType;
    /**
     * Cached citation formats. It stays null until the first reference-tab tap fetches them; later
     * taps reuse the cache instead of calling getCitationFormat again.
     */
    private CitationFormatBean.DataBean citationData;
    private TextView mTvAiTranslation, tv_original;
    /**
     * PDF link returned by getPdfFileLinkView and handed to PlayStationActivity as "url". It is
     * separate from dataBean.getQiniuUrl(), which the document branch only compares with "1".
     */
    private String qiniuUrl;
    private List<String> translatedChunks; // 用于存储已翻译的片段
    private int totalChunks; // 总片段数
    private int bottomTypeList = 1;// 1 相关文献 2 被引用 3 引用文献
    /**
     * Current paging listener on the bottom list, kept so initUpdata can detach it before
     * attaching a new one.
     */
    private RecyclerView.OnScrollListener scrollListener;

    @Override
    public int intiLayout() {
        return R.layout.activity_literature;
    }

    @Override
    public void initView() {
        // Read before any other setup so initData can send it; a missing extra leaves it null.
        id = getIntent().getStringExtra("id");
        tvtitle = findViewById(R.id.tv_title);
        mChTitle = findViewById(R.id.tv_ch_title);
        mLinChAbstract = findViewById(R.id.lin_ch_abstract);
        mOpenAbstract = findViewById(R.id.lin_open);
        mCloseAbstract = findViewById(R.id.lin_close);
        time = findViewById(R.id.time);
        tvSource = findViewById(R.id.tv_source);
        tvDoi = findViewById(R.id.tv_doi);
        tvAbstract = findViewById(R.id.tv_abstract);
        recyRelatedLiterature = findViewById(R.id.recy_related_literature);
        titleLeftIco = findViewById(R.id.title_leftIco);
        titleRightIco = findViewById(R.id.title_rightIco);
        titleShare = findViewById(R.id.title_share);
        titleYesRightIco = findViewById(R.id.title_yes_rightIco);
        mChAbstract = findViewById(R.id.tv_ch_abstract);
        linDoi = findViewById(R.id.lin_doi);
        tvPmid = findViewById(R.id.tv_pmid);
        tvIf = findViewById(R.id.tv_if);
        tvCited = findViewById(R.id.tv_cited);
        mNoAbstract = findViewById(R.id.tv_no_abstract);
        linPmidCopy = findViewById(R.id.lin_pmid_copy);
        rlContent = findViewById(R.id.rl_content);
        mTvAiInterpret = findViewById(R.id.tv_ai_interpret);
        mChartRecycle = findViewById(R.id.chartRecycle);
        mRadioReference = findViewById(R.id.radio_reference);
        mTvOriginalRequest = findViewById(R.id.tv_original_request);
        mAuthorLinear = findViewById(R.id.author_linear);
        mTvAiTranslation = findViewById(R.id.tv_ai_translation);
        mLinChart = findViewById(R.id.lin_chart);
        // Figures scroll sideways. The bottom literature list uses the vertical
        // linearLayoutManager, kept as a field so the paging listener can look up positions.
        mChartRecycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyRelatedLiterature.setLayoutManager(linearLayoutManager);

        // 设置自定义分隔线
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.custom_divider));
        recyRelatedLiterature.addItemDecoration(itemDecoration);
        tv_original = findViewById(R.id.tv_original);
        tvReference = findViewById(R.id.tv_reference);
        linAbstract = findViewById(R.id.lin_abstract);
        mShowAbstract = findViewById(R.id.lin_show_abstract);
        linQuote = findViewById(R.id.lin_quote);
        tvTabAbstract = findViewById(R.id.tv_tab_abstract);
        tvAma = findViewById(R.id.tv_ama);
        tvType = findViewById(R.id.tv_type);
        tvKeyword = findViewById(R.id.tv_keyword);
        rlKeyword = findViewById(R.id.rl_keyword);
        tvKeywordNo = findViewById(R.id.tv_keyword_no);
        mFlowlayout = findViewById(R.id.flowlayout);
        horizontal = findViewById(R.id.horizontal);
        tvRelatedLiterature = findViewById(R.id.tv_related_literature);
        tvQuoted = findViewById(R.id.tv_quoted);
        tvReferenceLiterature = findViewById(R.id.tv_reference_literature);
        noDataLin = findViewById(R.id.noDataLin);
        rlWithdraw = findViewById(R.id.rl_withdraw);
        tvWithdrawType = findViewById(R.id.tv_withdraw_type);
        tvNoticeType = findViewById(R.id.tv_notice_type);
        mRlType = findViewById(R.id.rl_type);
        mTvTypeNo = findViewById(R.id.tv_type_no);
        mFlowlayoutType = findViewById(R.id.flowlayout_type);
        tvNoticeType.setOnClickListener(this);
        mOpenAbstract.setOnClickListener(this);
        mCloseAbstract.setOnClickListener(this);
        tvQuoted.setOnClickListener(this);
        tvReferenceLiterature.setOnClickListener(this);
        tvRelatedLiterature.setOnClickListener(this);
        tvTabAbstract.setOnClickListener(this);
        tv_original.setOnClickListener(this);
        titleRightIco.setOnClickListener(this);
        titleLeftIco.setOnClickListener(this);
        titleYesRightIco.setOnClickListener(this);
        titleShare.setOnClickListener(this);
        linPmidCopy.setOnClickListener(this);
        linDoi.setOnClickListener(this);
        tvAbstract.setOnClickListener(this);
        mTvAiTranslation.setOnClickListener(this);
        tvType.setOnClickListener(this);
        tvReference.setOnClickListener(this);
        mTvOriginalRequest.setOnClickListener(this);
        tvKeyword.setOnClickListener(this);
        // Title, abstract and citation text copy on long press; the other views only take short
        // clicks.
        tvtitle.setOnLongClickListener(this);
        tvAbstract.setOnLongClickListener(this);
        mTvAiInterpret.setOnClickListener(this);
        tvSource.setOnClickListener(this);
        tvAma.setOnLongClickListener(this);
        // Attached once here. It swaps the shown citation style and reads citationData, and
        // setReferenceFormat, which makes the radio group visible, is only reached after that
        // cache is filled.
        initRadioGroupListener();
    }

    @Override
    public void initData() {
        // Starts the loading chain. Every later detail request is sent from success once the
        // previous response arrives, beginning with the DocumentBean branch.
        map.put("documentId", id);
        presenter.getpost("home/getDocumentById", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), DocumentBean.class);
        // The adapter exists before any list response, so success can hand it data through
        // setData1 or updateList.
        homeLiteratureAdapter = new HomeLiteratureAdapter(this, data1);
        recyRelatedLiterature.setAdapter(homeLiteratureAdapter);
        homeLiteratureAdapter.setListener(this);
    }

    /**
     * Copies the pressed view's current text to the clipboard and confirms with a toast. Returning
     * false reports the long press as not consumed.
     */
    @Override
    public boolean onLongClick(View view) {
        switch (view.getId()) {
            case R.id.tv_title:
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setText(tvtitle.getText().toString());
                ToastUtils.show("标题已复制");
                break;
            case R.id.tv_abstract:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(tvAbstract.getText().toString());
                ToastUtils.show("摘要已复制");
                break;
            case R.id.tv_ama:
                ClipboardManager clipboardm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardm.setText(tvAma.getText().toString());
                ToastUtils.show("已复制");
                break;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        // Only the cases that open another screen create a bundle.
        Bundle bundle = null;
        switch (view.getId()) {
            case R.id.tv_source:
                if (dataBean != null){
                    // A journal id is needed to open the journal page; an empty id leaves the tap
                    // with no effect.
                    if (!dataBean.getJournalId().isEmpty()){
                        bundle = new Bundle();
                        bundle.putString("id", dataBean.getJournalId());
                        IntentUtils.getIntents().Intent(this, JournalDetailsActivity.class,bundle);
                    }
                }
                break;
            case R.id.title_leftIco:
                finish();
                break;
            case R.id.title_rightIco:
                // Collecting needs a signed-in user; when isLogin() returns false the tap ends
                // here.
                if (!isLogin()) {
                    return;
                }
                if (dataBean != null) {
                    // The dialog gets category 1 and the document id. On its success callback the
                    // filled bookmark icon replaces the empty one and the collection is logged
                    // with the PMID.
                    AddFolderDialog addFolderDialog = new AddFolderDialog(this, 1, dataBean.getId());
                    addFolderDialog.setListener(new AddFolderDialog.onListener() {
                        @Override
                        public void OnListener() {
                            titleYesRightIco.setVisibility(View.VISIBLE);
                            titleRightIco.setVisibility(View.INVISIBLE);
                            DotUtile.addUserUA(LiteratureActivity.this, "[APP]文献收藏", dataBean.getPmid() + "");
                        }
                    });
                    addFolderDialog.show();
                }
                break;
            case R.id.title_share:
                if (dataBean == null) return;
                // Picks a headline prefix from the source journal name, compared without case. A
                // name of at least seven characters whose first six are "Nature" gets the
                // sub-journal prefix; the exact name "Nature" is caught one test earlier, and any
                // other journal gets an empty prefix.
                String docSourceJournal = dataBean.getDocSourceJournal();
                String content = "";
                if (docSourceJournal.equalsIgnoreCase("Cell")) {
                    content = "重磅｜Cell最新报道：";
                } else if (docSourceJournal.equalsIgnoreCase("The New England journal of medicine")) {
                    content = "重磅｜NEJM最新报道：";
                } else if (docSourceJournal.equalsIgnoreCase("Nature")) {
                    content = "重磅｜Nature最新报道：";
                } else if (docSourceJournal.length() >= 7 && docSourceJournal.substring(0, 6).equalsIgnoreCase("Nature")) {
                    content = "重磅｜Nature子刊最新报道：";
                }
                // The share link is the share string resource followed by the document id; a share
                // event is logged only when the dialog reports a choice.
                ShareDialog shareDialog = new ShareDialog(this, this, dataBean.getDocTitle(), dataBean.getDocAbstract(), getString(R.string.share) + dataBean.getId(), content, getString(R.string.share_icon), true, true);
                shareDialog.builder().show();
                shareDialog.mOnListener(new ShareDialog.OnListener() {
                    @Override
                    public void onChecked(String str) {
                        DotUtile.addUserUA(LiteratureActivity.this, "[APP]文献分享", dataBean.getPmid() + "");
                    }
                });
                break;
            case R.id.title_yes_rightIco:
                // Removing uses the same category "1" as the collection status query; the
                // CancelSuccesBean branch shows the empty icon again when the response code is 0.
                map.clear();
                map.put("category", "1");
                map.put("itemId", dataBean.getId());
                presenter.getpost("system/removeCollect", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), CancelSuccesBean.class);
                break;
            case R.id.lin_doi:
                // The DOI and PMID cases copy the raw values, not the labelled text shown in the
                // views.
                ClipboardManager manaDoi = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                manaDoi.setText(dataBean.getDocDoi());
                ToastUtils.show("DOI已复制");
                break;
            case R.id.lin_pmid_copy:
                ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                manager.setText(dataBean.getPmid() + "");
                ToastUtils.show("PMID已复制");
                break;
            case R.id.lin_open:
                // Expanding lifts the line limit and the ellipsis. Collapsing restores three lines
                // with a trailing ellipsis, the same count the TranslateBean branch tests to
                // decide whether to offer the expand control.
                tvAbstract.setMaxLines(Integer.MAX_VALUE);
                tvAbstract.setEllipsize(null);
                mOpenAbstract.setVisibility(View.GONE);
                mCloseAbstract.setVisibility(View.VISIBLE);
                break;
            case R.id.lin_close:
                tvAbstract.setMaxLines(3);
                tvAbstract.setEllipsize(TextUtils.TruncateAt.END);
                mOpenAbstract.setVisibility(View.VISIBLE);
                mCloseAbstract.setVisibility(View.GONE);
                break;
            case R.id.tv_ai_interpret:
                // The usage event is logged before the login check, so it is recorded even when
                // the user is not signed in.
                DotUtile.addUserUA(this, getResources().getString(R.string.ua_AI));
                if (isLogin()) {
                    bundle = new Bundle();
                    // The web page URL joins the AI reply base, the stored token and the document
                    // title as the content parameter.
                    bundle.putString("url", LinkWeb.aiReply + SpzUtils.getString("token") + "&content=" + dataBean.getDocTitle());
                    IntentUtils.getIntents().Intent(this, BaseWebViewActivity.class, bundle);
                }
                break;
            case R.id.tv_ai_translation:
                if (isLogin()) {
                    new AiTranslationDialog(this, dataBean.getId()).show();
                }
                break;
            case R.id.tv_original:
                // Asks for the PDF link with channel "0". The PdfFileLinkBean branch opens the
                // reader when a link comes back and otherwise shows the server message.
                if (isLogin()) {
                    map.clear();
                    map.put("documentId", id);
                    map.put("channel", "0");
                    presenter.getpost("home/getPdfFileLinkView", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), PdfFileLinkBean.class);
                }
                break;
            case R.id.tv_reference:
                // Citation formats are fetched only on the first tap. The CitationFormatBean
                // branch then calls setReferenceFormat itself, so both paths end in the same
                // panel.
                if (citationData == null) {
                    map.clear();
                    map.put("documentId", dataBean.getId());
                    presenter.getpost("home/getCitationFormat", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), CitationFormatBean.class);
                } else {
                    setReferenceFormat();
                }
                break;
            case R.id.tv_related_literature:
                // Similar documents come in one unpaged request keyed by documentId. This case
                // installs no scroll listener, and updateRecyclerView sends nothing while
                // bottomTypeList is 1.
                bottomTypeList = 1;
                tvRelatedLiterature.setTextColor(getResources().getColor(R.color.color_4B639F));
                tvQuoted.setTextColor(getResources().getColor(R.color.color_000000));
                tvReferenceLiterature.setTextColor(getResources().getColor(R.color.color_000000));
                tvReferenceLiterature.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvQuoted.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvRelatedLiterature.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // Reset so the response replaces the list shown for the previous tab instead of
                // being appended to it.
                isFirst = false;
                map.clear();
                map.put("documentId", id);
                presenter.getpost("home/getSimilarDocument", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), LiteratureBean.class);
                break;
            case R.id.tv_quoted:
                bottomTypeList = 2;
                tvQuoted.setTextColor(getResources().getColor(R.color.color_4B639F));
                tvRelatedLiterature.setTextColor(getResources().getColor(R.color.color_000000));
                tvReferenceLiterature.setTextColor(getResources().getColor(R.color.color_000000));
                tvReferenceLiterature.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvRelatedLiterature.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvQuoted.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                if (dataBean != null) {
                    // Attaches a fresh paging listener and starts again from page 1, keyed by
                    // PMID, before the first page is requested.
                    initUpdata();
                    isFirst = false;
                    PAGE_NUB = 1;
                    map.clear();
                    map.put("pmid", dataBean.getPmid());
                    map.put("pageNum", PAGE_NUB);
                    map.put("pageSize", PAGE_COUNT);
                    presenter.getpost("home/getCitedByList", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), LiteratureBean.class);
                }
                break;
            case R.id.tv_reference_literature:
                bottomTypeList = 3;
                tvReferenceLiterature.setTextColor(getResources().getColor(R.color.color_4B639F));
                tvQuoted.setTextColor(getResources().getColor(R.color.color_000000));
                tvRelatedLiterature.setTextColor(getResources().getColor(R.color.color_000000));
                tvRelatedLiterature.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvQuoted.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvReferenceLiterature.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // Same paging setup as the cited-by tab but against getReferenceList. This case
                // reads dataBean without a null check, so it assumes the document has loaded.
                isFirst = false;
                PAGE_NUB = 1;
                initUpdata();
                map.clear();
                map.put("pmid", dataBean.getPmid());
                map.put("pageNum", PAGE_NUB);
                map.put("pageSize", PAGE_COUNT);
                presenter.getpost("home/getReferenceList", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), LiteratureBean.class);
                break;
            case R.id.tv_keyword:
                // Keywords are split on ';' when present, otherwise on ','. A single keyword with
                // neither separator becomes one chip.
                String docKeywords = dataBean.getDocKeywords() == null ? null : dataBean.getDocKeywords().trim();
                // Missing or blank keywords show the empty-state label instead of chips.
                if (docKeywords == null || docKeywords.isEmpty()) {
                    tvKeywordNo.setVisibility(View.VISIBLE);
                } else {
                    mKeyList = new ArrayList<>();
                    // The semicolon takes priority over the comma: "a; b,c" becomes the two chips
                    // "a" and "b,c", because only the semicolon split runs.
                    if (docKeywords.contains(";")) {
                        String[] split = docKeywords.split(";");
                        for (int i = 0; i < split.length; i++) {
                            mKeyList.add(split[i].trim());
                        }
                    } else if (docKeywords.contains(",")) {
                        String[] split = docKeywords.split(",");
                        for (int i = 0; i < split.length; i++) {
                            mKeyList.add(split[i].trim());
                        }
                    } else {
                        mKeyList.add(docKeywords);
                    }
                    if (mKeyList != null && mKeyList.size() > 0) {
                        // Old chips are removed first so that repeated taps on this tab do not add
                        // duplicates.
                        mFlowlayout.removeAllViews();
                        LayoutInflater inflater = LayoutInflater.from(this);
                        TextView tvView;
                        for (int i = 0; i < mKeyList.size(); i++) {
                            tvView = (TextView) inflater.inflate(R.layout.item_literature_keywords, mFlowlayout, false);
                            tvView.setText(mKeyList.get(i));
                            mFlowlayout.addView(tvView);
                        }
                    }
                }

                // The chosen tab turns color_4B639F and bold, the other three turn black and
                // normal, and then only the keyword panel is shown. The abstract, type and
                // reference tabs follow the same pattern.
                tvKeyword.setTextColor(getResources().getColor(R.color.color_4B639F));
                tvType.setTextColor(getResources().getColor(R.color.color_000000));
                tvTabAbstract.setTextColor(getResources().getColor(R.color.color_000000));
                tvReference.setTextColor(getResources().getColor(R.color.color_000000));
                tvKeyword.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvType.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvReference.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTabAbstract.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                linAbstract.setVisibility(View.GONE);
                linQuote.setVisibility(View.GONE);
                mRadioReference.setVisibility(View.GONE);
                mRlType.setVisibility(View.GONE);
                rlKeyword.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_notice_type:
                // Looks up retraction records by PMID. The type is "1" for a withdrawn publication
                // and "0" for a withdrawal notice. If both labels appear, the later put leaves
                // "0"; if neither appears, no type is sent.
                map.clear();
                map.put("pmid", dataBean.getPmid());
                if (dataBean.getDocPublishType().contains("已撤销出版物")) {
                    map.put("type", "1");
                }
                if (dataBean.getDocPublishType().contains("出版撤销声明")) {
                    map.put("type", "0");
                }
                presenter.getpost("home/getRetractInfo", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), RetractInfoBean.class);
                break;
            case R.id.tv_tab_abstract:
                tvTabAbstract.setTextColor(getResources().getColor(R.color.color_4B639F));
                tvReference.setTextColor(getResources().getColor(R.color.color_000000));
                tvKeyword.setTextColor(getResources().getColor(R.color.color_000000));
                tvType.setTextColor(getResources().getColor(R.color.color_000000));

                tvType.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvReference.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvKeyword.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTabAbstract.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                linAbstract.setVisibility(View.VISIBLE);
                linQuote.setVisibility(View.GONE);
                mRadioReference.setVisibility(View.GONE);
                rlKeyword.setVisibility(View.GONE);
                mRlType.setVisibility(View.GONE);
                break;
            case R.id.tv_type:
                // Publication types are split only on ';' and trimmed, one chip each; the flow
                // layout is cleared first so repeated taps do not stack chips.
                if (dataBean.getDocPublishType() != null && !dataBean.getDocPublishType().isEmpty()) {
                    ArrayList<String> strArray = new ArrayList<>();
                    String[] split = dataBean.getDocPublishType().split(";");
                    for (int i = 0; i < split.length; i++) {
                        strArray.add(split[i].trim());
                    }
                    mFlowlayoutType.removeAllViews();
                    LayoutInflater inflater = LayoutInflater.from(this);
                    TextView tvView;
                    for (int i = 0; i < strArray.size(); i++) {
                        tvView = (TextView) inflater.inflate(R.layout.item_literature_keywords, mFlowlayoutType, false);
                        tvView.setText(strArray.get(i));
                        mFlowlayoutType.addView(tvView);
                    }
                } else {
                    mTvTypeNo.setVisibility(View.VISIBLE);
                }

                tvType.setTextColor(getResources().getColor(R.color.color_4B639F));
                tvTabAbstract.setTextColor(getResources().getColor(R.color.color_000000));
                tvReference.setTextColor(getResources().getColor(R.color.color_000000));
                tvKeyword.setTextColor(getResources().getColor(R.color.color_000000));

                tvType.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvReference.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTabAbstract.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvKeyword.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                linAbstract.setVisibility(View.GONE);
                linQuote.setVisibility(View.GONE);
                mRadioReference.setVisibility(View.GONE);
                rlKeyword.setVisibility(View.GONE);
                mRlType.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_original_request:
                if (!isLogin()) {
                    return;
                }
                // The confirmation dialog appears only while no request is known for this
                // document; once a request is recorded the button does nothing.
                if (isOriginalRequest) {
                    ServiceAlertDialog serviceAlertDialog = new ServiceAlertDialog(this, "提示", "每篇文献限请求一次，将优先更新原文信息", "取消", "确定");
                    serviceAlertDialog.setListener(new ServiceAlertDialog.onListener() {
                        @Override
                        public void OnListener() {
                            // The feedback body carries the PMID, title and DOI both as one
                            // readable summary and as separate fields, plus device, system and app
                            // version details. The EducationBean branch marks the button as
                            // requested when the code is 0.
                            map.clear();
                            map.put("feedbackContent", "PMID：" + dataBean.getPmid() + "，标题：" + dataBean.getDocTitle() + "，DOI：" + dataBean.getDocDoi());
                            map.put("documentId", dataBean.getId());
                            map.put("documentPmid", dataBean.getPmid());
                            map.put("documentTitle", dataBean.getDocTitle());
                            map.put("documentDoi", dataBean.getDocDoi());
                            map.put("feedbackType", "文献求助");
                            map.put("deviceName", SystemUtil.getDeviceBrand());
                            map.put("systemVersion", SystemUtil.getSystemVersion());
                            map.put("terminalType", "Android");
                            map.put("appVersion", SystemUtil.getVersionName(LiteratureActivity.this));
                            presenter.getpost("system/feedback/insertDocumentFeedback", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), EducationBean.class);
                        }
                    });
                    serviceAlertDialog.show();
                }
                break;

        }
    }

    /**
     * Opens the PDF viewer with the link held in qiniuUrl and the document id. Its only caller is
     * the PdfFileLinkBean branch, which sets qiniuUrl just before.
     */
    private void intentClass() {
        Bundle bundle = new Bundle();
        bundle.putString("url", qiniuUrl);
        bundle.putInt("id", dataBean.getId());
        DotUtile.addUserUA(LiteratureActivity.this, "[APP]文献PDF", dataBean.getPmid() + "");
        IntentUtils.getIntents().Intent(this, PlayStationActivity.class, bundle);
    }

    /**
     * Handles every presenter response and picks the branch by the bean class named in the
     * matching getpost call. Several branches send the next request of the loading chain, so their
     * order sets the order of the whole page load.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void success(Object data) {
        if (data instanceof LiteratureBean) {
            LiteratureBean bean = (LiteratureBean) data;
            // A non-empty page is shown. An empty page switches to the empty state only when it is
            // the first result for the current tab, so running past the last page keeps the list
            // as it is.
            if (bean.getData() != null && bean.getData().size() > 0) {
                data1 = bean.getData();
                noDataLin.setVisibility(View.GONE);
                recyRelatedLiterature.setVisibility(View.VISIBLE);
                // The first result for a tab replaces the list through setData1 and sets isFirst;
                // later pages are appended through updateList.
                if (isFirst) {
                    homeLiteratureAdapter.updateList(data1, false);
                } else {
                    homeLiteratureAdapter.setData1(data1);
                    isFirst = true;
                }
            } else {
                if (!isFirst) {
                    recyRelatedLiterature.setVisibility(View.GONE);
                    noDataLin.setVisibility(View.VISIBLE);
                }
            }
        } else if (data instanceof TranslateBean) {
            TranslateBean translateBean = (TranslateBean) data;
            // When the abstract view has a layout, a count of exactly three lines shows the expand
            // control and any other count hides it.
            if (tvAbstract.getLayout() != null) {
                if (tvAbstract.getLayout().getLineCount() == 3) {
                    mOpenAbstract.setVisibility(View.VISIBLE);
                } else {
                    mOpenAbstract.setVisibility(View.GONE);
                }
            }
            // Signed-out users skip the collection status query and go straight to similar
            // documents; signed-in users get them after the CollectStatusBean branch.
            if (SpzUtils.getString("token").isEmpty()) {
                map.clear();
                map.put("documentId", id);
                presenter.getpost("home/getSimilarDocument", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), LiteratureBean.class);
            } else {
                map.clear();
                map.put("category", "1");
                map.put("itemId", dataBean.getId());
                presenter.getpost("system/getCollectStatus", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), CollectStatusBean.class);
            }
            // The translated title fills the Chinese title view only when the response code is 0.
            if (translateBean.getCode() == 0) {
                mChTitle.setText(translateBean.getData());
            }
            // Abstract translation is skipped for the placeholder text or a null abstract.
            // Abstracts over 5000 characters go through getTranslation in chunks; shorter ones go
            // in one request that fills the Chinese abstract on a code of 0.
            if (!tvAbstract.getText().toString().equals("No abstract available") && dataBean.getDocAbstract() != null) {
                String docAbstract = dataBean.getDocAbstract();
                if (docAbstract.length() > 5000) {
                    getTranslation();
                } else {
                    titlemap.put("text", dataBean.getDocAbstract());
                    OkHttpUtils.build().postAsync(Urls.BASEURL + "home/translate", titlemap).setCallback(new OkHttpUtils.OkHttpCallback() {

                        @Override
                        public void onResponse(String msg) {
                            TranslateBean translateBean = new Gson().fromJson(msg, TranslateBean.class);
                            if (translateBean.getCode() == 0) {
                                mLinChAbstract.setVisibility(View.VISIBLE);
                                mChAbstract.setText(translateBean.getData());
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                        }
                    });
                }
            }
        } else if (data instanceof CollectStatusBean) {
            CollectStatusBean statusBean = (CollectStatusBean) data;
            // A true status shows the filled icon and hides the empty one, and false does the
            // reverse. INVISIBLE keeps both icons in their slot.
            if (statusBean.isData()) {
                titleYesRightIco.setVisibility(View.VISIBLE);
                titleRightIco.setVisibility(View.INVISIBLE);
            } else {
                titleYesRightIco.setVisibility(View.INVISIBLE);
                titleRightIco.setVisibility(View.VISIBLE);
            }
            // Similar documents load after the collection status, which ends the chain for
            // signed-in users.
            map.clear();
            map.put("documentId", id);
            presenter.getpost("home/getSimilarDocument", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), LiteratureBean.class);
        } else if (data instanceof CancelSuccesBean) {
            CancelSuccesBean cancelSuccesBean = (CancelSuccesBean) data;
            if (cancelSuccesBean.getCode() == 0) {
                ToastUtil.showImageToas(this, "已取消收藏");
                titleYesRightIco.setVisibility(View.INVISIBLE);
                titleRightIco.setVisibility(View.VISIBLE);
            }
        } else if (data instanceof DocumentBean) {
            // First link of the chain: store the document, log the visit, and ask for author
            // addresses before the header views are filled.
            dataBean = ((DocumentBean) data).getData();
            map.clear();
            map.put("documentId", id);
            DotUtile.addUserUA(this, "[APP]文献访问", dataBean.getPmid() + "");
            presenter.getpost("home/getAuthorAddrById", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), AuthorAddressBean.class);
            SpannableString spannableString = new SpannableString(dataBean.getDocTitle() + "");
            tvtitle.setText(spannableString);
            String docPublishTime = dataBean.getDocPublishTime();
            // A publish time containing "T" keeps only the part before it, so
            // "YYYY-MM-DDThh:mm:ss" shows as "YYYY-MM-DD". Otherwise the last three characters are
            // dropped and the rest is formatted by DateUtils.times2; for example, a 13-digit value
            // becomes 10 digits.
            if (docPublishTime.contains("T")) {
                time.setText("发表时间：" + docPublishTime.substring(0, docPublishTime.indexOf("T")));
            } else {
                String s = docPublishTime.substring(0, docPublishTime.length() - 3);
                time.setText("发表时间：" + DateUtils.times2(s));
            }
            // The label "来源期刊：" is five characters long, so span 0 to 5 colors it grey and span 5
            // to the end colors the journal name.
            SpannableString njs = new SpannableString("来源期刊：" + dataBean.getDocSourceJournal());
            njs.setSpan(new ForegroundColorSpan(getColor(R.color.color_666666)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            njs.setSpan(new ForegroundColorSpan(getColor(R.color.color_4B639F)), 5, njs.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvSource.setText(njs);
            if (dataBean.getDocDoi() == null || dataBean.getDocDoi().isEmpty()) {
                linDoi.setVisibility(View.GONE);
            } else {
                tvDoi.setText("DOI：" + dataBean.getDocDoi());
            }
            // An impact factor of exactly "0" or "0.0" shows as "---"; any other string is shown
            // as it arrives.
            if (dataBean.getDocIf().equals("0") || dataBean.getDocIf().equals("0.0")) {
                tvIf.setText("IF：" + "---");
            } else {
                tvIf.setText("IF：" + dataBean.getDocIf());
            }
            tvPmid.setText("PMID：" + dataBean.getPmid());
            // A citation count of 0 hides the view instead of printing zero.
            if (dataBean.getCitedBy() != 0) {
                tvCited.setText("被引用：" + dataBean.getCitedBy());
            } else {
                tvCited.setVisibility(View.GONE);
            }
            // The HTML abstract is used when it is present and is not the literal "None".
            // Otherwise the plain abstract is used, and when that is missing too both views get
            // the placeholder, which later makes the TranslateBean branch skip abstract
            // translation.
            if (dataBean.getDocHtml() == null || dataBean.getDocHtml().isEmpty() || "None".equals(dataBean.getDocHtml())) {
                if (dataBean.getDocAbstract() == null || dataBean.getDocAbstract().isEmpty()) {
                    mNoAbstract.setVisibility(View.VISIBLE);
                    mNoAbstract.setTypeface(Typeface.SANS_SERIF, Typeface.ITALIC);
                    mNoAbstract.setText("No abstract available");
                    tvAbstract.setText("No abstract available");
                    mShowAbstract.setVisibility(View.GONE);
                    mLinChAbstract.setVisibility(View.GONE);
                } else {
                    tvAbstract.setText(dataBean.getDocAbstract());
                }
            } else {
                tvAbstract.setText(Html.fromHtml(dataBean.getDocHtml()));
            }
            rlContent.setVisibility(View.VISIBLE);
            // Both retraction checks run. A type that holds both labels ends with the
            // withdrawal-notice texts because that check comes second.
            if (dataBean.getDocPublishType().contains("已撤销出版物")) {
                rlWithdraw.setVisibility(View.VISIBLE);
                tvWithdrawType.setText(getResources().getText(R.string.withdrawn_literature));
                tvNoticeType.setText(getResources().getText(R.string.withdrawal));
            }
            if (dataBean.getDocPublishType().contains("出版撤销声明")) {
                rlWithdraw.setVisibility(View.VISIBLE);
                tvWithdrawType.setText(getResources().getText(R.string.withdrawal_notice));
                tvNoticeType.setText(getResources().getText(R.string.see_related_literature));
            }

            // A document qiniuUrl equal to "1" shows the full-text button; any other value, null
            // or empty shows the request button instead.
            if (dataBean.getQiniuUrl() == null || dataBean.getQiniuUrl().isEmpty() || !dataBean.getQiniuUrl().equals("1")) {
                mTvOriginalRequest.setVisibility(View.VISIBLE);
                if (!isLogin()) return;
                // For a signed-in user, the stored request records are searched for an entry with
                // the current userId that holds this PMID. A match marks the button as requested
                // and returns early.
                List list = SpInfoUtil.getList("original");
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        OriginalRequestBean requestBean = (OriginalRequestBean) list.get(i);
                        if (requestBean.getUserid().equals(SpzUtils.getString("userId"))) {
                            for (int j = 0; j < requestBean.getData().size(); j++) {
                                String s = requestBean.getData().get(j);
                                if (s.equals(dataBean.getPmid() + "")) {
                                    mTvOriginalRequest.setText("已请求");
                                    mTvOriginalRequest.setBackgroundColor(Color.parseColor("#F57058"));
                                    isOriginalRequest = false;
                                    return;
                                }
                            }
                        }
                    }
                }
            } else {
                tv_original.setVisibility(View.VISIBLE);
            }
        } else if (data instanceof AuthorAddressBean) {
            authorData = ((AuthorAddressBean) data).getData();
            // Each response appends another AuthorLayoutView to the container; the figures request
            // follows.
            mAuthorLinear.addView(new AuthorLayoutView(this, String.valueOf(dataBean.getId()), dataBean.getDocAuthor(), authorData));
            map.clear();
            map.put("pmid", dataBean.getPmid());
            presenter.getpost("home/getFigures", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), ChartBean.class);
        } else if (data instanceof PdfFileLinkBean) {
            PdfFileLinkBean linkBean = (PdfFileLinkBean) data;
            // An empty or missing link shows the server's message instead of opening the viewer.
            if (linkBean.getData() != null && !linkBean.getData().isEmpty()) {
                qiniuUrl = linkBean.getData();
                intentClass();
            } else {
                showToast(linkBean.getMsg());
            }
        } else if (data instanceof CitationFormatBean) {
            CitationFormatBean formatBean = (CitationFormatBean) data;
            // Only a code of 0 fills the cache and opens the citation panel.
            if (formatBean.getCode() == 0) {
                citationData = formatBean.getData();
                setReferenceFormat();
            }
        } else if (data instanceof ChartBean) {
            ChartBean chartBean = (ChartBean) data;
            chartBeanData = chartBean.getData();
            if (chartBeanData != null && chartBeanData.size() > 0) {
                // Figures with an empty URL are removed in place. Stepping i back by one after
                // each removal re-checks the element that slid into that index: with URLs "", "",
                // "x", both empty entries go and only "x" remains.
                for (int i = 0; i < chartBeanData.size(); i++) {
                    if (chartBeanData.get(i).getUrl().isEmpty()) {
                        chartBeanData.remove(i);
                        i -= 1;
                    }
                }
            }
            // The chart adapter is built only when figures remain; otherwise both figure
            // containers are hidden.
            if (chartBeanData != null && chartBeanData.size() > 0) {
                ChartAdapter adapter = new ChartAdapter(this, chartBeanData);
                adapter.setListener(new ChartAdapter.onListener() {
                    @Override
                    public void OnListener(int position) {
                        // Tapping a figure opens the full-size viewer with the figure list and the
                        // tapped position.
                        List<ChartBean.DataBean> data = chartBean.getData();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", (Serializable) data);
                        bundle.putInt("position", position);
                        IntentUtils.getIntents().Intent(LiteratureActivity.this, ViewBigPictureActivity.class, bundle);
                    }
                });
                mChartRecycle.setAdapter(adapter);
                horizontal.setVisibility(View.VISIBLE);
                mLinChart.setVisibility(View.VISIBLE);
            } else {
                horizontal.setVisibility(View.GONE);
                mLinChart.setVisibility(View.GONE);
            }
            // The title translation is requested after the figures whatever their outcome, which
            // continues the chain into the TranslateBean branch.
            map.clear();
            map.put("text", dataBean.getDocTitle());
            presenter.getpost("home/translate", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), TranslateBean.class);
        } else if (data instanceof RetractInfoBean) {
            RetractInfoBean infoBean = (RetractInfoBean) data;
            // More than one retraction record opens the reference list screen, exactly one opens
            // that document in a new LiteratureActivity, and an empty list does nothing.
            if (infoBean.getCode() == 0 && infoBean.getData() != null) {
                if (infoBean.getData().size() > 1) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", (Serializable) infoBean.getData());
                    IntentUtils.getIntents().Intent(this, ReferenceListActivity.class, bundle);
                } else if (infoBean.getData().size() == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", infoBean.getData().get(0).getId() + "");
                    IntentUtils.getIntents().Intent(this, LiteratureActivity.class, bundle);
                }
            }
        } else if (data instanceof EducationBean) {
            EducationBean educationBean = (EducationBean) data;
            // A successful request updates the button and clears isOriginalRequest, so the dialog
            // is not offered again on this screen.
            if (educationBean.getCode() == 0) {
                ToastUtil.showImageToas(this, "请求成功");
                mTvOriginalRequest.setBackgroundColor(Color.parseColor("#F57058"));
                isOriginalRequest = false;
                mTvOriginalRequest.setText("已请求");
            }
        }
    }

    @Override
    public void error(String error) {
        // Failures from any presenter request are only logged. The loading chain advances only in
        // success, so a failed step stops the requests that would follow it.
        Log.e(TAG, "error: " + error);
    }

    private void setReferenceFormat() {
        // Shows the citation panel with AMA selected. Checking the first button can fire the radio
        // listener, which sets the same text. The AMA text is also set here so it is correct when
        // that button was already checked. citationData must be non-null.
        RadioButton radioButton1 = mRadioReference.findViewById(R.id.radio_bt1);
        radioButton1.setChecked(true);

        if (citationData.getCiteAma() != null) {
            tvAma.setText(citationData.getCiteAma());
        } else {
            tvAma.setText("暂无");
        }
        tvTabAbstract.setTextColor(getResources().getColor(R.color.color_000000));
        tvKeyword.setTextColor(getResources().getColor(R.color.color_000000));
        tvType.setTextColor(getResources().getColor(R.color.color_000000));
        tvReference.setTextColor(getResources().getColor(R.color.color_4B639F));

        tvReference.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvTabAbstract.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvKeyword.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvType.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        linQuote.setVisibility(View.VISIBLE);
        mRadioReference.setVisibility(View.VISIBLE);

        linAbstract.setVisibility(View.GONE);
        rlKeyword.setVisibility(View.GONE);
        mRlType.setVisibility(View.GONE);
    }

    /**
     * 按钮切换
     */
    private void initRadioGroupListener() {
        // Each button maps to one citation style shown in the same text view: radio_bt1 AMA,
        // radio_bt2 APA, radio_bt3 MLA, radio_bt4 NLM. A style the server did not provide shows
        // "暂无".
        mRadioReference.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_bt1:
                        if (citationData.getCiteAma() != null) {
                            tvAma.setText(citationData.getCiteAma());
                        } else {
                            tvAma.setText("暂无");
                        }
                        break;
                    case R.id.radio_bt2:
                        if (citationData.getCiteApa() != null) {
                            tvAma.setText(citationData.getCiteApa());
                        } else {
                            tvAma.setText("暂无");
                        }
                        break;
                    case R.id.radio_bt3:
                        if (citationData.getCiteMla() != null) {
                            tvAma.setText(citationData.getCiteMla());
                        } else {
                            tvAma.setText("暂无");
                        }
                        break;
                    case R.id.radio_bt4:
                        if (citationData.getCiteNlm() != null) {
                            tvAma.setText(citationData.getCiteNlm());
                        } else {
                            tvAma.setText("暂无");
                        }
                        break;
                }

            }
        });
    }

    /**
     * 滑动监听
     */
    private void initUpdata() {
        // Each call replaces the previous scroll listener. It is called each time the cited-by or
        // references tab is chosen.
        if (scrollListener != null) {
            recyRelatedLiterature.removeOnScrollListener(scrollListener);
        }
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops, the adapter is not in its fade-tips state and the last
                // visible position is the final one, the page number advances and the next page is
                // requested. For example, with 10 items and last visible position 9, page PAGE_NUB
                // + 1 is asked for.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !homeLiteratureAdapter.isFadeTips()) {
                    if (lastVisibleItem + 1 == homeLiteratureAdapter.getItemCount()) {
                        PAGE_NUB += 1;
                        updateRecyclerView();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recorded on every scroll event so the idle check sees the newest position.
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition(); // 获取最后一个可见的item位置
            }
        };
        recyRelatedLiterature.addOnScrollListener(scrollListener);
    }

    /**
     * 更新数据
     */
    private void updateRecyclerView() {
        // Builds the next page request from the PMID and the already advanced PAGE_NUB; only
        // bottomTypeList 2 and 3 send a request.
        map.clear();
        map.put("pmid", dataBean.getPmid());
        map.put("pageNum", PAGE_NUB);
        map.put("pageSize", PAGE_COUNT);
        if (bottomTypeList == 2) {
            presenter.getpost("home/getCitedByList", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), LiteratureBean.class);
        } else if (bottomTypeList == 3) {
            presenter.getpost("home/getReferenceList", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), LiteratureBean.class);
        }
    }

    /**
     * A tap on a bottom-list item opens that document in a new LiteratureActivity stacked above
     * this one.
     */
    @Override
    public void OnListener(int position, LiteratureBean.DataBean data1) {
        Bundle bundle = new Bundle();
        bundle.putString("id", String.valueOf(data1.getId()));
        IntentUtils.getIntents().Intent(this, LiteratureActivity.class, bundle);
    }

    private void getTranslation() {
        // Splits the abstract into pieces of about 5000 characters and sends every piece at once;
        // translateText fills the results in.
        List<String> chunks = splitTextIntoChunks(dataBean.getDocAbstract(), 5000);
        this.totalChunks = chunks.size();
        // One null slot per piece marks it as not yet translated; the completion check in
        // translateText looks for these nulls.
        this.translatedChunks = new ArrayList<>(Collections.nCopies(totalChunks, (String) null));

        for (int i = 0; i < totalChunks; i++) {
            String chunk = chunks.get(i);
            translateText(chunk, i);
        }
    }

    /**
     * Splits after '.', '!' or '?' followed by whitespace and packs whole sentences greedily. A
     * chunk is flushed when the next sentence would take its length, trailing space included, past
     * maxLength. With maxLength 10, "Aa bb. Cc. Dd!" gives "Aa bb. Cc." and "Dd!". A sentence
     * longer than maxLength is never cut.
     */
    public static List<String> splitTextIntoChunks(String text, int maxLength) {
        List<String> chunks = new ArrayList<>();
        StringBuilder chunk = new StringBuilder();

        String[] sentences = text.split("(?<=[.!?])\\s+");
        for (String sentence : sentences) {
            if (chunk.length() + sentence.length() > maxLength) {
                chunks.add(chunk.toString().trim());
                chunk = new StringBuilder(sentence + " "); // 开始新的块
            } else {
                chunk.append(sentence).append(" ");
            }
        }
        if (chunk.length() > 0) { // 添加最后一个块
            chunks.add(chunk.toString().trim());
        }
        return chunks;
    }

    /**
     * Sends one chunk for translation. Each result is stored at its chunk index, and the joined
     * text is shown once every chunk has arrived.
     */
    public void translateText(String text, int chunkIndex) {
        // titlemap is shared by every piece, so it is cleared before this piece's text goes in.
        titlemap.clear();
        titlemap.put("text", text);
        OkHttpUtils.build().postAsync(Urls.BASEURL + "home/translate", titlemap).setCallback(new OkHttpUtils.OkHttpCallback() {

            @Override
            public void onResponse(String msg) {
                TranslateBean translateBean = new Gson().fromJson(msg, TranslateBean.class);
                // A non-zero code leaves this piece's slot null, so the joined text is not shown
                // for that round.
                if (translateBean.getCode() == 0) {
                    translatedChunks.set(chunkIndex, translateBean.getData());
                    // Completion waits until every chunk slot is filled.
                    if (!translatedChunks.contains(null)) {
                        // Pieces are joined with no separator, in index order rather than in
                        // arrival order.
                        String join = String.join("", translatedChunks);
                        mLinChAbstract.setVisibility(View.VISIBLE);
                        mChAbstract.setText(join);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }
}
