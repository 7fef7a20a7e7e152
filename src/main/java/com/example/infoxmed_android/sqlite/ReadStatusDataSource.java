/*
 * Records article ids as read in a local table and reads them back in order. The database field is
 * set only by open, so every query needs open first. close shuts the helper and, with it, that
 * database.
 */
package com.example.infoxmed_android.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The read articles, kept in ReadStatusSQLiteHelper's table: open() before use, close() after.
 */
public class ReadStatusDataSource {

    private final ReadStatusSQLiteHelper helper;
    private SQLiteDatabase database;

    public ReadStatusDataSource(Context context) {
        helper = new ReadStatusSQLiteHelper(context);
    }

    public void open() {
        database = helper.getWritableDatabase();
    }

    public void close() {
        helper.close();
    }

    /** Records articleId as read; an id already recorded is not added twice. */
    public void insertReadStatus(String articleId) {
        // Looks for an existing row first, so calling again with the same id still leaves one row.
        Cursor cursor = database.query(ReadStatusSQLiteHelper.TABLE_READ_STATUS,
                new String[]{ReadStatusSQLiteHelper.COLUMN_ID},
                ReadStatusSQLiteHelper.COLUMN_ARTICLE_ID + " = ?", new String[]{articleId}, null, null, null);
        // The cursor is closed in finally, also on the early return when the id is already there.
        try {
            if (cursor.moveToFirst()) {
                return;
            }
        } finally {
            cursor.close();
        }
        ContentValues values = new ContentValues();
        values.put(ReadStatusSQLiteHelper.COLUMN_ARTICLE_ID, articleId);
        database.insert(ReadStatusSQLiteHelper.TABLE_READ_STATUS, null, values);
    }

    /** The ids of all read articles, oldest first. */
    public List<String> getAllReadStatus() {
        List<String> ids = new ArrayList<>();
        // Sorted on the id column ascending; an empty table gives an empty list.
        Cursor cursor = database.query(ReadStatusSQLiteHelper.TABLE_READ_STATUS,
                new String[]{ReadStatusSQLiteHelper.COLUMN_ARTICLE_ID}, null, null, null, null,
                ReadStatusSQLiteHelper.COLUMN_ID);
        try {
            while (cursor.moveToNext()) {
                // Only the article id column was requested, so it is column 0.
                ids.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return ids;
    }
}
