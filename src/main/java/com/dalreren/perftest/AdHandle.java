package com.dalreren.perftest;

/** A loaded ad, which tells its listener how its playing goes (start, progress, end). */
public interface AdHandle {
    void setListener(AdListener listener);
}
