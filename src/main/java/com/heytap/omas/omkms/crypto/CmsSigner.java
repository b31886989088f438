package com.heytap.omas.omkms.crypto;

import android.content.Context;
import android.util.Base64;

import com.heytap.omas.omkms.data.UserInitInfo;
import com.heytap.omas.omkms.exception.AuthenticationException;
import com.heytap.omas.omkms.feature.KekProvider;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC-SHA256 signatures of business data, keyed as CmsKeys says, given as Base64 text.
 */
public final class CmsSigner {
    private static final String ALG = "HmacSHA256";

    private CmsSigner() {
    }

    /** The Base64 MAC of [data]. */
    public static String sign(Context context, UserInitInfo userInitInfo, byte[] data, KekProvider provider)
            throws AuthenticationException {
        if (data == null) {
            throw new IllegalArgumentException("data cannot be null.");
        }
        return Base64.encodeToString(mac(userInitInfo, data), Base64.NO_WRAP);
    }

    /** Whether [sign] (Base64 text bytes) is the MAC of [data]. */
    public static boolean verify(Context context, UserInitInfo userInitInfo, String data, byte[] sign,
                                 KekProvider provider) throws AuthenticationException {
        if (data == null || sign == null) {
            return false;
        }
        byte[] expected = mac(userInitInfo, data.getBytes());
        byte[] given;
        try {
            given = Base64.decode(sign, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return false;
        }
        return MessageDigest.isEqual(expected, given);
    }

    private static byte[] mac(UserInitInfo userInitInfo, byte[] data) throws AuthenticationException {
        try {
            Mac mac = Mac.getInstance(ALG);
            mac.init(new SecretKeySpec(CmsKeys.keyFor(userInitInfo, true), ALG));
            return mac.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new AuthenticationException("sign failed: " + e.getMessage(), e);
        }
    }
}
