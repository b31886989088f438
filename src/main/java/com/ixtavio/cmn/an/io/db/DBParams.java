/*
 * An immutable holder of database settings: name, version, lifecycle callbacks, and whether and
 * where to keep the file outside the default location. It is filled through its Builder: build()
 * validates the builder's fields, then the constructor copies them into final fields.
 */
package com.ixtavio.cmn.an.io.db;

import com.ixtavio.cmn.an.ext.StringTool;

public final class DBParams
{

    public final String dbName;
    public final int dbVer;
    public final IDBAction idbAction;
    public final boolean isOut;
    public final String outDir;
 
    public DBParams(Builder builder) { 
        dbName = builder.dbName;
        dbVer = builder.dbVer;
        idbAction = builder.idbAction;
        isOut = builder.isOut;
        outDir = builder.outDir;
    }
    
    @Override
    public String toString()
    {
        return "DBParams{" + "dbName='" + dbName + '\'' + ", dbVer=" + 
                dbVer + ", idbAction=" + idbAction + ", isOut=" + isOut + ", outDir='"
                + outDir + '\'' + '}';
    }
    
    public static class Builder
    {
        private String dbName;
        private int dbVer;
        private IDBAction idbAction;
        /**
         * Defaults to false. build() never checks outDir, even when this is true.
         */
        private boolean isOut = false;
        private String outDir;

        /**
         * Throws NullPointerException for a null or empty name or a missing IDBAction. Throws a
         * plain Exception for a version below 1, so the default 0 fails when setDbVer is never
         * called.
         */
        public DBParams build() throws Exception
        {
            if (StringTool.isNullOrEmpty(dbName) || idbAction == null)
            {
                throw new NullPointerException("dbName or idbAction is null.");
            }
            if (dbVer < 1)
            {
                throw new Exception("dbVer shouldn't smaller than 1.");
            }
            return new DBParams(this);
        }

        public Builder setDbName(final String dbName)
        {
            this.dbName = dbName;
            return this;
        }

        public Builder setDbVer(final int dbVer)
        {
            this.dbVer = dbVer;
            return this;
        }

        public Builder setIdbAction(final IDBAction biIdbAction)
        {
            this.idbAction = biIdbAction;
            return this;
        }

        /**
         * Only stores the directory; it is not checked against isOut.
         */
        public Builder setOurDir(final String outDir)
        {
            this.outDir = outDir;
            return this;
        }

        public Builder setOut(boolean isOut)
        {
            this.isOut = isOut;
            return this;
        }
    }

}
