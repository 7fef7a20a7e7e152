/*
 * Builds a centred dialog with a title, a back button and an image. A long press on the image
 * saves what the image view currently draws to a picture folder on external storage, then asks the
 * media scanner to index it. builder must be called before show, because show does nothing while
 * no dialog has been built, and the back button dismisses the dialog that builder creates.
 */
package com.example.infoxmed_android.weight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.utile.DensityUtil;
import com.example.infoxmed_android.utile.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 我的社区弹窗，长按图片保存到相册
 */
public class MyCommunityDialog {
    private Context context;
    private Dialog dialog;
    private ImageView imageView;
    private ImageView ivBack;
    private TextView tv_title;
    private String mTitle;
    public MyCommunityDialog(Context context,String title) {
        this.context=context;
        this.mTitle=title;
    }

    /**
     * Inflates the layout, wires the long-press and back listeners, creates the dialog with 50 dp
     * horizontal padding on the decor view and a centred wrap-content window, and returns this so
     * a caller can chain show.
     */
    public MyCommunityDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.mycommunity_layout, null);
        imageView=view.findViewById(R.id.longhold);
        tv_title=view.findViewById(R.id.tv_title);
        tv_title.setText( mTitle);
        ivBack=view.findViewById(R.id.iv_back);
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                code();

                // Returning true consumes the long press, so no click or context-menu handling
                // follows the save.
                return true;
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(DensityUtil.dip2px(context, 50), 0, DensityUtil.dip2px(context, 50), 0);
        // 获取对话框当前的参数值
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(params);
        // 设置布局
        dialog.setContentView(view);
        return this;
    }

    public void show() {
        // Guard for calls made before builder, when dialog is still null.
        if (dialog != null) {
            dialog.show();
        }

    }
    /**
     * 保存方法
     */
    private void code() {
        // Takes the image view's drawing cache as the bitmap, so the saved file holds the rendered
        // view at its on-screen size rather than the source image.
        imageView.buildDrawingCache();
        Bitmap bitmap = imageView.getDrawingCache();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        byte[] bitmapByte = bos.toByteArray();

        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/picture";

        File file = new File(filePath);
        // mkdir is attempted whenever the path is not a plain file; on an existing directory it
        // just returns false and the code carries on.
        if (!file.isFile()) {
            file.mkdir();
        }
        // The file name is five random digits plus .png, for example 04719.png, so a later save
        // can reuse an earlier name and replace that file.
        file = new File(file, makeCheckCode() + ".png");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(bitmapByte, 0, bitmapByte.length);
            fos.flush();
            fos.close();
            // The scan broadcast makes the new file appear in gallery apps. It is sent only after
            // the bytes were written without an exception.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            context.sendBroadcast(intent);
            ToastUtil.showImageToas(context,"保存成功");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * 生成五位随机数
     *
     * @return 五位随机数
     */
    public String makeCheckCode() {
        StringBuffer checkCode = new StringBuffer();
        for (int i = 0; i < 5; i++) {
            checkCode.append((int) (Math.random() * 10));
        }
        return checkCode.toString();
    }
}
