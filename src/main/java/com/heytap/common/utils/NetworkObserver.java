/*
 * Tracks the device's network type and tells registered listeners about changes on the main
 * thread. init() installs either a default-network callback (API 24 and up) or a connectivity
 * broadcast receiver, and it fills the context and ConnectivityManager that the queries use. Every
 * update goes through sendMainMsg, which writes the static cache in NetworkCacheUtils and posts a
 * message that handleNetworkChanged handles on the main looper. NetworkCacheUtils asks the system
 * directly until a type is cached. After that it re-reads the active network synchronously off the
 * main thread, or on the main thread returns the cached type and queues a refresh on a background
 * HandlerThread.
 */
package com.heytap.common.utils;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.heytap.browser.tools.util.NetworkUtils;
import com.dalreren.perftest.ContextListenerHub;
import com.dalreren.perftest.Logger3;

import java.util.ArrayList;
import java.util.List;

public class NetworkObserver implements DefaultLifecycleObserver {

    private static final String TAG = "YoliNetworkObserver";
    public static final int TYPE_NONE = -1;
    /**
     * These two values equal ConnectivityManager.TYPE_MOBILE and TYPE_WIFI, which is why the cache
     * can hold values from the callback and from NetworkInfo.getType() side by side.
     */
    public static final int TYPE_MOBILE = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_UNDEFINED = -99; // private type value, not a ConnectivityManager type.

    /**
     * The holder builds the singleton on the first getInstance() call, and the constructor starts
     * the background thread at that point.
     */
    public static class Holder {
        private static final NetworkObserver INSTANCE = new NetworkObserver();

        private Holder() {

        }
    }

    /**
     * mHandler runs on the main looper and delivers changes; mUpdateWorkHandler runs on the
     * background thread and re-reads the active network.
     */
    private final Handler mHandler;
    private final Handler mUpdateWorkHandler;

    public static NetworkObserver getInstance() {
        return Holder.INSTANCE;
    }

    public static class NetworkCacheUtils {

        /**
         * Integer.MIN_VALUE means nothing has been cached yet. The field is volatile because
         * callback and worker threads write it while the main thread reads it.
         */
        private static volatile int sNetworkType = Integer.MIN_VALUE;

        public static boolean isMobileNetwork() {
            // With no cached value there is nothing to compare, so the answer comes straight from
            // the system.
            if (sNetworkType == Integer.MIN_VALUE) {
                return isMobileDirectly();
            }

            boolean isMainThread = isMainThread();
            // Off the main thread a blocking query is allowed. It also refreshes the cache and
            // posts a change check as a side effect.
            if (!isMainThread) {
                // use non-cache types by getActiveNetworkInfo()
                NetworkInfo networkInfo = NetworkObserver.getInstance().updateNetworkType();
                return networkInfo != null && networkInfo.getType() ==
                        ConnectivityManager.TYPE_MOBILE && networkInfo.isAvailable()
                        && networkInfo.isConnected();
            } else {
                // use the cached type and refresh it on the worker thread
                NetworkObserver.getInstance().updateNetworkTypeAsync();
                // The cached value may lag the system until the queued refresh runs, so a
                // main-thread caller can see the previous state once.
                return sNetworkType == ConnectivityManager.TYPE_MOBILE;
            }
        }


        public static boolean isNetworkConnected() {
            if (sNetworkType == Integer.MIN_VALUE) {
                return isConnectedDirectly();
            }
            boolean isMainThread = isMainThread();
            if (!isMainThread) {
                NetworkInfo networkInfo = NetworkObserver.getInstance().updateNetworkType();
                return networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();
            } else {
                NetworkObserver.getInstance().updateNetworkTypeAsync();
                // Any cached value other than TYPE_NONE or TYPE_UNDEFINED counts as connected,
                // including platform types other than mobile and Wi-Fi that updateNetworkType may
                // store.
                return sNetworkType != TYPE_NONE && sNetworkType != TYPE_UNDEFINED;
            }
        }


        public static boolean isWifiNetwork() {
            if (sNetworkType == Integer.MIN_VALUE) {
                return isWifiDirectly();
            }

            boolean isMainThread = isMainThread();
            if (!isMainThread) {
                NetworkInfo networkInfo = NetworkObserver.getInstance().updateNetworkType();
                return networkInfo != null && ConnectivityManager.TYPE_WIFI == networkInfo.getType()
                        && networkInfo.isAvailable() && networkInfo.isConnected();
            } else {
                NetworkObserver.getInstance().updateNetworkTypeAsync();
                return sNetworkType == ConnectivityManager.TYPE_WIFI;
            }
        }

