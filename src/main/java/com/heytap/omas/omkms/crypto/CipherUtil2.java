/*
 * Encrypts and decrypts business data either with a session dek through the platform Cipher API or
 * with a whitebox key through the WbkitAndr native calls, and wraps each result in a JSON pack of
 * header, payload and signature. businessDataEncrypt and businessDataDecrypt choose the path from
 * a key type string. On encrypt that string comes from UserInitInfo; on decrypt it comes from the
 * pack header. On the session path the dek and mk values are sealed under the local kek with
 * commProtoCmsEncrypt and handed to the header, so decryption first unseals the dek with
 * commProtoCmsSessionKeyDecrypt. The checks admit only AES-256 in CFB, OFB, CTR or GCM mode with
 * NoPadding, and GCM output is stored as separate content and 16-byte tag fields that every
 * decrypt method joins back together. One shared instance is reached through a holder class, and
 * the class keeps no mutable state.
 */
package com.heytap.omas.omkms.crypto;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonSyntaxException;
import com.heytap.omas.omkms.data.AppInfo2;
import com.heytap.omas.omkms.data.KmsSession;
import com.heytap.omas.omkms.data.UserInitInfo;
import com.heytap.omas.omkms.exception.AuthenticationException;
import com.heytap.omas.omkms.exception.NoSuchAlgorithmException;
import com.heytap.omas.omkms.exception.NoSuchPaddingException;
import com.heytap.omas.omkms.feature.KekProvider;
import com.heytap.omas.omkms.feature.NetApiHelper;
import com.heytap.omas.omkms.manager.WbKeyManager;
import com.heytap.omas.omkms.utils.ByteUtil;
import com.heytap.omas.omkms.utils.DeviceInfoHelper;
import com.heytap.omas.omkms.utils.JsonUtil2;
import com.dalreren.perftest.Logger2;
import com.heytap.omas.proto.Omkms3;
import com.heytap.omas.wb.WbkitAndr;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.ProviderException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Most failures are logged under LOG_TAG and reach the caller as a null result. Unsupported
 * algorithm or padding names, a null context and malformed ciphertext surface as exceptions
 * instead.
 */
public class CipherUtil2 implements CipherApi {

    /**
     * Key type value that selects the session-key path, compared with UserInitInfo on encrypt and
     * with the pack header on decrypt.
     */
    private static final String SESSION_KEY_TYPE = "SessionKey";
    /**
     * Key type value that selects the whitebox path through WbkitAndr.
     */
    private static final String WB_KEY_TYPE = "WB";
    private static final String LOG_TAG = "HigherApiCipherUtilWithNonProvider";

    /**
     * Holder idiom: sInstance is created when the holder class is first initialized, which the JVM
     * does once under its class-initialization lock, so no explicit synchronization is needed.
     */
    public static class SingletonHolder {
        private static final CipherApi sInstance = new CipherUtil2();

        private SingletonHolder() {}

        public static CipherApi getInstance() {
            return sInstance;
        }
    }

    /**
     * Entry point for callers; delegating to the holder means the instance is built on first use
     * rather than when CipherUtil2 is loaded.
     */
    public static final CipherApi getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Encryption algorithm check.
     *
     * @param algorithm Encryption algorithm.
     * @throws NoSuchAlgorithmException Algorithm error exception.
     */
    private void checkAlgorithm(String algorithm) throws NoSuchAlgorithmException {
        // Null or empty is rejected first so the equals chain never sees a missing name; the
        // comparison is exact and case-sensitive, so "aes-256-gcm" is refused.
        if (TextUtils.isEmpty(algorithm)) {
            throw new NoSuchAlgorithmException("algorithm cannot be null or empty.");
        } else if (!"AES-256-CFB".equals(algorithm)
                && !"AES-256-OFB".equals(algorithm)
                && !"AES-256-CTR".equals(algorithm)
                && !"AES-256-GCM".equals(algorithm)) {
            throw new NoSuchAlgorithmException("Algorithm error,secKitClient not support alg:" + algorithm);
        }
    }

    /**
     * Padding mode check.
     *
     * @param padding Padding mode. Only NoPadding is supported.
     * @return Padding scheme code, 0 for NoPadding.
     * @throws NoSuchPaddingException Padding mode error exception.
     */
    private int checkPadding(String padding) throws NoSuchPaddingException {
        int javaPaddingMode = 0;
        // Switching on a null String throws NullPointerException before the default branch runs,
        // so a null padding does not become NoSuchPaddingException.
        switch (padding) {
            case "NoPadding":
                break;
            default:
                throw new NoSuchPaddingException("Padding mode error,secKitClient not support mode:" + padding);
        }
        // Reached only for "NoPadding"; the value is passed on to the CTR, CFB and OFB whitebox
        // calls as their padding argument.
        return javaPaddingMode;
    }

    /**
     * Upper-layer APIs for encrypting session-based and
     * whitebox encryption business data.
     */
    @Override
    public String businessDataEncrypt(Context context, byte[] plainText,
                                      String alg, String padding, UserInitInfo userInitInfo,
                                      @NonNull KekProvider kekProvider)
            throws NoSuchPaddingException, NoSuchAlgorithmException {
        String res = null;
        // A null plaintext or init info is logged and reported as null rather than thrown; an
        // empty array is passed on and encrypted.
        if (plainText == null || userInitInfo == null) {
            Logger2.error(LOG_TAG, "businessDataEncrypt: parameters invalid.");
            return null;
        }
        // A null key type would make the String switch below throw NullPointerException instead of
        // reaching the default branch.
        String keyType = userInitInfo.getKeyType();
        switch (keyType) {
            case SESSION_KEY_TYPE:
                // The session path needs the kek provider because it seals the session keys into
                // the header.
                res = encryptSession(context, plainText, alg, padding, userInitInfo, kekProvider);
                break;
            case WB_KEY_TYPE:
                // The whitebox path needs only the KmsSession, which supplies the whitebox table,
                // key and app identifiers.
                res = wbEncrypt(context, plainText, alg, padding, userInitInfo.getInitParamData());
                break;
            default:
                Logger2.error(LOG_TAG, "businessDataEncrypt: Unexpected keyType value: " + userInitInfo.getKeyType());
                return null;
        }
        return res;
    }

