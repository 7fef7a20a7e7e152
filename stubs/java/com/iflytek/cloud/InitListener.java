// Stand-in for the iFlytek speech SDK (com.iflytek.cloud): told the recognizer's init code (0 = ok).
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
