package com.dalreren.perftest;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class RoomMigrationHelper {

    /**
     * Has no effect. Neither spec nor db is touched.
     */
    public static void onAutoMigrate(AutoMigrationSpec spec, @NonNull SupportSQLiteDatabase db) {
        // empty
    }
}
