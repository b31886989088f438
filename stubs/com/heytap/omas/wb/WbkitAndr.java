package com.heytap.omas.wb;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the white-box crypto library (a vendor native library nobody serves). The real
 * library runs AES with a key hidden in the white-box table; here the white-box key itself is the
 * AES key (16, 24 or 32 bytes) and the JCE does the work. The table and key ids are not needed.
 * GCM output is the cipher text followed by its 16-byte tag. Every call returns null on failure.
 */
public final class WbkitAndr {
    private WbkitAndr() {
    }

    public static byte[] WBkit_AES_GCM_encrypt(byte[] wbTable, byte[] wbKey, byte[] iv, byte[] plainText,
                                               byte[] aad, byte[] wbId, byte[] wbKeyId, int wbVersion) {
        return gcm(Cipher.ENCRYPT_MODE, wbKey, iv, plainText, aad);
    }

    public static byte[] WBkit_AES_GCM_decrypt(byte[] wbTable, byte[] wbKey, byte[] iv, byte[] cipherText,
                                               byte[] aad, byte[] wbId, byte[] wbKeyId, int wbVersion) {
        return gcm(Cipher.DECRYPT_MODE, wbKey, iv, cipherText, aad);
    }

    public static byte[] WBkit_AES_CTR_encrypt(byte[] wbTable, byte[] wbKey, byte[] iv, byte[] plainText,
                                               int padding, byte[] wbId, byte[] wbKeyId, int wbVersion) {
        return stream("AES/CTR/NoPadding", Cipher.ENCRYPT_MODE, wbKey, iv, plainText);
    }

    public static byte[] WBkit_AES_CTR_decrypt(byte[] wbTable, byte[] wbKey, byte[] iv, byte[] cipherText,
                                               int padding, byte[] wbId, byte[] wbKeyId, int wbVersion) {
        return stream("AES/CTR/NoPadding", Cipher.DECRYPT_MODE, wbKey, iv, cipherText);
    }

    public static byte[] WBkit_AES_CFB_encrypt(byte[] wbTable, byte[] wbKey, byte[] iv, byte[] plainText,
                                               int padding, byte[] wbId, byte[] wbKeyId, int wbVersion) {
        return stream("AES/CFB/NoPadding", Cipher.ENCRYPT_MODE, wbKey, iv, plainText);
    }

    public static byte[] WBkit_AES_CFB_decrypt(byte[] wbTable, byte[] wbKey, byte[] iv, byte[] cipherText,
                                               int padding, byte[] wbId, byte[] wbKeyId, int wbVersion) {
        return stream("AES/CFB/NoPadding", Cipher.DECRYPT_MODE, wbKey, iv, cipherText);
    }

    public static byte[] WBkit_AES_OFB_encrypt(byte[] wbTable, byte[] wbKey, byte[] iv, byte[] plainText,
                                               int padding, byte[] wbId, byte[] wbKeyId, int wbVersion) {
        return stream("AES/OFB/NoPadding", Cipher.ENCRYPT_MODE, wbKey, iv, plainText);
    }

    public static byte[] WBkit_AES_OFB_decrypt(byte[] wbTable, byte[] wbKey, byte[] iv, byte[] cipherText,
                                               int padding, byte[] wbId, byte[] wbKeyId, int wbVersion) {
        return stream("AES/OFB/NoPadding", Cipher.DECRYPT_MODE, wbKey, iv, cipherText);
    }

    private static byte[] gcm(int mode, byte[] key, byte[] iv, byte[] data, byte[] aad) {
        if (key == null || iv == null || data == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
            if (aad != null) {
                cipher.updateAAD(aad);
            }
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] stream(String transformation, int mode, byte[] key, byte[] iv, byte[] data) {
        if (key == null || iv == null || data == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }
}
