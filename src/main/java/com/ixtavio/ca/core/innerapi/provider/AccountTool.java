package com.ixtavio.ca.core.innerapi.provider;

import android.content.Context;

import com.ixtavio.cmn.an.logan.LogTool;

/**
 * The ad SDK's access to the device account, set up once the network is permitted
 * (initAccountManager). No account service is reachable here: the device stays not signed in.
 */
public class AccountTool {
    private static final String TAG = "AccountTool";

    private final Context mContext;
    private volatile boolean mInitialized;

    public AccountTool(Context context) {
        mContext = context;
    }

    public synchronized void initAccountManager() {
        if (mInitialized) {
            return;
        }
        mInitialized = true;
        LogTool.d(TAG, "initAccountManager: no account service, not signed in");
    }
}
