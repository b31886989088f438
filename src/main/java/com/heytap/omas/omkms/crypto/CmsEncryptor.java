package com.heytap.omas.omkms.crypto;

import android.content.Context;
import android.util.Base64;

import com.heytap.omas.omkms.data.AppInfo2;
import com.heytap.omas.omkms.data.UserInitInfo;
import com.heytap.omas.omkms.exception.AuthenticationException;
import com.heytap.omas.omkms.exception.NoSuchAlgorithmException;
import com.heytap.omas.omkms.exception.NoSuchPaddingException;
import com.heytap.omas.omkms.feature.KekProvider;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts business data with the key CmsKeys gives, under the caller's transformation
 * ("AES/GCM/NoPadding", "AES/CBC/PKCS5Padding", ...). The result is one Base64 pack holding the
 * transformation, the data's type (metaData, also the GCM associated data), the IV and the cipher
 * text, so decrypt needs nothing else.
 */
public final class CmsEncryptor {
    private static final int GCM_TAG_BITS = 128;
    private static final SecureRandom RANDOM = new SecureRandom();

    private final AppInfo2 appInfo;

    private CmsEncryptor(AppInfo2 appInfo) {
        this.appInfo = appInfo;
    }

    public static CmsEncryptor getInstance(AppInfo2 appInfo) {
        return new CmsEncryptor(appInfo);
    }

    public String encrypt(Context context, byte[] data, String metaData, String algTransform,
                          UserInitInfo userInitInfo, KekProvider provider)
            throws NoSuchAlgorithmException, NoSuchPaddingException, AuthenticationException {
        byte[] key = aesKey(CmsKeys.keyFor(userInitInfo, false));
        Cipher cipher = cipherFor(algTransform);
        byte[] iv = new byte[isGcm(algTransform) ? 12 : cipher.getBlockSize()];
        RANDOM.nextBytes(iv);
        try {
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), params(algTransform, iv));
            if (isGcm(algTransform)) {
                cipher.updateAAD(metaData.getBytes());
            }
            byte[] cipherText = cipher.doFinal(data);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeUTF(algTransform);
            out.writeUTF(metaData);
            out.writeShort(iv.length);
            out.write(iv);
            out.writeInt(cipherText.length);
            out.write(cipherText);
            out.flush();
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (GeneralSecurityException | IOException e) {
            throw new AuthenticationException("encrypt failed: " + e.getMessage(), e);
        }
    }

    public byte[] decrypt(Context context, String pack, UserInitInfo userInitInfo, KekProvider provider)
            throws NoSuchAlgorithmException, NoSuchPaddingException, AuthenticationException {
        String algTransform;
        String metaData;
        byte[] iv;
        byte[] cipherText;
        try {
            DataInputStream in = new DataInputStream(
                    new ByteArrayInputStream(Base64.decode(pack, Base64.NO_WRAP)));
            algTransform = in.readUTF();
            metaData = in.readUTF();
            iv = new byte[in.readShort()];
            in.readFully(iv);
            cipherText = new byte[in.readInt()];
            in.readFully(cipherText);
        } catch (IOException | IllegalArgumentException | NegativeArraySizeException e) {
            throw new IllegalArgumentException("not an encrypted pack.", e);
        }
        byte[] key = aesKey(CmsKeys.keyFor(userInitInfo, false));
        Cipher cipher = cipherFor(algTransform);
        try {
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), params(algTransform, iv));
            if (isGcm(algTransform)) {
                cipher.updateAAD(metaData.getBytes());
            }
            return cipher.doFinal(cipherText);
        } catch (GeneralSecurityException e) {
            throw new AuthenticationException("decrypt failed: " + e.getMessage(), e);
        }
    }

    private static boolean isGcm(String algTransform) {
        return algTransform.toUpperCase().contains("/GCM/");
    }

    private static AlgorithmParameterSpec params(String algTransform, byte[] iv) {
        return isGcm(algTransform) ? new GCMParameterSpec(GCM_TAG_BITS, iv) : new IvParameterSpec(iv);
    }

    private static Cipher cipherFor(String algTransform) throws NoSuchAlgorithmException, NoSuchPaddingException {
        try {
            return Cipher.getInstance(algTransform);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new NoSuchAlgorithmException("cannot find the transform algorithm: " + algTransform);
        } catch (javax.crypto.NoSuchPaddingException e) {
            throw new NoSuchPaddingException("cannot find the padding method: " + algTransform);
        }
    }

    /** A key of AES length: as is when 16, 24 or 32 bytes, else its SHA-256. */
    private static byte[] aesKey(byte[] key) throws AuthenticationException {
        if (key.length == 16 || key.length == 24 || key.length == 32) {
            return key;
        }
        try {
            return MessageDigest.getInstance("SHA-256").digest(key);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new AuthenticationException("no SHA-256", e);
        }
    }

    @Override
    public String toString() {
        return "CmsEncryptor{" + appInfo + '}';
    }
}
