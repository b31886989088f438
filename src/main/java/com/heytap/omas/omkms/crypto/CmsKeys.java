package com.heytap.omas.omkms.crypto;

import android.util.Base64;

import com.heytap.omas.omkms.data.KmsSession;
import com.heytap.omas.omkms.data.UserInitInfo;
import com.heytap.omas.omkms.exception.AuthenticationException;
import com.heytap.omas.proto.Omkms3;

/**
 * The key a crypto call uses: with key type "SessionKey" the service session's key (data key to
 * encrypt, MAC key to sign), else the app's white-box key.
 */
final class CmsKeys {
    static final String TYPE_SESSION = "SessionKey";

    private CmsKeys() {
    }

    static byte[] keyFor(UserInitInfo info, boolean forMac) throws AuthenticationException {
        if (info == null) {
            throw new AuthenticationException("userInitInfo cannot be null.");
        }
        if (TYPE_SESSION.equals(info.getKeyType())) {
            Omkms3.ServiceSessionInfo session = info.getServiceSessionInfo();
            String key = session == null ? null : (forMac ? session.getMk() : session.getDek());
            if (key == null || key.isEmpty()) {
                throw new AuthenticationException("service session holds no key.");
            }
            return Base64.decode(key, Base64.NO_WRAP);
        }
        KmsSession kmsSession = info.getInitParamData();
        if (kmsSession == null || kmsSession.getWbKey() == null || kmsSession.getWbKey().length == 0) {
            throw new AuthenticationException("no white-box key for key type " + info.getKeyType());
        }
        return kmsSession.getWbKey();
    }
}