        /**
         * Before init() sets mAppContext, the context comes from ContextListenerHub instead.
         */
        public static Context context() {
            if (NetworkObserver.getInstance().mAppContext == null) {
                return ContextListenerHub.getInstance().getContext();
            }
            return NetworkObserver.getInstance().mAppContext;
        }

        public static NetworkInfo getActiveNetworkInfo() {
            return NetworkUtils.getActiveNetworkInfo(NetworkObserver.getInstance().mConnMgr);
        }

        public static boolean isConnectedDirectly() {
            return NetworkUtils.isNetworkAvailable(context());
        }

        public static boolean isMainThread() {
            return Looper.myLooper() == Looper.getMainLooper();
        }

        public static boolean isMobileDirectly() {
            return NetworkUtils.isMobileAvailable(context());
        }

        public static boolean isWifiDirectly() {
            return NetworkUtils.isWifiAvailable(context());
        }

        private static void setNetworkType(int type) {
            sNetworkType = type;
        }
    }

    /**
     * Called on the main thread. isConnected is false only when the new type is TYPE_NONE.
     */
    public interface INetworkObserver {

        void onNetworkChanged(boolean isConnected, int preType, int networkType,
                boolean inForeground);
    }

    private static final int MSG_WHAT_UPDATE_NETWORK_TYPE = 111;
    private ConnectivityManager.NetworkCallback mNetworkCallback;//for >=7.0
    private ConnectivityManager mConnMgr;
    private BroadcastReceiver mReceiver;
    private IntentFilter mIntentFilter;
    private Context mAppContext;
    /**
     * Guarded by this object's lock in register, unregister and performNetworkChanged.
     */
    private final List<INetworkObserver> mObservers = new ArrayList<>(12);
    /**
     * The last type delivered to observers, touched only on the main thread. It starts at
     * TYPE_UNDEFINED, so the first real type triggers a notification with preType -99.
     */
    private int mNetworkType = TYPE_UNDEFINED;
    private boolean mForeground = false;
    private boolean mIsInitialized = false;

    public void init() {
        if (mIsInitialized) {
            return;
        }

        mAppContext = ContextListenerHub.getInstance().getContext();
        mConnMgr = (ConnectivityManager) mAppContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Falls back to the broadcast receiver when the API level is below 24 or registering the
        // callback threw.
        if (!initHighVersionNetworkObserver()) {
            initGeneralVersionNetworkObserver();
        }

        mIsInitialized = true;
        Logger3.info(TAG, " initialized");
    }

    @MainThread
    private void handleNetworkChanged() {
        // mNetworkType holds the last handled type, so use the value as preType
        int currentNetworkType = NetworkCacheUtils.sNetworkType;
        Logger3.info(TAG, "handleNetworkChanged foreground:" + mForeground
                + " lastType:" + mNetworkType + " curType=" + currentNetworkType);
        // The message carries no type; the handler reads the latest cached value. Example: WIFI
        // then MOBILE posted quickly gives two messages that both read MOBILE, so observers get
        // one change and the second message returns here.
        if (mNetworkType == currentNetworkType) {
            return;
        }
        int preNetworkType = mNetworkType;

        performNetworkChanged(preNetworkType, currentNetworkType);
        // Updated only after observers are called, so each observer sees the previous type as
        // preType.
        mNetworkType = currentNetworkType;
    }

