/*
 * Loads one guideline by the id passed in the "guide_id" Intent extra and shows its titles,
 * publish time, framer, source and abstracts. initData posts the id as JSON to
 * guideline/getGuidelineById through MyPresenterImpl, which is given this activity as its MyView.
 * success keeps the returned bean in guidelineByIdBean and fills the views. The click handler
 * reads that stored bean, so the PDF and AI entries open nothing until a response with data has
 * arrived. The expand and collapse links only change how tvAbstract is drawn.
 */
package com.example.infoxmed_android.activity.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.home.guide.GuiDePdfctivity;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.base.BaseWebViewActivity;
import com.example.infoxmed_android.bean.home.GuidelineByIdBean;
import com.example.infoxmed_android.net.LinkWeb;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.DateUtils;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.NoDoubleClick;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;
import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class GuideDetailsActivity extends BaseActivity implements View.OnClickListener, MyView {
    private TextView tvEnTitle;
    private TextView tvCnTitle;
    private TextView tvTime;
    private TextView tvFramer;
    private TextView tvSource;
    private TextView tvAbstract;
    private TextView tvChAbstract;
    private LinearLayout linOpen;
    private LinearLayout linClose;
    private TextView tvLookGuide;
    private ImageView mAiInterpret;
    /**
     * 0 means no id was passed; initData then sends no request.
     */
    private int mGuideId = 0;
    /**
     * Null until success stores a response; the click branches check it before use.
     */
    private GuidelineByIdBean guidelineByIdBean;

    /**
     * Request fields serialized with Gson as the JSON body; for id 42 it becomes
     * {"guidelineId":42}.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);

    @Override
    public int intiLayout() {
        return R.layout.activity_dictionary;
    }

    @Override
    public void initView() {
        new TitleBuilder(GuideDetailsActivity.this).setTitleText("指南详情").setLeftIco(R.drawable.icon_back).setLeftIcoListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mGuideId = getIntent().getIntExtra("guide_id", 0);
        tvEnTitle = (TextView) findViewById(R.id.tv_en_title);
        tvCnTitle =  (TextView) findViewById(R.id.tv_cn_title);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvFramer = (TextView) findViewById(R.id.tv_framer);
        tvSource = (TextView) findViewById(R.id.tv_source);
        tvAbstract = (TextView) findViewById(R.id.tv_abstract);
        tvChAbstract = (TextView) findViewById(R.id.tv_ch_abstract);
        linOpen = (LinearLayout) findViewById(R.id.lin_open);
        linClose = (LinearLayout) findViewById(R.id.lin_close);
        tvLookGuide = (TextView) findViewById(R.id.look_guide);
        mAiInterpret = (ImageView) findViewById(R.id.iv_ai_interpret);
        linOpen.setOnClickListener(this);
        linClose.setOnClickListener(this);
        tvLookGuide.setOnClickListener(this);
        mAiInterpret.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Skips both the request and the UA event when the extra was missing, leaving every view
        // as the layout defines it.
        if(mGuideId != 0){
            map.put("guidelineId", mGuideId);
            // Logs the page visit with the guide id as a string, e.g. "42".
            DotUtile.addUserUA(this, "[APP]指南详情页", mGuideId + "");
            RequestBody requestBody = RequestBody.create( MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
            presenter.getpost("guideline/getGuidelineById", requestBody, GuidelineByIdBean.class);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // 查看指南全部内容
            case R.id.lin_open:
                // Unlimited lines with no ellipsis shows the whole abstract; the open link hides
                // and the close link takes its place.
                tvAbstract.setMaxLines(Integer.MAX_VALUE);
                tvAbstract.setEllipsize(null);
                linOpen.setVisibility(View.GONE);
                linClose.setVisibility(View.VISIBLE);
                break;
            // 收起指南内容
            case R.id.lin_close:
                // Collapsing restores a three-line limit with a trailing ellipsis and swaps the
                // links back.
                tvAbstract.setMaxLines(3);
                tvAbstract.setEllipsize(TextUtils.TruncateAt.END);
                linOpen.setVisibility(View.VISIBLE);
                linClose.setVisibility(View.GONE);
                break;
            // 查看指南全文PDF
            case R.id.look_guide:
                // A true result from NoDoubleClick.check(500) drops the click, so repeated taps do
                // not open several viewers.
                if(NoDoubleClick.check(500)){
                    return;
                }
                // getData() is null-checked here, as in the AI branch, since success may store a
                // bean without data.
                if(guidelineByIdBean != null && guidelineByIdBean.getData() != null && guidelineByIdBean.getData().getQiniuUrl() != null && !guidelineByIdBean.getData().getQiniuUrl().isEmpty()){
                    Bundle bundle = new Bundle();
                    bundle.putString("qiniuUrl", guidelineByIdBean.getData().getQiniuUrl());
                    // The PDF screen receives the URL under the key "qiniuUrl"; the UA event is
                    // only logged when a URL existed.
                    IntentUtils.getIntents().Intent(GuideDetailsActivity.this, GuiDePdfctivity.class, bundle);
                    DotUtile.addUserUA(this, "[APP]指南PDF", mGuideId + "");
                }
                break;
            // AI解读指南入口
            case R.id.iv_ai_interpret:
                if (NoDoubleClick.check(500)) {
                    return;
                }
                // Logged before the login and data checks, so it records the tap even when nothing
                // opens.
                DotUtile.addUserUA(this, getResources().getString(R.string.ua_AI));
                if(isLogin() && guidelineByIdBean != null && guidelineByIdBean.getData() != null){
                    Bundle bundle = new Bundle();
                    // The URL is the aiGuideReply prefix, then the stored token appended directly,
                    // then "&content=" and the English title.
                    bundle.putString("url", LinkWeb.aiGuideReply + SpzUtils.getString("token") + "&content=" + guidelineByIdBean.getData().getTitleEn());
                    IntentUtils.getIntents().Intent(this, BaseWebViewActivity.class, bundle);
                }
                break;
        }
    }

    @Override
    public void success(Object data) {
        if(data instanceof GuidelineByIdBean){
            guidelineByIdBean = (GuidelineByIdBean) data;
            if(guidelineByIdBean.getData() != null){
                GuidelineByIdBean.DataBean dataBean = guidelineByIdBean.getData();
                tvEnTitle.setText(dataBean.getTitleEn());
                tvCnTitle.setText(dataBean.getTitleCn());
                // Publish time goes through DateUtils.getDateToMinuteStrings and is prefixed with
                // its label.
                tvTime.setText("发表时间：" + DateUtils.getDateToMinuteStrings(dataBean.getDocPublishTime()));
                tvFramer.setText("制定者：" + dataBean.getFramer());
                // A null or empty provenance shows a dash placeholder instead of a bare label.
                if(dataBean.getProvenance() != null && !dataBean.getProvenance().isEmpty()){
                    tvSource.setText("出处：" + dataBean.getProvenance());
                }else{
                    tvSource.setText("出处：----");
                }
                // Null or empty abstracts fall back to "暂无" for both languages.
                tvAbstract.setText(dataBean.getDocAbstract() != null && !dataBean.getDocAbstract().isEmpty() ? dataBean.getDocAbstract() : "暂无");
                tvChAbstract.setText(dataBean.getDocAbstractZh() != null && !dataBean.getDocAbstractZh().isEmpty() ? dataBean.getDocAbstractZh() : "暂无");

                // 判断是否显示展开/收起
                if(tvAbstract.getLayout() != null){
                    if (tvAbstract.getLayout().getLineCount() == 3) {
                        linOpen.setVisibility(View.VISIBLE);
                    } else {
                        linOpen.setVisibility(View.GONE);
                    }
                }

                //判断是否显示查看全文PDF
                tvLookGuide.setVisibility(dataBean.getQiniuUrl() != null && !dataBean.getQiniuUrl().isEmpty() ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void error(String error) {

    }
}
