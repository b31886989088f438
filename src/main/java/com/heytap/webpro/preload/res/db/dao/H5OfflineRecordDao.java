package com.heytap.webpro.preload.res.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;

import com.heytap.webpro.preload.res.db.entity.H5OfflineRecord;

import java.util.List;

/**
 * The offline resource records of the preload database, kept per product and package (appId).
 */
@Dao
public abstract class H5OfflineRecordDao {

    @Query("SELECT * FROM h5_offline_record WHERE productCode = :productCode")
    public abstract List<H5OfflineRecord> queryRecords(String productCode);

    @Query("DELETE FROM h5_offline_record WHERE productCode = :productCode AND appId = :appId")
    public abstract void deleteRecords(String productCode, int appId);

    @Insert
    protected abstract void insertAll(List<H5OfflineRecord> records);

    /**
     * Replaces the package's records with the given ones.
     */
    @Transaction
    public void insertRecords(String productCode, int appId, List<H5OfflineRecord> records) {
        deleteRecords(productCode, appId);
        insertAll(records);
    }
}
