/*
 * Callback pair through which a screen receives either a request's result or its failure text.
 */
package com.example.infoxmed_android.view;

/**
 * What a screen gets back from MyPresenterImpl: the parsed bean of the class it asked for, or an
 * error message. Both are called on the main thread.
 */
public interface MyView {
    void success(Object data);

    void error(String msg);
}
