package com.dalreren.perftest;

/**
 * The config a {@link ConfigItem} creates for its name; callers so far only pass it along.
 */
public interface ItemConfig {
}
