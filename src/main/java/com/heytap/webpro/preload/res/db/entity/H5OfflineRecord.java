package com.heytap.webpro.preload.res.db.entity;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * One resource of an offline package, as listed in its manifest.json ("url", "path" relative to
 * the package folder, "mimeType", "headers" as a JSON object text) and stored in the preload
 * database with the product and package it belongs to.
 */
@Entity(tableName = "h5_offline_record", indices = {@Index(value = {"productCode", "appId"})})
public class H5OfflineRecord {
    @PrimaryKey(autoGenerate = true)
    public long rowId;
    public String productCode;
    public String id;
    public int appId;
    public String groupVersion;
    public String url;
    public String path;
    public String mimeType;
    public String headers;

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setGroupVersion(String groupVersion) {
        this.groupVersion = groupVersion;
    }
}
