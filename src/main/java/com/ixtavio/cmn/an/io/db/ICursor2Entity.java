package com.ixtavio.cmn.an.io.db;

import android.database.Cursor;

/**
 * Fills an entity from the current row of a cursor.
 */
public interface ICursor2Entity
{

    /**
     * Convert the cursor to entity.
     * <p>
     * 将cursor转成业务实体。
     *
     * @param cursor 当前cursor
     */
    void cursor2Entity(Cursor cursor);
}
