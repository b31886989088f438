/*
 * Builds a device fingerprint string and its SHA-256 digest. generateDeviceId joins the Android ID
 * and a MediaDrm device-unique id with '|' separators. When both are missing, it uses two values
 * from LocalIdGenerator instead. In every case it ends with a brand_product_hardware string.
 * getDeviceIdDigest returns a DUID that LocalIdGenerator already holds, or else hashes the
 * fingerprint to 64 lowercase hex characters.
 */
package com.heytap.browser.tools.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaDrm;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.UUID;

public class DeviceIdHelper {
    /**
     * getAndroidId reports this value as an empty Android ID.
     */
    private static final String ILLEGAL_ANDROID_ID = "9774d56d682e549c";
    private static final String KEY_ANDROID_ID = "android_id";
    private static final String KEY_WIDEVINE_ID = "widevine_id";
    private static final String TAG = "DeviceIdHelper";

    private static String calculateHash(String input) {
        // Returns "" for empty input or for any digest failure. Otherwise the 32 digest bytes
        // become 64 hex characters, and %02x keeps a leading zero, so byte 0x0a gives "0a".
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        try {
            byte[] bytes = input.getBytes();
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            byte[] digest = messageDigest.digest(bytes);
            StringBuilder stringBuilder = new StringBuilder();
            for (byte aDigest : digest) {
                stringBuilder.append(String.format("%02x", aDigest));
            }
            return stringBuilder.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String generateDeviceId(Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            String androidId = getAndroidId(context);
            String widevineId = getWidevineId();
            String pseudoId = getPseudoId();
            // Example: a device with only Android ID "abc" yields "abc|" followed by the pseudo
            // id. When both ids are empty, the LocalIdGenerator values for both keys fill those
            // positions. If an exception is thrown, whatever was already appended is returned.
            if (TextUtils.isEmpty(androidId) && TextUtils.isEmpty(widevineId)) {
                stringBuilder.append(LocalIdGenerator.getInstance().getLocalId(context, KEY_ANDROID_ID))
                        .append("|").append(LocalIdGenerator.getInstance().getLocalId(context, KEY_WIDEVINE_ID))
                        .append("|");
            } else {
                if (!TextUtils.isEmpty(androidId)) {
                    stringBuilder.append(androidId).append("|");
                }

                if (!TextUtils.isEmpty(widevineId)) {
                    stringBuilder.append(widevineId).append("|");
                }
            }
            stringBuilder.append(pseudoId);
        } catch (Exception e) {
        }
        return stringBuilder.toString();
    }

    @SuppressLint("HardwareIds")
    private static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // A null result and the listed illegal value both become "".
        return androidId == null || ILLEGAL_ANDROID_ID.equals(androidId) ? "" : androidId;
    }

    public static String getDeviceIdDigest(Context context) {
        String duid = LocalIdGenerator.getInstance().defaultIds.get(KKUAUtil.Key.DUID);
        // A non-empty stored DUID is returned as it is, without hashing.
        if (!TextUtils.isEmpty(duid)) {
            return duid;
        }
        String duidData  = generateDeviceId(context);
        return calculateHash(duidData);
    }

    private static String getWidevineId() {
        UUID WIDEVINE_UUID = new UUID(-1301668207276963122L, -6645017420763422227L);
        String widevineIdentifier = "";
        MediaDrm mediaDrm = null;
        try{
            // Any failure, including an unsupported DRM scheme, leaves the result as "".
            mediaDrm = new MediaDrm(WIDEVINE_UUID);
            byte[] widevineId = mediaDrm.getPropertyByteArray("deviceUniqueId");
            StringBuilder stringBuilder = new StringBuilder();
            for (byte aWidevineId : widevineId) {
                stringBuilder.append(String.format("%02x", aWidevineId));
            }
            widevineIdentifier = stringBuilder.toString();
        } catch(Throwable e){
        } finally{
            // MediaDrm.close() exists from API 28 (P), and older levels use release(), so the
            // MediaDrm instance is freed whether or not the read succeeded.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (mediaDrm != null) {
                    mediaDrm.close();
                }
            } else {
                if (mediaDrm != null) {
                    mediaDrm.release();
                }
            }
        }
        return widevineIdentifier;
    }

    private static String getPseudoId() {
        // Built only from build fields, so every device of the same model gives the same value.
        return Build.BRAND + "_" + Build.PRODUCT + "_" + Build.HARDWARE;
    }
}
