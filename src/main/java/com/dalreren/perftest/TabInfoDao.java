package com.dalreren.perftest;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.heytap.yoli.commoninterface.data.tab.TabInfo;

import java.util.List;

/**
 * The tabs table of the app database: the tab list last received from the server, read back in
 * the order it was stored.
 */
@Dao
public interface TabInfoDao {
    @Query("SELECT * FROM tabs ORDER BY id")
    List<TabInfo> getAll();

    @Query("DELETE FROM tabs")
    void deleteAll();

    @Insert
    void insertAll(List<TabInfo> tabs);
}
