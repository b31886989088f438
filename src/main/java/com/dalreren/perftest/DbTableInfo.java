package com.dalreren.perftest;

/**
 * The tables one app id's data lives in: its records, its saved value and its log. Table names
 * can't be SQL parameters, so the id keeps only letters, digits and underscores.
 */
public final class DbTableInfo {
    private final String suffix;

    private DbTableInfo(String suffix) {
        this.suffix = suffix;
    }

    public static DbTableInfo forAppId(String appId) {
        return new DbTableInfo(String.valueOf(appId).replaceAll("[^A-Za-z0-9_]", "_"));
    }

    public String recordTable() {
        return "record_" + suffix;
    }

    public String valueTable() {
        return "value_" + suffix;
    }

    public String logTable() {
        return "log_" + suffix;
    }
}
