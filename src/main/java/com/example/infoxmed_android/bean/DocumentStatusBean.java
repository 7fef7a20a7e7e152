/*
 * Holds an id, a time, an update_number and a status as public fields, with get/set pairs for all
 * but id and a toString that prints all four.
 */
package com.example.infoxmed_android.bean;

public class DocumentStatusBean {

    /**
     * It has no accessor, so code reads and writes it directly; it defaults to 0.
     */
    public long id;
    public long time;
    public int update_number;
    public int status;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getUpdate_number() {
        return update_number;
    }

    public void setUpdate_number(int update_number) {
        this.update_number = update_number;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "DocumentStatusBean{" +
                "id=" + id +
                ", time=" + time +
                ", update_number=" + update_number +
                ", status=" + status +
                '}';
    }
}
