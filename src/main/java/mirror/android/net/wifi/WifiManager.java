package mirror.android.net.wifi;

import android.net.wifi.IWifiManager;

import mirror.RefField;

/** The hidden fields of android.net.wifi.WifiManager. */
public final class WifiManager {
    /** The manager's system service interface. */
    public static final RefField<IWifiManager> mService =
            new RefField<>("android.net.wifi.WifiManager", "mService");

    private WifiManager() {
    }
}
