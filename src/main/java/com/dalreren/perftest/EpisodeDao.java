package com.dalreren.perftest;

import androidx.room.Dao;

/**
 * The episodes table of the app database (EpisodeInfoBean rows); its records are read and written
 * through EpisodeWatchedDao.
 */
@Dao
public interface EpisodeDao {
}
