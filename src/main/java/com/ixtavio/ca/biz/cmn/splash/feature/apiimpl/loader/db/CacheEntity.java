/*
 * Plain row holder for the splash cache table; each field maps to one column.
 */
package com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.db;

public class CacheEntity {

    public Long id;

    public Long adId;

    public String adBinary;

    public Long endTime;

    public Long beginTime;

    public Long updateTime;
}
