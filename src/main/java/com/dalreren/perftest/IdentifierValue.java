package com.dalreren.perftest;

/**
 * One collected device identifier: its value and the time (epoch milliseconds) it stays valid
 * until.
 */
public class IdentifierValue {
    private final String value;
    private final long expireTime;

    public IdentifierValue(String value, long expireTime) {
        this.value = value;
        this.expireTime = expireTime;
    }

    public String getValue() {
        return value;
    }

    public long getExpireTime() {
        return expireTime;
    }
}
