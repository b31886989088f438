package com.heytap.omas.omkms.crypto;

import android.content.Context;
import android.util.Base64;

import com.heytap.omas.omkms.data.KmsSession;
import com.heytap.omas.omkms.data.UserInitInfo;
import com.heytap.omas.omkms.exception.AuthenticationException;
import com.heytap.omas.omkms.feature.KekProvider;
import com.heytap.omas.proto.Omkms3;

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

    /** The signature of [data] with the session's white-box key; null without a key. */
    public static Omkms3.CMSSignedData wbSign(KmsSession session, byte[] data) {
        return session == null ? null : sign(data, session.getWbKey());
    }

    /** The HMAC-SHA256 signature of [data] with [key]; null without data or key. */
    public static Omkms3.CMSSignedData sign(byte[] data, byte[] key) {
        byte[] mac = macWith(key, data);
        return mac == null ? null : Omkms3.CMSSignedData.newBuilder()
                .setAlg("HMAC-SHA256")
                .setSignature(Base64.encodeToString(mac, Base64.NO_WRAP))
                .build();
    }

    /** The signature of [header] followed by [payload] with [key]; null without key. */
    public static Omkms3.CMSSignedData sign(byte[] header, byte[] payload, byte[] key) {
        return sign(com.heytap.omas.omkms.utils.ByteUtil.concat(header, payload), key);
    }

    /** Whether [signed] is the signature of [data] with the session's white-box key. */
    public static boolean verifyBySession(KmsSession session, byte[] data, Omkms3.CMSSignedData signed) {
        return session != null && verifyByKey(data, session.getWbKey(), signed);
    }

    /** Whether [signed] is the signature of [data] with [key]. */
    public static boolean verifyByKey(byte[] data, byte[] key, Omkms3.CMSSignedData signed) {
        byte[] expected = macWith(key, data);
        if (expected == null || signed == null || signed.getSignature() == null) {
            return false;
        }
        try {
            return MessageDigest.isEqual(expected, Base64.decode(signed.getSignature(), Base64.NO_WRAP));
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static byte[] macWith(byte[] key, byte[] data) {
        if (key == null || key.length == 0 || data == null) {
            return null;
        }
        try {
            Mac mac = Mac.getInstance(ALG);
            mac.init(new SecretKeySpec(key, ALG));
            return mac.doFinal(data);
        } catch (GeneralSecurityException e) {
            return null;
        }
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
