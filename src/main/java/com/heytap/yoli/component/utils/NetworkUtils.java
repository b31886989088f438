/*
 * Static helpers for the device's network. Addresses come from network interfaces, DNS lookups or
 * Wi-Fi DHCP info. Wi-Fi can be switched on and off, and connectivity flags are read from the
 * state cached by NetworkObserver.NetworkCacheUtils. Change notifications go through the nested
 * NetworkChangeDispatcher singleton, which registers itself with NetworkObserver only while it
 * holds at least one listener and turns each event into onNetworkTypeChanged or
 * onNetworkDisconnected calls. checkNetworkState feeds that same dispatcher a fresh
 * ConnectivityManager reading, so listeners can be told the current state on demand. System
 * services and activities use ThreadUtils.getApplication(), while the toast and the traffic lookup
 * use ConfigProvider's context.
 */
package com.heytap.yoli.component.utils;

import static android.Manifest.permission.ACCESS_NETWORK_STATE;
import static android.Manifest.permission.ACCESS_WIFI_STATE;
import static android.Manifest.permission.CHANGE_WIFI_STATE;
import static android.Manifest.permission.INTERNET;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.text.format.Formatter;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;

import com.heytap.common.utils.NetworkObserver;
import com.heytap.common.utils.toast.ToastEx;
import com.heytap.yoli.component.R;
import com.dalreren.perftest.ConfigProvider;

import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * <pre>
 *     desc  : 网络相关工具类
 *
 * </pre>
 */
public final class NetworkUtils {

