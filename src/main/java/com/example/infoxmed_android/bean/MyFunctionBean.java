/*
 * Holds one menu or function entry: a name, a selected-state Drawable, an optional second
 * Drawable, an int route and an optional jump path. The three constructors fill different subsets,
 * and any field they skip stays null, or 0 for route. The fields have package-private access, so
 * classes in the same package can read and write them without the accessors.
 */
package com.example.infoxmed_android.bean;

import android.graphics.drawable.Drawable;

public class MyFunctionBean {
    /**
     * The explicit 0 matches the int default. Only the four-argument constructor or setRoute
     * changes it.
     */
    int route=0;
    Drawable drawables;
    String name;
    String mJumpPath;
    Drawable drawables_select;

    /**
     * This is the only constructor that sets drawables and route. Entries built with the other two
     * have a null drawables and a route of 0.
     */
    public MyFunctionBean(Drawable drawables_select, Drawable drawables, String name, int route) {
        this.drawables_select = drawables_select;
        this.drawables = drawables;
        this.name = name;
        this.route = route;
    }
    /**
     * Leaves drawables and mJumpPath null. Code that reads them must handle null for entries built
     * this way.
     */
    public MyFunctionBean(Drawable drawables_select, String name) {
        this.drawables_select = drawables_select;
        this.name = name;
    }

    /**
     * Like the two-argument form, but it also stores mJumpPath. route stays 0 here as well.
     */
    public MyFunctionBean(Drawable drawables_select, String name,String mJumpPath) {
        this.drawables_select = drawables_select;
        this.name = name;
        this.mJumpPath=mJumpPath;
    }

    public Drawable getDrawables_select() {
        return drawables_select;
    }

    public void setDrawables_select(Drawable drawables_select) {
        this.drawables_select = drawables_select;
    }

    public int getRoute() {
        return route;
    }

    public void setRoute(int route) {
        this.route = route;
    }

    public Drawable getDrawables() {
        return drawables;
    }

    public void setDrawables(Drawable drawables) {
        this.drawables = drawables;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getmJumpPath() {
        return mJumpPath;
    }

    public void setmJumpPath(String mJumpPath) {
        this.mJumpPath = mJumpPath;
    }
}
