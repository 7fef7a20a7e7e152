/*
 * Holds a title with a boolean selection flag. Both are set at construction and can be changed
 * through setters.
 */
package com.example.infoxmed_android.bean;

public class OrientationBean {
    private String title;
    private boolean isSele;

    public OrientationBean(String title, boolean isSele) {
        this.title = title;
        this.isSele = isSele;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSele() {
        return isSele;
    }

    /**
     * Changes the flag in place, so any view showing this object has to be refreshed by its
     * caller.
     */
    public void setSele(boolean sele) {
        isSele = sele;
    }
}
