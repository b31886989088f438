package com.ixtavio.ca.core.nativead;

/**
 * The goods item an ad promotes, as the ad server sent it.
 */
public interface ItemInfo {
}