    private NetworkUtils() {
        // Throwing here keeps the class static-only even if the private constructor is reached by
        // reflection.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Return the active network info.
     *
     * @return the active network info
     */
    @RequiresPermission(ACCESS_NETWORK_STATE)
    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager) ThreadUtils.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The result is null when the connectivity service is unavailable or there is no active
        // network; checkNetworkState treats both cases as disconnected.
        if (cm == null) return null;
        return cm.getActiveNetworkInfo();
    }

    /**
     * Return the broadcast address.
     *
     * @return the broadcast address
     */
    public static String getBroadcastAddress() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            LinkedList<InetAddress> adds = new LinkedList<>();
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                // Down and loopback interfaces are skipped; among the rest, the first address that
                // carries a broadcast address wins, so IPv6 addresses, which have none, are passed
                // over.
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                List<InterfaceAddress> interfaceAddresses = networkInterface.getInterfaceAddresses();
                for (int i = 0, size = interfaceAddresses.size(); i < size; i++) {
                    InterfaceAddress interfaceAddress = interfaceAddresses.get(i);
                    InetAddress broadcast = interfaceAddress.getBroadcast();
                    if (broadcast != null) {
                        return broadcast.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        // An empty string means no interface offered a broadcast address or enumeration threw.
        return "";
    }

    /**
     * Return the domain address.
     *
     * @param domain The name of domain.
     * @return the domain address
     */
    @RequiresPermission(INTERNET)
    public static String getIpByHost(String domain) {
        try {
            return InetAddress.getByName(domain).getHostAddress();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Return the gateway address.
     *
     * @return the gateway address
     */
    @RequiresPermission(ACCESS_WIFI_STATE)
    public static String getWifiGatewayAddress() {
        WifiManager wifiManager = (WifiManager) ThreadUtils.getApplication().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) return "";
        DhcpInfo info = wifiManager.getDhcpInfo();
        return Formatter.formatIpAddress(info.gateway);
    }

    /**
     * Return the ip address.
     *
     * @param useIPv4 True to use ipv4, false otherwise.
     * @return the ip address
     */
    @RequiresPermission(INTERNET)
    public static String getLocalIpAddress(boolean useIPv4) {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            LinkedList<InetAddress> adds = new LinkedList<>();
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    // addFirst reverses the enumeration order, so the search below tries the last
                    // interface's last address first.
                    adds.addFirst(addresses.nextElement());
                }
            }
            for (InetAddress add : adds) {
                if (!add.isLoopbackAddress()) {
                    String hostAddress = add.getHostAddress();
                    // An address with no ':' is taken as IPv4.
                    boolean isIPv4 = hostAddress.indexOf(':') < 0;
                    if (useIPv4) {
                        if (isIPv4) {
                            return hostAddress;
                        }
                    } else {
                        if (!isIPv4) {
                            // The IPv6 scope suffix is cut at '%' and the rest is upper-cased, so
                            // "fe80::1%wlan0" becomes "FE80::1".
                            int index = hostAddress.indexOf('%');
                            return index < 0
                                    ? hostAddress.toUpperCase()
                                    : hostAddress.substring(0, index).toUpperCase();
                        }
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        // Reached when no non-loopback address of the requested family exists or enumeration
        // threw.
        return "";
    }

    /**
     * Return the ip address of wifi.
     *
     * @return the ip address of wifi
     */
    @RequiresPermission(ACCESS_WIFI_STATE)
    public static String getWifiIpAddress() {
        WifiManager wifiManager = (WifiManager) ThreadUtils.getApplication().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) return "";
        DhcpInfo info = wifiManager.getDhcpInfo();
        // Same DHCP lookup as the gateway, reading the device's own address field instead.
        return Formatter.formatIpAddress(info.ipAddress);
    }

    /**
     * Return the netmask of wifi.
     *
     * @return the netmask of wifi
     */
    @RequiresPermission(ACCESS_WIFI_STATE)
    public static String getWifiNetmask() {
        WifiManager wifiManager = (WifiManager) ThreadUtils.getApplication().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) return "";
        DhcpInfo info = wifiManager.getDhcpInfo();
        // Same DHCP lookup, reading the netmask field.
        return Formatter.formatIpAddress(info.netmask);
    }

    /**
     * Return the server address of wifi.
     *
     * @return the server address of wifi
     */
    @RequiresPermission(ACCESS_WIFI_STATE)
    public static String getWifiServerAddress() {
        WifiManager wifiManager = (WifiManager) ThreadUtils.getApplication().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) return "";
        DhcpInfo info = wifiManager.getDhcpInfo();
        // Same DHCP lookup, reading the DHCP server's address field.
        return Formatter.formatIpAddress(info.serverAddress);
    }

    /**
     * Return whether wifi is enabled.
     *
     * @return `true`: enabled<br>`false`: disabled
     */
    @RequiresPermission(ACCESS_WIFI_STATE)
    public static boolean isWifiEnabled() {
        WifiManager wifiManager = (WifiManager) ThreadUtils.getApplication().getSystemService(Context.WIFI_SERVICE);
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    /**
     * Enable or disable wifi.
     *
     * @param enabled True to enabled, false otherwise.
     */
    @RequiresPermission(CHANGE_WIFI_STATE)
    public static void setWifiEnabled(final boolean enabled) {
        WifiManager wifiManager = (WifiManager) ThreadUtils.getApplication().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) return;
        // The system call is skipped when Wi-Fi is already in the requested state.
        if (enabled == wifiManager.isWifiEnabled()) return;
        wifiManager.setWifiEnabled(enabled);
    }

    /**
     * Open the settings of wireless.
     */
    public static void openWifiSettings() {
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
        // context rather than from an activity.
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ThreadUtils.getApplication().startActivity(intent);
    }

    /**
     * Return the domain address.
     *
     * @param domain   The name of domain.
     * @param callback The callback of result.
     */
    @RequiresPermission(INTERNET)
    public static ThreadUtils.CallbackTask<String> getIpByHostAsync(final String domain, @NonNull ThreadUtils.Callback<String> callback) {
        // Wraps getIpByHost in a ThreadUtils task bound to the callback, so the lookup runs in the
        // task's doInBackground; the method returns whatever ThreadUtils.execute returns for the
        // task.
        ThreadUtils.CallbackTask<String> task = new ThreadUtils.CallbackTask<String>(callback) {
            @RequiresPermission(INTERNET)
            @Override
            public String doInBackground() {
                return getIpByHost(domain);
            }
        };
        return ThreadUtils.execute(task);
    }

    /**
     * Return the ip address.
     *
     * @param useIPv4  True to use ipv4, false otherwise.
     * @param callback The callback of result.
     */
    public static ThreadUtils.CallbackTask<String> getLocalIpAddressAsync(final boolean useIPv4, @NonNull ThreadUtils.Callback<String> callback) {
        // Same wrapping as getIpByHostAsync, here around getLocalIpAddress.
        ThreadUtils.CallbackTask<String> task = new ThreadUtils.CallbackTask<String>(callback) {
            @RequiresPermission(INTERNET)
            @Override
            public String doInBackground() {
                return getLocalIpAddress(useIPv4);
            }
        };
        return ThreadUtils.execute(task);
    }

    /**
     * 获取总接收流量
     */
    public static long getTotalRxKb() {
        int uid = ConfigProvider.getInstance().getContext().getApplicationInfo().uid;
        // When per-uid traffic counting is unsupported the result is 0. Otherwise it is
        // TrafficStats' device-wide received byte count divided by 1024 and rounded down, so 5000
        // bytes gives 4.
        if (TrafficStats.getUidRxBytes(uid) == TrafficStats.UNSUPPORTED) {
            return 0;
        }
        return TrafficStats.getTotalRxBytes()/1024;
    }

    /**
     * Return whether network is connected.
     *
     * @return `true`: connected<br>`false`: disconnected
     */
    public static boolean isConnected() {
        // Reads the state cached by NetworkObserver.NetworkCacheUtils rather than asking
        // ConnectivityManager; checkNetworkState is the path that queries afresh.
        return NetworkObserver.NetworkCacheUtils.isNetworkConnected();
    }

    /**
     * Tells the user the network is not connected (a short toast).
     */
    public static void showNoNetworkToast() {
        Context context = ConfigProvider.getInstance().getContext();
        ToastEx.makeText(context, R.string.no_network_text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Return whether a network is available; the same cached state as isConnected().
     */
    public static boolean isNetworkAvailable() {
        return isConnected();
    }

    /**
     * Return whether mobile network is connected.
     *
     * @return `true`: connected<br>`false`: disconnected
     */
    public static boolean isMobileConnected() {
        // Same cached source as isConnected.
        return NetworkObserver.NetworkCacheUtils.isMobileNetwork();
    }

    /**
     * Return whether wifi is connected.
     *
     * @return `true`: connected<br>`false`: disconnected
     */
    @RequiresPermission(ACCESS_NETWORK_STATE)
    public static boolean isWifiConnected() {
        return NetworkObserver.NetworkCacheUtils.isWifiNetwork();
    }

    /**
     *  网络类型
     */
    public enum NetworkType{
        NETWORK_MOBILE, //移动网络
        NETWORK_WIFI, //Wi-Fi网络
        NETWORK_UNKNOWN, //未知网络类型
        NETWORK_NO //无网络
    }

    /**
     * Return whether network is connected; the same cached state as isConnected().
     */
    /**
     * Reads the network state afresh and tells the registered listeners what it is now (a retry
     * button's check: connected listeners reload, the others keep their no-network state).
     */
    public static void checkNetworkState() {
        NetworkInfo info = getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        // With no active network the type is -1, but the dispatcher then only calls
        // onNetworkDisconnected and never converts it. The same type goes in as both current and
        // previous, so connected listeners see an unchanged type, and roaming is always reported
        // false.
        int type = info != null ? info.getType() : -1;
        NetworkChangeDispatcher.getInstance().onNetworkChanged(connected, type, type, false);
    }

    /**
     * Another name for isConnected, with the same cached result.
     */
    public static boolean isNetworkConnected() {
        return isConnected();
    }

    /**
     * 注册网络监听
     */
    public static void registerNetworkStatusChangedListener(NetworkStatusListener listener) {
        // Delegates to the dispatcher, which ignores null and applies the change on the main
        // thread.
        NetworkChangeDispatcher.getInstance().registerListener(listener);
    }

    /**
     * 注销网络监听
     */
    public static void unregisterNetworkStatusChangedListener(NetworkStatusListener listener) {
        NetworkChangeDispatcher.getInstance().unregisterListener(listener);
    }

    /**
     * 网络改变分发器
     */
    public static final class NetworkChangeDispatcher implements NetworkObserver.INetworkObserver {

        /**
         * Changed only by the internal register and unregister methods, which the public ones
         * route to the main thread; being a set, it holds each listener once.
         */
        private final Set<NetworkStatusListener> listeners = new HashSet<>();

        @Override
        public void onNetworkChanged(boolean isConnected, int currentNetwork, int previousNetwork, boolean isRoaming) {
            // Iterates a copy, so a listener that registers or unregisters during its callback
            // does not disturb the loop.
            Set<NetworkStatusListener> listeners = new HashSet<>(this.listeners);
            // Connected events report the converted current and previous types. A disconnected
            // event only calls onNetworkDisconnected, whatever types it carries.
            if (isConnected) {
                for (NetworkStatusListener listener : listeners) {
                    listener.onNetworkTypeChanged(toNetworkType(currentNetwork),
                            toNetworkType(previousNetwork));
                }
            } else {
                for (NetworkStatusListener listener : listeners) {
                    listener.onNetworkDisconnected();
                }
            }

        }

        private NetworkType toNetworkType(int networkType) {
            // Any type other than TYPE_MOBILE and TYPE_WIFI, such as Ethernet or VPN, becomes
            // NETWORK_UNKNOWN.
            if (networkType == ConnectivityManager.TYPE_MOBILE) {
                return NetworkType.NETWORK_MOBILE;
            } else if (networkType == ConnectivityManager.TYPE_WIFI) {
                return NetworkType.NETWORK_WIFI;
            } else {
                return NetworkType.NETWORK_UNKNOWN;
            }
        }

        private void registerListenerInternal(NetworkStatusListener listener) {
            int beforeSize = listeners.size();
            listeners.add(listener);
            int endSize = listeners.size();

            // Comparing the sizes detects the first listener, so only the 0-to-1 transition
            // registers with NetworkObserver. Adding a listener already present leaves the size
            // unchanged, so the dispatcher is never registered twice.
            if (beforeSize == 0 && endSize == 1) {
                NetworkObserver.getInstance().registerObserver(this);
            }
        }

        private void unregisterListenerInternal(NetworkStatusListener listener) {
            int beforeSize = listeners.size();
            listeners.remove(listener);
            int endSize = listeners.size();

            // Only removing the last listener detaches from NetworkObserver; removing an unknown
            // listener changes no size and does nothing.
            if (beforeSize == 1 && endSize == 0) {
                NetworkObserver.getInstance().unregisterObserver(this);
            }
        }

        public void registerListener(NetworkStatusListener listener) {
            if (listener == null) {
                return;
            }
            if (isMainThread()) {
                registerListenerInternal(listener);
            } else {
                // Off the main thread the change is handed to ThreadUtils.runOnUiThread, so it may
                // not have taken effect when this method returns.
                ThreadUtils.runOnUiThread(() -> registerListenerInternal(listener));
            }
        }

        public void unregisterListener(NetworkStatusListener listener) {
            if (listener == null) {
                return;
            }
            if (isMainThread()) {
                unregisterListenerInternal(listener);
            } else {
                ThreadUtils.runOnUiThread(() -> unregisterListenerInternal(listener));
            }
        }

        public static NetworkChangeDispatcher getInstance() {
            // The instance lives in the nested holder, so it is created when the holder class is
            // first initialised; the JVM runs that initialisation once, even under concurrent
            // access.
            return getSharedInstance();
        }

        private static NetworkChangeDispatcher getSharedInstance() {
            return NetworkChangeDispatcher.SingletonHolder.getInstance();
        }

        private boolean isMainThread() {
            // True only when the calling thread's Looper is the main Looper; a thread with no
            // Looper gets null and counts as off the main thread.
            return Looper.myLooper() == Looper.getMainLooper();
        }

        public static class SingletonHolder {
            public static final NetworkChangeDispatcher INSTANCE = new NetworkChangeDispatcher();

            public static NetworkChangeDispatcher getInstance() {
                return INSTANCE;
            }
        }
    }

    /**
     * 网络状态监听接口
     */
    public interface NetworkStatusListener {
        /**
         * 网络类型改变
         * @param currentType   当前网络类型
         * @param oldType   之前网络类型
         */
        void onNetworkTypeChanged(@NonNull NetworkType currentType, @NonNull NetworkType oldType);

        /**
         * 网络不可用
         */
        void onNetworkDisconnected();
    }

    /**
     * A status listener for pages, told of each change to a connected network as (previous type,
     * current type) under the names the pages implement (onNetworkStatusChanged, onNetworkChanged,
     * onConnected, each called for every change), and of losing the network as onDisconnected.
     */
    public interface OnNetworkStatusChangedListener extends NetworkStatusListener {
        default void onNetworkStatusChanged(@NonNull NetworkType lastNetworkType, @NonNull NetworkType networkType) {
        }

        default void onNetworkChanged(@NonNull NetworkType lastNetworkType, @NonNull NetworkType networkType) {
        }

        default void onConnected(@NonNull NetworkType lastNetworkType, @NonNull NetworkType networkType) {
        }

        default void onDisconnected() {
        }

        @Override
        default void onNetworkTypeChanged(@NonNull NetworkType currentType, @NonNull NetworkType oldType) {
            // The argument order flips here: this method receives (current, old), but the three
            // hooks get (old, current), always called in this order.
            onNetworkStatusChanged(oldType, currentType);
            onNetworkChanged(oldType, currentType);
            onConnected(oldType, currentType);
        }

        @Override
        default void onNetworkDisconnected() {
            onDisconnected();
        }
    }

    /**
     * A status listener told of connections and network type changes, the previous type first;
     * losing the network is not passed on.
     */
    public interface NetworkChangeListener extends NetworkStatusListener {
        void onNetworkChanged(@NonNull NetworkType lastNetworkType, @NonNull NetworkType networkType);

        @Override
        default void onNetworkTypeChanged(@NonNull NetworkType currentType, @NonNull NetworkType oldType) {
            // Passes the types on in (old, current) order.
            onNetworkChanged(oldType, currentType);
        }

        @Override
        default void onNetworkDisconnected() {
        }
    }
}
