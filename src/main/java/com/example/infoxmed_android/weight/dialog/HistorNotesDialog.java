/*
 * Bottom dialog that loads the notes attached to one document, lists them, and lets the user open
 * or delete each one. Construction stores the arguments and immediately posts documentId to
 * home/note/getNotesByDocumentId; the presenter answers through success, which builds the adapter
 * and the counted title, or closes the dialog when there are no notes. Deleting goes through a
 * confirmation dialog that posts the note id to home/note/deleteNote, and the SuccesBean reply
 * then trims the loaded list, keeping adapter and title in step. The map, deleID and
 * notedDocumentsBean are shared between these two request paths.
 */
package com.example.infoxmed_android.weight.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.ClassificationAdapter;
import com.example.infoxmed_android.base.BaseDialog;
import com.example.infoxmed_android.bean.NotesByDocumentIdBean;
import com.example.infoxmed_android.bean.SuccesBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.view.MyView;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HistorNotesDialog extends BaseDialog implements MyView {

    private TextView tvTitle;
    private RecyclerView recycleview;
    private String title;
    private NotesByDocumentIdBean notedDocumentsBean;
    private ClassificationAdapter classificationAdapter;
    private Context context;
    private OnstartDetails OnstartDetails;
    /**
     * Reused request body for both calls; it is cleared before a delete so documentId is not sent
     * along with noteId.
     */
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * Created with this dialog as its view, so replies to getpost arrive in success or error here.
     */
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    /**
     * Id of the note last confirmed for deletion; success uses it, not the reply, to find which
     * entry to drop.
     */
    private int deleID;
    private Activity activity;
    private int id;

    public HistorNotesDialog(Context context, Activity activity, int id, String title, OnstartDetails OnstartDetails) {
        super(context);
        this.context = context;
        this.id = id;
        this.title = title;
        this.activity = activity;
        this.OnstartDetails = OnstartDetails;
        // Runs last so the request it sends already has id set.
        initView();
    }

    private void initView() {
        tvTitle = mDialog.findViewById(R.id.tv_title);
        recycleview = mDialog.findViewById(R.id.recycleview);
        DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(context, R.drawable.custom_fffff_divider));
        recycleview.addItemDecoration(divider);
        recycleview.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        map.put("documentId", id);
        presenter.getpost("home/note/getNotesByDocumentId", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), NotesByDocumentIdBean.class);

    }

    @Override
    public int getLayoutId() {
        return R.layout.histor_notes_layout;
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
    public void success(Object data) {
        // Both requests share this callback, so the reply type decides which path runs.
        if (data instanceof NotesByDocumentIdBean) {
            notedDocumentsBean = (NotesByDocumentIdBean) data;
            if (notedDocumentsBean.getData() != null && notedDocumentsBean.getData().size() > 0) {
                classificationAdapter = new ClassificationAdapter(notedDocumentsBean.getData(), context, title);
                recycleview.setAdapter(classificationAdapter);
                // Shows the count in the title, e.g. three notes give 历史笔记（3）.
                tvTitle.setText("历史笔记（" + notedDocumentsBean.getData().size() + "）");
                classificationAdapter.setListener(new ClassificationAdapter.onListener() {
                    @Override
                    public void OnListener(int id) {
                        deleID = id;
                        ServiceAlertDialog mDeleteDialog = new ServiceAlertDialog(activity, "提示", "确定要删除此笔记？", "取消", "确定");
                        mDeleteDialog.setListener(new ServiceAlertDialog.onListener() {
                            @Override
                            public void OnListener() {
                                map.clear();
                                map.put("noteId", id);
                                presenter.getpost("home/note/deleteNote", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), SuccesBean.class);
                            }
                        });
                        mDeleteDialog.show();
                    }

                    @Override
                    public void OnDetails(int pos) {
                        // pos indexes the bean's list, the same list handed to the adapter, so
                        // positions line up.
                        OnstartDetails.startDetails(pos, notedDocumentsBean.getData().get(pos));
                    }
                });
            } else {
                ToastUtils.show("暂无笔记");
                dismiss();
            }
        } else if (data instanceof SuccesBean) {
            // Code 0 is treated as a successful delete; any other code leaves the list and title
            // unchanged.
            if (((SuccesBean) data).getCode() == 0) {
                ToastUtils.show("删除成功");
                for (int i = 0; i < notedDocumentsBean.getData().size(); i++) {
                    if (notedDocumentsBean.getData().get(i).getId() == deleID) {
                        notedDocumentsBean.getData().remove(i);
                    }
                }
                // E.g. deleting one of three notes leaves two, so the list refreshes and the title
                // reads 历史笔记（2）; deleting the last note closes the dialog instead.
                if (notedDocumentsBean.getData().size() > 0) {
                    classificationAdapter.notifyDataSetChanged();
                    tvTitle.setText("历史笔记（" + notedDocumentsBean.getData().size() + "）");
                } else {
                    dismiss();
                }
            }
        }
    }

    /**
     * Empty, so a failed request leaves the dialog as it is, with no message.
     */
    @Override
    public void error(String str) {

    }

    public interface OnstartDetails {
        void startDetails(int pos, NotesByDocumentIdBean.DataBean dataBean);
    }
}
