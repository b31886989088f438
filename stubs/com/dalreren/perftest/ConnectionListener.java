// Stand-in for the app market's external download SDK (client side): what its remote connection
// manager tells when the market's download service connects or goes away.
package com.dalreren.perftest;

public interface ConnectionListener {
    void onConnected();

    void onDisconnected();
}
