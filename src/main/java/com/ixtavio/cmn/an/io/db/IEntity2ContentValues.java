/*
 * Lets an entity convert itself into ContentValues for writing database rows.
 */
package com.ixtavio.cmn.an.io.db;

import android.content.ContentValues;

public interface IEntity2ContentValues
{

    ContentValues entity2ContentValues();
}