    /**
     * Upper-layer APIs for decrypting session-based and
     * whitebox encryption business data.
     */
    @Override
    public byte[] businessDataDecrypt(Context context, String uniPackJsonString,
                                      UserInitInfo userInitInfo, KekProvider kekProvider)
            throws NoSuchPaddingException, NoSuchAlgorithmException, AuthenticationException {
        // Unlike the encrypt entry point, bad arguments here throw IllegalArgumentException
        // instead of returning null.
        if (context == null) {
            throw new IllegalArgumentException("businessDataDecrypt: context cannot be null.");
        }
        if (TextUtils.isEmpty(uniPackJsonString)) {
            Logger2.error(LOG_TAG, "businessDataDecrypt: packJsonString cannot be nul.");
            throw new IllegalArgumentException("businessDataDecrypt: packJsonString cannot be null or empty.");
        }
        if (userInitInfo == null) {
            Logger2.error(LOG_TAG, "businessDataDecrypt: userInitInfo must cannot be null.");
            throw new IllegalArgumentException("businessDataDecrypt: userInitInfo cannot be null.");
        }
        try {
            // A JSON syntax error while parsing the pack, or the nonce below, is caught at the end
            // and rethrown as AuthenticationException.
            Omkms3.Pack uniPack = JsonUtil2.fromJson(uniPackJsonString, Omkms3.Pack.class);
            // Verification runs on the whole pack before any header field is read or any
            // decryption happens, so an exception from it stops the call.
            auth.WhiteBoxAuthenticator.verify(uniPack, userInitInfo, kekProvider);
            // The key type comes from the pack header, not from the caller's UserInitInfo, so a
            // pack is opened on the path that sealed it.
            Omkms3.Header header = uniPack.getHeader();
            Omkms3.CMSEncryptedData cmsEncryptedData = uniPack.getPayload();
            byte[] result = null;
            switch (header.getKeyType()) {
                case SESSION_KEY_TYPE:
                    header.getKeyType();
                    Omkms3.NonceClass nonce;
                    // The nonce is a JSON string inside the header that holds the dek sealed under
                    // the local kek by encryptSession.
                    nonce = JsonUtil2.fromJson(header.getNonce(), Omkms3.NonceClass.class);
                    byte[] kek = kekProvider.getLocalKek();
                    // Without a local kek the sealed dek cannot be opened, so the call ends with
                    // null.
                    if (kek == null || kek.length == 0) {
                        Logger2.error(LOG_TAG, "businessDataDecrypt: fatal error,cannot found local kek," +
                                "always should not take place.");
                        return null;
                    }
                    Omkms3.CMSEncryptedData kekEncryptedDek = nonce.getEncryptedDek();
                    // Unseals the dek with AES-GCM under the kek. A tag mismatch makes this null,
                    // and sessionKeyDecrypt then logs and returns null for the missing key.
                    byte[] realSessionKey = commProtoCmsSessionKeyDecrypt(kekEncryptedDek, kek);
                    // The recovered dek decrypts the payload using the algorithm, IV, tag and AAD
                    // recorded in it.
                    result = sessionKeyDecrypt(cmsEncryptedData, realSessionKey);
                    break;
                case WB_KEY_TYPE:
                    header.getKeyType();
                    // The whitebox path uses the table and key held in the KmsSession; no kek is
                    // involved.
                    result = wbDecrypt(context, cmsEncryptedData, userInitInfo.getInitParamData());
                    break;
                default:
                    Logger2.error(LOG_TAG, "businessDataEncrypt: Unexpected keyType value: "
                            + header.getKeyType());
                    return null;
            }
            return result;

        } catch (JsonSyntaxException e) {

            // Corrupt JSON is reported the same way as a failed authentication, so callers cannot
            // tell a malformed pack from a tampered one.
            Logger2.error(LOG_TAG, "businessDataDecrypt: " + e);
            throw new AuthenticationException("cipherText invalid.");
        }
    }

