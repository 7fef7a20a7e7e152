/*
 * Carries one downloadable item: the url fixed at construction, document details set one by one, a
 * progress int and an info string. downloadStatus has only a getter, so nothing in this class
 * assigns it.
 */
package com.example.infoxmed_android.download;

import java.io.Serializable;

public class DownloadInfo implements Serializable {

    /**
     * Set only by the constructor; there is no setter, so a different url needs a new object.
     */
    private String url;
    private int id;
    private String title;
    private String author;
    /**
     * Held as a String, while id is an int.
     */
    private String pmid;
    private String docdoi;
    private String sourcejournal;
    private String pdftime;
    private String time;
    private String docPublishType;
    private String docKeywords;
    /**
     * No range is enforced; any int a caller sets is kept.
     */
    private int progress;
    private String info;
    /**
     * Stays null unless filled reflectively, since no setter or constructor assigns it.
     */
    private String downloadStatus;

    public DownloadInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getPmid() {
        return pmid;
    }

    public void setPmid(String pmid) {
        this.pmid = pmid;
    }

    public String getDocdoi() {
        return docdoi;
    }

    public void setDocdoi(String docdoi) {
        this.docdoi = docdoi;
    }

    public String getSourcejournal() {
        return sourcejournal;
    }

    public void setSourcejournal(String sourcejournal) {
        this.sourcejournal = sourcejournal;
    }

    public String getPdftime() {
        return pdftime;
    }

    public void setPdftime(String pdftime) {
        this.pdftime = pdftime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDocPublishType() {
        return docPublishType;
    }

    public void setDocPublishType(String docPublishType) {
        this.docPublishType = docPublishType;
    }

    public String getDocKeywords() {
        return docKeywords;
    }

    public void setDocKeywords(String docKeywords) {
        this.docKeywords = docKeywords;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getDownloadStatus() {
        return downloadStatus;
    }
}
