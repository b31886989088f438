/*
 * Room entity for table "a_e" holding one authorization record per row: an auth code, an enable
 * flag, the owning uid and package name, a capability name, an expiration value, a permission blob
 * and two timestamps. The constructor takes every column except id, so a new entry has id 0; with
 * autoGenerate, Room treats 0 as unset and assigns a key on insert. Room fills id through setId
 * when it loads rows, because no constructor parameter receives it.
 */
package com.dalreren.perftest;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "a_e")
public class CapabilityAuthEntry {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private int id;//数据库自增id

    @ColumnInfo(name = "auth_code")
    private String authCode;

    @ColumnInfo(name = "is_enable")
    private boolean enable;

    @ColumnInfo(name = "uid")
    private int uid;

    @ColumnInfo(name = "packageName")
    private String packageName;

    @ColumnInfo(name = "capability_name")
    private String capabilityName; //能力名

    @ColumnInfo(name = "expiration")
    private long expiration; //过期时间

    /**
     * Room stores a byte[] field as a BLOB column.
     */
    @ColumnInfo(name = "permission")
    private byte[] permission;

    @ColumnInfo(name = "last_update_time")
    private long lastUpdateTime;

    @ColumnInfo(name = "cache_time")
    private long cacheTime;


    /**
     * id is left at 0 here so inserting this entry gets a generated key instead of colliding with
     * an existing row.
     */
    public CapabilityAuthEntry(String authCode, boolean enable, int uid, String packageName, String capabilityName, long expiration, byte[] permission, long lastUpdateTime, long cacheTime) {
        this.authCode = authCode;
        this.enable = enable;
        this.uid = uid;
        this.packageName = packageName;
        this.capabilityName = capabilityName;
        this.expiration = expiration;
        this.permission = permission;
        this.lastUpdateTime = lastUpdateTime;
        this.cacheTime = cacheTime;
    }

    public String getAuthCode() {
        return authCode;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public String getCapabilityName() {
        return capabilityName;
    }

    public long getExpiration() {
        return expiration;
    }

    public int getId() {
        return id;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Returns the held array itself, so a caller that writes into it changes this entry's data
     * too.
     */
    public byte[] getPermission() {
        return permission;
    }

    public int getUid() {
        return uid;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setAuthCode(final String value) {
        this.authCode = value;
    }

    public void setCacheTime(long value) {
        this.cacheTime = value;
    }

    public void setCapabilityName(final String value) {
        this.capabilityName = value;
    }

    public void setExpiration(long value) {
        this.expiration = value;
    }

    public void setId(final int value) {
        this.id = value;
    }

    public void setEnable(boolean value) {
        this.enable = value;
    }

    public void setLastUpdateTime(long value) {
        this.lastUpdateTime = value;
    }

    public void setPackageName(final String value) {
        this.packageName = value;
    }

    /**
     * Keeps the passed array reference without copying, so later changes by the caller show up in
     * this entry.
     */
    public void setPermission(byte[] value) {
        this.permission = value;
    }

    public void setUid(int value) {
        this.uid = value;
    }
}
