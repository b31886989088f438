package com.heytap.webpro.preload.res.entity;

import com.heytap.webpro.preload.res.db.entity.H5OfflineRecord;

import java.util.List;

/**
 * manifest.json at the root of an offline package: the package id, appId and version, and one
 * record per resource it holds.
 */
public class ManifestEntity {
    public String id;
    public int appId;
    public String version;
    public List<H5OfflineRecord> contents;
}
