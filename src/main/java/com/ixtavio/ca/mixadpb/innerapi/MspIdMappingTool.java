package com.ixtavio.ca.mixadpb.innerapi;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.mspsdk.idmapping.IdMappingSdk;
import com.dalreren.perftest.e23;
import com.dalreren.perftest.sp3;
import com.ixtavio.ca.basetools.PreferenceUtilities;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <p>get mspKit id-mapping "msp_transparent" (package name: com.heytap.mspsdk) and cache it in
 * memory and sp. 1. init(): set the handler listening for mspKit errors 2.
 * asyncTryUpdateMspTransparent() to update async 3. getMspTransparent() to get the cached
 * "msp_transparent". procedure: init -> check core version -> query MspTransparent -> update cache
 *
 */
public class MspIdMappingTool {
    private static final String TAG = "MspIdMappingTool";
    private static final String ID_MAPPING_KEY_TYPE = "type";
    private static final String ID_MAPPING_TYPE_OUID = "ouid_mapping";
    private static final int NON_REPORT_ERROR_CODES = 4010;

    /**
     * Read without locking by getMspTransparent; volatile lets a value written by the SDK callback
     * thread be seen there. An empty value means nothing has been fetched yet, so the next read
     * falls back to shared preferences.
     */
    private static volatile String sMspTransparent;
    // ensure the update only runs once
    private static AtomicBoolean sUpdatedMspTransparent = new AtomicBoolean(false);
    // for error listener
    private static IMspResultListener sListener;

    public interface IMspResultListener {
        /**
         * handle mspKit errors
         *
         * @param errorCode
         * @param msg
         * @param method
         */
        void onIdMappingError(int errorCode, String msg, String method);
    }

    /**
     * initializes import for errors handle
     *
     * @param context application context
     * @param listener Listener to deal with mspKit errors
     */
    public static void init(Context context, IMspResultListener listener) {
        // Only read by reportIdMappingError, which ignores errors while this is null.
        sListener = listener;
    }

