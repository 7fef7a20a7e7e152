/*
 * Shows the details of one saved note that arrives as a serialized intent extra, and lets the user
 * share it, open its source document or delete it. initView sets up the title bar and looks up the
 * views. initData fills them from the note and from stored user data. Deletion is confirmed in a
 * dialog, then posted through the presenter. The presenter reports back through success, which
 * closes the screen with a result when the server returns code 0.
 */
package com.example.infoxmed_android.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.home.LiteratureActivity;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.NotesByDocumentIdBean;
import com.example.infoxmed_android.bean.SuccesBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.DateUtils;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.dialog.NotedDocumentsDetailsShareDialog;
import com.example.infoxmed_android.weight.dialog.ServiceAlertDialog;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class NotedDocumentsDetailsActivity extends BaseActivity implements View.OnClickListener, MyView {

    /**
     * The note read from the "data" extra in initView; every handler reads it, so a missing extra
     * fails at the first dereference in initData.
     */
    private NotesByDocumentIdBean.DataBean dataBean;

    private CircleImageView ivHead;
    private TextView tvName;
    private TextView tvContent;
    private TextView tvTime;
    private LinearLayout lin_paragraph;
    private LinearLayout lin_original;
    private TextView tvParagraph;
    private TextView tvOriginal;
    private TextView tvSee;
    private TextView tvSeeText;
    private TextView tvDel;
    /**
     * Copied from the note in initData, where 0 selects the quoted-paragraph section and 1 selects
     * the document-title section; until then it keeps Java's default 0.
     */
    private int type;
    private String title;

    /**
     * Reused as the JSON body for requests and cleared first, so a delete sends only {"noteId":
     * id}.
     */
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * Built with this activity as the MyView, so request outcomes come back through success and
     * error.
     */
    private MyPresenterImpl presenter = new MyPresenterImpl(this);

    @Override
    public int intiLayout() {
        return R.layout.activity_noted_documents_details;
    }

    @Override
    public void initView() {
        new TitleBuilder(this).setTitleText("详情").setLeftIco(R.drawable.icon_back)
                .setRightIco(R.drawable.icon_pdfshare).setRightIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The share dialog gets the note text, a second text and the creation time
                        // formatted as in initData; the second text is the original paragraph when
                        // type is 0 and the intent's title otherwise.
                        String content=dataBean.getNoteText();
                        String contentHtml;
                        if(type==0){
                            contentHtml= dataBean.getOriginalText();
                        }else{
                            contentHtml=NotedDocumentsDetailsActivity.this.title;
                        }
                        String time= DateUtils.getDateToMinuteString(dataBean.getCreatedTime());
                        NotedDocumentsDetailsShareDialog shareDialog=new NotedDocumentsDetailsShareDialog(NotedDocumentsDetailsActivity.this,NotedDocumentsDetailsActivity.this
                        ,content,contentHtml,time);
                        shareDialog.show();
                    }
                }).setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });


        dataBean = (NotesByDocumentIdBean.DataBean) getIntent().getSerializableExtra("data");
        title = getIntent().getStringExtra("title");

        ivHead = findViewById(R.id.iv_head);
        tvName = findViewById(R.id.tv_name);
        tvContent = findViewById(R.id.tv_content);
        tvTime = findViewById(R.id.tv_time);
        lin_paragraph = findViewById(R.id.lin_paragraph);
        lin_original = findViewById(R.id.lin_original);
        tvParagraph = findViewById(R.id.tv_paragraph);
        tvOriginal = findViewById(R.id.tv_original);
        tvSee = findViewById(R.id.tv_see);
        tvSeeText = findViewById(R.id.tv_tv_see_text);
        tvDel = findViewById(R.id.tv_del);

        tvSee.setOnClickListener(this);
        tvSeeText.setOnClickListener(this);
        tvDel.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The avatar is loaded, circle-cropped, only when the stored "header" string is non-empty;
        // otherwise the ImageView keeps whatever the layout gives it.
        if (SpzUtils.getString("header") != null && !SpzUtils.getString("header").isEmpty()) {
            Glide.with(this).load(SpzUtils.getString("header")).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivHead);
        }
        tvName.setText(SpzUtils.getString("name"));
        tvContent.setText(dataBean.getNoteText());
        // Wraps the creation time, formatted to the minute, in a fixed prefix and suffix.
        tvTime.setText("于" + DateUtils.getDateToMinuteString(dataBean.getCreatedTime()) + "记录");


        type = dataBean.getType();
        // A type other than 0 or 1 makes neither section visible here.
        if (type == 0) {
            lin_paragraph.setVisibility(View.VISIBLE);
            tvParagraph.setText(dataBean.getOriginalText());
        } else if (type == 1) {
            lin_original.setVisibility(View.VISIBLE);
            tvOriginal.setText(title);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both views open LiteratureActivity, passing the note's document id as a string under
            // "id".
            case R.id.tv_see:
            case R.id.tv_tv_see_text:
                Bundle bundle = new Bundle();
                bundle.putString("id", String.valueOf(dataBean.getDocumentId()));
                IntentUtils.getIntents().Intent(this, LiteratureActivity.class, bundle);
                break;
            case R.id.tv_del:
                ServiceAlertDialog serviceDialog = new ServiceAlertDialog(NotedDocumentsDetailsActivity.this, "提示", "确定要删除此笔记？", "取消", "确定");
                // The listener runs only when the dialog reports confirmation, so nothing is sent
                // if the user backs out.
                serviceDialog.setListener(new ServiceAlertDialog.onListener() {
                    @Override
                    public void OnListener() {
                        map.clear();
                        map.put("noteId", dataBean.getId());
                        // The call returns before the response arrives; the reply is delivered
                        // later to success as a SuccesBean.
                        presenter.getpost("home/note/deleteNote", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), SuccesBean.class);
                    }
                });
                serviceDialog.show();

                break;
        }
    }

    @Override
    public void success(Object data) {
        if (data instanceof SuccesBean) {
            // Only code 0 ends the screen; any other code leaves it open with no message.
            if (((SuccesBean) data).getCode() == 0) {
                // -1 equals Activity.RESULT_OK, and the launching intent is handed back as the
                // result data.
                setResult(-1, getIntent());
                finish();
            }
        }
    }

    /**
     * Failures are ignored, so a failed delete leaves the screen unchanged and the user is not
     * told.
     */
    @Override
    public void error(String msg) {

    }
}
