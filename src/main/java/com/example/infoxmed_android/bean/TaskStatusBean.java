/*
 * Holds a nested status reply: an int code, a text message and a data object. The data object
 * groups a sign score, two objects of int task values (the second adds day information) and a list
 * of per-weekday entries. Every class in the tree only stores and returns values; none checks,
 * converts or combines them. All four classes implement Serializable, so the whole tree, list
 * entries included, can go through Java object serialization together.
 */
package com.example.infoxmed_android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * None of these classes declares a serialVersionUID, so the runtime derives one from each class's
 * shape; adding, removing or renaming a field or method changes it and makes previously serialized
 * instances fail to read back.
 */
public class TaskStatusBean implements Serializable {

    /**
     * Stays 0 until set, since no constructor assigns it, so a 0 read here can't be told apart
     * from a missing value.
     */
    private int code;
    private String msg;
    /**
     * Null until set; callers reading nested values must check it first or get a
     * NullPointerException.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups the score with the three task views; each reference field starts null and the int
     * starts 0.
     */
    public static class DataBean implements Serializable {

        private int signScore;
        private NewhandTaskBean newhandTask;
        private DailyTaskBean dailyTask;
        /**
         * Declared as the List interface, which is not Serializable itself, so serializing this
         * object works only when the stored list instance is serializable, as ArrayList is.
         */
        private List<WeekStatusBean> weekStatus;

        public int getSignScore() {
            return signScore;
        }

        public void setSignScore(int signScore) {
            this.signScore = signScore;
        }

        public NewhandTaskBean getNewhandTask() {
            return newhandTask;
        }

        public void setNewhandTask(NewhandTaskBean newhandTask) {
            this.newhandTask = newhandTask;
        }

        public DailyTaskBean getDailyTask() {
            return dailyTask;
        }

        public void setDailyTask(DailyTaskBean dailyTask) {
            this.dailyTask = dailyTask;
        }

        /**
         * Returns the stored list itself, not a copy, so changes a caller makes to it also change
         * this object.
         */
        public List<WeekStatusBean> getWeekStatus() {
            return weekStatus;
        }

        public void setWeekStatus(List<WeekStatusBean> weekStatus) {
            this.weekStatus = weekStatus;
        }

        /**
         * Stores one set of int task values together with its own id, a user id and two long
         * timestamps; the meaning of each task value is not decided here.
         */
        public static class NewhandTaskBean implements Serializable {

            private int taskYdss;
            private int taskSzmm;
            private int taskWsxx;
            private int id;
            private int taskZyss;
            private int userId;
            private int taskGzrss;
            private int taskSfrz;
            private int taskTkdt;
            private int taskDyqk;
            private int taskXrzc;
            /**
             * Kept as long so values beyond the int range, above 2147483647, fit without overflow.
             */
            private long createdTime;
            private long modifiedTime;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public int getTaskXrzc() {
                return taskXrzc;
            }

            public void setTaskXrzc(int taskXrzc) {
                this.taskXrzc = taskXrzc;
            }

            public int getTaskSzmm() {
                return taskSzmm;
            }

            public void setTaskSzmm(int taskSzmm) {
                this.taskSzmm = taskSzmm;
            }

            public int getTaskWsxx() {
                return taskWsxx;
            }

            public void setTaskWsxx(int taskWsxx) {
                this.taskWsxx = taskWsxx;
            }

            public int getTaskSfrz() {
                return taskSfrz;
            }

            public void setTaskSfrz(int taskSfrz) {
                this.taskSfrz = taskSfrz;
            }

            public int getTaskZyss() {
                return taskZyss;
            }

            public void setTaskZyss(int taskZyss) {
                this.taskZyss = taskZyss;
            }

            public int getTaskTkdt() {
                return taskTkdt;
            }

            public void setTaskTkdt(int taskTkdt) {
                this.taskTkdt = taskTkdt;
            }

            public int getTaskYdss() {
                return taskYdss;
            }

            public void setTaskYdss(int taskYdss) {
                this.taskYdss = taskYdss;
            }

            public int getTaskGzrss() {
                return taskGzrss;
            }

