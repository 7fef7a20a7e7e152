/*
 * Shows a dialog with fixed side margins for the download identified by id. The close and confirm
 * buttons dismiss it, and the share button reads the download's progress from the local SQLite
 * helper. A progress of 1 shows a still-downloading toast; 2 builds a send intent for the saved
 * PDF and opens a chooser; any other value does nothing. The shared file is found from the stored
 * name under the app's files directory.
 */
package com.example.infoxmed_android.weight.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseDialog;
import com.example.infoxmed_android.sqlite.DownloadSQliteOpenHelper;
import com.hjq.toast.ToastUtils;

import java.io.File;

public class DownloadAlreadyDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Row id used for both the progress and the file-name lookups.
     */
    private int mId;

    public DownloadAlreadyDialog(Context context,int id) {
        super(context);
        this.mId=id;
        initView();
    }

    /**
     * lauout布局
     */
    @Override
    public int getLayoutId() {
        return R.layout.download_already_layout;
    }

    /**
     * 获取左右边距
     */
    @Override
    public int getMarginLeftRight() {
        return 200;
    }
    private void initView(){
        ImageView iv_dismiss=(ImageView) mDialog.findViewById(R.id.iv_dismiss);
        TextView tv_sure=(TextView) mDialog.findViewById(R.id.tv_sure);
        TextView tv_share=(TextView) mDialog.findViewById(R.id.tv_share);
       iv_dismiss.setOnClickListener(this);
       tv_sure.setOnClickListener(this);
       tv_share.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_dismiss:
            case R.id.tv_sure:
                mDialog.dismiss();
                break;
            case R.id.tv_share:
                DownloadSQliteOpenHelper helper = new DownloadSQliteOpenHelper(mContext);
                // A new helper is created on each share tap, so the progress is read fresh every
                // time.
                int progress = helper.queryProgress(mId);//当前下载进度
                switch (progress) {
                    case 1:
                        ToastUtils.show(R.string.downloadIng);
                        break;
                    case 2:
                        //已下载完毕，可以分享
                        String filename=helper.queryFileName(mId);
                        // For a stored name "paper", the path is <filesDir>/paper.pdf.
                        File file = new File(mContext.getFilesDir().getPath()+"/"+filename+".pdf");
                        Intent share = new Intent();
                        share.setAction(Intent.ACTION_SEND);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mContext, "com.example.infoxmed_android.fileprovider", file));
                        } else {
                            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                        }
                        share.setType("application/pdf");
                        // The chooser makes the user pick the receiving app on every share.
                        mContext.startActivity(Intent.createChooser(share, "文件"));
                        break;
                }
                break;
        }
    }
}
