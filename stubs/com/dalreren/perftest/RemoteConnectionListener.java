// Stand-in for the app market's external download SDK (client side): what its event bus tells when
// the market's download service connects or goes away.
package com.dalreren.perftest;

public interface RemoteConnectionListener {
    void onRemoteConnected();

    void onRemoteDisconnected();
}