            public void setTaskGzrss(int taskGzrss) {
                this.taskGzrss = taskGzrss;
            }

            public int getTaskDyqk() {
                return taskDyqk;
            }

            public void setTaskDyqk(int taskDyqk) {
                this.taskDyqk = taskDyqk;
            }

            public long getCreatedTime() {
                return createdTime;
            }

            public void setCreatedTime(long createdTime) {
                this.createdTime = createdTime;
            }

            public long getModifiedTime() {
                return modifiedTime;
            }

            public void setModifiedTime(long modifiedTime) {
                this.modifiedTime = modifiedTime;
            }
        }

        /**
         * Follows the same pattern as the other task holder but with a different set of int task
         * values, plus a weekday string and a separate long day value.
         */
        public static class DailyTaskBean implements Serializable {

            private int taskYqhy;
            private int taskFxhb;
            private int taskGjss;
            private int taskSign;
            private int taskFxwx;
            private int taskPtss;
            private int taskScwx;
            private int taskXzwx;
            private int id;
            private int userId;
            /**
             * Held as free text while day is a long; nothing here keeps the two consistent with
             * each other.
             */
            private String weekday;
            private long day;
            private long createdTime;
            private long modifiedTime;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            /**
             * Returns an int here, while the same-named field in the per-weekday entry is a
             * boolean, so values can't be copied between them without a conversion.
             */
            public int getTaskSign() {
                return taskSign;
            }

            public void setTaskSign(int taskSign) {
                this.taskSign = taskSign;
            }

            public int getTaskPtss() {
                return taskPtss;
            }

            public void setTaskPtss(int taskPtss) {
                this.taskPtss = taskPtss;
            }

            public int getTaskGjss() {
                return taskGjss;
            }

            public void setTaskGjss(int taskGjss) {
                this.taskGjss = taskGjss;
            }

            public int getTaskFxwx() {
                return taskFxwx;
            }

            public void setTaskFxwx(int taskFxwx) {
                this.taskFxwx = taskFxwx;
            }

            public int getTaskXzwx() {
                return taskXzwx;
            }

            public void setTaskXzwx(int taskXzwx) {
                this.taskXzwx = taskXzwx;
            }

            public int getTaskScwx() {
                return taskScwx;
            }

            public void setTaskScwx(int taskScwx) {
                this.taskScwx = taskScwx;
            }

            public int getTaskFxhb() {
                return taskFxhb;
            }

            public void setTaskFxhb(int taskFxhb) {
                this.taskFxhb = taskFxhb;
            }

            public int getTaskYqhy() {
                return taskYqhy;
            }

            public void setTaskYqhy(int taskYqhy) {
                this.taskYqhy = taskYqhy;
            }

            public String getWeekday() {
                return weekday;
            }

            public void setWeekday(String weekday) {
                this.weekday = weekday;
            }

            public long getDay() {
                return day;
            }

            public void setDay(long day) {
                this.day = day;
            }

            public long getCreatedTime() {
                return createdTime;
            }

            public void setCreatedTime(long createdTime) {
                this.createdTime = createdTime;
            }

            public long getModifiedTime() {
                return modifiedTime;
            }

            public void setModifiedTime(long modifiedTime) {
                this.modifiedTime = modifiedTime;
            }
        }

        /**
         * One entry of the weekly list: a weekday string, a boolean flag and an int; nothing here
         * ties an entry to a position in the list.
         */
        public static class WeekStatusBean implements Serializable {

            private String weekday;
            private boolean taskSign;
            /**
             * Java serialization matches fields by name, so renaming this stops older serialized
             * data from reading back into it.
             */
            private int sgintype;

            public int getSgintype() {
                return sgintype;
            }

            public void setSgintype(int sgintype) {
                this.sgintype = sgintype;
            }

            /**
             * Uses the is-prefix form because the field is a boolean; it returns false until a
             * value is set.
             */
            public boolean isTaskSign() {
                return taskSign;
            }

            public void setTaskSign(boolean taskSign) {
                this.taskSign = taskSign;
            }

            public String getWeekday() {
                return weekday;
            }

            public void setWeekday(String weekday) {
                this.weekday = weekday;
            }
        }
    }
}
