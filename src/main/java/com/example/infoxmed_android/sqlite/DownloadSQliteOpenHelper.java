/*
 * Stores one row per downloaded document in downloadTbl, with documentId as the lookup key, and
 * exposes insert, read, update and delete helpers. Every method opens the writable database. Write
 * methods close the database afterwards. query and time return open cursors that the caller must
 * close. queryFileName and queryProgress copy the last matching row into instance fields before
 * deriving their result.
 */
package com.example.infoxmed_android.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DownloadSQliteOpenHelper extends SQLiteOpenHelper {
    /**
     * Used in both the file name ("download_1db" for 1) and the schema version, so a new value
     * opens a fresh database file instead of running onUpgrade on the old one.
     */
    private static Integer version = 1;


    public static String url;
    public static String name;
    /**
     * Kept between calls: for a documentId with no row, queryFileName and queryProgress fall back
     * to the value from an earlier call.
     */
    private String filename;
    private int progress;//下载进度，100表示下载完成

    public DownloadSQliteOpenHelper(Context context) {

        // 1.传递上下文
        // 2.代表数据库的名称
        // 3.null代表游标工厂的对象
        // 4.版本号，数据库版本号的变更只能逐渐升级，不能降级
        super(context, "download_" + version + "db", null, version);
    }

    /**
     * Runs only when the database file is first created. documentId has no unique constraint, so
     * several rows may share it, and every helper below acts on all of them.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // 数据库创建时被调用，一般用于表结构的初始化的位置
        String downloadTable = "create table downloadTbl(id integer primary key autoincrement," +
                "documentId int ," +
                "name varchar(200)," +
                "author varchar(200)," +
                "time varchar(200)," +
                "pmid varchar(200)," +
                "sourcejournal varchar(200)," +
                "docdoi varchar(200)," +
                "inif float," +
                "progress int," +
                "url varchar(200)," +
                "pdftime varchar(200)," +
                "filename varchar(200)," +
                "docPublishType varchar(200)," +
                "docKeywords varchar(200)" +
                ")";
        // 执行创建表的SQL语句
        db.execSQL(downloadTable);


    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //数据库升级时调用

    }

    // 插入数据
    // table：表名，
    // nullColumnHack：插入空行的时候需要传递一个列的名称给他，默认添nullcolumnhack 如果不传递固定出错误
    // values：ContentValues
    public void insert(ContentValues values) {
        // 获取数据库对象
        SQLiteDatabase db = this.getWritableDatabase();
        db.insert("downloadTbl", null, values);
        // Closed after each write; the next call reopens the database through getWritableDatabase.
        db.close();
    }

    // 查询数据
    public Cursor query() {
        SQLiteDatabase db = this.getWritableDatabase();
        // 1.table 表名
        // 2.columns：要查询的列：null代表查询所有的数据
        // 3.selection：查询的条件，比如 id=10
        // 4.selectionArgs：如果selection中有占位符（？），那么，如果你想给（？）传递一个具体值，那么可以实例化一个字符串数组
        // 5.selection 列对应的值存放到数组中
        // 6.groupBy：分组
        // 7.having：filter规则
        // 8.orderBy：排序
        // 如果以上参数都为null，表示查询所有的数据
        Cursor query = db.query("downloadTbl", null, null, null, null, null, null);
        // The cursor is returned open and positioned before the first row.
        return query;
    }

    public Cursor time() {
        // 获取到一个指令器
        SQLiteDatabase db = this.getWritableDatabase();
        // 查询所有的数据,返回
        String sql = "select pdftime from downloadTbl group by pdftime";
        // Yields one row per distinct pdftime: stored times A, A, B give two rows, A and B.
        Cursor cursor = db.rawQuery(sql, null);
        return cursor;
    }

    public String queryFileName(int documentId) {
        SQLiteDatabase db = this.getWritableDatabase();
        // documentId is an int, so only digits are concatenated into the SQL.
        String sql = "select filename from downloadTbl where documentId=" + documentId;
        Cursor cursor = db.rawQuery(sql, null);

        // If several rows match, the loop leaves the filename of the last one.
        while (cursor.moveToNext()) {
            filename = cursor.getString(cursor.getColumnIndex("filename"));
        }
        // Strips every slash: "a/b.pdf" becomes "ab.pdf".
        String replace = filename.replace("/", "");

        return replace;
    }

    public int queryProgress(int documentId) {
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "select progress from downloadTbl where documentId=" + documentId;
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            progress = cursor.getInt(cursor.getColumnIndex("progress"));
        }
        //进度为0返回0，进度为100返回2，其余返回1
        if (progress==0){
            return 0;
        }else if (progress==100){
            return 2;
        }
        return 1;
    }

    // 修改数据
    public void update(int documentId) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Marks every row with this documentId as fully downloaded.
        String sql = "update downloadTbl set progress=100 where documentId=" + documentId;
        Log.e("TAG", "update: " + sql);
        db.execSQL(sql);
        db.close();

    }

    // 删除数据
    public void delete(int documentId) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row with this documentId.
        String sql = "delete from downloadTbl where documentId=" + documentId;
        db.execSQL(sql);
        db.close();

    }


}
