/*
 * Shows the notes attached to one document and lets the user delete a note or open it in
 * NotedDocumentsDetailsActivity; the document id and title arrive as intent extras. initData posts
 * the document id, and success tells the list reply from a delete reply by bean type, matching the
 * class handed to getpost. The note list inside notedDocumentsBean is shared by the adapter, the
 * delete handler and onActivityResult. Both removal paths close the screen once that list is
 * empty.
 */
package com.example.infoxmed_android.activity.college;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.my.NotedDocumentsDetailsActivity;
import com.example.infoxmed_android.adapter.ClassificationAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.NotesByDocumentIdBean;
import com.example.infoxmed_android.bean.SuccesBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.dialog.ServiceAlertDialog;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PublicDataActivity extends BaseActivity implements MyView {

    private RecyclerView recyclerView;
    private String id;
    private String title;
    /**
     * Holds the request fields for every post. The delete path clears it first, so documentId is
     * not sent along with noteId.
     */
    private HashMap<String,Object>map=new HashMap<>();
    private MyPresenterImpl presenter=new  MyPresenterImpl(this);
    private TextView tvTitle;
    private ClassificationAdapter myAdapte1r;
    private NotesByDocumentIdBean notedDocumentsBean;
    private TextView tvAllSize;
    /**
     * Id of the note confirmed for deletion. It is kept until the deleteNote reply arrives,
     * because that reply carries only a code and not the id.
     */
    private int deleID;

    @Override
    public int intiLayout() {
        return R.layout.activity_public_data;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void initView() {
        DotUtile.addUserUA(this,this.getResources().getString(R.string.ua_Note_details_page));
        new TitleBuilder(this).setTitleText("详情").setLeftIco(R.drawable.icon_back).setLeftIcoListening(v -> finish());
        id = getIntent().getStringExtra("id");
        // The title is reused for the header, the adapter and the bundle sent to the details
        // screen.
        title = getIntent().getStringExtra("title");
        recyclerView=findViewById(R.id.rv_id);
        tvTitle=findViewById(R.id.tv_title);
        tvAllSize=findViewById(R.id.tv_all_size);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.custom_fffff_divider));
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        tvTitle.setText(title);
    }

    @Override
    public void initData() {
        map.put("documentId", id);
        // The reply is expected in success as a NotesByDocumentIdBean.
        presenter.getpost("home/note/getNotesByDocumentId", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)),NotesByDocumentIdBean.class);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void success(Object data) {
        if (data instanceof NotesByDocumentIdBean){
            notedDocumentsBean = (NotesByDocumentIdBean) data;
            // With a null or empty list no adapter is set, so the list stays blank and the count
            // label keeps its layout text.
            if (notedDocumentsBean.getData()!=null&&notedDocumentsBean.getData().size()>0){
                 myAdapte1r = new ClassificationAdapter(notedDocumentsBean.getData(), this, title);
                recyclerView.setAdapter(myAdapte1r);
                // The count label is built from the list size; for example, three notes put 3 in
                // the label.
                tvAllSize.setText("共"+notedDocumentsBean.getData().size()+"个笔记");
                myAdapte1r.setListener(new ClassificationAdapter.onListener() {
                    @Override
                    public void OnListener(int id) {
                        // The id is stored before the dialog opens so the SuccesBean branch of
                        // success can find the matching entry.
                        deleID=id;
                        ServiceAlertDialog serviceAlertDialog=new ServiceAlertDialog(PublicDataActivity.this,"提示","确定要删除此笔记？","取消","确定");
                        serviceAlertDialog.setListener(new ServiceAlertDialog.onListener() {
                            @Override
                            public void OnListener() {
                                // Clearing drops documentId, so the body holds only the note id,
                                // for example {"noteId":42}.
                                map.clear();
                                map.put("noteId",id);
                                presenter.getpost("home/note/deleteNote", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)),SuccesBean.class);
                            }
                        });
                        serviceAlertDialog.show();
                    }

                    @Override
                    public void OnDetails(int position) {
                        // The position is remembered so onActivityResult knows which row the
                        // details screen acted on.
                        onClcikposition=position;
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("data", (Serializable)   notedDocumentsBean.getData().get(position));
                        bundle.putString("title",title);
                        // Request code 1 is the code that onActivityResult checks.
                        startActivityForResult(NotedDocumentsDetailsActivity.class,bundle,1);
                    }
                });
            }

        }else if (data instanceof SuccesBean){
            // Only a code of 0 removes the note locally; any other code leaves the list and the
            // count unchanged.
            if (((SuccesBean) data).getCode()==0){
                // Walks the list for the entry whose id equals deleID and removes it from the list
                // the adapter shows.
                for (int i=0;i<notedDocumentsBean.getData().size();i++){
                    if (notedDocumentsBean.getData().get(i).getId()==deleID){
                        notedDocumentsBean.getData().remove(i);
                    }
                }
                // While notes remain, the rows and the count are refreshed; deleting the last note
                // closes the screen.
                if (notedDocumentsBean.getData().size()>0){
                    myAdapte1r.notifyDataSetChanged();
                    tvAllSize.setText("共"+notedDocumentsBean.getData().size()+"个笔记");
                }else {
                    finish();
                }
            }
        }
    }
    /**
     * Position of the last row opened in the details screen. It is read only when the result is
     * RESULT_OK with request code 1.
     */
    private int onClcikposition=0;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from the details screen removes the note at the remembered position. For
        // example, opening row 2 and returning OK drops the third note; if none remain, the screen
        // closes.
        if (resultCode==RESULT_OK&&requestCode==1){
            notedDocumentsBean.getData().remove(onClcikposition);
            if (notedDocumentsBean.getData().size()>0){
                myAdapte1r.notifyDataSetChanged();
            }else {
                finish();
            }
        }
    }

    @Override
    public void error(String msg) {

    }
}
