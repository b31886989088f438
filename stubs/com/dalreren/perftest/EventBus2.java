// Stand-in for the app market's external download SDK (client side): its bus of the remote
// connection's events. It hands each listener to the one connection there is (RemoteConnectionManager,
// which never connects here), so a listener hears what that connection tells.
package com.dalreren.perftest;

public class EventBus2 {
    private static final EventBus2 INSTANCE = new EventBus2();

    public static EventBus2 getInstance() {
        return INSTANCE;
    }

    public void register(final RemoteConnectionListener listener) {
        RemoteConnectionManager.getInstance().addConnectionListener(new ConnectionListener() {
            @Override
            public void onConnected() {
                listener.onRemoteConnected();
            }

            @Override
            public void onDisconnected() {
                listener.onRemoteDisconnected();
            }
        });
    }
}
