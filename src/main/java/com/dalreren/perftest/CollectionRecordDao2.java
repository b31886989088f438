/*
 * Implements data access for the collection_record table in the same shape Room generates. The
 * constructor builds a prepared insert adapter and a shared delete statement once against the
 * given RoomDatabase. insert and deleteAll reuse these and wrap each in its own transaction.
 * queryByTypeAndTime binds its arguments up front and returns an RxJava Single; the Single's
 * Callable runs the query only when subscribed and maps each cursor row into a CollectionRecord.
 */
package com.dalreren.perftest;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class CollectionRecordDao2 implements CollectionRecordDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<CollectionRecord> insertionAdapter;
    private final SharedSQLiteStatement deleteAllStatement;

    public CollectionRecordDao2(RoomDatabase roomDatabase) {
        database = roomDatabase;
        // The bind indexes 1 to 4 must follow the column order in createQuery: dataType, data,
        // time, id.
        insertionAdapter = new EntityInsertionAdapter<CollectionRecord>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, CollectionRecord record) {
                statement.bindLong(1, record.getRecordType());
                // data may be null, so NULL is bound explicitly instead of passing null to
                // bindString.
                if (record.getData() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, record.getData());
                }
                statement.bindLong(3, record.getTimestamp());
                statement.bindLong(4, record.getId());
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) binds an id of 0 as NULL rather than 0. Under OR ABORT, a
                // constraint conflict aborts the statement and the insert call throws.
                return "INSERT OR ABORT INTO `collection_record` (`dataType`,`data`,`time`,`id`) VALUES (?,?,?,nullif(?, 0))";
            }
        };
        deleteAllStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM collection_record";
            }
        };
    }

    @Override
    public io.reactivex.Single<List<CollectionRecord>> queryByTypeAndTime(int dataType, long startTime, long endTime) {
        // Both time bounds are exclusive and rows come back oldest first. For example, start 100
        // and end 200 return times 101 through 199, while 100 and 200 themselves are left out. The
        // 3 is the number of bound arguments.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT id, dataType, data, time FROM collection_record WHERE dataType = ? AND time > ? AND time < ? ORDER BY time",
                3);
        query.bindLong(1, dataType);
        query.bindLong(2, startTime);
        query.bindLong(3, endTime);
        // The Callable captures the bound query, which is released only in finalize, so it stays
        // usable for every subscription of the Single.
        return RxRoom.createSingle(new Callable<List<CollectionRecord>>() {
            @Override
            public List<CollectionRecord> call() throws Exception {
                // The query runs without a cursor copy and without a cancellation signal.
                Cursor cursor = DBUtil.query(CollectionRecordDao2.accessDatabase(CollectionRecordDao2.this), query, false, null);
                List<CollectionRecord> list;
                try {
                    // Column indexes follow the SELECT list: 0 is id, 1 is dataType, 2 is data and
                    // 3 is time. The list is presized to the row count.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        int type = cursor.getInt(1);
                        String data = cursor.isNull(2) ? null : cursor.getString(2);
                        long time = cursor.getLong(3);
                        CollectionRecord record = new CollectionRecord(type, data, time);
                        // The constructor takes only type, data and time, so the id is set
                        // afterwards.
                        record.setId(cursor.getInt(0));
                        list.add(record);
                    }
                } finally {
                    // Closing in finally frees the cursor even when reading a row throws.
                    cursor.close();
                }
                return list;
            }

            @Override
            public void finalize() {
                query.release();
            }
        });
    }

    @Override
    public void deleteAll() {
        // This check fails fast when called inside a suspending transaction, before any statement
        // is acquired.
        database.assertNotSuspendingTransaction();
        // Releasing the shared statement in finally returns it for reuse even if the delete
        // throws.
        SupportSQLiteStatement statement = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            // If this line is not reached, endTransaction rolls the delete back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(statement);
        }
    }

    @Override
    public void insert(CollectionRecord record) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // If the insert throws, setTransactionSuccessful is skipped and endTransaction commits
            // nothing.
            insertionAdapter.insert(record);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Static accessor that the query Callable uses to reach the database field.
     */
    public static RoomDatabase accessDatabase(CollectionRecordDao2 dao) {
        return dao.database;
    }

    /**
     * No type converters are needed: every bound column is a long or a string.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
