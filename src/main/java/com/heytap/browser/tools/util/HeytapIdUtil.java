/*
 * Keeps a static cache of five identifier slots, each holding a raw value, an AES-CFB encrypted
 * form and a double MD5 digest, filled first from a private preferences file and then from
 * SdkSwitch. Nothing loads until allowAuthorize(true) is called; init then reads every slot from
 * preferences and starts a background SDK fetch for each. The getters return whatever is cached
 * and, when the requested form is empty, start another fetch at most once per two seconds per
 * slot, on the pool or inline when sync is true. Fetched values are written under LOCK_SET,
 * persisted and passed to an optional callback, and clearStoreCache bumps a generation counter so
 * fetches begun before a clear drop their results.
 */
package com.heytap.browser.tools.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.heytap.browser.tools.PrivateConstants;
import com.dalreren.perftest.LogUtil;
import com.dalreren.perftest.PreferencesManager;
import com.dalreren.perftest.SdkSwitch;

import java.util.concurrent.atomic.AtomicBoolean;

public class HeytapIdUtil {
    private static final String TAG = "HeytapIdUtil";

    public static final int GUID = 0;
    public static final int OUID = 1;
    public static final int DUID = 2;
    public static final int AUID = 3;
    public static final int OUIDStatus = 4;

    private static final int MAX_INDEX = 4;
    /**
     * Minimum milliseconds between two fetch attempts for one slot, compared against
     * IdInfo.mLastRetryTime.
     */
    private static final long RETRY_TIME_GAP = 2 * 1000;

    private static final String EMPTY_STR = "";
    private static final String PREF_FILE_NAME = "browser_tools_heytap_id";

    private static final PreferencesManager mSpFactory = PreferencesManager.getInstance();

    private static volatile boolean sSupported = false;
    private static volatile boolean sAuthorize = false;
    private static volatile boolean sInited = false;
    private static final Object LOCK_INIT = new Object();
    private static final Object LOCK_SET = new Object();
    /**
     * Incremented under LOCK_SET by each clear; getIdFromSDK snapshots it before calling the SDK
     * and discards its token if it changed, so a fetch begun before a clear cannot write the
     * cleared values back.
     */
    private static volatile int sClearGeneration = 0;

    /**
     * Indexed directly by the public constants GUID through OUIDStatus, so its length is MAX_INDEX
     * + 1 = 5.
     */
    private static final IdInfo[] sCache = new IdInfo[MAX_INDEX + 1];

    private static IdentityCallback mIdentityCallback;

    static {
        sCache[GUID] = new IdInfo(0, "GUID", "diug", "diug_encrypt", "diug_md5", EMPTY_STR, EMPTY_STR, EMPTY_STR);
        sCache[OUID] = new IdInfo(1, "OUID", "diuo", "diuo_encrypt", "diuo_md5", EMPTY_STR, EMPTY_STR, EMPTY_STR);
        sCache[DUID] = new IdInfo(2, "DUID", "diud", "diud_encrypt", "diud_md5", EMPTY_STR, EMPTY_STR, EMPTY_STR);
        sCache[AUID] = new IdInfo(3, "AUID", "diua", "diua_encrypt", "diua_md5", EMPTY_STR, EMPTY_STR, EMPTY_STR);
        // The status slot has empty preference keys, so initFromPref and saveToPref return early
        // and it lives only in memory, holding "1", "0" or "".
        sCache[OUIDStatus] = new IdInfo(4, "OUIDStatus", EMPTY_STR, EMPTY_STR, EMPTY_STR, EMPTY_STR, EMPTY_STR, EMPTY_STR);
    }

    /**
     * While sAuthorize is false, init returns without setting sInited, so every public call
     * retries initialization.
     */
    private static void checkInited(Context context) {
        if (!sInited) {
            init(context);
        }
    }

    /**
     * A sync request runs the SDK call on the caller's thread and blocks until it finishes.
     */
    private static void checkMainThread(boolean sync) {
        if (sync && Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalArgumentException("can't run on MainThread when sync");
        }
    }