    /**
     * Listens for the connectivity change broadcast when no network callback could be registered.
     */
    private void initGeneralVersionNetworkObserver() {
        mIntentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        mReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // The intent's extras are ignored. The receiver only schedules a background
                // re-read of the active network.
                updateNetworkTypeAsync();
            }
        };

        mAppContext.registerReceiver(mReceiver, mIntentFilter);
    }

    /**
     * Monitor network changes and connection loss, for android Build.VERSION_CODES.N (API level 24)
     */
    @SuppressLint("MissingPermission")
    private boolean initHighVersionNetworkObserver() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }
        mNetworkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
                super.onCapabilitiesChanged(network, networkCapabilities);

                int networkType = NetworkObserver.TYPE_UNDEFINED;

                // Only networks that have internet and are validated are classified. Anything else
                // stays TYPE_UNDEFINED and is dropped below.
                if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        networkType = NetworkObserver.TYPE_WIFI;
                    } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        networkType = NetworkObserver.TYPE_MOBILE;
                    } else {
                        networkType = NetworkObserver.TYPE_UNDEFINED;
                        Logger3.debug(TAG, "onCapabilitiesChanged: other");
                    }
                }
                Logger3.debug(TAG, "onCapabilitiesChanged: networkType=" + networkType);
                // Undefined results are not sent, so a capability update on an unvalidated or
                // non-Wi-Fi, non-cellular network leaves the cached type unchanged.
                if (networkType != NetworkObserver.TYPE_UNDEFINED) {
                    sendMainMsg(networkType);
                }
            }

            @Override
            public void onLost(@NonNull Network network) {
                super.onLost(network);
                Logger3.debug(TAG, "onLost: disconnect");
                // Losing the default network is reported as TYPE_NONE, which observers receive as
                // disconnected.
                sendMainMsg(NetworkObserver.TYPE_NONE);
            }

        };

        boolean success = true;
        try {
            // If registration throws, the callback is cleared so that init() installs the receiver
            // and unRegisterObserver2System takes the receiver branch.
            mConnMgr.registerDefaultNetworkCallback(mNetworkCallback);
        } catch (RuntimeException e) {
            Logger3.error(TAG, e, "too many callbacks registered");
            mNetworkCallback = null;
            success = false;
        }
        return success;
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);

        mForeground = true;
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);

        mForeground = false;
    }

    public synchronized void registerObserver(INetworkObserver observer) {
        // Duplicates, judged by equals, are ignored, so an observer registered twice is notified
        // once.
        if (mObservers.contains(observer)) {
            return;
        }
        Logger3.debug(TAG, "registerObserver observer: " + observer);
        this.mObservers.add(observer);
    }

    public synchronized void unregisterObserver(INetworkObserver observer) {
        if (!mObservers.contains(observer)) {
            return;
        }
        Logger3.debug(TAG, "unregisterForegroundObserver observer: " + observer);

        this.mObservers.remove(observer);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    private synchronized void performNetworkChanged(int preNetworkType, int nowNetworkType) {
        final boolean connected = TYPE_NONE != nowNetworkType;
        final ArrayList<INetworkObserver> observers;
        // Iterates over a copy, so an observer that registers or unregisters during its callback
        // does not change the list being looped over.
        observers = new ArrayList<>(mObservers);
        for (INetworkObserver observer : observers) {
            if (observer != null) {
                observer.onNetworkChanged(connected, preNetworkType, nowNetworkType, mForeground);
            }
        }
    }

    /**
     * Can run on the callback thread, the worker thread or any non-main caller. The cache is
     * written before the post so the handler reads the new value.
     */
    private void sendMainMsg(int type) {
        Logger3.info(TAG, "update networkType=" + type + " Thread=" + Thread.currentThread().getName());
        NetworkCacheUtils.setNetworkType(type);
        mHandler.sendEmptyMessage(MSG_WHAT_UPDATE_NETWORK_TYPE);
    }

    private NetworkObserver() {
        // A single main-looper handler serialises all change handling, which keeps mNetworkType
        // single-threaded.
        mHandler = new Handler(Looper.getMainLooper(), msg -> {
            handleNetworkChanged();
            return false;
        });

        // The worker thread is started here and is never quit, so it lives as long as the
        // singleton.
        HandlerThread handlerThread = new HandlerThread("NetUpdateThread");
        handlerThread.start();
        mUpdateWorkHandler = new Handler(handlerThread.getLooper(), msg -> {
            updateNetworkType();
            return false;

        });

    }

    /**
     * Removes whichever mechanism init() installed. A null callback means the receiver path was
     * used.
     */
    private void unRegisterObserver2System() {
        if (mNetworkCallback != null) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) mAppContext
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                connectivityManager.unregisterNetworkCallback(mNetworkCallback);
            } catch (Exception e) {
                Logger3.error(TAG, e, "unregisterNetworkCallback failed");
            }
        } else {
            mAppContext.unregisterReceiver(mReceiver);
        }
    }

    /**
     * getActiveNetworkInfo in cases that need to create a new NetworkInfo
     * or it cannot use cached network type.
     */
    private NetworkInfo updateNetworkType() {
        NetworkInfo info = NetworkCacheUtils.getActiveNetworkInfo();
        // A missing or unconnected NetworkInfo maps to TYPE_NONE; otherwise the platform type is
        // cached as-is.
        int nowType = (info != null && info.isConnected()) ? info.getType() : TYPE_NONE;
        sendMainMsg(nowType);
        return info;
    }

    private void updateNetworkTypeAsync() {
        // At most one refresh is queued at a time, so repeated main-thread queries collapse into a
        // single background re-read.
        if (mUpdateWorkHandler.hasMessages(MSG_WHAT_UPDATE_NETWORK_TYPE)) {
            return;
        }
        mUpdateWorkHandler.sendEmptyMessage(MSG_WHAT_UPDATE_NETWORK_TYPE);
    }


}
