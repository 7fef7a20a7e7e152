/*
 * Renders a note card (user name and avatar, the note text, the source title and the recorded
 * time) and offers three actions on it: share the card as an image to WeChat chat, share it to
 * WeChat Moments, or save it to the gallery. Each action first draws the card container into a
 * bitmap, caching it in bitmapFromView, then uses it and closes the dialog. Sharing goes through
 * the Umeng ShareAction with the host activity and a listener that logs each callback. Saving
 * writes a JPEG under a picture folder, registers it with MediaStore and asks the media scanner to
 * index it.
 */
package com.example.infoxmed_android.weight.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseDialog;
import com.example.infoxmed_android.utile.LogUtil;
import com.example.infoxmed_android.utile.SpzUtils;
import com.hjq.toast.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class NotedDocumentsDetailsShareDialog extends BaseDialog  implements View.OnClickListener{
    private Context context;
    /**
     * Activity that hosts the Umeng share; context is used for Glide, image wrappers and file or
     * media calls.
     */
    private Activity activity;
    private LinearLayout llContainer;
    private CircleImageView ivHead;
    private TextView tvName;
    private TextView tvNotes;
    private TextView tvOriginal;
    private TextView tvTime;
    /**
     * Card bitmap built on the first action and reused after that, so the card is drawn only once
     * for each instance of this dialog.
     */
    private Bitmap bitmapFromView;
    private String notes;
    private String original;
    private String time;
    public NotedDocumentsDetailsShareDialog(Activity activity, Context context, String notes, String original, String time) {
        super(context);
        this.activity=activity;
        this.context=context;
        this.notes=notes;
        this.original=original;
        this.time=time;
        initView();
    }

    private void initView() {
        ivHead=mDialog.findViewById(R.id.iv_head);
        tvName=mDialog.findViewById(R.id.tv_name);
        tvNotes=mDialog.findViewById(R.id.tv_notes);
        tvOriginal=mDialog.findViewById(R.id.tv_original);
        tvTime=mDialog.findViewById(R.id.tv_time);
        llContainer=mDialog.findViewById(R.id.llContainer);
        LinearLayout linWx = mDialog.findViewById(R.id.lin_wx);
        LinearLayout linWxFriends = mDialog.findViewById(R.id.lin_wxfriends);
        LinearLayout linKj = mDialog.findViewById(R.id.lin_save_gallery);
        TextView tvCancel = mDialog.findViewById(R.id.tv_cancel);
        linWx.setOnClickListener(this);
        linWxFriends.setOnClickListener(this);
        linKj.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        // Name and avatar URL come from values stored under the keys name and header. The avatar
        // is loaded with a circle crop, and only when that stored URL is non-empty.
        tvName.setText(SpzUtils.getString("name"));
        String header = SpzUtils.getString("header");
        if(header!=null&&!header.isEmpty()){
            Glide.with(context).load(header).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivHead);
        }

        // The leading full-width spaces indent the note like a paragraph on the card.
        tvNotes.setText(  "　　"+notes);
        tvOriginal.setText("# "+original);
        tvTime.setText("记录于"+time);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_wx:
                // The card is drawn on first use, when llContainer has been laid out on screen, so
                // its width and height are known.
                if(bitmapFromView==null) {
                    bitmapFromView= getBitmapFromView(llContainer);
                }
                callWxLinkShare();

                mDialog.dismiss();
                break;
            case R.id.lin_wxfriends:
                if(bitmapFromView==null) {
                    bitmapFromView= getBitmapFromView(llContainer);
                }
                callWxLinkShareCircle();
                mDialog.dismiss();
                break;

            case R.id.lin_save_gallery:
                if(bitmapFromView==null) {
                    bitmapFromView= getBitmapFromView(llContainer);
                }
                saveToSystemGallery(bitmapFromView);
                mDialog.dismiss();
                break;

            case R.id.tv_cancel:
                mDialog.dismiss();
                break;

        }
    }
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            ToastUtils.show("分享成功");
            LogUtil.e("onError: ", share_media.toString());

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            LogUtil.e("onError: ", share_media.toString());
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            LogUtil.e("onError: ", share_media.toString());
            if (throwable != null) {
                Log.d("throw", "throw:" + throwable.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            LogUtil.e("onError: ", share_media.toString());
        }
    };

    private void callWxLinkShare() {
        UMImage image = new UMImage(context, bitmapFromView);
        // WEIXIN sends the image to a WeChat chat; results come back through umShareListener.
        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(image).setCallback(umShareListener).share();
    }

    private void callWxLinkShareCircle() {
        UMImage image = new UMImage(context, bitmapFromView);
        // Same as callWxLinkShare, but the target is WEIXIN_CIRCLE, which is WeChat Moments.
        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(image).setCallback(umShareListener).share();
    }
    /**
     * Draws the view into an ARGB_8888 bitmap of the view's current size. If the view has not been
     * measured, its size is 0 and createBitmap throws; the exception is caught and null is
     * returned.
     */
    public  Bitmap getBitmapFromView(View view) {
        Bitmap bitmap=null;
        try {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    /**
     * Writes a PNG to the DCIM folder, or to DCIM/Camera when the device brand equals Xiaomi,
     * after deleting any file with the same name. It inserts the file into MediaStore only when
     * compress reports success, then asks the media scanner to index the path.
     */
    public void saveBitmap(Bitmap bitmap, String bitName) {
        ToastUtils.show("保存成功");
        String imagePath="";
        if(Build.BRAND.equals("Xiaomi")) { // 小米手机
            imagePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + bitName;
        } else {
            imagePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + bitName;
        }
        File file = new File(imagePath);
        if(file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream fos = new FileOutputStream(file);
            if(bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos)) {
                fos.flush();
                fos.close();
                MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), bitName, null);
            }
        }catch (FileNotFoundException e) {
            e.printStackTrace();
        }catch (IOException e) {
            e.printStackTrace();
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + imagePath)));
    }
    /**
     * Saves the card as a JPEG in a picture folder on external storage and registers it with the
     * gallery in two ways: a MediaStore insert and a media-scanner broadcast.
     */
    public void saveToSystemGallery(Bitmap bmp){
        File file = new File(Environment.getExternalStorageDirectory(), "picture");
        if (!file.exists()) {
            file.mkdir();
        }

        // 首先保存图片
        String fileName =System.currentTimeMillis() + ".jpg";
        File appDir = new File(file, fileName);

        try {

            FileOutputStream fos = new FileOutputStream(appDir);
            boolean saved = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // If compression failed, the method stops before touching MediaStore, and no toast is
            // shown.
            if (!saved) {
                return;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A stream failure also ends the method early, so nothing is registered for a file
            // that may be missing or partial.
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        //通知相册更新
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), appDir.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(appDir);
        intent.setData(uri);
        context.sendBroadcast(intent);

        // The toast shows the absolute path, so the user can find the file.
        Toast.makeText(context, "图片保存路径：" + appDir.getAbsolutePath(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.noteddocuments_detailsshare_layout;
    }

}
