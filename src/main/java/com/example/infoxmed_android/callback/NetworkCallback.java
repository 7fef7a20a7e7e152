/*
 * Callback that hands back either an untyped result object or the Exception that caused failure.
 */
package com.example.infoxmed_android.callback;

public interface NetworkCallback {
    void onSuccess(Object object);
    void onError(Exception exception);
}
