package com.dalreren.perftest;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.heytap.yoli.commoninterface.data.channel.ChannelInfo;

import java.util.List;

/**
 * The channels table of the app database, per tab (ChannelDaoImpl carries the queries).
 */
@Dao
public interface ChannelDao {
    @Insert
    void insert(List<ChannelInfo> channels);

    @Query("SELECT * FROM channels where tabType = :tabType")
    List<ChannelInfo> queryByTabType(String tabType);

    @Query("SELECT * FROM channels where tabId = :tabId")
    List<ChannelInfo> queryByTabId(String tabId);

    @Query("DELETE FROM channels where tabId = :tabId")
    void deleteByTabId(String tabId);

    @Query("DELETE FROM channels where tabType = :tabType")
    void deleteByTabType(String tabType);
}
