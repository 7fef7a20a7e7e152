/*
 * Has no state or behaviour and only scopes the onListener interface, whose callback carries a row
 * position.
 */
package com.example.infoxmed_android.adapter;

/**
 * Holds the row-click callback that PharmacopoeiaStairAdapter reports through.
 */
public class Save_Adapter {

    public interface onListener {
        void OnListener(int position);
    }
}
