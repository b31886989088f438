/*
 * A context wrapper that places SQLite database files under the directory given at construction
 * instead of the default database location. getDatabasePath resolves the file. Both
 * openOrCreateDatabase overloads go through requireDatabasePath, which turns a null path into an
 * exception.
 */
package com.ixtavio.cmn.an.io.db;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;

import com.ixtavio.cmn.an.io.file.FileTool;
import com.ixtavio.cmn.an.logan.LogTool;

import java.io.File;

public class DBOutContext extends ContextWrapper {
    private static final String TAG = "DBOutContext";
    private String mOutDir;

    public DBOutContext(Context base, String outDir) {
        super(base);
        this.mOutDir = outDir;
    }

    @Override
    public File getDatabasePath(String name) {
        // Returns null when FileTool reports no SD card, or when the directory is missing and
        // can't be created. Inside this class that null becomes a SQLiteCantOpenDatabaseException.
        boolean isSdCardAvailabel = FileTool.isSdCardAvailable();
        if (isSdCardAvailabel == false) {
            return null;
        }
        File parentFile = new File(mOutDir);
        if (parentFile.exists() == false && parentFile.mkdirs() == false) {
            LogTool.w(TAG, "getDatabasePath mkDirs failed."
                    + "dirPath=" + (mOutDir == null ? "null" : mOutDir));
            return null;
        }
        return new File(mOutDir, name);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        // The mode and factory arguments are not passed on; the file is opened with a null cursor
        // factory.
        return SQLiteDatabase.openOrCreateDatabase(requireDatabasePath(name), null);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory,
                                               DatabaseErrorHandler errorHandler) {
        // As in the other overload, mode, factory and errorHandler are not passed on.
        return SQLiteDatabase.openOrCreateDatabase(requireDatabasePath(name), null);
    }

    private File requireDatabasePath(String name) {
        File dbFile = getDatabasePath(name);
        if (dbFile == null) {
            throw new SQLiteCantOpenDatabaseException("Database path unavailable. name=" + name);
        }
        return dbFile;
    }

}
