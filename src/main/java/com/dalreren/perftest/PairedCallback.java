/*
 * Two-step callback that receives two argument-free notifications.
 */
package com.dalreren.perftest;

public interface PairedCallback {
    void onFirst();
    void onSecond();
}
