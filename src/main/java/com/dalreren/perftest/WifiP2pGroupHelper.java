/*
 * Requests persistent Wi-Fi P2P group info through WifiP2pManagerWrapper, using the manager from
 * the "wifip2p" system service and the caller's channel.
 */
package com.dalreren.perftest;

import android.content.Context;
import android.net.wifi.p2p.WifiP2pManager;

import com.color.inner.net.wifi.p2p.WifiP2pManagerWrapper;

import java.util.function.Consumer;

public class WifiP2pGroupHelper {

    public static void requestPersistentGroup(Context context, WifiP2pManager.Channel channel, Consumer<Object> consumer) {
        WifiP2pManagerWrapper.requestPersistentGroupInfo((WifiP2pManager) context.getSystemService("wifip2p"), channel,
                new WifiP2pManagerWrapper.PersistentGroupInfoListenerWrapper() {
                });
    }
}