    public static void clearStoreCache(final Context context) {
        checkContext(context);
        BrowserToolsThreadPool.getInstance().execute(() -> {
            // The counter bump, the slot resets and the file clear share one LOCK_SET block with
            // the store in getIdFromSDK, so a store either finishes before the clear or is
            // rejected.
            synchronized (LOCK_SET) {
                sClearGeneration++;
                for (IdInfo idInfo : sCache) {
                    idInfo.reset();
                }
                try {
                    mSpFactory.getSharedPreferences(context, PREF_FILE_NAME, Context.MODE_PRIVATE).edit().clear().apply();
                } catch (Throwable e) {
                }
            }
        });
    }

    public static String getHeytapId(Context context, int index) {
        return getHeytapId(context, index, false);
    }

    public static String getHeytapIdEncryptV2(Context context, int index) {
        return getHeytapIdEncryptV2(context, index, false);
    }

    public static String getHeytapIdMd5(Context context, int index) {
        return getHeytapIdMd5(context, index, false);
    }

    /**
     * Runs only while initIdFromSDK has set mLoading; that flag keeps each slot to one fetch at a
     * time.
     */
    private static void getIdFromSDK(Context context, IdInfo info) {
        if (!info.mLoading.get()) {
            return;
        }
        final int generation = sClearGeneration;
        String token = EMPTY_STR;
        try {
            switch (info.mIndex) {
                case GUID:
                    token = SdkSwitch.getGuid(context);
                    break;
                case OUID:
                    token = SdkSwitch.getOuid(context);
                    break;
                case DUID:
                    token = SdkSwitch.getDuid(context);
                    break;
                case AUID:
                    token = SdkSwitch.getAuid(context);
                    break;
                case OUIDStatus:
                    // The boolean status is turned into "1" or "0" so it fits the same string
                    // fields as the other identifiers.
                    token = SdkSwitch.getOuidStatus(context) ? "1" : "0";
                    break;
                default:
                    token = null;
                    break;
            }
        } catch (Throwable e) {
        }
        // Exceptions above are swallowed and leave the token empty, so DUID also falls back to the
        // device-id digest when the SDK call threw.
        if (info.mIndex == DUID && TextUtils.isEmpty(token)) {
            token = DeviceIdHelper.getDeviceIdDigest(context);
        }
        if (!TextUtils.isEmpty(token)) {
            // An empty token never overwrites anything, so cached and persisted values survive a
            // failed fetch.
            if (TextUtils.isEmpty(info.mValue) || !TextUtils.equals(info.mValue, token)) {
                synchronized (LOCK_SET) {
                    if (generation != sClearGeneration) {
                        return;
                    }
                    info.mValue = token;
                    String encryptStr = CipherUtil.encryptAESWithCFB(token, PrivateConstants.getKey());
                    info.mEncryptValue = encryptStr == null ? EMPTY_STR : encryptStr;
                    String md5Value = MD5Utils.checkSum(token);
                    // The digest is taken twice: the token's MD5 is wrapped in the fixed format
                    // string and hashed again.
                    info.mMd5Value = MD5Utils.checkSum(String.format("^&ui%s47dr", md5Value));
                    // The callback runs on the fetching thread while LOCK_SET is held.
                    notifyIdentityInitComplete(info.mIndex, info.mValue);
                    info.saveToPref(context);
                }
            }
        }

        // Reached whether or not a token arrived, so an empty fetch still ends loading and starts
        // the two-second wait; the early return above skips these lines only after a clear, whose
        // reset() has already cleared mLoading.
        info.mInitedFromSDK = true;
        info.mLastRetryTime = System.currentTimeMillis();
        info.mLoading.set(false);
    }

