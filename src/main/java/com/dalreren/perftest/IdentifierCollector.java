package com.dalreren.perftest;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Fills the device identifiers a caller asks for, by key ("OUID", "DUID", ...): a collector caches
 * each key it answers with its expiry time and takes it off the list, leaving the rest to the next
 * collector.
 */
public abstract class IdentifierCollector {
    /** The identifiers collected so far, by key; one cache for every collector. */
    protected static final Map<String, IdentifierValue> valueCache = new ConcurrentHashMap<>();

    public abstract void appendIdentifiers(Context context, List<String> list, boolean isTest);
}
