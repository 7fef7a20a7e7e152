/*
 * Pairs a title with a sele flag, both set through setters; sele is false until a caller sets it.
 */
package com.example.infoxmed_android.bean;

import java.io.Serializable;

public class WikipedBean implements Serializable {

    private String title;
    private boolean sele;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSele() {
        return sele;
    }

    public void setSele(boolean sele) {
        this.sele = sele;
    }
}
