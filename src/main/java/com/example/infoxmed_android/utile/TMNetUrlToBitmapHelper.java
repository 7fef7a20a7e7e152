/*
 * Downloads a URL over HttpURLConnection into a Bitmap, and writes a Bitmap into the shared image
 * collection through MediaStore with a toast for the outcome. Both report failure instead of
 * throwing: getBitmap returns null and saveImageToGallery shows the error toast.
 */
package com.example.infoxmed_android.utile;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a picture from its address (call off the main thread) and saves a picture to the
 * phone's gallery.
 */
public class TMNetUrlToBitmapHelper {

    /** The picture at url, or null when it can't be had. */
    public static Bitmap getBitmap(String url, Context context) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // With 10-second timeouts a dead host fails after about 10 s to connect, and a stalled
            // read after 10 s without data.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            try {
                // decodeStream also returns null when the bytes are not an image, so null covers
                // both network and format failures.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException | RuntimeException e) {
            LogUtil.e("TMNetUrlToBitmapHelper", "getBitmap " + url, e);
            return null;
        } finally {
            if (connection != null) {
                // Disconnecting in finally releases the connection on success and on every failure
                // path.
                connection.disconnect();
            }
        }
    }

    /** Saves bitmap as a JPEG in Pictures and tells the user whether it worked. */
    public static void saveImageToGallery(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            ToastUtil.showTextErrorToast(context, "保存失败");
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // RELATIVE_PATH exists from Android 10 onward; before that MediaStore places the file
            // where it puts new images by default.
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        boolean saved = false;
        if (uri != null) {
            try {
                OutputStream out = context.getContentResolver().openOutputStream(uri);
                if (out != null) {
                    try {
                        // Quality 100 keeps the most detail; saved stays false when there is no
                        // URI, no stream, compress fails or an IOException occurs, and each of
                        // these leads to the error toast.
                        saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    } finally {
                        out.close();
                    }
                }
            } catch (IOException e) {
                LogUtil.e("TMNetUrlToBitmapHelper", "saveImageToGallery", e);
            }
        }
        if (saved) {
            ToastUtil.showImageToas(context, "已保存到相册");
        } else {
            ToastUtil.showTextErrorToast(context, "保存失败");
        }
    }
}
