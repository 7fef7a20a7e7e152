/*
 * Scans QR codes and barcodes, either live through the HMS Scan Kit camera view or from a photo
 * picked in the gallery, and routes the decoded text. Both sources end in scanResult, which
 * branches on the text to a secret-key status check, an authorization screen, a drug-barcode web
 * page or a generic scan submission to the server. Server replies return through success, which
 * chains a user-info request, shows a key-status dialog, or resumes scanning after a two-second
 * wait. Continuous scanning is paused while a request is in flight, and the shared map plus the
 * fields hmsScan and msg carry state from the scan to the later replies.
 */
package com.example.infoxmed_android.activity.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.home.PperationActivity;
import com.example.infoxmed_android.bean.MessageEvent;
import com.example.infoxmed_android.bean.PersonalBean;
import com.example.infoxmed_android.bean.SecretKeyStatusBean;
import com.example.infoxmed_android.bean.SuccesBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.RegexUtil;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.dialog.SecretKeyStatusDialog;
import com.hjq.toast.ToastUtils;
import com.huawei.hms.hmsscankit.OnLightVisibleCallBack;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ScanActivity extends Activity implements View.OnClickListener, MyView, OnResultCallback, OnLightVisibleCallBack {
    private RemoteView remoteView;
    private FrameLayout frameLayout;
    /**
     * Request code for the gallery pick, matched in onActivityResult.
     */
    public static final int REQUEST_CODE_PHOTO = 4371;
    /**
     * Side length of the scan frame in dp, converted to pixels in onCreate.
     */
    final int SCAN_FRAME_SIZE = 240;
    private ImageView mImgBtn, mBackBtn, mOpenFlashlight;
    /**
     * hmsScan keeps the last decoded text so the dialog's open-rights button can submit it again.
     * msg keeps the scan-submission reply message until user info is refreshed and it is posted.
     */
    private String hmsScan, msg;
    /**
     * Shared by every request, so each request builder clears it before adding its own keys.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    /**
     * img[0] and img[1] are the two icons swapped on the flashlight button.
     */
    private int[] img = {R.mipmap.icon_scan_battery, R.mipmap.icon_scan_yesbattery};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_scan);
        frameLayout = findViewById(R.id.rim);
        mImgBtn = findViewById(R.id.img_btn);
        mBackBtn = findViewById(R.id.back_img);
        mOpenFlashlight = findViewById(R.id.open_flashlight);
        mImgBtn.setOnClickListener(this);
        mBackBtn.setOnClickListener(this);
        mOpenFlashlight.setOnClickListener(this);

        float density = getResources().getDisplayMetrics().density;
        // The frame is centred on the screen: at density 3 the side is 720 px, so on a 1080 px
        // wide screen left is 540 - 360 = 180 and right is 540 + 360 = 900. Top and bottom follow
        // the same way from the height.
        int scanFrameSize = (int) (SCAN_FRAME_SIZE * density);
        Rect rect = new Rect();
        rect.left = getResources().getDisplayMetrics().widthPixels / 2 - scanFrameSize / 2;
        rect.right = getResources().getDisplayMetrics().widthPixels / 2 + scanFrameSize / 2;
        rect.top = getResources().getDisplayMetrics().heightPixels / 2 - scanFrameSize / 2;
        rect.bottom = getResources().getDisplayMetrics().heightPixels / 2 + scanFrameSize / 2;

        /**创建{@link RemoteView}实例*/
        remoteView = new RemoteView.Builder().setContext(this).setBoundingBox(rect).setFormat(0).build();
        //在results中获取识别结果
        remoteView.setOnResultCallback(this);
        //获取是否显示手电筒按钮的回调
        remoteView.setOnLightVisibleCallback(this);
        //加载空间，这里一定要把返回的remoteView添加到自己的布局中，这里的FrameLayout是一个单独的id为rim的FrameLayout
        remoteView.onCreate(savedInstanceState);
        // The camera view fills the whole rim container.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.addView(remoteView, params);

    }

    @Override
    public void onResult(HmsScan[] results) {
        scanResult(results);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_btn:
                // The picked image comes back in onActivityResult under REQUEST_CODE_PHOTO.
                Intent photo = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                photo.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(photo, REQUEST_CODE_PHOTO);
                break;
            case R.id.back_img:
                finish();
                break;
            case R.id.open_flashlight:
                // The light status is read before toggling: if it reports true, the light is
                // switched and img[1] is shown, otherwise it is switched and img[0] is shown.
                if (remoteView.getLightStatus()) {
                    remoteView.switchLight();
                    mOpenFlashlight.setImageResource(img[1]);
                } else {
                    remoteView.switchLight();
                    mOpenFlashlight.setImageResource(img[0]);
                }
                break;
        }
    }


    @Override
    public void success(Object data) {
        if (data instanceof SuccesBean) {
            SuccesBean bean = (SuccesBean) data;
            msg = bean.getMsg();
            // Code 0 means the scan submission was accepted. User info is then fetched with the
            // cleared map, which serializes to an empty JSON object.
            if (bean.getCode() == 0) {
                map.clear();
                JSONObject object = new JSONObject(map);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(object));
                presenter.getpost("user/getUserInfo", body, PersonalBean.class);
            } else {
                ToastUtils.show(bean.getMsg());
                // On any other code the message is shown, and scanning resumes after two seconds
                // on a background thread. The finally block resumes it even if the sleep is
                // interrupted.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } finally {
                            setStartScanning();
                        }
                    }
                }.start();
            }
        } else if (data instanceof PersonalBean) {
            // Fresh user info is stored before the saved message is broadcast and the screen
            // closes.
            SpzUtils.putUserInfo(((PersonalBean) data).getData());
            sendMes(msg);
        } else if (data instanceof SecretKeyStatusBean) {
            //秘钥状态查看
            SecretKeyStatusBean bean = (SecretKeyStatusBean) data;
            // Status 1 shows a dialog. Its "just see" and dismiss actions resume scanning, and its
            // open-rights action submits the stored scan text.
            if (bean.getData().getCardStatus() == 1) {
                SecretKeyStatusDialog secretKeyStatusDialog = new SecretKeyStatusDialog(this,bean.getData().getCardName());
                secretKeyStatusDialog.setListener(new SecretKeyStatusDialog.onListener() {
                    @Override
                    public void OnJuseSeeListener() {
                        secretKeyStatusDialog.dismiss();
                        setStartScanning();
                    }

                    @Override
                    public void OnOpenRightsListener() {
                        map.clear();
                        map.put("info", hmsScan);
                        JSONObject object = new JSONObject(map);
                        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(object));
                        // The reply returns as a SuccesBean and follows the code-0 path above.
                        presenter.getpost("system/scanqr", body, SuccesBean.class);
                        secretKeyStatusDialog.dismiss();
                    }

                    @Override
                    public void OnDismissListener() {
                        setStartScanning();
                        secretKeyStatusDialog.dismiss();
                    }
                });
                secretKeyStatusDialog.show();
            } else if (bean.getData().getCardStatus() == 0) {
                ToastUtils.show("此卡已使用");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(2000);
                            setStartScanning();
                        } catch (Exception e) {

                        }
                    }
                }).start();
            }
        }
    }

    @Override
    public void error(String errorMessage) {
        // Errors are only logged, and scanning resumes so the camera continues after a failed
        // request.
        Log.e("TAG", "error: " + errorMessage);
        setStartScanning();
    }

    /**
     * 注册生命周期
     */
    @Override
    protected void onStart() {
        // RemoteView needs each activity lifecycle callback forwarded to it, here and in the four
        // overrides below.
        super.onStart();
        remoteView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        remoteView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        remoteView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        remoteView.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        remoteView.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_PHOTO) {
                try {
                    // The picked image's URI is loaded as a bitmap and decoded in photo mode. The
                    // result then goes through the same routing as a live scan, and an IOException
                    // is only logged.
                    HmsScan[] result = ScanUtil.decodeWithBitmap(this, MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getData()), new HmsScanAnalyzerOptions.Creator().setPhotoMode(true).create());
                    scanResult(result);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Vibrates for 200 ms and plays the scan sound. Playback starts only in the load-complete
     * callback and only when loading reports status 0.
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
        SoundPool sp = new SoundPool(1, AudioManager.STREAM_SYSTEM, 0);
        final int voiceId = sp.load(this, R.raw.scan, 1);
        sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                if (status == 0) {
                    soundPool.play(voiceId,
                            1,  //左耳道音量【0~1】
                            1, //右耳道音量【0~1】
                            1, //播放优先级【0表示最低优先级】
                            0, //循环模式【0表示不循环，-1表示一直循环，其他数字n表示额外循环n次】
                            1); //播放速度【1是正常，范围从0.5~2】
                }
            }
        });

    }

    /**
     * Two events are posted in order: the server message with code 1, then a null message with
     * code 1005. The screen then closes.
     */
    public void sendMes(String msg) {
        MessageEvent messageEvent = new MessageEvent(msg, 1);
        MessageEvent messageEvent1 = new MessageEvent(null, 1005);
        EventBus.getDefault().post(messageEvent);
        EventBus.getDefault().post(messageEvent1);
        finish();
    }

    public void setStartScanning() {
        remoteView.resumeContinuouslyScan();
    }

    public void setPauseScanning() {
        remoteView.pauseContinuouslyScan();
    }

    private void scanResult(HmsScan[] hmsScanArray) {
        // Only the first result is used, and only when it exists and has a non-empty original
        // value.
        if (hmsScanArray != null && hmsScanArray.length > 0 && hmsScanArray[0] != null && !TextUtils.isEmpty(hmsScanArray[0].getOriginalValue())) {
            vibrate();
            // The displayed result text, not the original value, is what the branches below test
            // and send.
            hmsScan = hmsScanArray[0].showResult;
            // The marker is six characters, and the +7 skips it plus one more character: for
            // "xvaf2L3=ABC" the secret key is "ABC". This test runs first, so text containing both
            // markers takes this branch.
            if (hmsScan.contains("vaf2L3")) {
                //secretKey
                String secretKey = hmsScan.substring(hmsScan.indexOf("vaf2L3") + 7);
                map.clear();
                map.put("secretKey", secretKey);
                JSONObject object = new JSONObject(map);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(object));
                presenter.getpost("system/checkSecretKeyStatus", body, SecretKeyStatusBean.class);
                // Paused until the key-status reply, or an error, resumes it.
                setPauseScanning();
            } else if (hmsScan.indexOf("lg32Sa") != -1) {
                Bundle bundle = new Bundle();
                bundle.putString("result", hmsScan);
                IntentUtils.getIntents().Intent(ScanActivity.this, AuthorizedlogActivity.class, bundle);
                finish();
            } else if (RegexUtil.isBarCode(hmsScan)) {
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://apph5.example/drugInfo-h5/#/?barcode=" + hmsScan);
                IntentUtils.getIntents().Intent(ScanActivity.this, PperationActivity.class, bundle);
            } else {
                // Any other text is sent as "info" to the scan endpoint, and its reply is handled
                // in the SuccesBean branch of success.
                map.clear();
                map.put("info", hmsScan);
                JSONObject object = new JSONObject(map);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(object));
                presenter.getpost("system/scanqr", body, SuccesBean.class);
                setPauseScanning();
            }
        }
    }

    /**
     * 这里会通知是否展示手电筒按钮，方便手动打开和关闭手电筒
     *
     * @param isVisible whether true or false
     */
    @Override
    public void onVisibleChanged(boolean isVisible) {
        // The button is only ever shown here; a false value leaves its visibility unchanged.
        if (isVisible) {
            mOpenFlashlight.setVisibility(View.VISIBLE);
        }
    }
}
