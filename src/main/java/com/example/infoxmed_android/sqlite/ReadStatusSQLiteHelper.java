/*
 * Creates and versions the read_status database, whose one table holds the ids of articles marked
 * as read. The public constants name the table and columns, so other code can build its queries
 * against them. On a version change the table is dropped and recreated empty, which loses every
 * stored id.
 */
package com.example.infoxmed_android.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ReadStatusSQLiteHelper extends SQLiteOpenHelper{

    public static final String TABLE_READ_STATUS = "read_status";
    /**
     * "_id" follows the Android convention that CursorAdapter requires for a cursor's row id
     * column.
     */
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_ARTICLE_ID = "article_id";

    private static final String DATABASE_NAME = "read_status_db";
    private static final int DATABASE_VERSION = 1;

    // 创建数据库表语句:
    // create table read_status(
    // _id integer primary key autoincrement,
    // article_id text not null
    // );
    private static final String DATABASE_CREATE = "create table "
            + TABLE_READ_STATUS + "("
            + COLUMN_ID + " integer primary key autoincrement, "
            + COLUMN_ARTICLE_ID + " text not null" + ");";

    public ReadStatusSQLiteHelper(Context context) {

        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DATABASE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping before onCreate keeps create table from failing on the existing table, but it
        // discards all rows.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_READ_STATUS);
        onCreate(db);
    }

}
