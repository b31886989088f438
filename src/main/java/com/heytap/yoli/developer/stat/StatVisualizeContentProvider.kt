/*
 * Used only to start StatCollector: Android creates a content provider and calls its onCreate when
 * the app process starts, before Application.onCreate. Every data operation is a no-op returning
 * null or 0.
 */
package com.heytap.yoli.developer.stat

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import com.dalreren.perftest.StatCollector

class StatVisualizeContentProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        val app = context?.applicationContext
        (app as Application?)?.apply {
            StatCollector.instance.setup(this)
        }
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }
}
