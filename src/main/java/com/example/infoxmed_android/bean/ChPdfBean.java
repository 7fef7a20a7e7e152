/*
 * Mutable record of pmid, status, time and userId with a setter for every field, so it can be
 * built in code. Each numeric field reads 0 until set.
 */
package com.example.infoxmed_android.bean;

public class ChPdfBean {

    private int pmid;
    private int status;
    /**
     * This is a long, unlike the int fields beside it, so it can hold values beyond the int range.
     */
    private long time;
    private int userId;

    public int getPmid() {
        return pmid;
    }

    public void setPmid(int pmid) {
        this.pmid = pmid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