    /**
     * async update "msp_transparent" to inner cache and sp record for queries
     *
     * @param context: application Context
     */
    public static void asyncTryUpdateMspTransparent(final Context context) {
        // ensure the update only runs once
        if (!sUpdatedMspTransparent.compareAndSet(false, true)) {
            // The flag is never reset, so a failed init, version check or query is not retried for
            // the rest of the process.
            return;
        }
        ThreadPoolTool.computation().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    IdMappingSdk.init(context, new e23() {
                        @Override
                        public void onResult(sp3 result) {
                            // onInitResult
                            try {
                                // A null result or any non-zero status counts as failure; the
                                // status is still passed to reportIdMappingError, which may
                                // suppress it.
                                if (result == null || result.a() != 0) {
                                    // error listener
                                    reportIdMappingError(result, "initIdMapping");
                                    LogTool.w(TAG, "init id-mapping error: result = " + result);
                                    return;
                                }
                                LogTool.d(TAG, "initIdMapping success: " + result);
                                // check version
                                IdMappingSdk.getVersionCode(context, new e23() {
                                    @Override
                                    public void onResult(sp3 result) {
                                        String versionCode = null;
                                        try {
                                            Map data;
                                            if (result == null || (data = result.b()) == null) {
                                                // error listen
                                                reportIdMappingError(result, "checkMspVer");
                                                LogTool.i(TAG,
                                                        "getMSPVersionCode error: result = "
                                                                + result);
                                            } else {
                                                versionCode = (String) data
                                                        .get("kit_version_code");
                                            }
                                        } catch (Throwable tr) {
                                            LogTool.w(TAG, "checkMspCoreVersion error", tr);
                                        }
                                        if (TextUtils.isEmpty(versionCode)) {
                                            return;
                                        }
                                        // Assumes the SDK reports a decimal string; a non-numeric
                                        // value throws NumberFormatException here, outside the try
                                        // above. Versions below 100 skip the id-mapping query.
                                        if (Integer.parseInt(versionCode) < 100) {
                                            LogTool.i(TAG, "sdk version not support");
                                            return;
                                        }
                                        // sdk支持查询时再查询id-mapping
                                        queryMspIdMappingData(context);
                                    }
                                }, false);
                            } catch (Throwable tr) {
                                LogTool.w(TAG, "onInitResult error", tr);
                            }
                        }
                    }, false);
                } catch (Throwable tr) {
                    LogTool.w(TAG, "queryMspIdMappingData error", tr);
                }
            }
        });
    }

    /**
     * query and return "msp_transparent"
     *
     * @param context application context
     * @return msp_transparent string.
     */
    public static String getMspTransparent(Context context) {
        // A memory hit avoids reading preferences; an empty cached value is treated as a miss and
        // re-read each call.
        if (!TextUtils.isEmpty(sMspTransparent)) {
            return sMspTransparent;
        }
        // get from sp
        String stored = PreferenceUtilities
                .getString(context, /*preference key*/ "msp_transparent",
                        /*default value*/ "");
        synchronized (MspIdMappingTool.class) {
            if (TextUtils.isEmpty(sMspTransparent)) {
                sMspTransparent = stored;
            }
            // Returns "" when neither memory nor preferences hold a value.
            return sMspTransparent;
        }
    }

    /**
     * report mspErr to handler
     *
     * @param result, result including errorCode to report
     * @param method method name of query
     */
    private static void reportIdMappingError(sp3 result, String method) {
        IMspResultListener listener = sListener;
        if (listener == null) {
            return;
        }
        // -1 is the code reported when the SDK returned no result at all.
        int errorCode = -1;
        String errorMsg;
        if (result != null) {
            errorCode = result.a();
            // Status 4010 is dropped without reaching the listener; every other status and a null
            // result are reported.
            if (errorCode == NON_REPORT_ERROR_CODES) {
                return;
            }
            errorMsg = result.c();
        } else {
            errorMsg = "result is null";
        }
        listener.onIdMappingError(errorCode, errorMsg, method);
    }

    /**
     * update msp_transparent data to cache and sp. only update if changed
     *
     * @param context application context
     * @param mspTransparent new mspTransparent to update
     */
    private synchronized static void updateMspTransparentCache(Context context,
            String mspTransparent) {
        // Empty or null values never overwrite the cache, so a failed or empty query keeps the
        // last good value. An unchanged value skips the preferences write.
        if (!TextUtils.isEmpty(mspTransparent) && !TextUtils
                .equals(sMspTransparent, mspTransparent)) {
            sMspTransparent = mspTransparent;
            PreferenceUtilities.putString(context, "msp_transparent", sMspTransparent);
            LogTool.d(TAG, "updateMspTransparentCache: ouid_mapping = " + sMspTransparent);
        }
    }

    /**
     * async queryMspIdMapping Data and update inner cache
     *
     * @param context application context
     */
    private static void queryMspIdMappingData(final Context context) {
        // The SDK callback holds the context captured at scheduling time; a null context ends the
        // chain silently.
        if (context == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // query ouid_mapping
        map.put(ID_MAPPING_KEY_TYPE, ID_MAPPING_TYPE_OUID);
        IdMappingSdk.getData(context, map, createQueryResultListener(context), false);
    }

    private static e23 createQueryResultListener(final Context context) {
        return new e23() {
            @Override
            public void onResult(sp3 result) {
                String mspTransparent = null;
                try {
                    Map data;
                    if (result == null || result.a() != 0 || (data = result.b()) == null) {
                        // error listen
                        reportIdMappingError(result, "queryIdMapping");
                        LogTool.i(TAG,
                                "queryMspIdMappingData: getData failed: " + result);
                        return;
                    } else {
                        mspTransparent = (String) data.get(ID_MAPPING_TYPE_OUID);
                        LogTool.d(TAG, "queryMspIdMappingData: getData success, mspTransparent = "
                                + mspTransparent);
                    }
                } catch (Throwable tr) {
                    LogTool.w(TAG, "queryMspIdMappingData error", tr);
                }
                // Also reached after a caught exception with mspTransparent still null; the update
                // then does nothing.
                updateMspTransparentCache(context, mspTransparent);
            }
        };
    }
}
