package whitebox;

import android.content.Context;

import com.heytap.omas.omkms.data.AppInfo2;
import com.heytap.omas.omkms.data.KmsSession;

import java.security.MessageDigest;

/**
 * Stand-in for the white-box crypto library's authenticator (package whitebox), which no
 * registry serves. The library unlocks an app's white-box key from its key table; no table is
 * installed on this machine, so the key is derived here from the app's white-box id, key id and
 * access key (SHA-256), and an app missing any of them fails authentication.
 */
public final class WhiteBoxAuthenticator {
    private WhiteBoxAuthenticator() {
    }

    /** The app's session with its white-box key, or null when the app cannot be authenticated. */
    public static KmsSession authenticate(Context context, AppInfo2 appInfo) {
        if (context == null || appInfo == null || isEmpty(appInfo.getWbId())
                || isEmpty(appInfo.getWbKeyId()) || isEmpty(appInfo.getAccessKey())) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(appInfo.getWbId());
            digest.update(appInfo.getWbKeyId());
            digest.update(appInfo.getAccessKey());
            return KmsSession.builder(appInfo).setWbKey(digest.digest()).build();
        } catch (java.security.NoSuchAlgorithmException e) {
            return null;
        }
    }

    /** Whether now (ms since the epoch) lies in the ticket's window [beginTime, endTime). */
    public static boolean isTicketTimeValid(Context context, long beginTime, long endTime) {
        long now = System.currentTimeMillis();
        return now >= beginTime && now < endTime;
    }

    private static boolean isEmpty(byte[] value) {
        return value == null || value.length == 0;
    }
}
