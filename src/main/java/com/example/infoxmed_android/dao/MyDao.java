/*
 * Room access interface over two tables: ch_pdf, read and deleted by pmid, and document, read in
 * id order. MyDao_Impl implements it, running every call on the caller's thread and wrapping each
 * write in its own transaction.
 */
package com.example.infoxmed_android.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.example.infoxmed_android.bean.ChPdfBean;
import com.example.infoxmed_android.bean.DocumentStatusBean;

import java.util.List;

@Dao
public interface MyDao {

    /**
     * With ABORT, an insert that breaks a uniqueness constraint throws and leaves the table
     * unchanged.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insert(ChPdfBean ch);

    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insertDocument(DocumentStatusBean document);

    @Update
    void updateChPdf(ChPdfBean ch);

    @Query("DELETE FROM ch_pdf")
    void deleteAllChPdf();

    @Query("DELETE FROM ch_pdf WHERE pmid = :pmid")
    void deleteByPmid(int pmid);

    /**
     * Picks the row with the largest id, whatever the insertion order; returns null when the table
     * is empty.
     */
    @Query("SELECT * FROM document ORDER BY id DESC LIMIT 1")
    DocumentStatusBean getLastInsertedDocument();

    @Query("DELETE FROM document")
    void deleteAllDocumentStatus();

    /**
     * Returns null when no row has that pmid.
     */
    @Query("SELECT * FROM ch_pdf WHERE pmid = :pmid")
    ChPdfBean getPmId(int pmid);
    // 查询所有实体类数据
    @Query("SELECT * FROM ch_pdf")
    List<ChPdfBean> getAllEntities();
    @Query("SELECT * FROM document")
    List<DocumentStatusBean> getAllDocument();

}
