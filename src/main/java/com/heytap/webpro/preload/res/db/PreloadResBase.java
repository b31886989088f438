package com.heytap.webpro.preload.res.db;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.dalreren.perftest.AppContextHolder;
import com.heytap.webpro.preload.res.db.dao.H5OfflineRecordDao;
import com.heytap.webpro.preload.res.db.entity.H5OfflineRecord;

/**
 * The preload database: the records of the downloaded offline packages.
 */
@Database(entities = {H5OfflineRecord.class}, exportSchema = false, version = 1)
public abstract class PreloadResBase extends RoomDatabase {

    private static final String DATABASE_NAME = "webpro_preload_res";
    private static volatile PreloadResBase INSTANCE;

    public abstract H5OfflineRecordDao getRecordDao();

    public static PreloadResBase getInstance() {
        if (INSTANCE == null) {
            synchronized (PreloadResBase.class) {
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(AppContextHolder.getContext(), PreloadResBase.class, DATABASE_NAME)
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
