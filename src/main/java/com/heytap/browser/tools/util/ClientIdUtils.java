/*
 * Produces and stores device-scoped identifiers for the client. New ids come from buildClientId,
 * which joins the first six characters of a yyMMddHHmmssSSS timestamp to nine digits taken from a
 * random UUID's hash, then forces the result to 15 letters or digits. Cached ids live in the
 * PREF_CLIENT_ID preferences file, encrypted with AES-CFB under a key from PrivateConstants. Each
 * id sits in one of two slots chosen by a type argument: 0 picks one slot and any other value
 * picks the other. The first cache read with no version stamp wipes every id key and writes
 * version 1. tryHardGetClientId instead asks a telephony class, found by reflection, for an IMEI,
 * and only does so after an authorization check passes.
 */
package com.heytap.browser.tools.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.heytap.browser.tools.PrivateConstants;
import com.dalreren.perftest.Logger;
import com.dalreren.perftest.PlatformConstants;
import com.dalreren.perftest.PreferencesManager;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

@SuppressLint("PrivateApi")
public final class ClientIdUtils {
    private static final int CLIENT_ID_LEN = 15;
    private static final String CLIENT_ID_UNKNOWN = "unknown";
    private static final String CLIENT_ID_ZERO = "0";
    private static final String CLIENT_VERSION = "version";
    private static final String KEY_CLIENT_ID = "client_id";
    private static final String KEY_CLIENT_ID_CIPHER = "client_id_cipher";
    private static final String KEY_CLIENT_ID_HEYTAP = "client_id_heytap";
    private static final String KEY_CLIENT_ID_RANDOM = "client_id_heytap_random";
    private static final String PREF_CLIENT_ID = "pref_client_id";
    private static final String TAG = "ClientIdUtils";
    private static volatile String sClientId = "";

    /**
     * Every read, write and clear in this class gets its preferences from this one factory, always
     * with the PREF_CLIENT_ID file name and MODE_PRIVATE.
     */
    private static PreferencesManager mSpFactory = PreferencesManager.getInstance();

    private static String buildClientId() {
        StringBuilder builder = new StringBuilder();
        // The six timestamp characters (year, month, day) and the nine hash digits make 15
        // characters, which is the length the pad-and-cut step below enforces.
        builder.append(getTimeStamp().substring(0, 6)).append(getUUIDHashCode());
        String clientId = builder.toString();
        String clientIdFormat = clientId;
        if (clientId.length() < 15) {
            // If the id is short, a fixed run of digits is appended and the result cut, so the id
            // always comes out exactly 15 characters long.
            clientIdFormat = (clientId + "123456789012345").substring(0, 15);
        }
        return replaceNonHexChar(clientIdFormat);
    }

