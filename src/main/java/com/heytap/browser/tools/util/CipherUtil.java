package com.heytap.browser.tools.util;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AES helpers of the browser tools, and the byte/hex conversions the KKUA encoding uses. */
public final class CipherUtil {

    private static final String AES = "AES";
    private static final String AES_CFB = "AES/CFB/PKCS5Padding";
    private static final String AES_CTR = "AES/CTR/NoPadding";

    private CipherUtil() {
    }

    /** Big-endian, 8 bytes. */
    public static byte[] longToByteArray(long value) {
        byte[] bytes = new byte[8];
        for (int i = 7; i >= 0; i--) {
            bytes[i] = (byte) value;
            value >>>= 8;
        }
        return bytes;
    }

    /** Big-endian, 4 bytes. */
    public static byte[] intToByteArray(int value) {
        return new byte[] {(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(String.format(Locale.ROOT, "%02X", b & 0xff));
        }
        return builder.toString();
    }

    /** The value as two digits, e.g. 3 as "03". */
    public static String int2Len2String(int value) {
        return String.format(Locale.ROOT, "%02d", value);
    }

    /** AES-CTR over data with counter block iv; mode is {@link Cipher#ENCRYPT_MODE} or DECRYPT_MODE. Empty on failure. */
    public static byte[] encryptBytesAESWithCTR(byte[] data, byte[] key, byte[] iv, int mode) {
        try {
            Cipher cipher = Cipher.getInstance(AES_CTR);
            cipher.init(mode, new SecretKeySpec(key, AES), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return new byte[0];
        }
    }

    /** The first 16 bytes of the key serve as IV where none is given. */
    private static byte[] ivOf(byte[] key) {
        return Arrays.copyOf(key, 16);
    }

    /**
     * Encrypts plain with the transformation; the input itself comes back when that fails, which
     * callers take as the failure sign.
     */
    public static byte[] encryptAES(byte[] plain, byte[] key, String transformation, byte[] iv) {
        return doAES(Cipher.ENCRYPT_MODE, plain, key, transformation, iv);
    }

    /** Decrypts as {@link #encryptAES} encrypts; the input comes back when that fails. */
    public static byte[] decryptAES(byte[] data, byte[] key, String transformation, byte[] iv) {
        return doAES(Cipher.DECRYPT_MODE, data, key, transformation, iv);
    }

    private static byte[] doAES(int mode, byte[] data, byte[] key, String transformation, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(mode, new SecretKeySpec(key, AES), new IvParameterSpec(iv != null ? iv : ivOf(key)));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return data;
        }
    }

    /** Base64 of the AES/CFB ciphertext of text, or null when there is no key or it fails. */
    public static String encryptAESWithCFB(String text, String key) {
        if (text == null || TextUtils.isEmpty(key)) {
            return null;
        }
        byte[] plain = text.getBytes(StandardCharsets.UTF_8);
        byte[] out = encryptAES(plain, key.getBytes(StandardCharsets.UTF_8), AES_CFB, null);
        return out == plain ? null : Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /** The text {@link #encryptAESWithCFB} encrypted, or null when there is no key or it fails. */
    public static String decryptAESWithCFB(String base64, String key) {
        if (base64 == null || TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            byte[] data = Base64.decode(base64, Base64.NO_WRAP);
            byte[] out = decryptAES(data, key.getBytes(StandardCharsets.UTF_8), AES_CFB, null);
            return out == data ? null : new String(out, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
