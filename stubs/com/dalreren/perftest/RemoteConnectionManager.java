// Stand-in for the app market's external download SDK (client side): the connection to the market's
// download service. No app market is installed here, so it never connects; the listeners its
// pending requests register are kept until they remove themselves.
package com.dalreren.perftest;

import java.util.concurrent.CopyOnWriteArrayList;

public class RemoteConnectionManager {
    private static final RemoteConnectionManager INSTANCE = new RemoteConnectionManager();

    private final CopyOnWriteArrayList<ConnectionListener> listeners = new CopyOnWriteArrayList<>();

    public static RemoteConnectionManager getInstance() {
        return INSTANCE;
    }

    public void addConnectionListener(ConnectionListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeConnectionListener(ConnectionListener listener) {
        listeners.remove(listener);
    }
}
