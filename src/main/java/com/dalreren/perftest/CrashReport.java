package com.dalreren.perftest;

import com.oplus.nearx.visulization_assist.TrackField;

/**
 * One module's crash, as the crash collectors build it and the reporters send it.
 */
public class CrashReport extends TrackedBean {
    @TrackField
    public long moduleId;
    @TrackField
    public String moduleVersion;
    @TrackField
    public String kvProperties;
    @TrackField
    public String exception;
    @TrackField
    public String md5;
    @TrackField
    public long eventTime;
}
