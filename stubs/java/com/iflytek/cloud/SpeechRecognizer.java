// Stand-in for the iFlytek speech SDK's SpeechRecognizer: a speech service behind the microphone.
// There is no recognition service here: a session starts (onBeginOfSpeech) and then ends with
// onError, without recording.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

    /** Error code of the stand-in: no speech service. */
    public static final int ERROR_NO_SERVICE = 20001;

    private final Map<String, String> mParams = new HashMap<>();
    private final Handler mMain = new Handler(Looper.getMainLooper());

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            recognizer.mMain.post(() -> listener.onInit(0));
        }
        return recognizer;
    }

    /** A null value removes the parameter; "params" with null clears them all. */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            mParams.clear();
        } else if (value == null) {
            mParams.remove(key);
        } else {
            mParams.put(key, value);
        }
        return true;
    }

    public int startListening(RecognizerListener listener) {
        // Unlike the SDK, nothing here records the microphone: every session posts onBeginOfSpeech
        // and then onError, never onResult, and the stored parameters are never read.
        mMain.post(() -> {
            listener.onBeginOfSpeech();
            listener.onError(new SpeechError(ERROR_NO_SERVICE, "语音识别服务不可用"));
        });
        return 0;
    }

    public void cancel() {
        mMain.removeCallbacksAndMessages(null);
    }

    public void destroy() {
        cancel();
        mParams.clear();
    }
}
