package com.heytap.omas.omkms.crypto;

import android.content.Context;
import android.util.Base64;

import com.heytap.omas.omkms.data.AppInfo2;
import com.heytap.omas.omkms.data.KmsSession;
import com.heytap.omas.omkms.data.UserInitInfo;
import com.heytap.omas.omkms.exception.AuthenticationException;
import com.heytap.omas.omkms.exception.NoSuchAlgorithmException;
import com.heytap.omas.omkms.exception.NoSuchPaddingException;
import com.heytap.omas.omkms.feature.KekProvider;
import com.heytap.omas.omkms.manager.WbKeyManager;
import com.heytap.omas.proto.Omkms3;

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

    /** Registers the "OMAS" cipher provider once, so Cipher.getInstance(..., "OMAS") finds it. */
    public static synchronized void ensureProvider() {
        if (java.security.Security.getProvider(com.heytap.omas.provider.OmasProvider.NAME) == null) {
            java.security.Security.addProvider(new com.heytap.omas.provider.OmasProvider());
        }
    }

    /** The encryptor for a session's crypto type (its auth mode): the same AES-GCM for each. */
    public static CmsEncryptor forType(String cryptoType) {
        return new CmsEncryptor(null);
    }

    /** [data] under the session's white-box key, counted as a white-box use; null without a key. */
    public Omkms3.CMSEncryptedData wbEncrypt(Context context, byte[] data, KmsSession session) {
        if (session == null || session.getWbKey() == null) {
            return null;
        }
        Omkms3.CMSEncryptedData result = encrypt(data, session.getWbKey());
        if (result != null) {
            WbKeyManager.getInstance().recordEncrypt(context, session.getAppInfo());
        }
        return result;
    }

    /** [data] under [key] with AES-256-GCM: Base64 cipher text, tag, IV and random AAD; null on failure. */
    public Omkms3.CMSEncryptedData encrypt(byte[] data, byte[] key) {
        if (data == null || key == null || key.length == 0) {
            return null;
        }
        try {
            byte[] iv = new byte[12];
            byte[] aad = new byte[16];
            RANDOM.nextBytes(iv);
            RANDOM.nextBytes(aad);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey(key), "AES"), new GCMParameterSpec(GCM_TAG_BITS, iv));
            cipher.updateAAD(aad);
            byte[] sealed = cipher.doFinal(data);
            int length = sealed.length - GCM_TAG_BITS / 8;
            return Omkms3.CMSEncryptedData.newBuilder()
                    .setEncryptedData(Base64.encodeToString(sealed, 0, length, Base64.NO_WRAP))
                    .setTag(Base64.encodeToString(sealed, length, sealed.length - length, Base64.NO_WRAP))
                    .setIv(Base64.encodeToString(iv, Base64.NO_WRAP))
                    .setAad(Base64.encodeToString(aad, Base64.NO_WRAP))
                    .setAlg("AES-256-GCM")
                    .setPadding("NoPadding")
                    .build();
        } catch (GeneralSecurityException | AuthenticationException e) {
            return null;
        }
    }

    /** [data] opened with the session's white-box key, counted as a white-box use; null on failure. */
    public byte[] decryptBySession(Context context, KmsSession session, Omkms3.CMSEncryptedData data) {
        if (session == null || session.getWbKey() == null) {
            return null;
        }
        byte[] plain = decryptByKey(data, session.getWbKey());
        if (plain != null) {
            WbKeyManager.getInstance().recordDecrypt(context, session.getAppInfo());
        }
        return plain;
    }

    /** [data] (as encrypt makes it) opened with [key]; null when it does not open. */
    public byte[] decryptByKey(Omkms3.CMSEncryptedData data, byte[] key) {
        if (data == null || data.getEncryptedData() == null || data.getIv() == null || key == null
                || key.length == 0) {
            return null;
        }
        try {
            byte[] sealed = com.heytap.omas.omkms.utils.ByteUtil.concat(
                    Base64.decode(data.getEncryptedData(), Base64.NO_WRAP),
                    data.getTag() == null ? null : Base64.decode(data.getTag(), Base64.NO_WRAP));
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey(key), "AES"),
                    new GCMParameterSpec(GCM_TAG_BITS, Base64.decode(data.getIv(), Base64.NO_WRAP)));
            if (data.getAad() != null && !data.getAad().isEmpty()) {
                cipher.updateAAD(Base64.decode(data.getAad(), Base64.NO_WRAP));
            }
            return cipher.doFinal(sealed);
        } catch (GeneralSecurityException | AuthenticationException | IllegalArgumentException e) {
            return null;
        }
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
