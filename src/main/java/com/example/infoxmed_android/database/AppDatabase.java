/*
 * Declares a Room database over two entity classes at schema version 1, with schema export off.
 * The one abstract accessor hands out the DAO, whose single instance AppDatabase_Impl creates on
 * first use.
 */
package com.example.infoxmed_android.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.example.infoxmed_android.bean.ChPdfBean;
import com.example.infoxmed_android.bean.DocumentStatusBean;
import com.example.infoxmed_android.dao.MyDao;

/**
 * The app's Room database: ch_pdf (full-text translation state per PMID) and document (the
 * subscribed-journals update record). AppDatabase_Impl is written by hand, like dao/MyDao_Impl,
 * since Room's processor would write a second MyDao_Impl.
 */
@Database(entities = {ChPdfBean.class, DocumentStatusBean.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract MyDao MyDao();
}
