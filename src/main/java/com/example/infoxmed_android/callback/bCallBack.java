/*
 * Single-method callback with no arguments and no result, invoked as BackAciton.
 */
package com.example.infoxmed_android.callback;

public interface bCallBack {
    public void BackAciton();
}
