/*
 * Runs a cloud speech dictation session for as long as this dialog is open, animating a wave and a
 * microphone image that follows the input volume. The constructor builds the views, creates the
 * recognizer, applies its parameters and starts listening at once, so the session is already
 * running before the dialog is shown. Recognizer callbacks post the volume through a Handler to
 * swap microphone frames, and pass each result, unparsed, to the registered listener. Dismissing
 * the dialog cancels and destroys the recognizer, so one instance serves a single session.
 */
package com.example.infoxmed_android.weight.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseDialog;
import com.example.infoxmed_android.utile.JsonParser;
import com.example.infoxmed_android.weight.WaveView;
import com.hjq.toast.ToastUtils;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeechDialog extends BaseDialog implements DialogInterface.OnDismissListener {
    private Context mContext;
    private ImageView mIvId;
    private String resultType = "json";
    private WaveView mWaveView;
    /**
     * Created in initView and released in onDismiss, so an instance cannot start another session
     * after it has been dismissed.
     */
    private SpeechRecognizer mIat;
    private Drawable[] micImages;
    /**
     * Read when each result arrives; results that arrive before setListener is called are dropped
     * by the null checks in onResult.
     */
    private onListener listener;
    private StringBuffer buffer = new StringBuffer();
    /**
     * msg.what carries the volume from onVolumeChanged and indexes micImages; a volume above 27
     * shows the last frame.
     */
    private final Handler mHandler = new Handler() {
        // The no-argument Handler uses the looper of the thread that constructs the dialog, so the
        // image swap runs there rather than on whatever thread calls onVolumeChanged.
        @Override
        public void handleMessage(Message msg) {
            int value = msg.what;
            // Example: volume 5 shows icon_microphone8, and volume 40 is clamped to index 27,
            // icon_microphone30.
            mIvId.setImageDrawable(micImages[Math.min(value, micImages.length - 1)]);
        }
    };


    /**
     * Field initializers, including both SDK listeners and the Handler, have already run when
     * initView is called here, so they are non-null when handed to the recognizer.
     */
    public SpeechDialog(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        initView();
    }


    /**
     * Parameters are applied before startListening so the session uses them, and the dismiss
     * listener is registered at setup so closing the dialog at any point releases the recognizer.
     */
    private void initView() {
        mIvId = (ImageView) mDialog.findViewById(R.id.iv_id);
        mWaveView = (WaveView) mDialog.findViewById(R.id.wave);
        initWaveView();
        initDrawable();
        mIat = SpeechRecognizer.createRecognizer(mContext, mInitListener);
        setParam();
        mDialog.setOnDismissListener(this::onDismiss);
        // A non-zero code means the session did not start; the code is shown in a toast and
        // nothing here closes the dialog.
        ret = mIat.startListening(mRecognizerListener);
        if (ret != 0) {
            ToastUtils.show("听写失败,错误码：" + ret);
        }
    }


    /**
     * <p>
     * 初始化 水波纹
     */
    private void initWaveView() {
        // A five-second wave cycle with a translucent fill, started at once; nothing in this class
        // stops it.
        mWaveView.setDuration(5000);
        mWaveView.setStyle(Paint.Style.FILL);
        mWaveView.setColor(Color.parseColor("#4D4B639F"));
        mWaveView.setInterpolator(new LinearOutSlowInInterpolator());
        mWaveView.start();
    }


    /**
     * <p>
     * 音量大小图片集合
     */
    private void initDrawable() {
        // Array order maps volume to frame: index n holds icon_microphone(n+3), 28 entries in all,
        // which makes 27 the Handler's upper bound.
        micImages = new Drawable[]{
                mContext.getResources().getDrawable(R.mipmap.icon_microphone3),
                mContext.getResources().getDrawable(R.mipmap.icon_microphone4),
                mContext.getResources().getDrawable(R.mipmap.icon_microphone5),
                mContext.getResources().getDrawable(R.mipmap.icon_microphone6),
                mContext.getResources().getDrawable(R.mipmap.icon_microphone7),
                mContext.getResources().getDrawable(R.mipmap.icon_microphone8),
                mContext.getResources().getDrawable(R.mipmap.icon_microphone9),
                mContext.getResources().getDrawable(R.mipmap.icon_microphone10),
                mContext.getResources().getDrawable(R.mipmap.icon_microphone11),
                mContext.getResources().getDrawable(R.mipmap.icon_microphone12),
                mContext.getResources().getDrawable(R.mipmap.icon_microphone13),
                mContext.getResources().getDrawable(R.mipmap.icon_microphone14),
                mContext.getResources().getDrawable(R.mipmap.icon_microphone15),
                mContext.getResources().getDrawable(R.mipmap.icon_microphone16),
                mContext.getResources().getDrawable(R.mipmap.icon_microphone17),
                mContext.getResources().getDrawable(R.mipmap.icon_microphone18),
                mContext.getResources().getDrawable(R.mipmap.icon_microphone19),
                mContext.getResources().getDrawable(R.mipmap.icon_microphone20),
                mContext.getResources().getDrawable(R.mipmap.icon_microphone21),
                mContext.getResources().getDrawable(R.mipmap.icon_microphone22),
                mContext.getResources().getDrawable(R.mipmap.icon_microphone23),
                mContext.getResources().getDrawable(R.mipmap.icon_microphone24),
                mContext.getResources().getDrawable(R.mipmap.icon_microphone25),
                mContext.getResources().getDrawable(R.mipmap.icon_microphone26),
                mContext.getResources().getDrawable(R.mipmap.icon_microphone27),
                mContext.getResources().getDrawable(R.mipmap.icon_microphone28),
                mContext.getResources().getDrawable(R.mipmap.icon_microphone29),
                mContext.getResources().getDrawable(R.mipmap.icon_microphone30)
        };
    }


    /**
     * 听写监听器。
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
        }

        @Override
        public void onError(SpeechError error) {

            // Errors are only reported in a toast; the dialog stays open and the listener is not
            // called.
            ToastUtils.show(error.getPlainDescription(true));

        }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // The branches are exclusive, so each result, the final one included, reaches the
            // listener once.
            if (isLast && listener != null) {
                // The listener gets the raw RecognizerResult and must parse it itself; the format
                // is JSON because resultType is passed as result_type in setParam.
                listener.OnListener(results);
            } else if (resultType.equals("json") && listener != null) {
                listener.OnListener(results);
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // 按当前音量切换麦克风图片
            mHandler.sendEmptyMessage(volume);
            Log.d("PasswordDialog", "当前正在说话，音量大小 = " + volume);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };


    /**
     * Must run after mIat is created and before startListening; every value is passed as a string.
     * The session's audio is written to iat.wav inside the app's external files directory named
     * msc.
     */
    public void setParam() {
        mIat.setParameter("params", null);
        mIat.setParameter("engine_type", "cloud");
        mIat.setParameter("result_type", resultType);
        mIat.setParameter("language", "zh_cn");
        mIat.setParameter("vad_bos", "4000");
        mIat.setParameter("vad_eos", "3000");
        mIat.setParameter("asr_ptt", "1");
        mIat.setParameter("audio_format", "wav");
        mIat.setParameter("asr_audio_path", mContext.getExternalFilesDir("msc").getAbsolutePath() + "/iat.wav");
    }

    /**
     * Set by initView from startListening; 0 means listening started.
     */
    int ret = 0;// 函数调用返回值
    /**
     * Only logs the init code; a failed init is not shown to the user, though startListening's
     * code is shown separately in initView.
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            Log.d("mInitListener", "SpeechRecognizer init() code = " + code);
            if (code != 0) {
                Log.e("mInitListener", "SpeechRecognizer init() code = " + "初始化失败，错误码：" + code);
            }
        }
    };

    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();

    private void printResult(RecognizerResult results) {
        String text = JsonParser.parseIatResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mIatResults.put(sn, text);

    }


    @Override
    public int getLayoutId() {
        return R.layout.password_dialog_layout;
    }

    @Override
    public int getStyle() {
        return R.style.speech;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Cancel stops any session still running, then destroy releases the recognizer created in
        // initView.
        if (mIat != null) {
            // 退出时释放连接
            mIat.cancel();
            mIat.destroy();
        }

    }

    /**
     * Called once for each result onResult receives, partial ones included, with the result left
     * unparsed.
     */
    public interface onListener {
        void OnListener(RecognizerResult results);
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }
}