    private static boolean checkPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == 0;
    }

    public static void clearStoreCache(Context context) {
        if (context == null) {
            return;
        }

        Context appContext = context.getApplicationContext();
        // The application context is captured so the queued task does not hold a shorter-lived
        // context. Errors are swallowed and the wipe may finish after this method returns. clear()
        // also drops the version stamp, so the next cache read redoes its one-time cleanup.
        BrowserToolsThreadPool.getInstance().execute(() -> {
            try {
                mSpFactory.getSharedPreferences(appContext, PREF_CLIENT_ID,
                        Context.MODE_PRIVATE).edit().clear().apply();
            } catch (Throwable th) {
            }
        });
    }

    private static String getDeviceId(Context context) {
        return "";
    }

    /**
     * 获取Cid.
     */
    public static String getClientId(Context context) {
        return "";
    }

    /**
     * 读取本地缓存并解密的id.
     */
    private static String getLocalCachedClientId(Context context, int type) {
        SharedPreferences sp = mSpFactory.getSharedPreferences(context, PREF_CLIENT_ID,
                Context.MODE_PRIVATE);
        int version = sp.getInt(CLIENT_VERSION, -1);
        // A missing version (-1) means the file has never been stamped. All four id keys are
        // removed and version 1 is written, so this cleanup runs once per file.
        if (version == -1) {
            sp.edit().remove(KEY_CLIENT_ID)
                    .remove(KEY_CLIENT_ID_CIPHER)
                    .remove(KEY_CLIENT_ID_HEYTAP)
                    .remove(KEY_CLIENT_ID_RANDOM)
                    .putInt(CLIENT_VERSION, 1)
                    .apply();
            Logger.log(TAG, "clean old message");
        }
        // Type 0 reads the same slot that saveClientIdToLocalCache writes for type 0. Any other
        // type uses the second slot.
        String localCachedHeyTapId = sp.getString(type == 0 ?
                KEY_CLIENT_ID_HEYTAP : KEY_CLIENT_ID_RANDOM, null);
        // An absent or empty value is returned as it is (null when the key is missing), and no key
        // is fetched. The literal "error" key means no usable key, so null is returned rather than
        // the encrypted text.
        if (!TextUtils.isEmpty(localCachedHeyTapId)) {
            String key = PrivateConstants.getKeyForClientId();
            if (TextUtils.equals("error", key)) {
                Logger.log(TAG, "getLocalCache decrypt key is error");
                return null;
            }
            localCachedHeyTapId = CipherUtil.decryptAESWithCFB(localCachedHeyTapId, key);
        }
        return localCachedHeyTapId;
    }

    private static String getTimeStamp() {
        // Gives 15 digits in the default time zone. buildClientId uses only the first six.
        return new SimpleDateFormat("yyMMddHHmmssSSS").format(new Date());
    }

    /**
     * Takes Math.abs of the hash, pads it on the right with zeros to at least nine characters,
     * then cuts it to nine. Example: a hash of -12345 becomes "12345" and then "123450000". For
     * Integer.MIN_VALUE, Math.abs stays negative, so the result starts with '-', which
     * replaceNonHexChar later turns into '0'.
     */
    private static String getUUIDHashCode() {
        String uuid = String.valueOf(
                Math.abs(UUID.randomUUID().toString().hashCode()));
        if (uuid.length() < 9) {
            while (uuid.length() < 9) {
                uuid = uuid + "0";
            }
        }
        return uuid.substring(0, 9);
    }

    private static boolean isHexDigit(byte b) {
        // The three ranges are the ASCII codes for digits, lowercase letters and uppercase
        // letters, so any ASCII letter or digit passes.
        return (b >= 48 && b <= 57) || (b >= 97 && b <= 122) || (b >= 65 && b <= 90);
    }

    private static boolean isImeiInvalid(String imei) {
        // Null, blank, "unknown", "null" and "0" (any case) all count as having no IMEI.
        return isNullOrEmpty(imei) ||
                (!isNullOrEmpty(imei) && CLIENT_ID_UNKNOWN.equalsIgnoreCase(imei)) ||
                "null".equalsIgnoreCase(imei) || CLIENT_ID_ZERO.equalsIgnoreCase(imei);
    }

    private static boolean isNullOrEmpty(String imei) {
        // A string holding only whitespace counts as empty.
        return imei == null || "".equals(imei.trim());
    }

    private static String reflectColorImei(Context context) {
        try {
            // The class is picked by SDK level, above 29 or not. Its static getDefault(Context) is
            // invoked, then the IMEI getter for slot 0. Any failure, such as the class not
            // existing, is logged and gives null, which isImeiInvalid rejects.
            final String clazzName = Build.VERSION.SDK_INT > 29 ?
                    "android.telephony.OplusOSTelephonyManager"
                    : PlatformConstants.FALLBACK_TELEPHONY_CLASS;
            Class clazz = Class.forName(clazzName);
            Method get = clazz.getMethod("getDefault", Context.class);
            Object object = get.invoke(clazz, context);
            Method getImei = clazz.getMethod(PlatformConstants.GET_IMEI_METHOD, int.class);
            return (String) getImei.invoke(object, 0);
        } catch (Throwable e) {
            Logger.logError(TAG, e, "reflectCoImei error");
        }
        return null;
    }

    private static String replaceNonHexChar(String s) {
        if (isNullOrEmpty(s)) {
            return s;
        }
        // Works on the default-charset bytes, and each byte outside the accepted ranges becomes 48
        // ('0'). A multi-byte character becomes one '0' per byte. Null or blank input is returned
        // unchanged.
        byte[] bytes = s.getBytes();
        for (int i = 0; i < bytes.length; i++) {
            if (!isHexDigit(bytes[i])) {
                bytes[i] = 48;
            }
        }
        return new String(bytes);
    }

    /**
     * 保存字符串到本地缓存.
     * @param type 0是heytapId 其他是随机id
     */
    private static void saveClientIdToLocalCache(Context context, String id, int type) {
        String key = PrivateConstants.getKeyForClientId();
        // Nothing is written when the id or key is empty, when the key is "error", or when
        // encryption returns null. The caller is not told in any of these cases.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(key)) {
            return;
        }
        if (TextUtils.equals("error", key)) {
            Logger.log(TAG, "getLocalCache encrypt key is error");
            return;
        }
        String encodeHeyTapId = CipherUtil.encryptAESWithCFB(id, key);
        if (encodeHeyTapId == null) {
            Logger.log(TAG, "encrypt failed");
            return;
        }
        SharedPreferences sp = mSpFactory.getSharedPreferences(context, PREF_CLIENT_ID,
                Context.MODE_PRIVATE);
        // apply() commits in the background, so a read right after this may not yet see the new
        // value.
        sp.edit().putString(type == 0 ? KEY_CLIENT_ID_HEYTAP : KEY_CLIENT_ID_RANDOM, encodeHeyTapId)
                .apply();
    }

    /**
     * 获得ClientId.
     */
    public static String tryHardGetClientId(Context context) {
        // Without authorization, returns "" before any reflection or logging happens.
        if (!HeytapIdUtil.isAuthorize()) {
            return "";
        }
        String colorImei = reflectColorImei(context);
        Logger.log(TAG, "tryHardGetClientId, color im:%s", colorImei);
        // Only a valid IMEI is returned; every other outcome gives the empty string.
        if (!isImeiInvalid(colorImei)) {
            return colorImei;
        }
        return "";
    }

    private ClientIdUtils() {
    }
}
