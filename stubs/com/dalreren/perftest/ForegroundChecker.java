// Stand-in for the app market's external download SDK (client side): how the client asks the app
// whether it is in the foreground.
package com.dalreren.perftest;

public interface ForegroundChecker {
    boolean isForeground();
}
