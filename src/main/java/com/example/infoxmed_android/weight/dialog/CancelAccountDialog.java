/*
 * Shows a dialog with an image that is saved when long pressed. The image is written as a PNG file
 * under the picture folder of external storage, announced to the media scanner, and confirmed with
 * a toast. The back icon closes the dialog, and the side margins are 160 dp converted to pixels.
 */
package com.example.infoxmed_android.weight.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseDialog;
import com.example.infoxmed_android.utile.PixelUtil;
import com.example.infoxmed_android.utile.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CancelAccountDialog extends BaseDialog {
    protected Context mContext;
    private ImageView imageView;
    public CancelAccountDialog(Context context) {
        super(context);
        initView();
        // code() reads mContext, and it runs only on a long press, so assigning it after initView
        // is enough for saving.
        mContext=context;
    }

    private void initView() {
        ImageView iv_back = mDialog.findViewById(R.id.iv_back);
        imageView = mDialog.findViewById(R.id.longhold);
          imageView.setOnLongClickListener(new View.OnLongClickListener() {
              @Override
              public boolean onLongClick(View v) {
                    code();
                  return true;
              }
          });

          iv_back.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                dismiss();
              }
          });

    }
    private void code() {
        // 将长按的图片内容转为 PNG 数据
        imageView.buildDrawingCache();
        Bitmap bitmap = imageView.getDrawingCache();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bb = baos.toByteArray();

        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "picture");
        // mkdir is called whenever the path is not a regular file. If the folder already exists,
        // mkdir returns false and nothing changes.
        if (!file.isFile()) {
            file.mkdir();
        }
        String fileCode = makeCheckCode();
        String fileName = fileCode + ".png";
        File avaterFile = new File(file, fileName);

        try {
            FileOutputStream fos = new FileOutputStream(avaterFile);
            fos.write(bb, 0, bb.length);
            fos.flush();
            fos.close();
            // 最后通知图库更新
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(avaterFile));
            // The broadcast asks the media scanner to index the new file so that it shows up in
            // the gallery.
            mContext.sendBroadcast(intent);
            ToastUtil.showImageToas(mContext, "保存成功");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

     /**
      * Builds five random decimal digits. Each digit is Math.random() times 10, truncated to 0–9;
      * for example, 0.73 gives 7. The result, such as "70412", has 100000 possible values.
      */
     public String makeCheckCode() {
        String checkCodeStr = "";
        for (int i = 0; i < 5; i++) {
            int randomNum = (int) (Math.random() * 10);
            checkCodeStr += randomNum;
        }
        return checkCodeStr;
    }

    @Override
    public int getMarginLeftRight() {
        return PixelUtil.dip2px(mContext, 160);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_cancel_account;
    }

    @Override
    public boolean isTouchCancle() {
        return true;
    }
}
