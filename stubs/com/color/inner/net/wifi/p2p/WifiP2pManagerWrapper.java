package com.color.inner.net.wifi.p2p;

import android.net.wifi.p2p.WifiP2pGroupList;
import android.net.wifi.p2p.WifiP2pManager;

/**
 * Stand-in for the phone maker's system-framework wrapper over WifiP2pManager's internal
 * persistent-group call (present only on its own ROM): the framework answers the request, and the
 * listener hears the saved groups.
 */
public class WifiP2pManagerWrapper {
    private WifiP2pManagerWrapper() {}

    /** Hears the persistent groups; a listener that overrides nothing ignores them. */
    public interface PersistentGroupInfoListenerWrapper {
        default void onPersistentGroupInfoAvailable(WifiP2pGroupList groups) {
        }
    }

    public static void requestPersistentGroupInfo(WifiP2pManager manager, WifiP2pManager.Channel channel,
            PersistentGroupInfoListenerWrapper listener) {
        manager.requestPersistentGroupInfo(channel, listener::onPersistentGroupInfoAvailable);
    }
}
