/*
 * Holds shared values for picking or taking a photo and turns a file path into a Uri that can be
 * passed to other apps. The paths come from external storage, and the two request codes tell apart
 * the camera and gallery results that come back to an activity.
 */
package com.example.infoxmed_android.utile;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;

public class ImageUtils {

    /**
     * 定义源路径
     */
    public static String mCameraPath = Environment.getExternalStorageDirectory().getPath();
    /**
     * 定义目标路径
     */
    public static String mFilePath = mCameraPath + "/" + System.currentTimeMillis() + ".png";


    /**
     * 相册请求码
     */
    public static final int RC_CHOOSE_PHOTO = 3;
    /**
     * 拍照请求码
     */
    public static final int RC_CAMERA_PHOTO = 300;



    public static Uri getPathUri(Context context, String path) {
        /*
         * 获取文件Uri
         * */
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        } else {
            uri = Uri.fromFile(new File(path));
        }
        return uri;
    }

}
