/*
 * Stores ChannelInfo objects as rows of the `channels` table through Room, reads the rows that
 * match a tabType or a tabId back into ChannelInfo objects, and deletes rows by tabId or by
 * tabType. The constructor builds one insertion adapter and two shared delete statements on the
 * same RoomDatabase, and every later call reuses them. Each write runs inside its own transaction
 * that ends in a finally block. Each query takes a pooled RoomSQLiteQuery and returns it, along
 * with closing its cursor, in a finally block, so nothing is held between calls.
 */
package com.dalreren.perftest;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.heytap.yoli.commoninterface.data.channel.ChannelInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ChannelDaoImpl implements ChannelDao {
  /**
   * The database that every statement, cursor and transaction in this class runs against. It is
   * also handed to each adapter and shared statement so they compile their SQL on it.
   */
  private final RoomDatabase __db;

  /**
   * Compiles the INSERT once and binds one ChannelInfo per row. insert() hands it the whole list
   * inside a single transaction.
   */
  private final EntityInsertionAdapter<ChannelInfo> __insertionAdapterOfChannelInfo;

  /**
   * Reused DELETE keyed on tabId. deleteByTabId acquires it and must release it after each use so
   * that the next call can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearByTabId;

  private final SharedSQLiteStatement __preparedStmtOfClearByTabType;

  public ChannelDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChannelInfo = new EntityInsertionAdapter<ChannelInfo>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes a row that conflicts on a unique key overwrite the existing row
        // instead of failing. nullif(?, 0) stores NULL where the bound id is 0, so id 0 becomes
        // NULL while id 7 stays 7.
        return "INSERT OR REPLACE INTO `channels` (`channelId`,`channelName`,`pageId`,`source`,`tabType`,`tabId`,`isDefault`,`channelType`,`pageUrl`,`pageContainer`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelInfo value) {
        if (value.getChannelId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChannelId());
        }
        if (value.getChannelName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChannelName());
        }
        if (value.getPageId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPageId());
        }
        if (value.getSource() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSource());
        }
        if (value.getTabType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTabType());
        }
        if (value.getTabId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTabId());
        }
        // isDefault is bound as an integer with no null branch. The query methods read it back
        // with getInt.
        stmt.bindLong(7, value.isDefault());
        if (value.getChannelType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getChannelType());
        }
        if (value.getPageUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPageUrl());
        }
        if (value.getPageContainer() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPageContainer());
        }
        // The id goes last because the 11th placeholder is the one wrapped in nullif.
        stmt.bindLong(11, value.getId());
      }
    };
    // Both shared DELETEs take one String parameter. Binding a null makes `tabId = NULL`, which in
    // SQL matches no row, so nothing is deleted.
    this.__preparedStmtOfClearByTabId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM channels where tabId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearByTabType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM channels where tabType = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<ChannelInfo> channels) {
    // Room check that this blocking call isn't made from a suspending transaction; it throws if it
    // is.
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole list, so all rows are written or none are. If insert
    // throws, setTransactionSuccessful is skipped and endTransaction in finally rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfChannelInfo.insert(channels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ChannelInfo> queryByTabType(String tabType) {
    final String _sql = "SELECT * FROM channels where tabType = ?";
    // Takes a pooled query object with one argument slot. It must be released in finally to return
    // it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (tabType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tabType);
    }
    __db.assertNotSuspendingTransaction();
    // false means the cursor is used directly rather than copied first, and null means no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so the order of columns
      // returned by SELECT * doesn't matter. A missing column throws here.
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
      final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "pageId");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfTabType = CursorUtil.getColumnIndexOrThrow(_cursor, "tabType");
      final int _cursorIndexOfTabId = CursorUtil.getColumnIndexOrThrow(_cursor, "tabId");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
      final int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "channelType");
      final int _cursorIndexOfPageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pageUrl");
      final int _cursorIndexOfPageContainer = CursorUtil.getColumnIndexOrThrow(_cursor, "pageContainer");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // Presized to the cursor's row count. With no rows the loop is skipped and an empty,
      // non-null list is returned.
      final List<ChannelInfo> _result = new ArrayList<ChannelInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChannelInfo _item;
        final String _tmpChannelId;
        if (_cursor.isNull(_cursorIndexOfChannelId)) {
          _tmpChannelId = null;
        } else {
          _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        }
        final String _tmpChannelName;
        if (_cursor.isNull(_cursorIndexOfChannelName)) {
          _tmpChannelName = null;
        } else {
          _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
        }
        final String _tmpPageId;
        if (_cursor.isNull(_cursorIndexOfPageId)) {
          _tmpPageId = null;
        } else {
          _tmpPageId = _cursor.getString(_cursorIndexOfPageId);
        }
        final String _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
        }
        final String _tmpTabType;
        if (_cursor.isNull(_cursorIndexOfTabType)) {
          _tmpTabType = null;
        } else {
          _tmpTabType = _cursor.getString(_cursorIndexOfTabType);
        }
        final String _tmpTabId;
        if (_cursor.isNull(_cursorIndexOfTabId)) {
          _tmpTabId = null;
        } else {
          _tmpTabId = _cursor.getString(_cursorIndexOfTabId);
        }
        final int _tmpIsDefault;
        // Read with getInt and no isNull check, unlike the String columns.
        _tmpIsDefault = _cursor.getInt(_cursorIndexOfIsDefault);
        final String _tmpChannelType;
        if (_cursor.isNull(_cursorIndexOfChannelType)) {
          _tmpChannelType = null;
        } else {
          _tmpChannelType = _cursor.getString(_cursorIndexOfChannelType);
        }
        final String _tmpPageUrl;
        if (_cursor.isNull(_cursorIndexOfPageUrl)) {
          _tmpPageUrl = null;
        } else {
          _tmpPageUrl = _cursor.getString(_cursorIndexOfPageUrl);
        }
        final String _tmpPageContainer;
        if (_cursor.isNull(_cursorIndexOfPageContainer)) {
          _tmpPageContainer = null;
        } else {
          _tmpPageContainer = _cursor.getString(_cursorIndexOfPageContainer);
        }
        // The constructor takes the ten non-id fields in table column order. The id isn't among
        // them, so it is set afterwards through setId.
        _item = new ChannelInfo(_tmpChannelId,_tmpChannelName,_tmpPageId,_tmpSource,_tmpTabType,_tmpTabId,_tmpIsDefault,_tmpChannelType,_tmpPageUrl,_tmpPageContainer);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the statement runs even when mapping throws, so
      // neither leaks.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ChannelInfo> queryByTabId(String tabId) {
    final String _sql = "SELECT * FROM channels where tabId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (tabId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tabId);
    }
    // Checked after binding and before the cursor opens, so a misuse fails before any database
    // work.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
      final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "pageId");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfTabType = CursorUtil.getColumnIndexOrThrow(_cursor, "tabType");
      final int _cursorIndexOfTabId = CursorUtil.getColumnIndexOrThrow(_cursor, "tabId");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
      final int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "channelType");
      final int _cursorIndexOfPageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pageUrl");
      final int _cursorIndexOfPageContainer = CursorUtil.getColumnIndexOrThrow(_cursor, "pageContainer");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final List<ChannelInfo> _result = new ArrayList<ChannelInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChannelInfo _item;
        final String _tmpChannelId;
        if (_cursor.isNull(_cursorIndexOfChannelId)) {
          _tmpChannelId = null;
        } else {
          _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        }
        final String _tmpChannelName;
        if (_cursor.isNull(_cursorIndexOfChannelName)) {
          _tmpChannelName = null;
        } else {
          _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
        }
        final String _tmpPageId;
        if (_cursor.isNull(_cursorIndexOfPageId)) {
          _tmpPageId = null;
        } else {
          _tmpPageId = _cursor.getString(_cursorIndexOfPageId);
        }
        final String _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
        }
        final String _tmpTabType;
        if (_cursor.isNull(_cursorIndexOfTabType)) {
          _tmpTabType = null;
        } else {
          _tmpTabType = _cursor.getString(_cursorIndexOfTabType);
        }
        final String _tmpTabId;
        if (_cursor.isNull(_cursorIndexOfTabId)) {
          _tmpTabId = null;
        } else {
          _tmpTabId = _cursor.getString(_cursorIndexOfTabId);
        }
        final int _tmpIsDefault;
        _tmpIsDefault = _cursor.getInt(_cursorIndexOfIsDefault);
        final String _tmpChannelType;
        if (_cursor.isNull(_cursorIndexOfChannelType)) {
          _tmpChannelType = null;
        } else {
          _tmpChannelType = _cursor.getString(_cursorIndexOfChannelType);
        }
        final String _tmpPageUrl;
        if (_cursor.isNull(_cursorIndexOfPageUrl)) {
          _tmpPageUrl = null;
        } else {
          _tmpPageUrl = _cursor.getString(_cursorIndexOfPageUrl);
        }
        final String _tmpPageContainer;
        if (_cursor.isNull(_cursorIndexOfPageContainer)) {
          _tmpPageContainer = null;
        } else {
          _tmpPageContainer = _cursor.getString(_cursorIndexOfPageContainer);
        }
        _item = new ChannelInfo(_tmpChannelId,_tmpChannelName,_tmpPageId,_tmpSource,_tmpTabType,_tmpTabId,_tmpIsDefault,_tmpChannelType,_tmpPageUrl,_tmpPageContainer);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByTabId(String tabId) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled DELETE. The argument is bound before the transaction starts.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearByTabId.acquire();
    int _argIndex = 1;
    if (tabId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, tabId);
    }
    // The transaction wraps only the execute. endTransaction runs first and release second, both
    // in finally, so the shared statement is returned even when the delete throws.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearByTabId.release(_stmt);
    }
  }

  @Override
  public void deleteByTabType(String tabType) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearByTabType.acquire();
    int _argIndex = 1;
    if (tabType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, tabType);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearByTabType.release(_stmt);
    }
  }

  /**
   * Returns the shared immutable empty list. Calling add on it throws
   * UnsupportedOperationException.
   */
  public static List<Class<?>> emptyClassList() {
    return Collections.emptyList();
  }
}