    /**
     * Session-based encryption.
     */
    private String encryptSession(Context context, byte[] plainText,
                                  String algorithm, String padding, UserInitInfo userInitInfo,
                                  KekProvider kekProvider)
            throws NoSuchAlgorithmException, NoSuchPaddingException {
        // A null context throws, while the other missing inputs are logged and answered with null.
        if (context == null) {
            throw new IllegalArgumentException("wbEncrypt: context cannot be null.");
        }
        if (plainText == null) {
            Logger2.error(LOG_TAG, "wbEncrypt: plainText cannot be null or empty.");
            return null;
        }
        if (userInitInfo == null) {
            Logger2.error(LOG_TAG, "wbEncrypt: userInitInfo must cannot be null.");
            return null;
        }

        String encryptedTextString = null;
        String cmsJsonString = null;
        try {
            // The local kek seals both session keys so that businessDataDecrypt can later recover
            // the dek from the header nonce with the same kek.
            byte[] kek = kekProvider.getLocalKek();

            // dek and mk are stored Base64 in the session info. Each is decoded and sealed by
            // commProtoCmsEncrypt with its own random IV and AAD.
            Omkms3.CMSEncryptedData cmsdek = commProtoCmsEncrypt(Base64.decode(
                    userInitInfo.getServiceSessionInfo().getDek(), Base64.NO_WRAP), kek);
            Omkms3.CMSEncryptedData cmsmk = commProtoCmsEncrypt(Base64.decode(
                    userInitInfo.getServiceSessionInfo().getMk(), Base64.NO_WRAP), kek);

            String strdek;
            String strmk;
            // commProtoCmsEncrypt returns null for a null kek or any cipher error, so a missing
            // kek ends the call here.
            if (cmsdek == null || cmsmk == null) {
                Logger2.error(LOG_TAG, "sessionEncrypt: commProtoCmsEncrypt return null,slways " +
                        "shopuld not take place.");
                return null;
            }
            strdek = JsonUtil2.toJson(cmsdek, Omkms3.CMSEncryptedData.class);
            strmk = JsonUtil2.toJson(cmsmk, Omkms3.CMSEncryptedData.class);
            // Both sealed keys go into one NonceClass JSON string, which is handed to the session
            // header builder below; decryption reads the sealed dek back from the header nonce.
            cmsJsonString = JsonUtil2.toJson(Omkms3.NonceClass.newBuilder()
                    .setEncryptedDekString(strdek)
                    .setEncryptedMkString(strmk)
                    .build(), Omkms3.NonceClass.class);
            AppInfo2 appInfo = userInitInfo.getInitParamData().getAppInfo();
            Omkms3.ServiceSessionInfo serviceSessionInfo = userInitInfo.getServiceSessionInfo();
            if (serviceSessionInfo == null) {
                // should not take place.
                Logger2.error(LOG_TAG, "sessionEncrypt: enServiceSessionInfo is null," +
                        " should not take place  always.");
                return null;
            }
            // These throw the custom NoSuchAlgorithmException and NoSuchPaddingException, which
            // the catch at the end does not list, so they reach the caller.
            checkAlgorithm(algorithm);
            int javaPaddingMode = checkPadding(padding);
            // Each mode sets its own IV. GCM uses this 12-byte array, while CTR, CFB and OFB
            // replace it with 16 bytes to match the AES block size that IvParameterSpec needs
            // there.
            byte[] iv = new byte[12];
            byte[] aad = new byte[16];
            final SecureRandom random = new SecureRandom();
            random.nextBytes(iv);
            String aadStr = new String(appInfo.getDeviceId()) + '-' + new String(appInfo.getAppName());
            Omkms3.CMSEncryptedData cmsEncryptedData = null;
            Cipher cipher;
            byte[] cipherText;
            // An algorithm outside the four cases would leave cmsEncryptedData null, but
            // checkAlgorithm has already rejected any such name.
            switch (algorithm) {
                case "AES-256-GCM":
                    if (!"NoPadding".equals(padding)) {
                        Logger2.error(LOG_TAG, "sessionEncrypt: paddingMode error,GCM not support such " +
                                "padding:" + padding);
                        throw new NoSuchPaddingException("AES-GCM only support NoPadding.");
                    }
                    String paddingRes;
                    if (javaPaddingMode == 0) {
                        cipher = Cipher.getInstance("AES/GCM/NoPadding");
                        paddingRes = "NoPadding";
                    } else {
                        cipher = Cipher.getInstance("AES/GCM/PKCS5Padding");
                        paddingRes = "PKCS7Padding";
                    }
                    random.nextBytes(iv);
                    // GCM runs with a 128-bit tag. The key is the decoded dek, so its length
                    // chooses the AES variant; a 32-byte dek gives AES-256.
                    cipher.init(Cipher.ENCRYPT_MODE,
                            new SecretKeySpec(Base64.decode(serviceSessionInfo.getDek(), Base64.NO_WRAP), "AES"),
                            new GCMParameterSpec(128, iv));
                    // A random 16-byte AAD is stored in the payload so decryption can pass the
                    // same bytes to updateAAD; without it the tag check would fail.
                    random.nextBytes(aad);
                    cipher.updateAAD(aad);
                    // Java's GCM doFinal appends the 16-byte tag to the ciphertext, and the code
                    // splits it off. For example, 20 plaintext bytes give 36 output bytes, split
                    // into 20 content bytes and 16 tag bytes.
                    cipherText = cipher.doFinal(plainText);
                    int tLen = cipherText.length - 16;
                    byte[] content = new byte[tLen];
                    byte[] tag = new byte[16];
                    System.arraycopy(cipherText, 0, content, 0, tLen);
                    System.arraycopy(cipherText, tLen, tag, 0, 16);
                    // Every binary field is Base64 without line wraps, matching the NO_WRAP
                    // decoding used by sessionKeyDecrypt.
                    cmsEncryptedData = Omkms3.CMSEncryptedData.newBuilder()
                            .setEncryptedData(Base64.encodeToString(content, Base64.NO_WRAP))
                            .setAlg(algorithm)
                            .setPadding(paddingRes)
                            .setAad(Base64.encodeToString(aad, Base64.NO_WRAP))
                            .setTag(Base64.encodeToString(tag, Base64.NO_WRAP))
                            .setIv(Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP))
                            .build();
                    break;
                case "AES-256-CTR":
                    if (!"NoPadding".equals(padding)) {
                        Logger2.error(LOG_TAG, "sessionEncrypt: paddingMode error,CTR not support such " +
                                "padding:" + padding);
                        throw new NoSuchPaddingException("AES-CTR only support NoPadding.");
                    }
                    // CTR uses a 16-byte counter block as its IV. The output has the same length
                    // as the input because no tag or padding is added.
                    cipher = Cipher.getInstance("AES/CTR/NoPadding");
                    iv = new byte[16];
                    random.nextBytes(iv);
                    cipher.init(Cipher.ENCRYPT_MODE,
                            new SecretKeySpec(Base64.decode(serviceSessionInfo.getDek(), Base64.NO_WRAP), "AES"),
                            new IvParameterSpec(iv));
                    // These modes produce no tag, so the payload has no aad or tag fields;
                    // sessionKeyDecrypt requires the tag only for GCM.
                    cipherText = cipher.doFinal(plainText);
                    cmsEncryptedData = Omkms3.CMSEncryptedData.newBuilder()
                            .setEncryptedData(Base64.encodeToString(cipherText, Base64.NO_WRAP))
                            .setAlg(algorithm)
                            .setPadding("NoPadding")
                            .setIv(Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP))
                            .build();
                    break;
                case "AES-256-CFB":
                    if (!"NoPadding".equals(padding)) {
                        Logger2.error(LOG_TAG, "sessionEncrypt: paddingMode error,CFB not support such " +
                                "padding:" + padding);
                        throw new NoSuchPaddingException("AES-CFB only support NoPadding.");
                    }
                    // The layout is the same as for CTR: a fresh 16-byte random IV, the whole
                    // ciphertext, and NoPadding recorded as the padding.
                    cipher = Cipher.getInstance("AES/CFB/NoPadding");
                    iv = new byte[16];
                    random.nextBytes(iv);
                    cipher.init(Cipher.ENCRYPT_MODE,
                            new SecretKeySpec(Base64.decode(serviceSessionInfo.getDek(), Base64.NO_WRAP), "AES"),
                            new IvParameterSpec(iv));
                    cipherText = cipher.doFinal(plainText);
                    cmsEncryptedData = Omkms3.CMSEncryptedData.newBuilder()
                            .setEncryptedData(Base64.encodeToString(cipherText, Base64.NO_WRAP))
                            .setAlg(algorithm)
                            .setPadding("NoPadding")
                            .setIv(Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP))
                            .build();
                    break;
                case "AES-256-OFB":
                    if (!"NoPadding".equals(padding)) {
                        Logger2.error(LOG_TAG, "sessionEncrypt: paddingMode error,OFB not " +
                                "support such padding:" + padding);
                        throw new NoSuchPaddingException("AES-OFB only support NoPadding.");
                    }
                    // OFB follows the CTR and CFB layout: a random 16-byte IV, and the output is
                    // stored whole with no tag.
                    cipher = Cipher.getInstance("AES/OFB/NoPadding");
                    iv = new byte[16];
                    random.nextBytes(iv);
                    cipher.init(Cipher.ENCRYPT_MODE,
                            new SecretKeySpec(Base64.decode(serviceSessionInfo.getDek(), Base64.NO_WRAP), "AES"),
                            new IvParameterSpec(iv));
                    cipherText = cipher.doFinal(plainText);
                    cmsEncryptedData = Omkms3.CMSEncryptedData.newBuilder()
                            .setEncryptedData(Base64.encodeToString(cipherText, Base64.NO_WRAP))
                            .setAlg(algorithm)
                            .setPadding("NoPadding")
                            .setIv(Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP))
                            .build();
                    break;
                default:
                    break;
            }
            // The header carries the session ticket and the sealed-key nonce. It is serialized
            // once, and that same string is both signed and placed in the pack, so the signature
            // covers exactly the bytes that are sent.
            Omkms3.Header header = NetApiHelper.buildSessionHeader(context, userInitInfo.getInitParamData(),
                    serviceSessionInfo.getTicket(), cmsJsonString);
            // Android HMAC
            String headerJsonString = JsonUtil2.toJson(header, Omkms3.Header.class);
            encryptedTextString = JsonUtil2.toJson(cmsEncryptedData, Omkms3.CMSEncryptedData.class);
            // The header and payload bytes are signed with the decoded mk as the key. getBytes
            // uses the platform default charset, which is UTF-8 on Android.
            Omkms3.CMSSignedData signedData = CmsSigner.sign(headerJsonString.getBytes(),
                    encryptedTextString.getBytes(), Base64.decode(serviceSessionInfo.getMk(), Base64.NO_WRAP));
            String hmacString = JsonUtil2.toJson(signedData, Omkms3.CMSSignedData.class);

            // The pack holds three JSON strings, and businessDataDecrypt parses it back with
            // JsonUtil2 into the same Pack type.
            Omkms3.Pack uniPack = Omkms3.Pack.newBuilder()
                    .setHeader(headerJsonString)
                    .setPayload(encryptedTextString)
                    .setSignature(hmacString)
                    .build();
            return JsonUtil2.toJson(uniPack, Omkms3.Pack.class);
        } catch (java.security.NoSuchAlgorithmException | InvalidKeyException
                | InvalidAlgorithmParameterException | javax.crypto.NoSuchPaddingException
                | BadPaddingException | IllegalBlockSizeException
                | JsonSyntaxException | ProviderException e) {
            // Cipher, provider and JSON failures are logged and reported as null; the custom
            // algorithm and padding exceptions are not in this list and propagate.
            Logger2.error(LOG_TAG, "sessionEncrypt: " + e);
            return null;
        }
    }

    /**
     * Decrypts session-based encrypted business data.
     *
     * @param cmsEncryptedData Encrypted business data.
     * @param serviceSessionKey Decryption key.
     * @return Decrypted business data.
     * @throws NoSuchAlgorithmException Algorithm error exception,decryption performed locally.
     * @throws NoSuchPaddingException Padding mode error exception,decryption performed locally.
     */
    private byte[] sessionKeyDecrypt(Omkms3.CMSEncryptedData cmsEncryptedData, byte[] serviceSessionKey)
            throws NoSuchAlgorithmException, NoSuchPaddingException, AuthenticationException {
        try {
            // A missing payload or key returns null without throwing, and businessDataDecrypt
            // passes that null straight back to its caller.
            if (cmsEncryptedData == null) {
                Logger2.error(LOG_TAG, "sessionKeyDecrypt: cmsEncryptedData cannot be null.");
                return null;
            }
            if (serviceSessionKey == null || serviceSessionKey.length == 0) {
                Logger2.error(LOG_TAG, "sessionKeyDecrypt: serviceSessionInfo cannot be null.");
                return null;
            }
            String alg = cmsEncryptedData.getAlg();
            // The algorithm and padding recorded in the payload are validated, so a pack naming
            // anything outside the four AES-256 modes with NoPadding throws before a cipher is
            // built.
            checkAlgorithm(cmsEncryptedData.getAlg());
            checkPadding(cmsEncryptedData.getPadding());
            byte[] plainText = null;
            // An empty IV or empty content is treated as a corrupt pack and thrown as
            // AuthenticationException, not returned as null.
            if (TextUtils.isEmpty(cmsEncryptedData.getIv())) {
                Logger2.error(LOG_TAG, "sessionKeyDecrypt: fail,iv cannot be null or empty.");
                throw new AuthenticationException("cipher text invalid,iv cannot be null or empty.");
            }
            if (TextUtils.isEmpty(cmsEncryptedData.getEncryptedData())) {
                Logger2.error(LOG_TAG, "sessionKeyDecrypt: fail,encrypted content cannot be null or empty.");
                throw new AuthenticationException("cipher text invalid,encrypted content cannot be null or empty.");
            }
            String paddingMode = cmsEncryptedData.getPadding();
            Cipher cipher;

            switch (alg) {
                case "AES-256-GCM":
                    // GCM requires a tag. Content and tag are joined back together because Java's
                    // GCM decryption expects the tag at the end of its input.
                    cipher = Cipher.getInstance("AES/GCM/NoPadding");
                    byte[] iv = Base64.decode(cmsEncryptedData.getIv(), Base64.NO_WRAP);
                    if (null == cmsEncryptedData.getTag() || cmsEncryptedData.getTag().length() == 0) {
                        throw new AuthenticationException("cipher text invalid,tag cannot be bull or empty.");
                    }
                    SecretKeySpec key = new SecretKeySpec(serviceSessionKey, "AES");
                    byte[] dataWithTag = ByteUtil.concat(
                            Base64.decode(cmsEncryptedData.getEncryptedData(), Base64.NO_WRAP),
                            Base64.decode(cmsEncryptedData.getTag(), Base64.NO_WRAP));
                    // If the tag does not match, doFinal throws AEADBadTagException, a subclass of
                    // BadPaddingException, and the catch below turns it into null.
                    cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, iv));
                    // The AAD must be supplied before doFinal and must equal the bytes used at
                    // encryption. A missing AAD only logs a warning, and decryption then passes
                    // only if encryption used none.
                    if (cmsEncryptedData.getAad() == null || cmsEncryptedData.getAad().length() == 0) {
                        Logger2.warn(LOG_TAG, "sessionKeyDecrypt: cmsEncryptedData not contains aad content.");
                    } else {
                        cipher.updateAAD(Base64.decode(cmsEncryptedData.getAad().getBytes(), Base64.NO_WRAP));
                    }
                    plainText = cipher.doFinal(dataWithTag);
                    break;
                case "AES-256-CTR":
                    // The transformation follows the recorded padding name, with "PKCS7Padding"
                    // mapped to Java's name "PKCS5Padding".
                    cipher = Cipher.getInstance("PKCS7Padding".equals(cmsEncryptedData.getPadding())
                            ? "AES/CTR/PKCS5Padding" : "AES/CTR/NoPadding");
                    cipher.init(Cipher.DECRYPT_MODE,
                            new SecretKeySpec(serviceSessionKey, "AES"),
                            new IvParameterSpec(Base64.decode(cmsEncryptedData.getIv(), Base64.NO_WRAP)));
                    plainText = cipher.doFinal(Base64.decode(cmsEncryptedData.getEncryptedData(), Base64.NO_WRAP));
                    break;
                case "AES-256-CFB":
                    cipher = Cipher.getInstance("PKCS7Padding".equals(cmsEncryptedData.getPadding())
                            ? "AES/CFB/PKCS5Padding" : "AES/CFB/NoPadding");
                    cipher.init(Cipher.DECRYPT_MODE,
                            new SecretKeySpec(serviceSessionKey, "AES"),
                            new IvParameterSpec(Base64.decode(cmsEncryptedData.getIv(), Base64.NO_WRAP)));
                    plainText = cipher.doFinal(Base64.decode(cmsEncryptedData.getEncryptedData(), Base64.NO_WRAP));
                    break;
                case "AES-256-OFB":
                    cipher = Cipher.getInstance("PKCS7Padding".equals(cmsEncryptedData.getPadding())
                            ? "AES/OFB/PKCS5Padding" : "AES/OFB/NoPadding");
                    cipher.init(Cipher.DECRYPT_MODE,
                            new SecretKeySpec(serviceSessionKey, "AES"),
                            new IvParameterSpec(Base64.decode(cmsEncryptedData.getIv(), Base64.NO_WRAP)));
                    plainText = cipher.doFinal(Base64.decode(cmsEncryptedData.getEncryptedData(), Base64.NO_WRAP));
                    break;
                default:
                    throw new NoSuchAlgorithmException("Osec Cipher not support this algorithm:" + alg);
            }
            if (plainText == null) {
                Logger2.error(LOG_TAG, "sessionKeyDecrypt: fail.");
                return null;
            }
            return plainText;
        } catch (java.security.NoSuchAlgorithmException
                | BadPaddingException
                | InvalidKeyException
                | InvalidAlgorithmParameterException
                | IllegalBlockSizeException
                | javax.crypto.NoSuchPaddingException
                | ProviderException e) {
            Logger2.error(LOG_TAG, "sessionKeyDecrypt: Cipher exception:" + e.getMessage());
            return null;
        }
    }

    /**
     * CMS AES-GCM encryption.
     *
     * @param plainText Data to be encrypted.
     * @return CMSEncryptedData.
     */
    @Override
    public Omkms3.CMSEncryptedData commProtoCmsEncrypt(byte[] plainText, byte[] aesKey) {
        // Null inputs return null. A key whose length is not a valid AES size fails in init and
        // also ends as null through the catch.
        if (plainText == null || aesKey == null) {
            Logger2.error(LOG_TAG, "commProtoCmsEncrypt: Parameters invalid.");
            return null;
        }
        try {
            // A fresh 12-byte IV and 16-byte AAD are drawn on each call, so sealing the same key
            // twice gives different output.
            byte[] iv = new byte[12];
            final SecureRandom random = new SecureRandom();
            random.nextBytes(iv);
            byte[] aad = new byte[16];
            random.nextBytes(aad);
            SecretKeySpec sk = new SecretKeySpec(aesKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, sk, new GCMParameterSpec(128, iv));
            cipher.updateAAD(aad);
            // The split matches encryptSession: the last 16 bytes of Java's output are the tag.
            // For example, a 32-byte dek yields 48 bytes, split into 32 content bytes and 16 tag
            // bytes.
            byte[] cipherText = cipher.doFinal(plainText);
            int len = cipherText.length - 16;
            byte[] content = new byte[len];
            byte[] tag = new byte[16];
            System.arraycopy(cipherText, 0, content, 0, len);
            System.arraycopy(cipherText, len, tag, 0, 16);
            // The fixed algorithm and padding labels give the record the shape that
            // commProtoCmsSessionKeyDecrypt reads; that method uses only the content, tag, IV and
            // AAD fields.
            Omkms3.CMSEncryptedData encryptData = Omkms3.CMSEncryptedData.newBuilder()
                    .setEncryptedData(Base64.encodeToString(content, Base64.NO_WRAP))
                    .setAlg("AES-256-GCM")
                    .setPadding("NoPadding")
                    .setAad(Base64.encodeToString(aad, Base64.NO_WRAP))
                    .setTag(Base64.encodeToString(tag, Base64.NO_WRAP))
                    .setIv(Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP))
                    .build();
            encryptData.toString();
            return encryptData;
        } catch (Exception e) {
            Logger2.error(LOG_TAG, "commProtoCmsEncrypt: " + e);
            return null;
        }
    }

    /**
     * cms session-level decryption.
     *
     * @param encryptData CMSEncryptedData data to be decrypted.
     * @param aesKey Decryption key.
     * @return Decrypted plaintext.
     */
    @Override
    @Nullable
    public byte[] commProtoCmsSessionKeyDecrypt(Omkms3.CMSEncryptedData encryptData, byte[] aesKey) {
        // A null record or an empty key returns null before any decoding.
        if (encryptData == null) {
            Logger2.error(LOG_TAG, "commProtoCmsSessionKeyDecrypt: cmsEncryptedData cannot be null.");
            return null;
        } else if (aesKey == null || aesKey.length == 0) {
            Logger2.error(LOG_TAG, "commProtoCmsSessionKeyDecrypt: secretKey cannot be null or empty.");
            return null;
        }
        try {
            // Content and tag are joined into the layout Java's GCM expects. A wrong key, IV or
            // AAD, or altered content, fails the tag check in doFinal.
            byte[] dataWithTag = ByteUtil.concat(
                    Base64.decode(encryptData.getEncryptedData(), Base64.NO_WRAP),
                    Base64.decode(encryptData.getTag(), Base64.NO_WRAP));
            SecretKeySpec key = new SecretKeySpec(aesKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key,
                    new GCMParameterSpec(128, Base64.decode(encryptData.getIv(), Base64.NO_WRAP)));
            // The AAD is applied only if present, and it must be set before doFinal; an absent AAD
            // matches only a record sealed without one.
            if (encryptData.getAad() != null && encryptData.getAad().length() != 0) {
                cipher.updateAAD(Base64.decode(encryptData.getAad().getBytes(), Base64.NO_WRAP));
            } else {
                Logger2.warn(LOG_TAG, "commProtoCmsSessionKeyDecrypt: cmsEncryptedData not contains aad content.");
            }
            return cipher.doFinal(dataWithTag);
        } catch (Exception e) {
            // Any failure is logged and returned as null, including a tag mismatch or Base64 that
            // Android's decoder rejects with IllegalArgumentException; businessDataDecrypt then
            // treats null as a missing session key.
            Logger2.error(LOG_TAG, "commProtoCmsSessionKeyDecrypt: " + e);
            return null;
        }
    }

    /**
     * Encrypts through WbkitAndr with the table and key from the KmsSession and records the use
     * with WbKeyManager. It then builds a whitebox header, signs header plus payload with
     * CmsSigner.wbSign and returns the pack JSON.
     */
    private String wbEncrypt(Context context, byte[] plainText, String algorithm, String padding, KmsSession kmsSession)
            throws NoSuchAlgorithmException, NoSuchPaddingException {
        String cmsPayload;
        if (context == null) {
            throw new IllegalArgumentException("wbEncrypt: context cannot be null.");
        }
        if (plainText == null) {
            Logger2.error(LOG_TAG, "wbEncrypt: plainText cannot be null or empty.");
            return null;
        }
        if (kmsSession == null) {
            Logger2.error(LOG_TAG, "wbEncrypt: initParamData must cannot be null.");
            return null;
        }

        // This method has no try block, so runtime exceptions from the native, signing or JSON
        // calls propagate to the caller of businessDataEncrypt.
        Omkms3.CMSEncryptedData encryptData;
        // One random 16-byte IV is drawn here and used by whichever mode is selected below, GCM
        // included.
        byte[] iv = new byte[16];
        byte[] cipherText;
        checkAlgorithm(algorithm);
        // padValue is the code returned by checkPadding and is passed to the CTR, CFB and OFB
        // whitebox calls.
        int padValue = checkPadding(padding);
        final SecureRandom random = new SecureRandom();
        random.nextBytes(iv);
        String mAad = new String(kmsSession.getAppInfo().getDeviceId()) + '-'
                + new String(kmsSession.getAppInfo().getAppName());
        switch (algorithm) {
            case "AES-256-GCM":
                // GCM gets its own random 16-byte AAD, which is stored in the payload for
                // wbDecrypt.
                byte[] aad = new byte[16];
                random.nextBytes(aad);
                cipherText = WbkitAndr.WBkit_AES_GCM_encrypt(kmsSession.getWbTable(), kmsSession.getWbKey(), iv,
                        plainText, aad, kmsSession.getAppInfo().getWbId(), kmsSession.getAppInfo().getWbKeyId(),
                        kmsSession.getAppInfo().getWbVersion());
                // A null or empty native result is a failure. The method returns before
                // WbKeyManager records anything.
                if (cipherText == null || cipherText.length == 0) {
                    Logger2.error(LOG_TAG, "wbEncrypt:  WBkit_AES_GCM_encrypt fail." + "alg:" + algorithm + ",padding:" + padding);
                    return null;
                }

                // The code treats the last 16 bytes of the native GCM output as the tag and the
                // rest as content. For example, 30 output bytes split into 14 content bytes and 16
                // tag bytes.
                byte[] cipherTextByte = new byte[16];
                System.arraycopy(cipherText, cipherText.length - 16, cipherTextByte, 0, 16);
                byte[] encryptTextByte = new byte[cipherText.length - 16];
                System.arraycopy(cipherText, 0, encryptTextByte, 0, cipherText.length - 16);
                encryptData = Omkms3.CMSEncryptedData.newBuilder()
                        .setAlg(algorithm)
                        .setIv(Base64.encodeToString(iv, Base64.NO_WRAP))
                        .setTag(Base64.encodeToString(cipherTextByte, Base64.NO_WRAP))
                        .setAad(Base64.encodeToString(aad, Base64.NO_WRAP))
                        .setPadding(padding)
                        .setEncryptedData(Base64.encodeToString(encryptTextByte, Base64.NO_WRAP))
                        .build();
                break;
            case "AES-256-CTR":
                // CTR, CFB and OFB output is stored whole, with only the IV and the padding name
                // beside it.
                cipherText = WbkitAndr.WBkit_AES_CTR_encrypt(kmsSession.getWbTable(), kmsSession.getWbKey(),
                        iv, plainText, padValue, kmsSession.getAppInfo().getWbId(),
                        kmsSession.getAppInfo().getWbKeyId(), kmsSession.getAppInfo().getWbVersion());
                if (cipherText == null || cipherText.length == 0) {
                    Logger2.error(LOG_TAG, "wbEncrypt:  WBkit_AES_CTR_encrypt fail." + "alg:" + algorithm + ",padding:" + padding);
                    return null;
                }
                encryptData = Omkms3.CMSEncryptedData.newBuilder()
                        .setAlg(algorithm)
                        .setIv(Base64.encodeToString(iv, Base64.NO_WRAP))
                        .setPadding(padding)
                        .setEncryptedData(Base64.encodeToString(cipherText, Base64.NO_WRAP))
                        .build();
                break;
            case "AES-256-CFB":
                cipherText = WbkitAndr.WBkit_AES_CFB_encrypt(kmsSession.getWbTable(), kmsSession.getWbKey(),
                        iv, plainText, padValue, kmsSession.getAppInfo().getWbId(),
                        kmsSession.getAppInfo().getWbKeyId(), kmsSession.getAppInfo().getWbVersion());
                if (cipherText == null || cipherText.length == 0) {
                    Logger2.error(LOG_TAG, "wbEncrypt:  WBkit_AES_CFB_encrypt fail." + "alg:" + algorithm + ",padding:" + padding);
                    return null;
                }
                encryptData = Omkms3.CMSEncryptedData.newBuilder()
                        .setAlg(algorithm)
                        .setIv(Base64.encodeToString(iv, Base64.NO_WRAP))
                        .setPadding(padding)
                        .setEncryptedData(Base64.encodeToString(cipherText, Base64.NO_WRAP))
                        .build();
                break;
            case "AES-256-OFB":
                cipherText = WbkitAndr.WBkit_AES_OFB_encrypt(kmsSession.getWbTable(), kmsSession.getWbKey(),
                        iv, plainText, padValue, kmsSession.getAppInfo().getWbId(),
                        kmsSession.getAppInfo().getWbKeyId(), kmsSession.getAppInfo().getWbVersion());
                if (cipherText == null || cipherText.length == 0) {
                    Logger2.error(LOG_TAG, "wbEncrypt:  WBkit_AES_OFB_encrypt fail." + "alg:" + algorithm + ",padding:" + padding);
                    return null;
                }
                encryptData = Omkms3.CMSEncryptedData.newBuilder()
                        .setAlg(algorithm)
                        .setIv(Base64.encodeToString(iv, Base64.NO_WRAP))
                        .setPadding(padding)
                        .setEncryptedData(Base64.encodeToString(cipherText, Base64.NO_WRAP))
                        .build();
                break;
            default:
                throw new NoSuchAlgorithmException("Not support this algorithm:" + algorithm);
        }
        // The encryption is recorded with WbKeyManager before the header is built and signed, so
        // the record exists even if a later step throws.
        WbKeyManager.getInstance().recordEncrypt(context, kmsSession.getAppInfo());
        if (encryptData == null) {
            Logger2.error(LOG_TAG, "wbEncrypt: cmsEncryptData == null,should not take place always.");
            return null;
        }
        // The whitebox header takes the device time offset from DeviceInfoHelper. As in
        // encryptSession, the header JSON is built once and used both for signing and in the pack.
        Omkms3.Header header = NetApiHelper.buildWbKeyHeader(kmsSession,
                DeviceInfoHelper.getInstance().getTimeOffset(context));
        // Android HMAC
        String headerJsonString = JsonUtil2.toJson(header, Omkms3.Header.class);
        String encryptedTextString = JsonUtil2.toJson(encryptData, Omkms3.CMSEncryptedData.class);
        // Unlike the session path, signing is keyed by the KmsSession and receives header and
        // payload bytes as one concatenated array.
        Omkms3.CMSSignedData signedData = CmsSigner.wbSign(kmsSession,
                ByteUtil.concat(headerJsonString.getBytes(), encryptedTextString.getBytes()));
        cmsPayload = JsonUtil2.toJson(signedData, Omkms3.CMSSignedData.class);
        Omkms3.Pack uniPack = Omkms3.Pack.newBuilder()
                .setHeader(headerJsonString)
                .setPayload(encryptedTextString)
                .setSignature(cmsPayload)
                .build();
        return JsonUtil2.toJson(uniPack, Omkms3.Pack.class);
    }

    private byte[] wbDecrypt(Context context, Omkms3.CMSEncryptedData cmsEncryptedData, KmsSession kmsSession)
            throws NoSuchAlgorithmException, NoSuchPaddingException, AuthenticationException {
        // The checks mirror wbEncrypt: a null context throws, and other missing inputs return
        // null.
        if (context == null) {
            throw new IllegalArgumentException("wbDecrypt: context cannot be null.");
        }
        if (cmsEncryptedData == null) {
            Logger2.error(LOG_TAG, "wbDecrypt: cmsEncryptedData cannot be null or empty.");
            return null;
        }
        if (kmsSession == null) {
            Logger2.error(LOG_TAG, "wbDecrypt: userInitInfo must cannot be null.");
            return null;
        }
        cmsEncryptedData.toString();
        String alg = cmsEncryptedData.getAlg();
        // The recorded algorithm and padding are validated first; the padding code then goes to
        // the non-GCM whitebox calls.
        checkAlgorithm(cmsEncryptedData.getAlg());
        int padValue = checkPadding(cmsEncryptedData.getPadding());
        // An empty IV or empty content is rejected with AuthenticationException before any native
        // call.
        if (TextUtils.isEmpty(cmsEncryptedData.getIv())) {
            Logger2.error(LOG_TAG, "sessionKeyDecrypt: fail,iv cannot be null or empty.");
            throw new AuthenticationException("cipher text invalid,iv cannot be null or empty.");
        }
        if (TextUtils.isEmpty(cmsEncryptedData.getEncryptedData())) {
            Logger2.error(LOG_TAG, "sessionKeyDecrypt: fail,encrypted content cannot be null or empty.");
            throw new AuthenticationException("cipher text invalid,encrypted content cannot be null or empty.");
        }
        String paddingMode = cmsEncryptedData.getPadding();
        byte[] encryptData;
        byte[] plainText;
        switch (alg) {
            case "AES-256-GCM":
                // GCM here requires both AAD and tag. This is stricter than sessionKeyDecrypt,
                // which accepts a missing AAD with only a warning.
                if (TextUtils.isEmpty(cmsEncryptedData.getAad())) {
                    throw new AuthenticationException("cipher text invalid,aad cannot be bull or empty.");
                }
                if (TextUtils.isEmpty(cmsEncryptedData.getTag())) {
                    throw new AuthenticationException("cipher text invalid,tag cannot be bull or empty.");
                }
                byte[] tag = Base64.decode(cmsEncryptedData.getTag(), Base64.NO_WRAP);
                byte[] enData = Base64.decode(cmsEncryptedData.getEncryptedData(), Base64.NO_WRAP);
                // Content and tag are joined in the order wbEncrypt split them: content first,
                // then the 16-byte tag.
                if (tag != null) {
                    encryptData = new byte[enData.length + tag.length];
                    System.arraycopy(enData, 0, encryptData, 0, enData.length);
                    System.arraycopy(tag, 0, encryptData, enData.length, tag.length);
                } else {
                    encryptData = Base64.decode(cmsEncryptedData.getEncryptedData(), Base64.NO_WRAP);
                }
                byte[] aad = Base64.decode(cmsEncryptedData.getAad(), Base64.NO_WRAP);
                plainText = WbkitAndr.WBkit_AES_GCM_decrypt(kmsSession.getWbTable(), kmsSession.getWbKey(),
                        Base64.decode(cmsEncryptedData.getIv(), Base64.NO_WRAP),
                        encryptData, aad, kmsSession.getAppInfo().getWbId(),
                        kmsSession.getAppInfo().getWbKeyId(), kmsSession.getAppInfo().getWbVersion());
                // A null native result is treated as a failed decryption; nothing is recorded with
                // WbKeyManager in that case.
                if (plainText == null) {
                    Logger2.error(LOG_TAG, "wbDecrypt: AES-256-GCM decrypt fail.");
                    return null;
                }
                // Only successful decryptions are recorded, and each mode records its result and
                // then returns directly.
                WbKeyManager.getInstance().recordDecrypt(context, kmsSession.getAppInfo());
                return plainText;
            case "AES-256-CTR":
                // The non-GCM modes pass the IV, the content and the padding code; they use no tag
                // or AAD.
                plainText = WbkitAndr.WBkit_AES_CTR_decrypt(kmsSession.getWbTable(), kmsSession.getWbKey(),
                        Base64.decode(cmsEncryptedData.getIv(), Base64.NO_WRAP),
                        Base64.decode(cmsEncryptedData.getEncryptedData(), Base64.NO_WRAP),
                        padValue, kmsSession.getAppInfo().getWbId(),
                        kmsSession.getAppInfo().getWbKeyId(), kmsSession.getAppInfo().getWbVersion());
                if (plainText == null) {
                    Logger2.error(LOG_TAG, "wbDecrypt: AES-256-CTR decrypt fail.");
                    return null;
                }
                WbKeyManager.getInstance().recordDecrypt(context, kmsSession.getAppInfo());
                return plainText;
            case "AES-256-CFB":
                plainText = WbkitAndr.WBkit_AES_CFB_decrypt(kmsSession.getWbTable(), kmsSession.getWbKey(),
                        Base64.decode(cmsEncryptedData.getIv(), Base64.NO_WRAP),
                        Base64.decode(cmsEncryptedData.getEncryptedData(), Base64.NO_WRAP),
                        padValue, kmsSession.getAppInfo().getWbId(),
                        kmsSession.getAppInfo().getWbKeyId(), kmsSession.getAppInfo().getWbVersion());
                if (plainText == null) {
                    Logger2.error(LOG_TAG, "wbDecrypt: AES-256-CFB decrypt fail.");
                    return null;
                }
                WbKeyManager.getInstance().recordDecrypt(context, kmsSession.getAppInfo());
                return plainText;
            case "AES-256-OFB":
                plainText = WbkitAndr.WBkit_AES_OFB_decrypt(kmsSession.getWbTable(), kmsSession.getWbKey(),
                        Base64.decode(cmsEncryptedData.getIv(), Base64.NO_WRAP),
                        Base64.decode(cmsEncryptedData.getEncryptedData(), Base64.NO_WRAP),
                        padValue, kmsSession.getAppInfo().getWbId(),
                        kmsSession.getAppInfo().getWbKeyId(), kmsSession.getAppInfo().getWbVersion());
                if (plainText == null) {
                    Logger2.error(LOG_TAG, "wbDecrypt: AES-256-OFB decrypt fail.");
                    return null;
                }
                WbKeyManager.getInstance().recordDecrypt(context, kmsSession.getAppInfo());
                return plainText;
            default:
                throw new NoSuchAlgorithmException("SecKitClient Not support this algorithm:" + alg);
        }
    }

    @Override
    @Nullable
    public byte[] commProtoCmsWbDecrypt(Context context, KmsSession kmsSession, Omkms3.CMSEncryptedData encryptData) {
        // Opens a GCM record sealed by commProtoCmsWbEncrypt, using the whitebox key. A null
        // context throws, and other missing inputs return null.
        if (context == null) {
            throw new IllegalArgumentException("commProtoCmsWbDecrypt: context cannot be null.");
        }
        if (encryptData == null) {
            Logger2.error(LOG_TAG, "commProtoCmsWbDecrypt: cmsEncryptedData must cannot be null.");
            return null;
        } else if (kmsSession == null) {
            Logger2.error(LOG_TAG, "commProtoCmsWbDecrypt: initParamData must cannot be null.");
            return null;
        }
        try {
            // Despite its name, encryptedDataAndTag holds only the content; the tag is decoded
            // separately and appended after it.
            byte[] encryptedDataAndTag = Base64.decode(encryptData.getEncryptedData(), Base64.NO_WRAP);
            // getTag, getIv and getAad are dereferenced without checks. A null field throws
            // NullPointerException, which the catch below turns into null.
            byte[] tag = Base64.decode(encryptData.getTag().getBytes(), Base64.NO_WRAP);
            byte[] cipherText = ByteUtil.concat(encryptedDataAndTag, tag);
            byte[] plainText = WbkitAndr.WBkit_AES_GCM_decrypt(kmsSession.getWbTable(), kmsSession.getWbKey(),
                    Base64.decode(encryptData.getIv().getBytes(), Base64.NO_WRAP),
                    cipherText,
                    Base64.decode(encryptData.getAad().getBytes(), Base64.NO_WRAP),
                    kmsSession.getAppInfo().getWbId(),
                    kmsSession.getAppInfo().getWbKeyId(),
                    kmsSession.getAppInfo().getWbVersion());
            // The use is recorded before the result is checked, so failed attempts are recorded as
            // well as successful ones.
            WbKeyManager.getInstance().recordDecrypt(context, kmsSession.getAppInfo());
            if (plainText == null || plainText.length == 0) {
                Logger2.error(LOG_TAG, "commProtoCmsWbDecrypt: WBkit_AES_GCM_decrypt fail.");
                return null;
            }
            return plainText;
        } catch (Exception e) {
            // Any exception is logged, and the method falls through to return null.
            Logger2.error(LOG_TAG, "commProtoCmsWbDecrypt: Exception:" + e);
        }
        return null;
    }

    @Override
    public Omkms3.CMSEncryptedData commProtoCmsWbEncrypt(Context context, byte[] plainText, KmsSession kmsSession) {
        // A null context throws; a null plaintext or session is logged and answered with null.
        if (context == null) {
            throw new IllegalArgumentException("commProtoCmsWbEncrypt: context cannot be null.");
        }
        if (plainText == null || kmsSession == null) {
            Logger2.error(LOG_TAG, "commProtoCmsWbEncrypt: plainText cannot be null or empty.");
            return null;
        }

        try {
            byte[] ivStr;
            // A fresh 12-byte IV and 16-byte AAD are drawn on each call, as in
            // commProtoCmsEncrypt, but the cipher itself runs inside the whitebox native call.
            ivStr = new byte[12];
            final SecureRandom random = new SecureRandom();
            random.nextBytes(ivStr);
            byte[] aadStr = new byte[16];
            random.nextBytes(aadStr);
            byte[] encryptDataStr = WbkitAndr.WBkit_AES_GCM_encrypt(kmsSession.getWbTable(), kmsSession.getWbKey(),
                    ivStr, plainText, aadStr, kmsSession.getAppInfo().getWbId(),
                    kmsSession.getAppInfo().getWbKeyId(), kmsSession.getAppInfo().getWbVersion());
            // The use is recorded right after the native call and before the null check, so failed
            // attempts are recorded too.
            WbKeyManager.getInstance().recordEncrypt(context, kmsSession.getAppInfo());
            if (encryptDataStr == null) {
                Logger2.error(LOG_TAG, "commProtoCmsWbEncrypt: WBkit_AES_GCM_encrypt fail.");
                return null;
            }
            // The last 16 native output bytes become the tag; for example, a 48-byte result gives
            // 32 content bytes. An output shorter than 16 bytes makes the array size negative, and
            // the catch turns that into null.
            byte[] encryptData = new byte[encryptDataStr.length - 16];
            byte[] tag = new byte[16];
            System.arraycopy(encryptDataStr, 0, encryptData, 0, encryptData.length);
            System.arraycopy(encryptDataStr, encryptData.length, tag, 0, 16);
            // The labels match commProtoCmsEncrypt, so the record has the same shape as one sealed
            // with a plain AES key and commProtoCmsWbDecrypt can open it.
            Omkms3.CMSEncryptedData cmsEncryptData = Omkms3.CMSEncryptedData.newBuilder()
                    .setEncryptedData(Base64.encodeToString(encryptData, Base64.NO_WRAP))
                    .setAlg("AES-256-GCM")
                    .setPadding("NoPadding")
                    .setAad(Base64.encodeToString(aadStr, Base64.NO_WRAP))
                    .setTag(Base64.encodeToString(tag, Base64.NO_WRAP))
                    .setIv(Base64.encodeToString(ivStr, Base64.NO_WRAP))
                    .build();
            cmsEncryptData.toString();
            return cmsEncryptData;
        } catch (Exception e) {
            // Every exception, including one from the native call, is logged and reported as null.
            Logger2.error(LOG_TAG, "commProtoCmsWbEncrypt: " + e);
            return null;
        }
    }
}
