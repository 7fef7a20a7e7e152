/*
 * Generic callback that hands back either a typed result or an error message string.
 */
package com.example.infoxmed_android.callback;

public interface MyCallBack<T> {
    void success(T t);
    void error(String error);
}
