/*
 * Fetches one document by the "id" extra and renders its Chinese text as a single styled block in
 * a TextView. initView reads the id and wires the back icon. initData posts {"documentId": id} as
 * JSON to "home/getChinesePdf" through the presenter, which reports back through success with a
 * ChinesePdfBean. success builds a SpannableStringBuilder that holds the title, the optional
 * abstract, then each section heading with its body, with headings enlarged. An id of 0 shows a
 * toast instead of sending a request.
 */
package com.example.infoxmed_android.activity.home;

import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.ChinesePdfBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.view.MyView;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ChPdfActivity extends BaseActivity implements View.OnClickListener, MyView {
    /**
     * A value of 0 stands for "no id passed", and initData then skips the request.
     */
    private int id;
    /**
     * The request map is cleared before each use, so only documentId is ever sent.
     */
    private HashMap<String,Object> map=new HashMap<>();
    private MyPresenterImpl presenter=new MyPresenterImpl(this);
    private TextView mContent;
    @Override
    public void initView() {
        id=getIntent().getIntExtra("id",0);
        ImageView leftIco=(ImageView)findViewById(R.id.title_leftIco);
        mContent=(TextView)findViewById(R.id.content);
        leftIco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        if (id!=0){
            map.clear();
            map.put("documentId",id);
            presenter.getpost("home/getChinesePdf", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), ChinesePdfBean.class);
        }else {
            // A duration of 0 is the value of Toast.LENGTH_SHORT.
            Toast.makeText(ChPdfActivity.this,"请求错误",0).show();
        }
    }

    /**
     * This is empty; the back icon has its own listener from initView.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void success(Object o) {
        if (o instanceof ChinesePdfBean){
            ChinesePdfBean response=(ChinesePdfBean)o;
            List<ChinesePdfBean.DataBean.SectionsBean> sections= response.getData().getSections();
            SpannableStringBuilder builder;
            builder =new SpannableStringBuilder();
            //写入标题
            SpannableStringBuilder span1=new SpannableStringBuilder(response.getData().getTitleZh()+"\n"+
                    "\n");
            //将增大部分的起始和结束的指针找到，1.5表示增大到1.5倍
            int T= response.getData().getTitleZh().length();
            // The span covers only the title characters and not the two trailing newlines. A
            // 4-character title, for example, enlarges characters 0 to 3.
            span1.setSpan(new RelativeSizeSpan(1.5f), 0, T, 0);
            builder.append(span1);
            //写入摘要
            if (response.getData().getAbstractZh()!=null&&!response.getData().getAbstractZh().isEmpty()&&response.getData().getAbstractZh().length()>0){
                // The abstract is appended without a span, so it keeps the TextView's default
                // size.
                builder.append(response.getData().getAbstractZh()+"\n"+
                        "\n");
            }
            for (ChinesePdfBean.DataBean.SectionsBean bean:sections){
                String n=bean.getN();
                String headingZh=bean.getHeadingZh();
                String zhText=bean.getTextZh();
                //正文为空时只写入章节标题
                if (zhText.isEmpty()){
                    // The span length counts n plus the heading. For n "1." and heading "Intro",
                    // characters 0 to 6 ("1.Intro") are enlarged, and the newline stays at normal
                    // size.
                    SpannableStringBuilder spannableStringBuilder=new SpannableStringBuilder(n+headingZh+"\n");
                    //将增大部分的起始和结束的指针找到，1.5表示增大到1.5倍
                    int N=n.length()+headingZh.length();
                    spannableStringBuilder.setSpan(new RelativeSizeSpan(1.5f), 0, N, 0);
                    builder.append(spannableStringBuilder);
                }else {
                    // A blank line separates the heading from the body, and another follows the
                    // body, so sections stay apart.
                    SpannableStringBuilder spannableStringBuilder=new SpannableStringBuilder(n+headingZh+"\n"+
                            "\n"+zhText+"\n"+"\n");
                    //将增大部分的起始和结束的指针找到，1.5表示增大到1.5倍
                    int N=n.length()+headingZh.length();
                    spannableStringBuilder.setSpan(new RelativeSizeSpan(1.5f), 0, N, 0);
                    builder.append(spannableStringBuilder);
                }
            }
            // All sections end up in one TextView, so the whole document is laid out as a single
            // text block.
            mContent.setText(builder);
        }
    }

    /**
     * Failures are ignored, and the content view keeps whatever it held before.
     */
    @Override
    public void error(String stat) {

    }

    @Override
    public int intiLayout() {
        return R.layout.activity_play_station;
    }
}
