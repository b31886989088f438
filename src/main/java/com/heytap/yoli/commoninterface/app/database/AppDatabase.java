/*
 * Declares the app's Room database and gives out one shared, lazily built instance of it.
 * getInstance builds the database once and times the build with BootTimer. The build uses the
 * application context from ContextListenerHub, so that context must be available on the first
 * call. The migrations upgrade the schema step by step from version 1 to 4, and Room falls back to
 * dropping and rebuilding the tables whenever it cannot chain a migration path.
 */
package com.heytap.yoli.commoninterface.app.database;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.heytap.yoli.commoninterface.app.viewmodel.bean.ABTInfo;
import com.heytap.yoli.commoninterface.data.channel.ChannelInfo;
import com.heytap.yoli.commoninterface.data.tab.TabInfo;
import com.heytap.yoli.commoninterface.shortvideo.viewmodel.bean.EpisodeInfoBean;
import com.dalreren.perftest.AbtInfoDao;
import com.dalreren.perftest.BootTimer;
import com.dalreren.perftest.ChannelDao;
import com.dalreren.perftest.ContextListenerHub;
import com.dalreren.perftest.EpisodeDao;
import com.dalreren.perftest.EpisodeWatchedDao;
import com.dalreren.perftest.Logger3;
import com.dalreren.perftest.TabInfoDao;

import java.util.concurrent.locks.ReentrantLock;

/**
 * The entity list and version define the schema. A version bump without a matching migration leads
 * to a destructive rebuild, because of the fallback set in buildDatabase.
 */
@Database(entities = {ABTInfo.class, TabInfo.class
        , ChannelInfo.class, EpisodeInfoBean.class}, exportSchema = false, version = 5)
public abstract class AppDatabase extends RoomDatabase {

    private static final String TAG = "AppDatabase";

    private static final String DATABASE_NAME = "yoli_video";
    // Volatile, so a thread that passes the unlocked null check sees a fully built database.
    private static volatile AppDatabase INSTANCE;
    private final static ReentrantLock LOCK = new ReentrantLock();

    public abstract ChannelDao tabDao();

    public abstract EpisodeWatchedDao channelDao();

    public abstract AbtInfoDao abTestDao();

    public abstract EpisodeDao episodeDao();

    public abstract TabInfoDao tabInfoDao();

    @NonNull
    private static AppDatabase buildDatabase(Context appContext) {
        // Room applies the registered migrations in sequence, for example 1 to 2 and then 2 to 3.
        // No migration leads to version 5, so upgrading an existing file to 5 drops and recreates
        // the tables, and their data is lost.
        return Room.databaseBuilder(appContext,
                AppDatabase.class, DATABASE_NAME)
                .fallbackToDestructiveMigration()
                .addMigrations(MIGRATION_1_2)
                .addMigrations(MIGRATION_2_3)
                .addMigrations(MIGRATION_3_4)
                .build();
    }

    // If building throws, the exception is logged and rethrown to the caller.
    public static AppDatabase getInstance() {
        // The null check is repeated after taking the locks, so only one caller builds the
        // database even if several see null here.
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                try {
                    LOCK.lock();
                    if (INSTANCE == null) {
                        // The lambda returns null because only the assignment matters, and the
                        // result of measureBlock is discarded.
                        BootTimer.INSTANCE.measureBlock(TAG, "ShortVideo.createDB", true, () -> {
                            INSTANCE = buildDatabase(ContextListenerHub.getInstance().getContext());
                            return null;
                        });
                    }
                } catch (Exception e) {
                    Logger3.i(true, TAG, "database error " + e.getMessage());
                    throw e;
                } finally {
                    // Releasing in finally keeps the lock from staying held when the build throws.
                    LOCK.unlock();
                }
            }
        }
        return INSTANCE;
    }

    // The added TEXT columns are nullable, so existing channel rows get NULL in both columns.
    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {

            database.execSQL("ALTER TABLE channels ADD COLUMN pageUrl TEXT ");
            database.execSQL("ALTER TABLE channels ADD COLUMN channelType TEXT ");

        }
    };

    private static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {

            database.execSQL("ALTER TABLE channels ADD COLUMN pageContainer TEXT ");

        }
    };


    private static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // IF EXISTS keeps this step from failing on databases that never had this table.
            database.execSQL("DROP TABLE IF EXISTS push_message");
        }
    };
}