    /**
     * Empties the cached status so getHeytapId sees it as missing and starts a fetch; that call is
     * not sync, so it usually returns "" and the old value is put back. Example: cached "1", fetch
     * still running, result "1"; the fresh value shows up on a later call.
     */
    public static String getOUIDStatusByHeytapId(Context context) {
        IdInfo info = sCache[OUIDStatus];
        String cacheValue = info.mValue;
        if (!cacheValue.isEmpty())
            info.mValue = "";
        String SDKValue = getHeytapId(context, OUIDStatus);
        if (SDKValue.isEmpty())
            info.mValue = cacheValue;
        else
            cacheValue = SDKValue;
        return cacheValue;
    }

    private static void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context can't be null");
        }

        // Unauthorized calls return without touching sInited, leaving initialization for a later
        // call.
        if (!sAuthorize) {
            return;
        }
        if (sInited) {
            return;
        }
        synchronized (LOCK_INIT) {
            if (!sInited) {
                Context appContext = context.getApplicationContext();
                SdkSwitch.init(appContext);
                // Must be set before the loop, because initIdFromSDK checks sSupported.
                sSupported = SdkSwitch.isSupported();
                for (IdInfo info : sCache) {
                    // Persisted values are loaded first so getters can answer at once; a fetch is
                    // started for every slot even when a cached value exists.
                    info.initFromPref(appContext);
                    initIdFromSDK(appContext, info, false);
                }
                LogUtil.log(TAG, "init");
                // Set last, inside the lock, so threads waiting on LOCK_INIT find every slot
                // loaded.
                sInited = true;
            }
        }
    }

    public static void initHeytapIDSDK(Context context) {
        allowAuthorize(true);
        init(context);
    }

    private static void initIdFromSDK(Context context, IdInfo info, boolean sync) {
        // DUID may fetch even when the SDK is unsupported, because getIdFromSDK has a device-id
        // fallback for it.
        if (sAuthorize && (sSupported || info.mIndex == DUID) && info != null && !info.mLoading.get()) {
            // With mLastRetryTime still 0 the first attempt always passes; after a fetch ending at
            // t, the next may start at t + 2000 ms.
            if (System.currentTimeMillis() - info.mLastRetryTime >= RETRY_TIME_GAP) {
                info.mLoading.set(true);
                final Context appContext = context.getApplicationContext();
                if (sync) {
                    getIdFromSDK(appContext, info);
                } else {
                    BrowserToolsThreadPool.getInstance().execute(() -> getIdFromSDK(appContext, info));
                }
            }
        }
    }

    /**
     * True once a fetch for the slot has finished, even if it yielded nothing; reset() makes it
     * false again.
     */
    public static boolean isInitedFromSDK(int index) {
        checkType(index);
        return sCache[index].mInitedFromSDK;
    }

    /**
     * May trigger init; stays false until authorization has allowed init to run.
     */
    public static boolean isSupported(Context context) {
        checkContext(context);
        checkInited(context);
        return sSupported;
    }

    private static void notifyIdentityInitComplete(int index, @Nullable String value) {
        // Read once into a local so a concurrent setIdentityCallback(null) cannot clear it between
        // the check and the call.
        IdentityCallback callback = mIdentityCallback;
        if (callback != null)
            callback.onIdentityInitComplete(index, value);
    }

    /**
     * Returns the cached value at once; with sync false an empty result may mean a fetch is in
     * flight for a later call to see.
     */
    public static String getHeytapId(Context context, int index, boolean sync) {
        checkContext(context);
        checkMainThread(sync);
        checkType(index);
        checkInited(context);
        IdInfo info = sCache[index];
        if (TextUtils.isEmpty(info.mValue)) {
            initIdFromSDK(context, info, sync);
        }
        return info.mValue;
    }

    /**
     * Same flow as getHeytapId, but it tests and returns only the encrypted field.
     */
    public static String getHeytapIdEncryptV2(Context context, int index, boolean sync) {
        checkContext(context);
        checkMainThread(sync);
        checkType(index);
        checkInited(context);
        IdInfo info = sCache[index];
        if (TextUtils.isEmpty(info.mEncryptValue)) {
            initIdFromSDK(context, info, sync);
        }
        return info.mEncryptValue;
    }

    /**
     * Same flow again for the digest field, which is filled in the same locked step as the other
     * two.
     */
    public static String getHeytapIdMd5(Context context, int index, boolean sync) {
        checkContext(context);
        checkMainThread(sync);
        checkType(index);
        checkInited(context);
        IdInfo info = sCache[index];
        if (TextUtils.isEmpty(info.mMd5Value)) {
            initIdFromSDK(context, info, sync);
        }
        return info.mMd5Value;
    }

    public static boolean isAuthorize() {
        return sAuthorize;
    }

    /**
     * Turning it off blocks future inits and fetches but keeps cached values.
     */
    public static void allowAuthorize(boolean authorize) {
        sAuthorize = authorize;
    }

    private static void checkContext(Context context) {
        if (context == null)
            throw new IllegalArgumentException("context can't be null");
    }

    private static void checkType(int index) {
        // Only 0 to 4, the five public constants, are accepted.
        if (index < 0 || index > MAX_INDEX)
            throw new IllegalArgumentException("unknow openid type");
    }

    public interface IdentityCallback {
        void onIdentityInitComplete(int index, @Nullable String heytapId);
    }

    public static void setIdentityCallback(@Nullable IdentityCallback idInitComplete) {
        mIdentityCallback = idInitComplete;
    }

    /**
     * One cache slot: the index and preference keys are fixed, while the three value forms and the
     * loading state change at run time.
     */
    public static final class IdInfo {
        public final int mIndex;
        public final String mName;
        public final String mPrefName;
        public final String mKey;
        public final String mEncryptKey;
        public final String mMd5Key;

        public String mValue;
        public String mEncryptValue;
        public String mMd5Value;

        public AtomicBoolean mLoading = new AtomicBoolean(false);
        public long mLastRetryTime = 0L;

        public boolean mInitedFromSDK = false;

        public IdInfo(int index, String name,
                      String key, String encryptKey, String md5Key,
                      String value, String encryptValue, String md5Value) {
            this.mPrefName = PREF_FILE_NAME;

            this.mIndex = index;
            this.mName = name;
            this.mKey = key;

            this.mEncryptKey = encryptKey;
            this.mMd5Key = md5Key;

            this.mValue = value;

            this.mEncryptValue = encryptValue;
            this.mMd5Value = md5Value;
        }

        /**
         * Missing keys read as "", which the getters treat as absent and answer with a fetch.
         */
        public void initFromPref(Context context) {
            if (TextUtils.isEmpty(mKey)) {
                return;
            }
            SharedPreferences pref = mSpFactory
                    .getSharedPreferences(context, mPrefName, Context.MODE_PRIVATE);
            this.mEncryptValue = pref.getString(mEncryptKey, EMPTY_STR);
            this.mMd5Value = pref.getString(mMd5Key, EMPTY_STR);
            this.mValue = pref.getString(mKey, EMPTY_STR);
        }

        /**
         * Clears memory only; clearStoreCache clears the preferences file itself.
         */
        public void reset() {
            this.mEncryptValue = EMPTY_STR;
            this.mMd5Value = EMPTY_STR;
            this.mValue = EMPTY_STR;

            this.mInitedFromSDK = false;
            this.mLastRetryTime = 0L;
            this.mLoading.set(false);
        }

        /**
         * All three forms are written in one editor and applied asynchronously.
         */
        public void saveToPref(Context context) {
            if (TextUtils.isEmpty(mKey)) {
                return;
            }
            mSpFactory.getSharedPreferences(context, mPrefName, Context.MODE_PRIVATE).edit()
                    .putString(mKey, this.mValue)
                    .putString(mEncryptKey, this.mEncryptValue)
                    .putString(mMd5Key, this.mMd5Value)
                    .apply();
        }
    }

}
