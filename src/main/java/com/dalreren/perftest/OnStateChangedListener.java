/*
 * Receives previous and current connection values, the previous network type, and both connectable
 * flags together in one callback.
 */
package com.dalreren.perftest;

public interface OnStateChangedListener {

    void onStateChanged(boolean previousConnected,
                        int previousNetworkType,
                        int currentConnected,
                        boolean previousConnectable,
                        boolean currentConnectable);

}
