package com.ixtavio.feed.nativead;

/**
 * A label the ad server attaches to an ad: its kind and its text.
 */
public abstract class Tag {

    public abstract int getType();

    public abstract String getValue();
}
