/*
 * Runs the update in an order that must hold: checkUpdateInfo shows UpdateDialog, its update
 * button calls showDownloadDialog, and only a successful download calls installApk. progressDialog
 * and okHttpUtils live in fields so the cancel listener and the download callbacks reach the
 * current dialog and download.
 */
package com.example.infoxmed_android.utile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.example.infoxmed_android.net.OkHttpUtils;
import com.example.infoxmed_android.weight.dialog.UpdateDialog;

import java.io.File;

/**
 * The app update: the prompt with the new version's notes, then the download of the package from
 * SpInfoUtil "versiondownloadUrl" into the app's files with a progress dialog, then the system
 * installer. The splash screen stores the version data.
 */
public class UpdateManager {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ProgressDialog progressDialog;
    /**
     * Kept so that cancelling the progress dialog can stop this download; each showDownloadDialog
     * call replaces it.
     */
    private OkHttpUtils okHttpUtils;

    public UpdateManager(Context context) {
        this.context = context;
    }

    /** Shows the update prompt; a forced update has no cancel button (stored "versionForceUpdate" false). */
    public void checkUpdateInfo() {
        // The stored flag is passed as-is as the prompt's cancelable argument and then to the
        // progress dialog, so one value governs both.
        final boolean cancelable = SpInfoUtil.getBoolean("versionForceUpdate", false);
        final UpdateDialog dialog = new UpdateDialog(context, cancelable, SpInfoUtil.getString("versionInfo"));
        dialog.setDialogClickListener(new UpdateDialog.DialogClickListener() {
            @Override
            public void update() {
                showDownloadDialog(cancelable);
                // The download starts before the prompt closes, so the progress dialog is already
                // showing when cancle runs.
                dialog.cancle();
            }

            @Override
            public void dismiss() {
                dialog.cancle();
            }
        });
        dialog.builder().show();
    }

    /**
     * Downloads the package with a progress dialog; when cancelable, backing out of the dialog
     * stops the download.
     */
    public void showDownloadDialog(boolean cancelable) {
        final String url = SpInfoUtil.getString("versiondownloadUrl");
        if (url == null || url.isEmpty()) {
            ToastUtil.showTextErrorToast(context, "下载地址无效");
            return;
        }
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("正在下载");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // A maximum of 100 means onDownloading is taken as a percentage from 0 to 100.
        progressDialog.setMax(100);
        progressDialog.setCancelable(cancelable);
        // Touching outside never cancels, so only the back button can stop a cancelable download.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(dialog -> {
            if (okHttpUtils != null) {
                okHttpUtils.cancel();
            }
        });
        progressDialog.show();
        okHttpUtils = OkHttpUtils.build();
        // The listener runs on OkHttp's thread; the dialog is touched on the main thread only.
        okHttpUtils.download(context, url, new OkHttpUtils.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                mainHandler.post(() -> {
                    progressDialog.dismiss();
                    // installApk looks for the package in getFilesDir under the name
                    // FileUtils.getNameFromUrl derives from the URL.
                    installApk(new File(context.getFilesDir(), FileUtils.getNameFromUrl(url)));
                });
            }

            @Override
            public void onDownloading(int progress) {
                mainHandler.post(() -> progressDialog.setProgress(progress));
            }

            @Override
            public void onDownloadFailed() {
                mainHandler.post(() -> {
                    progressDialog.dismiss();
                    ToastUtil.showTextErrorToast(context, "下载失败");
                });
            }
        });
    }

    private void installApk(File apk) {
        if (!apk.exists()) {
            // The progress dialog is already closed by now, so a missing file ends the update with
            // no message.
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
