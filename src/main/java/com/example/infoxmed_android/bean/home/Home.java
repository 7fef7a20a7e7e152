/*
 * Mutable flags with start values: literature-viewed count 0, VIP-day loading true, VIP-day down
 * false. The boolean accessors drop the "is" prefix, so setVipDayLoading writes isVipDayLoading.
 */
package com.example.infoxmed_android.bean.home;

public class Home {
    /**
     * An int rather than a boolean, so values other than 0 and 1 pass through untouched.
     */
    private int isLookLiterature=0;
    private boolean isVipDayLoading=true;
    private boolean isVipDayDown=false;

    public boolean isVipDayLoading() {
        return isVipDayLoading;
    }

    public void setVipDayLoading(boolean vipDayLoading) {
        this.isVipDayLoading = vipDayLoading;
    }

    public boolean isVipDayDown() {
        return isVipDayDown;
    }

    public void setVipDayDown(boolean vipDayDown) {
        this.isVipDayDown = vipDayDown;
    }

    public int getIsLookLiterature() {
        return isLookLiterature;
    }

    public void setIsLookLiterature(int isLookLiterature) {
        this.isLookLiterature = isLookLiterature;
    }
}
