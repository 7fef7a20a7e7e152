// Stand-in for the iFlytek speech SDK's RecognizerResult: one piece of recognized text, as the result string.
package com.iflytek.cloud;

public class RecognizerResult {

    private final String mResult;

    public RecognizerResult(String result) {
        mResult = result;
    }

    public String getResultString() {
        return mResult;
    }
}
