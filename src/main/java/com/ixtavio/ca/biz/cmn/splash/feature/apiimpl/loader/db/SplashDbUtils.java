/*
 * Static data access for the splash cache table: it inserts and updates CacheEntity rows, queries
 * rows or ad ids by time window, and removes expired or surplus rows. Each public method takes the
 * shared connection from SplashDbHelper.getDatabase and guards its database calls with one
 * class-wide read-write lock. Writes and the count take the write lock; row queries hold the read
 * lock only while rawQuery runs and read the cursor afterwards. Failures are logged and turned
 * into false, -1, 0, null or nothing rather than thrown. Time filters compare BEGIN_TIME and
 * END_TIME with System.currentTimeMillis, so those columns hold epoch milliseconds.
 */
package com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixtavio.cmn.an.logan.LogTool;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class SplashDbUtils {

    /**
     * One lock for all methods: many readers may hold it together, but a writer excludes everyone
     * else.
     */
    private static final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    public static int deleteExpired(Context context) {
        // The cutoff is taken once, before locking, and the comparison is strict: with now = 1000,
        // a row ending at 999 is deleted and one ending at 1000 is kept.
        String where = new StringBuilder("END_TIME < ").append(System.currentTimeMillis()).toString();
        int result = 0;
        try {
            SQLiteDatabase database = SplashDbHelper.getDatabase(context);

            try {
                // If getDatabase returned null, delete throws, the catch sets -1 and finally still
                // releases the lock.
                lock.writeLock().lock();
                result = database.delete("t_ca_splash_cache", where, (String[])null);
            } catch (Exception e2) {
                LogTool.w("SplashDBUtils", "deleteStatItemEntityByEventTime", e2);
                // -1 distinguishes a failed delete from zero rows deleted; the outer catch leaves
                // result at 0.
                result = -1;
            } finally {
                lock.writeLock().unlock();
            }
        } catch (Exception e2) {
            LogTool.e("SplashDBUtils", "DeleteStatItemEntityByEventTime", e2);
        }

        LogTool.d("SplashDBUtils", "deleteStatItemEntityByEventTime result " + result);
        return result;
    }

    /**
     * The limit is bound as a string to LIMIT ?, which SQLite converts to an integer; a limit of 0
     * selects no rows, so nothing is deleted.
     */
    public static void deleteExceedLimit(Context context, int limit) {
        String[] args = new String[]{String.valueOf(limit)};
        Cursor cursor = null;

        try {
            SQLiteDatabase database = SplashDbHelper.getDatabase(context);

            try {
                lock.writeLock().lock();
                //先进行查询，查出需要删除的ID
                cursor = database.rawQuery("SELECT ID FROM t_ca_splash_cache ORDER BY BEGIN_TIME DESC LIMIT ? ", args);
                // Checking the count before moveToFirst makes an empty result delete nothing.
                if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                    do {
                        //然后逐条删除数据
                        int id = cursor.getInt(cursor.getColumnIndex("ID"));
                        // Each delete stands alone with no enclosing transaction, so an exception
                        // partway leaves earlier deletions in place and ends the loop through the
                        // catch.
                        database.delete("t_ca_splash_cache", "ID = " + id, (String[])null);
                    } while (cursor.moveToNext());

                }
            } catch (Exception e2) {
                LogTool.w("SplashDBUtils", "deleteExeceedLimitByBeginTime", e2);
            } finally {
                if (cursor != null) {
                    // The cursor is closed while the write lock is still held, then the lock is
                    // released.
                    closeCursor(cursor);
                }

                lock.writeLock().unlock();
            }
        } catch (Exception e3) {
            LogTool.e("SplashDBUtils", "deleteExeceedLimitByBeginTime", e3);
        }
    }



    private static void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

    }

    /**
     * ID is left out so autoincrement assigns it. A null context or entity returns false without
     * touching the database.
     */
    public static boolean insertEntity(Context context, CacheEntity entity) {
        boolean isSuccess = false;
        if (context != null && entity!= null) {
            ContentValues values = toContentValues(entity);
            try {
                SQLiteDatabase database = SplashDbHelper.getDatabase(context);
                try {
                    lock.writeLock().lock();
                    long res = database.insert("t_ca_splash_cache", null, values);
                    // SQLiteDatabase.insert reports errors by returning -1 rather than throwing,
                    // hence this comparison.
                    isSuccess = -1 != res;
                } finally {
                    lock.writeLock().unlock();
                }
            } catch (Exception e) {
                LogTool.e("SplashDBUtils", "insertStatItemEntity", e);
            }
        }
        return isSuccess;
    }

    public static boolean updateEntity(Context context, CacheEntity entity) {
        boolean isSuccess = false;
        if (context != null && entity!= null) {

            // Order must match the placeholders: AD_ID, AD_BINARY, BEGIN_TIME, END_TIME,
            // UPDATE_TIME, then ID. UPDATE_TIME is always now, whatever entity.updateTime holds,
            // and a null id becomes the string "null", which matches no row.
            Object[] values = new Object[]{entity.adId, entity.adBinary, entity.beginTime, entity.endTime,
                    System.currentTimeMillis() , String.valueOf(entity.id)};
            try {
                SQLiteDatabase database = SplashDbHelper.getDatabase(context);
                try {
                    lock.writeLock().lock();
                    database.execSQL("update t_ca_splash_cache set AD_ID = ?," +
                            "AD_BINARY = ?," +
                            "BEGIN_TIME = ?," +
                            "END_TIME = ?," +
                            "UPDATE_TIME = ? " +
                            "where ID = ? " , values);
                    // True once execSQL returns, even when no row had that ID.
                    isSuccess = true;
                } finally {
                    lock.writeLock().unlock();
                }
            } catch (Exception e) {
                LogTool.e("SplashDBUtils", "updateStatItemEntity", e);
            }
        }
        return isSuccess;
    }


    /**
     * ID is not copied, so inserts get a fresh key; null Long fields are stored as SQL NULL.
     */
    private static ContentValues toContentValues(CacheEntity entity){
        ContentValues values = new ContentValues();
        values.put("AD_ID", entity.adId);
        values.put("AD_BINARY", entity.adBinary);
        values.put("END_TIME", entity.endTime);
        values.put("BEGIN_TIME", entity.beginTime);
        values.put("UPDATE_TIME", entity.updateTime);
        return values;
    }

    /**
     * getLong on a NULL column gives 0, so columns stored as NULL come back as 0L rather than
     * null.
     */
    private static CacheEntity entityFromCursor(Cursor cursor){
        CacheEntity entity = new CacheEntity();
        entity.id = cursor.getLong(cursor.getColumnIndex("ID"));
        entity.adId = cursor.getLong(cursor.getColumnIndex("AD_ID"));
        entity.adBinary = cursor.getString(cursor.getColumnIndex("AD_BINARY"));
        entity.endTime = cursor.getLong(cursor.getColumnIndexOrThrow("END_TIME"));
        entity.beginTime = cursor.getLong(cursor.getColumnIndexOrThrow("BEGIN_TIME"));
        entity.updateTime = cursor.getLong(cursor.getColumnIndexOrThrow("UPDATE_TIME"));

        return entity;
    }

    /**
     * Counting takes the write lock, so it waits for and blocks both readers and writers. On
     * failure the result stays 0.
     */
    public static Integer countEntities(Context context) {
        Cursor cursor = null;
        Integer count = 0;
        try {
            SQLiteDatabase database = SplashDbHelper.getDatabase(context);
            lock.writeLock().lock();
            cursor = database.rawQuery("select count(*) from t_ca_splash_cache", (String[])null);
            // count(*) always yields exactly one row, so column 0 of the first row is the total.
            cursor.moveToFirst();
            count = Integer.valueOf(cursor.getInt(0));
        } catch (Exception e2) {
            LogTool.w("SplashDBUtils", "queryAllStatItemEntityCount", e2);
        } finally {
            lock.writeLock().unlock();
            closeCursor(cursor);
        }
        return count;
    }


    /**
     * Returns the most recently updated row for the ad id whose window contains now, with both
     * bounds inclusive: BEGIN 100, END 200 and now 200 match. Null input, no match or an error
     * gives null.
     */
    public static CacheEntity queryValidByAdId(Context context, String adId){
        Cursor cursor = null;
        try {
            CacheEntity entity = null;
            if(context != null && adId != null){
                SQLiteDatabase database = SplashDbHelper.getDatabase(context);
                String selection = "select * from t_ca_splash_cache where " +
                        "AD_ID = ? " +
                        " AND BEGIN_TIME <= " + System.currentTimeMillis() +
                        " AND END_TIME>=" + System.currentTimeMillis() + " order by UPDATE_TIME desc";
                        String[] selectionArgs = new String[]{ adId };

                try {
                    // The read lock covers only rawQuery; getCount and reading the row happen
                    // after it is released.
                    lock.readLock().lock();
                    cursor = database.rawQuery(selection, selectionArgs);
                } finally {
                    lock.readLock().unlock();
                }
                // Only the first row is read, which is the one with the highest UPDATE_TIME
                // because of the ordering.
                if(cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()){
                    //只取一条
                    entity = entityFromCursor(cursor);

                }
            }
            return entity;
        } catch (Exception e) {
            LogTool.e("SplashDBUtils", "queryStatItemEntity", e);
        } finally {
            if (cursor != null) {
                closeCursor(cursor);
            }
        }
        return null;
    }

    /**
     * Exact match on ad id and both times, all bound as strings; the INTEGER affinity of the
     * columns lets numeric strings compare as numbers. A null context, no match or any exception
     * inside gives null.
     */
    public static CacheEntity queryByAdIdAndTime(Context context, String adId, String beginTime, String endTime) {
        Cursor cursor = null;

        try {
            CacheEntity entity = null;
            if(context != null){
                try {
                    SQLiteDatabase database = SplashDbHelper.getDatabase(context);

                    String[] selectionArgs = new String[]{ adId, beginTime, endTime };
                    try {
                        /*通过读写锁实现多线程同步访问*/
                        lock.readLock().lock();
                        cursor = database.rawQuery("select * from t_ca_splash_cache where " +
                                "AD_ID = ? " +
                                " AND BEGIN_TIME = ?" +
                                " AND END_TIME = ?", selectionArgs);
                    } finally {
                        lock.readLock().unlock();
                    }
                    if(cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()){
                        //只取一条
                        entity = entityFromCursor(cursor);

                    }

                } catch (Exception e) {
                    LogTool.e("SplashDBUtils", "queryAllPreloadAdById", e);
                }
            }
            return entity;
        } finally {
            if (cursor != null) {
                closeCursor(cursor);
            }
        }
    }


    /**
     * Returns null rather than an empty list when the table is empty, the context is null or the
     * query fails.
     */
    public static ArrayList<Integer> queryDistinctAdIds(Context context) {
        Cursor cursor = null;
        ArrayList<Integer> adIds = null;
        try {
            if(context != null){
                SQLiteDatabase database = SplashDbHelper.getDatabase(context);

                try {
                    lock.readLock().lock();
                    cursor = database.rawQuery("select distinct AD_ID from t_ca_splash_cache", (String[])null);
                } finally {
                    lock.readLock().unlock();
                }
                if(cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()){
                    adIds = new ArrayList();
                    do {
                        Integer adId = cursor.getInt(cursor.getColumnIndex("AD_ID"));
                        adIds.add(adId);

                    } while (cursor.moveToNext());

                }
            }
        } catch (Exception e) {
            LogTool.e("SplashDBUtils", "queryAllStatItemEntity", e);
        } finally {
            if (cursor != null) {
                closeCursor(cursor);
            }
        }
        return adIds;
    }


    /**
     * offsetTime moves the reference instant: 60000 lists ad ids whose window, inclusive at both
     * ends, contains now plus one minute, and a negative offset looks back. Null when none match
     * or on error.
     */
    public static ArrayList<Integer> queryActiveAdIds(Context context, long offsetTime) {
        Cursor cursor = null;
        try {
            ArrayList<Integer> adIds = null;
            if(context != null){
                // Computed once, so both bounds are compared against the same instant.
                long currTime = System.currentTimeMillis() + offsetTime;
                String selection = "select distinct AD_ID from t_ca_splash_cache where " +
                        "BEGIN_TIME <= " + currTime  + " AND END_TIME>="+ currTime;
                try {
                    SQLiteDatabase database = SplashDbHelper.getDatabase(context);

                    try {
                        /*通过读写锁实现多线程同步访问*/
                        lock.readLock().lock();
                        cursor = database.rawQuery(selection, null);
                    } finally {
                        lock.readLock().unlock();
                    }
                    if(cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()){
                        adIds = new ArrayList<>();
                        do {
                            int adId = cursor.getInt(cursor.getColumnIndex("AD_ID"));
                            adIds.add(adId);
                        } while (cursor.moveToNext());

                    }

                } catch (Exception e) {
                    LogTool.e("SplashDBUtils", "queryAllStatItemEntity", e);
                }
            }
            return adIds;
        } finally {
            if (cursor != null) {
                closeCursor(cursor);
            }
        }
    }


}
