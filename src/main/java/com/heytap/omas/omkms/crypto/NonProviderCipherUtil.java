/*
 * Wraps business data into a signed JSON Pack and unwraps it again, using the platform's
 * javax.crypto classes and the WbkitAndr native routines. Encryption is chosen by the key type of
 * the user's init info. The session path encrypts the plaintext with the service session DEK,
 * seals the DEK and MK under the local KEK into a header nonce, and signs the header and payload
 * JSON with the MK. The WB path encrypts and signs through WbkitAndr and reports each use to
 * WbKeyManager. Decryption first parses and verifies the Pack, then reverses the matching path,
 * with GCM tags stored apart from the ciphertext and rejoined before decryption.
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
import com.heytap.omas.omkms.manager.WbKeyManager;
import com.heytap.omas.omkms.utils.ByteUtil;
import com.heytap.omas.omkms.utils.JsonUtil2;
import com.dalreren.perftest.Logger2;
import com.heytap.omas.omkms.utils.DeviceInfoHelper;
import com.heytap.omas.proto.Omkms3;
import com.heytap.omas.wb.WbkitAndr;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.ProviderException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Holds no instance fields, only constants, so the single instance kept by InstanceHolder can be
 * handed to every caller.
 */
public class NonProviderCipherUtil implements CipherApi {
    private static final String logTag = "LowerApiCipherUtilWithNonProvider";
    /**
     * Compared with header.getKeyType() when decrypting and with userInitInfo.getKeyType() when
     * encrypting; it selects the DEK/KEK session path.
     */
    private static final String KEY_TYPE_SESSION = "SessionKey";
    /**
     * Selects the WbkitAndr path in both directions; a key type matching neither constant is
     * logged and yields null.
     */
    private static final String KEY_TYPE_WB = "WB";


    /**
     * Maps a padding name to the integer mode that wbEncrypt and wbDecrypt hand to WbkitAndr. Only
     * "NoPadding" is accepted and maps to 0; every other name, "PKCS7Padding" included, throws
     * NoSuchPaddingException, and a null name throws NullPointerException from the string switch.
     */
    private int checkPadding(String pad) throws NoSuchPaddingException {
        switch (pad) {
            case "NoPadding":
                return 0;
            default:
                throw new NoSuchPaddingException("Padding mode error,secKitClient not support mode:" + pad);
        }

    }

    /**
     * Checks the arguments, parses the Pack JSON and verifies it before any payload is decrypted,
     * then routes on the header key type. A malformed Pack becomes AuthenticationException. An
     * unknown key type or a missing local KEK returns null instead of throwing.
     */
    @Override
    public byte[] businessDataDecrypt(Context context,
                                      String cipherJsonString,
                                      UserInitInfo userInitInfo,
                                      KekProvider kekProvider) throws NoSuchPaddingException, NoSuchAlgorithmException, AuthenticationException {
        // A null context throws at once, while the later failures only log and return null.
        if (context == null) {
            throw new IllegalArgumentException("businessDataDecrypt: context cannot be null.");
        }

        // TextUtils.isEmpty rejects both null and "", so no empty string reaches the JSON parser.
        if (TextUtils.isEmpty(cipherJsonString)) {
            Logger2.e(logTag, "businessDataDecrypt: packJsonString cannot be nul.");
            throw new IllegalArgumentException("businessDataDecrypt: packJsonString cannot be null or empty.");
        }

        if (null == userInitInfo) {
            Logger2.e(logTag, "businessDataDecrypt: userInitInfo must cannot be null.");
            throw new IllegalArgumentException("businessDataDecrypt: userInitInfo cannot be null.");
        }

        try {
            // Any JsonSyntaxException raised here or by the nonce parse further down lands in the
            // catch below and is rethrown as AuthenticationException("cipherText invalid.").
            Omkms3.Pack pack = JsonUtil2.fromJson(cipherJsonString, Omkms3.Pack.class);
            // Verification runs before either decrypt path, so nothing in the payload is decrypted
            // until verify has returned.
            auth.WhiteBoxAuthenticator.verify(pack, userInitInfo, kekProvider);
            Omkms3.Header header = pack.getHeader();
            Omkms3.CMSEncryptedData cmsEncryptedData = pack.getPayload();
            switch (header.getKeyType()) {
                case KEY_TYPE_WB:
                    header.getKeyType();
                    // The WB path needs only the KmsSession from the init info; the KEK provider
                    // plays no part in it.
                    return wbDecrypt(context, cmsEncryptedData, userInitInfo.getInitParamData());
                case KEY_TYPE_SESSION:
                    header.getKeyType();
                    // The local KEK unwraps the DEK that sessionEncrypt sealed with
                    // commProtoCmsEncrypt; if it is absent or empty the method returns null rather
                    // than throwing.
                    byte[] kek = kekProvider.getLocalKek();
                    if (null == kek || kek.length == 0) {
                        Logger2.e(logTag, "businessDataDecrypt: fatal error,cannot found local kek,always should not take place.");
                        return null;
                    } else {
                        byte[] dekDecrypted;
                        // The header nonce is a JSON string whose encrypted DEK is an AES-GCM
                        // CMSEncryptedData made under the same local KEK.
                        Omkms3.NonceClass nonce = JsonUtil2.fromJson(header.getNonce(), Omkms3.NonceClass.class);
                        // If the DEK cannot be unwrapped this returns null, and sessionKeyDecrypt
                        // then logs and returns null because the key is missing.
                        dekDecrypted = commProtoCmsSessionKeyDecrypt(nonce.getEncryptedDek(), kek);
                        return sessionKeyDecrypt(cmsEncryptedData, dekDecrypted);
                    }
                default:
                    // An unexpected key type leaves the switch and reaches the final null return.
                    Logger2.e(logTag, "businessDataEncrypt: Unexpected keyType value: " + header.getKeyType());

            }

        } catch (JsonSyntaxException exception) {
            Logger2.e(logTag, "businessDataDecrypt: " + exception);
            throw new AuthenticationException("cipherText invalid.");
        }
        return null;
    }

    /**
     * Builds a session-key Pack. It wraps the session DEK and MK under the local KEK, encrypts the
     * plaintext with the DEK in the chosen AES mode, and puts the wrapped keys and the ticket in
     * the header. It then signs the header and payload JSON with the MK and serializes all three
     * as Pack JSON. Unsupported alg or padding throws; JCA and JSON failures are logged and give
     * null.
     */
    private String sessionEncrypt(Context context,
                                  byte[] plainBytes,
                                  String alg,
                                  String padding,
                                  UserInitInfo userInitInfo,
                                  KekProvider kekProvider) throws NoSuchAlgorithmException, NoSuchPaddingException {
        if (context == null) {
            throw new IllegalArgumentException("wbEncrypt: context cannot be null.");
        }

        // Only null is rejected, so an empty plaintext array is still encrypted.
        if (plainBytes == null) {
            Logger2.e(logTag, "wbEncrypt: plainText cannot be null or empty.");
            return null;
        }

        if (null == userInitInfo) {
            Logger2.e(logTag, "wbEncrypt: userInitInfo must cannot be null.");
            return null;
        }

        try {
            // A null KEK is passed straight into commProtoCmsEncrypt, which returns null for a
            // null key, so a missing KEK ends at the null check below.
            byte[] kek = kekProvider.getLocalKek();
            // The DEK and MK are Base64 strings in ServiceSessionInfo. Each is decoded and sealed
            // separately, so each wrap gets its own random IV and AAD.
            Omkms3.CMSEncryptedData enDek = commProtoCmsEncrypt(Base64.decode(userInitInfo.getServiceSessionInfo().getDek(), Base64.NO_WRAP), kek);
            Omkms3.CMSEncryptedData enMk = commProtoCmsEncrypt(Base64.decode(userInitInfo.getServiceSessionInfo().getMk(), Base64.NO_WRAP), kek);

            if (enDek == null || enMk == null) {
                Logger2.e(logTag, "sessionEncrypt: commProtoCmsEncrypt return null,slways shopuld not take place.");
                return null;
            } else {
                // The wrapped keys travel as JSON strings inside the nonce, which is itself JSON;
                // businessDataDecrypt parses the nonce to recover the encrypted DEK.
                String enDekString = JsonUtil2.toJson(enDek, Omkms3.CMSEncryptedData.class);
                String enMkString = JsonUtil2.toJson(enMk, Omkms3.CMSEncryptedData.class);
                Omkms3.NonceClass nonceClass = Omkms3.NonceClass.newBuilder()
                        .setEncryptedDekString(enDekString)
                        .setEncryptedMkString(enMkString)
                        .build();
                String nonce = JsonUtil2.toJson(nonceClass, Omkms3.NonceClass.class);
                AppInfo2 appInfo2 = userInitInfo.getInitParamData().getAppInfo();
                Omkms3.ServiceSessionInfo enServiceSessionInfo = userInitInfo.getServiceSessionInfo();
                if (null == enServiceSessionInfo) {
                    Logger2.e(logTag, "sessionEncrypt: enServiceSessionInfo is null, should not take place  always.");
                    return null;
                }
                // The algorithm and padding are checked before any plaintext is encrypted;
                // checkPadding returns 0 for the only value it accepts.
                checkAlgorithm(alg);
                int paddingMode = checkPadding(padding);
                // 12 bytes is the standard GCM nonce length; the AAD buffer is 16 random bytes
                // stored in the record so the reader can replay it.
                byte[] iv = new byte[12];
                byte[] aad = new byte[16];
                SecureRandom secureRandom = new SecureRandom();
                secureRandom.nextBytes(iv);
                StringBuilder nodeIdentity = new StringBuilder();
                nodeIdentity.append(new String(appInfo2.getDeviceId()))
                        .append("-")
                        .append(new String(appInfo2.getAppName()));
                Omkms3.CMSEncryptedData cmsEncryptedData;

                switch (alg) {
                    case "AES-256-GCM":
                        if (!"NoPadding".equals(padding)) {
                            Logger2.e(logTag, "sessionEncrypt: paddingMode error,GCM not support such padding:" + padding);
                            throw new NoSuchPaddingException("AES-GCM only support NoPadding.");
                        }
                        Cipher cipherGCM;
                        if (0 == paddingMode) {
                            cipherGCM = Cipher.getInstance("AES/GCM/NoPadding");
                            padding = "NoPadding";
                        } else {
                            cipherGCM = Cipher.getInstance("AES/GCM/PKCS5Padding");
                            padding = "PKCS7Padding";
                        }

                        // The decoded DEK is used directly as the AES key. Cipher.init rejects it
                        // with InvalidKeyException unless it is 16, 24 or 32 bytes long, and the
                        // catch then turns that into null.
                        SecretKey secretKeyGCM = new SecretKeySpec(Base64.decode(enServiceSessionInfo.getDek(), Base64.NO_WRAP), "AES");
                        // The IV is refilled here, but the record takes its IV from
                        // cipherGCM.getIV(), so the stored IV is always the one the cipher used.
                        secureRandom.nextBytes(iv);
                        // A 128-bit tag is 16 bytes, which is why the output is split at length -
                        // 16 below.
                        cipherGCM.init(Cipher.ENCRYPT_MODE, secretKeyGCM, createGcmSpec(128, iv));
                        secureRandom.nextBytes(aad);
                        // AAD has to be supplied after init and before doFinal, or the JCA cipher
                        // throws IllegalStateException.
                        cipherGCM.updateAAD(aad);
                        byte[] encryptedGCM = cipherGCM.doFinal(plainBytes);
                        // the last 16 bytes of the GCM output are the authentication tag
                        byte[] encrypted = new byte[encryptedGCM.length - 16];
                        byte[] tag = new byte[16];
                        // For a 20-byte plaintext, doFinal returns 36 bytes: bytes 0 to 19 go to
                        // encrypted and bytes 20 to 35 go to tag.
                        System.arraycopy(encryptedGCM, 0, encrypted, 0, encrypted.length);
                        System.arraycopy(encryptedGCM, encrypted.length, tag, 0, tag.length);
                        // The tag and the ciphertext are stored in separate Base64 fields;
                        // sessionKeyDecrypt concatenates them again before decrypting.
                        cmsEncryptedData = Omkms3.CMSEncryptedData.newBuilder()
                                .setEncryptedData(Base64.encodeToString(encrypted, Base64.NO_WRAP))
                                .setAlg(alg)
                                .setPadding(padding)
                                .setAad(Base64.encodeToString(aad, Base64.NO_WRAP))
                                .setTag(Base64.encodeToString(tag, Base64.NO_WRAP))
                                .setIv(Base64.encodeToString(cipherGCM.getIV(), Base64.NO_WRAP))
                                .build();
                        break;
                    case "AES-256-CTR":
                        if (!"NoPadding".equals(padding)) {
                            Logger2.e(logTag, "sessionEncrypt: paddingMode error,CTR not support such padding:" + padding);
                            throw new NoSuchPaddingException("AES-CTR only support NoPadding.");
                        }
                        // CTR needs no padding, so the ciphertext is as long as the plaintext, and
                        // the record carries no tag or AAD.
                        Cipher cipherCTR = Cipher.getInstance("AES/CTR/NoPadding");
                        SecretKey secretKeyCTR = new SecretKeySpec(Base64.decode(enServiceSessionInfo.getDek(), Base64.NO_WRAP), "AES");
                        // A 16-byte IV is one full AES block, which the JCA CTR, CFB and OFB modes
                        // require; any other length throws InvalidAlgorithmParameterException.
                        byte[] ctrIv = new byte[16];
                        secureRandom.nextBytes(ctrIv);
                        cipherCTR.init(Cipher.ENCRYPT_MODE, secretKeyCTR, new IvParameterSpec(ctrIv));
                        byte[] encryptedCTR = cipherCTR.doFinal(plainBytes);
                        // Without a tag, changes to this ciphertext are caught only by the Pack
                        // signature, not by the cipher.
                        cmsEncryptedData = Omkms3.CMSEncryptedData.newBuilder()
                                .setEncryptedData(Base64.encodeToString(encryptedCTR, Base64.NO_WRAP))
                                .setAlg(alg)
                                .setPadding("NoPadding")
                                .setIv(Base64.encodeToString(cipherCTR.getIV(), Base64.NO_WRAP))
                                .build();
                        break;
                    case "AES-256-CFB":
                        if (!"NoPadding".equals(padding)) {
                            Logger2.e(logTag, "sessionEncrypt: paddingMode error,CFB not support such padding:" + padding);
                            throw new NoSuchPaddingException("AES-CFB only support NoPadding.");
                        }
                        // CFB here, like OFB below, is used as a stream mode without padding, so a
                        // plaintext of any length encrypts to the same length.
                        Cipher cipherCFB = Cipher.getInstance("AES/CFB/NoPadding");
                        SecretKey secretKeyCFB = new SecretKeySpec(Base64.decode(enServiceSessionInfo.getDek(), Base64.NO_WRAP), "AES");
                        byte[] cfbIv = new byte[16];
                        secureRandom.nextBytes(cfbIv);
                        cipherCFB.init(Cipher.ENCRYPT_MODE, secretKeyCFB, new IvParameterSpec(cfbIv));
                        byte[] encryptedCFB = cipherCFB.doFinal(plainBytes);
                        cmsEncryptedData = Omkms3.CMSEncryptedData.newBuilder()
                                .setEncryptedData(Base64.encodeToString(encryptedCFB, Base64.NO_WRAP))
                                .setAlg(alg)
                                .setPadding("NoPadding")
                                .setIv(Base64.encodeToString(cipherCFB.getIV(), Base64.NO_WRAP))
                                .build();
                        break;
                    case "AES-256-OFB":
                        if (!"NoPadding".equals(padding)) {
                            Logger2.e(logTag, "sessionEncrypt: paddingMode error,OFB not support such padding:" + padding);
                            throw new NoSuchPaddingException("AES-OFB only support NoPadding.");
                        }
                        // Same layout as the CTR and CFB records: algorithm, "NoPadding", IV and
                        // ciphertext, with no tag or AAD.
                        Cipher cipherOFB = Cipher.getInstance("AES/OFB/NoPadding");
                        SecretKey secretKeyOFB = new SecretKeySpec(Base64.decode(enServiceSessionInfo.getDek(), Base64.NO_WRAP), "AES");
                        byte[] ofbIv = new byte[16];
                        secureRandom.nextBytes(ofbIv);
                        cipherOFB.init(Cipher.ENCRYPT_MODE, secretKeyOFB, new IvParameterSpec(ofbIv));
                        byte[] encryptedOFB = cipherOFB.doFinal(plainBytes);
                        cmsEncryptedData = Omkms3.CMSEncryptedData.newBuilder()
                                .setEncryptedData(Base64.encodeToString(encryptedOFB, Base64.NO_WRAP))
                                .setAlg(alg)
                                .setPadding("NoPadding")
                                .setIv(Base64.encodeToString(cipherOFB.getIV(), Base64.NO_WRAP))
                                .build();
                        break;
                    default:
                        cmsEncryptedData = null;
                        break;
                }

                // The header carries the session ticket and the nonce holding the wrapped DEK and
                // MK; NetApiHelper fills in the remaining fields from the context and the init
                // params.
                Omkms3.Header header = com.heytap.omas.omkms.feature.NetApiHelper.
                        buildSessionHeader(context, userInitInfo.getInitParamData(), enServiceSessionInfo.getTicket(), nonce);

                // The same JSON strings that are signed are the ones stored in the Pack, so a
                // verifier can check exactly the bytes it receives.
                String headerString = JsonUtil2.toJson(header, Omkms3.Header.class);
                String payLoadString = JsonUtil2.toJson(cmsEncryptedData, Omkms3.CMSEncryptedData.class);

                // The header and payload are signed with the decoded MK. getBytes() uses the
                // default charset, which is UTF-8 on Android.
                Omkms3.CMSSignedData cmsSignedData = CmsSigner.sign(
                        headerString.getBytes(),
                        payLoadString.getBytes(),
                        Base64.decode(enServiceSessionInfo.getMk(), Base64.NO_WRAP)
                );
                String CmsSignedDataJsonString = JsonUtil2.toJson(cmsSignedData, Omkms3.CMSSignedData.class);

                // All three Pack fields are JSON strings, so the Pack JSON nests JSON inside
                // string values.
                Omkms3.Pack pack = Omkms3.Pack.newBuilder()
                        .setHeader(headerString)
                        .setPayload(payLoadString)
                        .setSignature(CmsSignedDataJsonString)
                        .build();


                return JsonUtil2.toJson(pack, Omkms3.Pack.class);
            }

        } catch (java.security.NoSuchAlgorithmException | InvalidKeyException |
                InvalidAlgorithmParameterException | javax.crypto.NoSuchPaddingException |
                BadPaddingException | IllegalBlockSizeException | JsonSyntaxException |
                ProviderException exception) {
            // The omkms NoSuchAlgorithmException and NoSuchPaddingException are not in this catch
            // list, so they still reach the caller, while the JCA and JSON failures listed here
            // become null.
            Logger2.e(logTag, "sessionEncrypt: " + exception);
        }
        return null;
    }

    /**
     * Routes encryption on the key type stored in userInitInfo. A null plaintext or null init info
     * returns null without reaching either path.
     */
    @Override
    public String businessDataEncrypt(Context context, byte[] plainBytes, String alg, String padding, UserInitInfo userInitInfo,
                                      @NonNull KekProvider kekProvider) throws NoSuchPaddingException, NoSuchAlgorithmException {
        // ret is never reassigned, so a non-null result can only come from the two delegate
        // returns.
        String ret = null;
        if (plainBytes == null || userInitInfo == null) {
            Logger2.e(logTag, "businessDataEncrypt: parameters invalid.");
        } else {
            switch (userInitInfo.getKeyType()) {
                case KEY_TYPE_SESSION:
                    // The session path needs the KEK provider to wrap the DEK and MK placed in the
                    // header.
                    return sessionEncrypt(context, plainBytes, alg, padding, userInitInfo, kekProvider);
                case KEY_TYPE_WB:
                    // The WB path uses only the init param KmsSession and ignores kekProvider.
                    return wbEncrypt(context, plainBytes, alg, padding, userInitInfo.getInitParamData());
                default:
                    Logger2.e(logTag, "businessDataEncrypt: Unexpected keyType value: " + userInitInfo.getKeyType());

            }
        }
        return ret;
    }

    /**
     * Accepts exactly four case-sensitive names; null or empty throws the same omkms
     * NoSuchAlgorithmException as an unknown name.
     */
    private void checkAlgorithm(String algorithm) throws NoSuchAlgorithmException {
        if (TextUtils.isEmpty(algorithm)) {
            throw new NoSuchAlgorithmException("algorithm cannot be null or empty.");
        }
        if (!"AES-256-CFB".equals(algorithm)
                && !"AES-256-OFB".equals(algorithm)
                && !"AES-256-CTR".equals(algorithm)
                && !"AES-256-GCM".equals(algorithm)
        ) {
            throw new NoSuchAlgorithmException("Algorithm error,secKitClient not support alg:" + algorithm);
        }
    }


    /**
     * Decrypts a session-path payload with the unwrapped DEK. Missing IV, ciphertext or GCM tag
     * throws AuthenticationException, and an unsupported alg or padding throws from the check
     * helpers. JCA failures, including a GCM tag mismatch, are logged and return null.
     */
    private byte[] sessionKeyDecrypt(Omkms3.CMSEncryptedData cmsEncryptedData, byte[] secretKey) throws NoSuchAlgorithmException, NoSuchPaddingException, AuthenticationException {
        try {

            byte[] plainText = null;
            if (null == cmsEncryptedData) {
                Logger2.e(logTag, "sessionKeyDecrypt: cmsEncryptedData cannot be null.");
                return null;
            }
            if (null == secretKey || secretKey.length == 0) {
                Logger2.e(logTag, "sessionKeyDecrypt: serviceSessionInfo cannot be null.");
                return null;
            }

            String alg = cmsEncryptedData.getAlg();
            // checkAlgorithm and checkPadding throw the omkms exceptions, which the catch below
            // does not list, so they propagate to the caller.
            checkAlgorithm(cmsEncryptedData.getAlg());
            checkPadding(cmsEncryptedData.getPadding());

            if (TextUtils.isEmpty(cmsEncryptedData.getIv())) {
                Logger2.e(logTag, "sessionKeyDecrypt: fail,iv cannot be null or empty.");
                throw new AuthenticationException("cipher text invalid,iv cannot be null or empty.");
            }

            if (TextUtils.isEmpty(cmsEncryptedData.getEncryptedData())) {
                Logger2.e(logTag, "sessionKeyDecrypt: fail,encrypted content cannot be null or empty.");
                throw new AuthenticationException("cipher text invalid,encrypted content cannot be null or empty.");
            }

            String padding = cmsEncryptedData.getPadding();
            switch (alg) {
                case "AES-256-GCM":
                    Cipher cipherGCM = Cipher.getInstance("AES/GCM/NoPadding");
                    byte[] decodeIvGCM = Base64.decode(cmsEncryptedData.getIv(), Base64.NO_WRAP);
                    byte[] aadGCM;
                    // GCM cannot authenticate without its tag, so a missing tag is treated as
                    // invalid ciphertext before any key or cipher work.
                    if (null == cmsEncryptedData.getTag() || cmsEncryptedData.getTag().length() == 0) {
                        throw new AuthenticationException("cipher text invalid,tag cannot be bull or empty.");
                    }
                    SecretKey secretKeyGCM = new SecretKeySpec(secretKey, "AES");
                    byte tag[] = Base64.decode(cmsEncryptedData.getTag(), Base64.NO_WRAP);
                    byte data[] = Base64.decode(cmsEncryptedData.getEncryptedData(), Base64.NO_WRAP);
                    // The JCA GCM decrypt expects the ciphertext followed by the tag, which
                    // reverses the split made at encryption; 20 data bytes plus 16 tag bytes give
                    // a 36-byte input.
                    byte imput[] = ByteUtil.concat(data, tag);
                    cipherGCM.init(Cipher.DECRYPT_MODE, secretKeyGCM, createGcmSpec(128, decodeIvGCM));
                    // AAD is optional when reading. If the record has none, nothing is fed, and
                    // data that was sealed with AAD then fails the tag check.
                    if (!TextUtils.isEmpty(cmsEncryptedData.getAad())) {
                        aadGCM = Base64.decode(cmsEncryptedData.getAad(), Base64.NO_WRAP);
                        cipherGCM.updateAAD(aadGCM);
                    }
                    // A wrong key, IV, AAD or an altered ciphertext makes doFinal throw
                    // AEADBadTagException, a BadPaddingException, which the catch turns into null.
                    plainText = cipherGCM.doFinal(imput);
                    break;
                case "AES-256-CTR":
                    Cipher cipherCTR = Cipher.getInstance("PKCS7Padding".equals(padding) ?
                            "AES/CTR/PKCS5Padding" : "AES/CTR/NoPadding");
                    SecretKey secretKeyCTR = new SecretKeySpec(secretKey, "AES");
                    // The stored IV must decode to 16 bytes, otherwise init throws
                    // InvalidAlgorithmParameterException and the method returns null.
                    cipherCTR.init(Cipher.DECRYPT_MODE, secretKeyCTR, new IvParameterSpec(Base64.decode(cmsEncryptedData.getIv(), Base64.NO_WRAP)));
                    plainText = cipherCTR.doFinal(Base64.decode(cmsEncryptedData.getEncryptedData(), Base64.NO_WRAP));
                    break;
                case "AES-256-CFB":
                    Cipher cipherCFB = Cipher.getInstance("PKCS7Padding".equals(padding) ?
                            "AES/CFB/PKCS5Padding" : "AES/CFB/NoPadding");
                    SecretKey secretKeyCFB = new SecretKeySpec(secretKey, "AES");
                    cipherCFB.init(Cipher.DECRYPT_MODE, secretKeyCFB, new IvParameterSpec(Base64.decode(cmsEncryptedData.getIv(), Base64.NO_WRAP)));
                    plainText = cipherCFB.doFinal(Base64.decode(cmsEncryptedData.getEncryptedData(), Base64.NO_WRAP));
                    break;
                case "AES-256-OFB":
                    Cipher cipherOFB = Cipher.getInstance("PKCS7Padding".equals(padding) ?
                            "AES/OFB/PKCS5Padding" : "AES/OFB/NoPadding");
                    SecretKey secretKeyOFB = new SecretKeySpec(secretKey, "AES");
                    cipherOFB.init(Cipher.DECRYPT_MODE, secretKeyOFB, new IvParameterSpec(Base64.decode(cmsEncryptedData.getIv(), Base64.NO_WRAP)));
                    plainText = cipherOFB.doFinal(Base64.decode(cmsEncryptedData.getEncryptedData(), Base64.NO_WRAP));
                    break;
                default:
                    // Reached only if checkAlgorithm accepted a name that has no case here; it
                    // throws rather than returning null.
                    throw new NoSuchAlgorithmException("Osec Cipher not support this algorithm:" + alg);
            }

            if (null == plainText) {
                Logger2.e(logTag, "sessionKeyDecrypt: fail.");
                return null;
            }
            return plainText;
        } catch (java.security.NoSuchAlgorithmException | javax.crypto.NoSuchPaddingException | BadPaddingException |
                InvalidKeyException | InvalidAlgorithmParameterException | IllegalBlockSizeException | ProviderException exception) {
            // Only the exception message is logged, and the caller just sees null, with no way to
            // tell a bad tag from a bad key.
            Logger2.e(logTag, "sessionKeyDecrypt: Cipher exception:" + exception.getMessage());
            return null;
        }


    }

    /**
     * Seals bytes with AES-GCM under the given key, using a fresh random 12-byte IV and 16-byte
     * AAD, and returns the pieces Base64-encoded. sessionEncrypt uses it to wrap the DEK and MK
     * under the local KEK, and commProtoCmsSessionKeyDecrypt reverses it. Any exception is logged
     * and gives null.
     */
    @Override
    public Omkms3.CMSEncryptedData commProtoCmsEncrypt(byte[] plainBytes, byte[] key) {

        if (null == plainBytes || null == key) {
            Logger2.e(logTag, "commProtoCmsEncrypt: Parameters invalid.");
            return null;
        } else {
            try {
                byte[] iv = new byte[12];
                SecureRandom secureRandom = new SecureRandom();
                secureRandom.nextBytes(iv);

                // The key length decides the AES variant; init throws unless it is 16, 24 or 32
                // bytes, and the catch turns that into null.
                SecretKey secretKey = new SecretKeySpec(key, "AES");
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                cipher.init(Cipher.ENCRYPT_MODE, secretKey, createGcmSpec(128, iv));
                byte[] aad = new byte[16];
                secureRandom.nextBytes(aad);
                cipher.updateAAD(aad);
                byte[] encryptedContent = cipher.doFinal(plainBytes);
                // the last 16 bytes of the GCM output are the authentication tag
                byte[] encrypted = new byte[encryptedContent.length - 16];
                byte[] tag = new byte[16];
                // For a 32-byte DEK, doFinal returns 48 bytes, split into 32 ciphertext bytes and
                // a 16-byte tag.
                System.arraycopy(encryptedContent, 0, encrypted, 0, encrypted.length);
                System.arraycopy(encryptedContent, encrypted.length, tag, 0, tag.length);

                // The algorithm label is always "AES-256-GCM" and the padding always "NoPadding",
                // whatever the key length.
                return Omkms3.CMSEncryptedData.newBuilder()
                        .setEncryptedData(Base64.encodeToString(encrypted, Base64.NO_WRAP))
                        .setAlg("AES-256-GCM")
                        .setPadding("NoPadding")
                        .setAad(Base64.encodeToString(aad, Base64.NO_WRAP))
                        .setTag(Base64.encodeToString(tag, Base64.NO_WRAP))
                        .setIv(Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP))
                        .build();
            } catch (Exception e) {
                Logger2.e(logTag, "commProtoCmsEncrypt: " + e);
            }
            return null;
        }
    }

    /**
     * Reverses commProtoCmsEncrypt. It rejoins the ciphertext and tag, decrypts with AES-GCM under
     * the given key using the stored IV, and feeds the AAD only when present. A null record, a
     * null or empty key, or any exception, including a failed tag check, returns null.
     */
    @Nullable
    @Override
    public byte[] commProtoCmsSessionKeyDecrypt(Omkms3.CMSEncryptedData cmsEncryptedData, byte[] secretKey) {
        if (null == cmsEncryptedData) {
            Logger2.e(logTag, "commProtoCmsSessionKeyDecrypt: cmsEncryptedData cannot be null.");
            return null;
        } else if (null == secretKey || secretKey.length == 0) {
            Logger2.e(logTag, "commProtoCmsSessionKeyDecrypt: secretKey cannot be null or empty.");
            return null;
        } else {
            try {
                byte[] tag = Base64.decode(cmsEncryptedData.getTag(), Base64.NO_WRAP);
                byte[] ciphertext = Base64.decode(cmsEncryptedData.getEncryptedData(), Base64.NO_WRAP);

                // The ciphertext must come first and the tag last, the order the JCA GCM cipher
                // expects.
                byte[] inputData = ByteUtil.concat(ciphertext, tag);

                SecretKey secretKeyGCM = new SecretKeySpec(secretKey, "AES");
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                cipher.init(Cipher.DECRYPT_MODE, secretKeyGCM, createGcmSpec(128, Base64.decode(cmsEncryptedData.getIv(), Base64.NO_WRAP)));
                if (null != cmsEncryptedData.getAad() && cmsEncryptedData.getAad().length() != 0) {
                    // Decoding the string's bytes gives the same result as decoding the string
                    // itself with the NO_WRAP flag.
                    byte[] aad = Base64.decode(cmsEncryptedData.getAad().getBytes(), Base64.NO_WRAP);
                    cipher.updateAAD(aad);
                }

                // If the key is not the one used to seal the record, the tag check fails here and
                // the catch returns null.
                byte[] plainByte = cipher.doFinal(inputData);
                return plainByte;
            } catch (Exception e) {
                Logger2.e(logTag, "commProtoCmsSessionKeyDecrypt: " + e);
            }
            return null;
        }
    }

    /**
     * Decrypts an AES-GCM record through WbkitAndr using the session's table, key and app
     * identifiers, and reports the attempt to WbKeyManager. A null record or session, any
     * exception, or an empty result returns null; only a null context throws.
     */
    @Nullable
    @Override
    public byte[] commProtoCmsWbDecrypt(Context context, KmsSession userInitInfo, Omkms3.CMSEncryptedData cmsEncrypData) {
        byte[] plainText = null;
        if (context == null) {
            throw new IllegalArgumentException("commProtoCmsWbDecrypt: context cannot be null.");
        }
        if (cmsEncrypData == null) {
            Logger2.e(logTag, "commProtoCmsWbDecrypt: cmsEncryptedData must cannot be null.");
        } else if (userInitInfo == null) {
            Logger2.e(logTag, "commProtoCmsWbDecrypt: initParamData must cannot be null.");
        } else {
            try {
                // Unlike wbDecrypt, this path does not check the fields first. A missing tag, IV
                // or AAD shows up as an exception from the getters or decoders, which the catch
                // logs before returning null.
                byte data[] = Base64.decode(cmsEncrypData.getEncryptedData(), Base64.NO_WRAP);
                byte tag[] = Base64.decode(cmsEncrypData.getTag().getBytes(), Base64.NO_WRAP);
                // The WbkitAndr GCM call also takes the tag appended after the ciphertext.
                byte inputData[] = ByteUtil.concat(data, tag);
                plainText = WbkitAndr.WBkit_AES_GCM_decrypt(
                        userInitInfo.getWbTable(),
                        userInitInfo.getWbKey(),
                        Base64.decode(cmsEncrypData.getIv().getBytes(), Base64.NO_WRAP),
                        inputData,
                        Base64.decode(cmsEncrypData.getAad().getBytes(), Base64.NO_WRAP),
                        userInitInfo.getAppInfo().getWbId(),
                        userInitInfo.getAppInfo().getWbKeyId(),
                        userInitInfo.getAppInfo().getWbVersion());
                // recordDecrypt runs before plainText is checked, so it is called whether or not
                // the call produced output.
                WbKeyManager.getInstance().recordDecrypt(context, userInitInfo.getAppInfo());
                // Empty output is treated as failure, so an empty plaintext can never come back
                // from this method.
                if (plainText == null || plainText.length == 0) {
                    Logger2.e(logTag, "commProtoCmsWbDecrypt: WBkit_AES_GCM_decrypt fail.");
                    return null;
                }
                return plainText;
            } catch (Exception e) {
                Logger2.e(logTag, "commProtoCmsWbDecrypt: Exception:" + e);
            }
        }
        return null;
    }

    /**
     * Seals bytes with AES-GCM through WbkitAndr using a random 12-byte IV and 16-byte AAD,
     * reports the use to WbKeyManager, and returns a CMSEncryptedData in the same layout as
     * commProtoCmsEncrypt. A null plaintext or session, a null cipher result, or any exception
     * gives null.
     */
    @Override
    public Omkms3.CMSEncryptedData commProtoCmsWbEncrypt(Context context, byte[] plainBytes, KmsSession KmsSession) {
        Omkms3.CMSEncryptedData.Builder builder;
        byte[] cipherData;
        if (context == null) {
            throw new IllegalArgumentException("commProtoCmsWbEncrypt: context cannot be null.");
        }

        if (plainBytes == null || KmsSession == null) {
            Logger2.e(logTag, "commProtoCmsWbEncrypt: plainText cannot be null or empty.");
        } else {
            try {
                byte[] iv = new byte[12];
                SecureRandom secureRandom = new SecureRandom();
                secureRandom.nextBytes(iv);
                byte[] aad = new byte[16];
                secureRandom.nextBytes(aad);
                cipherData = WbkitAndr.WBkit_AES_GCM_encrypt(KmsSession.getWbTable(), KmsSession.getWbKey(), iv, plainBytes, aad,
                        KmsSession.getAppInfo().getWbId(), KmsSession.getAppInfo().getWbKeyId(), KmsSession.getAppInfo().getWbVersion());

                // recordEncrypt runs before the result check, so it is called even when WbkitAndr
                // returns null.
                WbKeyManager.getInstance().recordEncrypt(context, KmsSession.getAppInfo());
                if (cipherData == null) {
                    Logger2.e(logTag, "commProtoCmsWbEncrypt: WBkit_AES_GCM_encrypt fail.");
                    return null;
                } else {
                    // the last 16 bytes of the GCM output are the authentication tag
                    byte[] tag = new byte[16];
                    // The tag is taken from the end of the output; for a 10-byte plaintext, 26
                    // bytes come back, split into 10 ciphertext bytes and a 16-byte tag.
                    System.arraycopy(cipherData, cipherData.length - 16, tag, 0, 16);

                    byte[] encryptedData = new byte[cipherData.length - 16];
                    System.arraycopy(cipherData, 0, encryptedData, 0, cipherData.length - 16);

                    // The IV is taken from the local array, because no JCA cipher object exists to
                    // report it.
                    builder = Omkms3.CMSEncryptedData.newBuilder()
                            .setEncryptedData(Base64.encodeToString(encryptedData, Base64.NO_WRAP))
                            .setAlg("AES-256-GCM")
                            .setPadding("NoPadding")
                            .setAad(Base64.encodeToString(aad, Base64.NO_WRAP))
                            .setTag(Base64.encodeToString(tag, Base64.NO_WRAP))
                            .setIv(Base64.encodeToString(iv, Base64.NO_WRAP));
                    Omkms3.CMSEncryptedData cmsEncryptedData = builder.build();
                    cmsEncryptedData.toString();
                    return cmsEncryptedData;
                }
            } catch (Exception e) {
                Logger2.e(logTag, "commProtoCmsWbEncrypt: " + e);
            }
        }
        return null;
    }

    /**
     * Returns the shared instance created when InstanceHolder is first used.
     */
    public final static CipherApi getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The JVM initializes this nested class only on first access and does so thread-safely, so the
     * instance is created once and without explicit locking.
     */
    public static class InstanceHolder {

        private final static CipherApi instance = new NonProviderCipherUtil();

        private InstanceHolder() {}

        public static CipherApi getInstance() {
            return instance;
        }
    }

    /**
     * tLen is the tag length in bits, so 128 gives a 16-byte tag; the whole src array is used as
     * the IV.
     */
    private static AlgorithmParameterSpec createGcmSpec(int tLen, byte[] src) {
        return createGcmSpec(tLen, src, 0, src.length);
    }

    private static AlgorithmParameterSpec createGcmSpec(int tLen,
                                                        byte[] src, int off, int len) {
        return new GCMParameterSpec(tLen, src, off, len);
    }

    /**
     * Decrypts a WB-path payload in any of the four modes with WbkitAndr. It checks alg, padding,
     * IV and ciphertext first, and for GCM also needs the AAD and tag. Validation failures throw,
     * a null native result returns null, and only successful decryptions are reported to
     * WbKeyManager.
     */
    private byte[] wbDecrypt(Context context, Omkms3.CMSEncryptedData cmsEncryptedData, KmsSession userInitInfo)
            throws NoSuchAlgorithmException, NoSuchPaddingException, AuthenticationException {
        byte[] plainText = null;
        if (context == null) {
            throw new IllegalArgumentException("wbDecrypt: context cannot be null.");
        }
        if (cmsEncryptedData == null) {
            Logger2.e(logTag, "wbDecrypt: cmsEncryptedData cannot be null or empty.");
        } else if (userInitInfo == null) {
            Logger2.e(logTag, "wbDecrypt: userInitInfo must cannot be null.");
        } else {
            cmsEncryptedData.toString();
            String alg = cmsEncryptedData.getAlg();
            checkAlgorithm(cmsEncryptedData.getAlg());
            // The padding mode, always 0 once checkPadding returns, is passed to the native CTR,
            // CFB and OFB calls.
            int padding = checkPadding(cmsEncryptedData.getPadding());
            if (TextUtils.isEmpty(cmsEncryptedData.getIv())) {
                Logger2.e(logTag, "sessionKeyDecrypt: fail,iv cannot be null or empty.");
                throw new AuthenticationException("cipher text invalid,iv cannot be null or empty.");
            }

            if (TextUtils.isEmpty(cmsEncryptedData.getEncryptedData())) {
                Logger2.e(logTag, "sessionKeyDecrypt: fail,encrypted content cannot be null or empty.");
                throw new AuthenticationException("cipher text invalid,encrypted content cannot be null or empty.");
            }
            cmsEncryptedData.getPadding();
            switch (alg) {
                case "AES-256-GCM":
                    // AAD is required here, unlike in sessionKeyDecrypt, because it is decoded and
                    // passed directly to the native GCM call.
                    if (TextUtils.isEmpty(cmsEncryptedData.getAad())) {
                        throw new AuthenticationException("cipher text invalid,aad cannot be bull or empty.");
                    }
                    if (TextUtils.isEmpty(cmsEncryptedData.getTag())) {
                        throw new AuthenticationException("cipher text invalid,tag cannot be bull or empty.");
                    }
                    byte[] tag = Base64.decode(cmsEncryptedData.getTag(), Base64.NO_WRAP);
                    byte[] data = Base64.decode(cmsEncryptedData.getEncryptedData(), Base64.NO_WRAP);
                    // the white-box GCM call expects the tag appended to the ciphertext
                    if (tag != null) {
                        // The tag is appended after the ciphertext, so 32 data bytes plus a
                        // 16-byte tag make a 48-byte input.
                        byte[] inputData = new byte[data.length + tag.length];
                        System.arraycopy(data, 0, inputData, 0, data.length);
                        System.arraycopy(tag, 0, inputData, data.length, tag.length);
                        data = inputData;
                    } else {
                        data = Base64.decode(cmsEncryptedData.getEncryptedData(), Base64.NO_WRAP);
                    }
                    plainText = WbkitAndr.WBkit_AES_GCM_decrypt(userInitInfo.getWbTable(),
                            userInitInfo.getWbKey(),
                            Base64.decode(cmsEncryptedData.getIv(), Base64.NO_WRAP),
                            data,
                            Base64.decode(cmsEncryptedData.getAad(), Base64.NO_WRAP),
                            userInitInfo.getAppInfo().getWbId(),
                            userInitInfo.getAppInfo().getWbKeyId(),
                            userInitInfo.getAppInfo().getWbVersion());
                    if (plainText == null) {
                        Logger2.e(logTag, "wbDecrypt: AES-256-GCM decrypt fail.");
                        return null;
                    }
                    // The decryption is reported only after a non-null result, so failed attempts
                    // are not counted on this path.
                    WbKeyManager.getInstance().recordDecrypt(context, userInitInfo.getAppInfo());
                    return plainText;
                case "AES-256-CTR":
                    // The CTR, CFB and OFB cases share one pattern: decode the IV and ciphertext,
                    // pass the padding mode, return null if the result is null, and report
                    // otherwise.
                    plainText = WbkitAndr.WBkit_AES_CTR_decrypt(userInitInfo.getWbTable(),
                            userInitInfo.getWbKey(),
                            Base64.decode(cmsEncryptedData.getIv(), Base64.NO_WRAP),
                            Base64.decode(cmsEncryptedData.getEncryptedData(), Base64.NO_WRAP),
                            padding,
                            userInitInfo.getAppInfo().getWbId(),
                            userInitInfo.getAppInfo().getWbKeyId(),
                            userInitInfo.getAppInfo().getWbVersion());
                    if (plainText == null) {
                        Logger2.e(logTag, "wbDecrypt: AES-256-CTR decrypt fail.");
                        return null;
                    }
                    WbKeyManager.getInstance().recordDecrypt(context, userInitInfo.getAppInfo());
                    return plainText;
                case "AES-256-CFB":
                    plainText = WbkitAndr.WBkit_AES_CFB_decrypt(userInitInfo.getWbTable(),
                            userInitInfo.getWbKey(),
                            Base64.decode(cmsEncryptedData.getIv(), Base64.NO_WRAP),
                            Base64.decode(cmsEncryptedData.getEncryptedData(), Base64.NO_WRAP),
                            padding,
                            userInitInfo.getAppInfo().getWbId(),
                            userInitInfo.getAppInfo().getWbKeyId(),
                            userInitInfo.getAppInfo().getWbVersion());
                    if (plainText == null) {
                        Logger2.e(logTag, "wbDecrypt: AES-256-CFB decrypt fail.");
                        return null;
                    }
                    WbKeyManager.getInstance().recordDecrypt(context, userInitInfo.getAppInfo());
                    return plainText;
                case "AES-256-OFB":
                    plainText = WbkitAndr.WBkit_AES_OFB_decrypt(userInitInfo.getWbTable(),
                            userInitInfo.getWbKey(),
                            Base64.decode(cmsEncryptedData.getIv(), Base64.NO_WRAP),
                            Base64.decode(cmsEncryptedData.getEncryptedData(), Base64.NO_WRAP),
                            padding,
                            userInitInfo.getAppInfo().getWbId(),
                            userInitInfo.getAppInfo().getWbKeyId(),
                            userInitInfo.getAppInfo().getWbVersion());
                    if (plainText == null) {
                        Logger2.e(logTag, "wbDecrypt: AES-256-OFB decrypt fail.");
                        return null;
                    }
                    WbKeyManager.getInstance().recordDecrypt(context, userInitInfo.getAppInfo());
                    return plainText;
                default:
                    // Reached only for a name that checkAlgorithm let through without a case here;
                    // it throws instead of returning null.
                    throw new NoSuchAlgorithmException("SecKitClient Not support this algorithm:" + alg);

            }


        }
        // Reached only when the record or session was null, after logging, so the value is still
        // null.
        return plainText;
    }

    /**
     * Encrypts through WbkitAndr in the requested mode, reports the use, builds a header from the
     * session and the device time offset, signs the header and payload with wbSign, and returns
     * the Pack JSON. Unsupported alg or padding throws; a failed or empty native result returns
     * null.
     */
    private String wbEncrypt(Context context, byte[] plainBytes, String alg, String padding, KmsSession KmsSession)
            throws NoSuchAlgorithmException, NoSuchPaddingException {
        byte[] cipherData;
        Omkms3.CMSEncryptedData cmsEncrypData;

        if (context == null) {
            throw new IllegalArgumentException("wbEncrypt: context cannot be null.");
        }

        // A null context throws above, while a null plaintext or session only logs and falls
        // through to the final null.
        if (plainBytes == null) {
            Logger2.e(logTag, "wbEncrypt: plainText cannot be null or empty.");
        } else if (KmsSession == null) {
            Logger2.e(logTag, "wbEncrypt: initParamData must cannot be null.");
        } else {
            // One 16-byte random IV serves all four modes, GCM included, and it is stored in the
            // record as generated.
            byte iv[] = new byte[16];
            // The checks run before any random bytes are drawn or native calls are made, so bad
            // parameters throw before any work.
            checkAlgorithm(alg);
            int paddingMode = checkPadding(padding);

            SecureRandom secureRandom = new SecureRandom();
            secureRandom.nextBytes(iv);

            StringBuilder nodeIdentity = new StringBuilder();
            nodeIdentity.append(new String(KmsSession.getAppInfo().getDeviceId()))
                    .append("-")
                    .append(new String(KmsSession.getAppInfo().getAppName()));
            switch (alg) {
                case "AES-256-GCM":
                    byte[] aad = new byte[16];
                    secureRandom.nextBytes(aad);
                    // The native call returns the ciphertext with the 16-byte tag appended, so its
                    // output is 16 bytes longer than the plaintext.
                    cipherData = WbkitAndr.WBkit_AES_GCM_encrypt(KmsSession.getWbTable(), KmsSession.getWbKey(),
                            iv,
                            plainBytes,
                            aad,
                            KmsSession.getAppInfo().getWbId(),
                            KmsSession.getAppInfo().getWbKeyId(),
                            KmsSession.getAppInfo().getWbVersion());

                    if (null == cipherData || cipherData.length == 0) {
                        Logger2.e(logTag, "wbEncrypt:  WBkit_AES_GCM_encrypt fail.alg:" + alg + ",padding:" + padding);
                        return null;
                    } else {
                        // the last 16 bytes of the GCM output are the authentication tag
                        byte tag[] = new byte[16];
                        // For a 20-byte plaintext, 36 bytes come back: the last 16 bytes become
                        // the tag and the first 20 bytes the ciphertext.
                        System.arraycopy(cipherData, cipherData.length - 16, tag, 0, 16);
                        byte encryptOnly[] = new byte[cipherData.length - 16];
                        System.arraycopy(cipherData, 0, encryptOnly, 0, cipherData.length - 16);
                        // The padding name is stored as given, which after checkPadding can only
                        // be "NoPadding".
                        cmsEncrypData = Omkms3.CMSEncryptedData.newBuilder()
                                .setAlg(alg)
                                .setIv(Base64.encodeToString(iv, Base64.NO_WRAP))
                                .setTag(Base64.encodeToString(tag, Base64.NO_WRAP))
                                .setAad(Base64.encodeToString(aad, Base64.NO_WRAP))
                                .setPadding(padding)
                                .setEncryptedData(Base64.encodeToString(encryptOnly, Base64.NO_WRAP))
                                .build();
                    }
                    break;
                case "AES-256-CTR":

                    // The stream modes return ciphertext only, so the record has no tag or AAD and
                    // the Pack signature is its only integrity check.
                    cipherData = WbkitAndr.WBkit_AES_CTR_encrypt(KmsSession.getWbTable(), KmsSession.getWbKey(),
                            iv, plainBytes, paddingMode, KmsSession.getAppInfo().getWbId(), KmsSession.getAppInfo().getWbKeyId(),
                            KmsSession.getAppInfo().getWbVersion());
                    if (null == cipherData || cipherData.length == 0) {
                        Logger2.e(logTag, "wbEncrypt:  WBkit_AES_CTR_encrypt fail.alg:" + alg + ",padding:" + padding);
                        return null;
                    } else {
                        cmsEncrypData = Omkms3.CMSEncryptedData.newBuilder()
                                .setAlg(alg)
                                .setIv(Base64.encodeToString(iv, Base64.NO_WRAP))
                                .setPadding(padding)
                                .setEncryptedData(Base64.encodeToString(cipherData, Base64.NO_WRAP))
                                .build();
                    }
                    break;
                case "AES-256-CFB":
                    cipherData = WbkitAndr.WBkit_AES_CFB_encrypt(KmsSession.getWbTable(), KmsSession.getWbKey(), iv,
                            plainBytes, paddingMode, KmsSession.getAppInfo().getWbId(),
                            KmsSession.getAppInfo().getWbKeyId(), KmsSession.getAppInfo().getWbVersion());

                    if (null == cipherData || cipherData.length == 0) {
                        Logger2.e(logTag, "wbEncrypt:  WBkit_AES_CFB_encrypt fail.alg:" + alg + ",padding:" + padding);
                        return null;
                    } else {
                        cmsEncrypData = Omkms3.CMSEncryptedData.newBuilder()
                                .setAlg(alg)
                                .setIv(Base64.encodeToString(iv, Base64.NO_WRAP))
                                .setPadding(padding)
                                .setEncryptedData(Base64.encodeToString(cipherData, Base64.NO_WRAP))
                                .build();
                    }
                    break;
                case "AES-256-OFB":
                    cipherData = WbkitAndr.WBkit_AES_OFB_encrypt(KmsSession.getWbTable(), KmsSession.getWbKey(),
                            iv, plainBytes, paddingMode,
                            KmsSession.getAppInfo().getWbId(),
                            KmsSession.getAppInfo().getWbKeyId(),
                            KmsSession.getAppInfo().getWbVersion());

                    if (null == cipherData || cipherData.length == 0) {
                        Logger2.e(logTag, "wbEncrypt:  WBkit_AES_OFB_encrypt fail.alg:" + alg + ",padding:" + padding);
                        return null;
                    } else {
                        cmsEncrypData = Omkms3.CMSEncryptedData.newBuilder()
                                .setAlg(alg)
                                .setIv(Base64.encodeToString(iv, Base64.NO_WRAP))
                                .setPadding(padding)
                                .setEncryptedData(Base64.encodeToString(cipherData, Base64.NO_WRAP))
                                .build();
                    }
                    break;
                default:
                    // Reached only for a name that checkAlgorithm accepted without a case here.
                    throw new NoSuchAlgorithmException("Not support this algorithm:" + alg);
            }
            // Runs only after a non-empty native result, because every failure case has already
            // returned null.
            WbKeyManager.getInstance().recordEncrypt(context, KmsSession.getAppInfo());
            if (null == cmsEncrypData) {
                Logger2.e(logTag, "wbEncrypt: cmsEncryptData == null,should not take place always.");
                return null;
            }

            // The header is built from the session and the device's time offset; no ticket or
            // nonce is passed, unlike the session path.
            Omkms3.Header mHeader = com.heytap.omas.omkms.feature.NetApiHelper.buildWbKeyHeader(
                    KmsSession,
                    DeviceInfoHelper.getInstance().getTimeOffset(context));
            String headerString = JsonUtil2.toJson(mHeader, Omkms3.Header.class);
            String payLoadString = JsonUtil2.toJson(cmsEncrypData, Omkms3.CMSEncryptedData.class);
            // wbSign receives the header and payload bytes joined into one array, while the
            // session path passes them to CmsSigner.sign as two arguments.
            Omkms3.CMSSignedData cmsSignedData = CmsSigner.wbSign(
                    KmsSession,
                    ByteUtil.concat(headerString.getBytes(), payLoadString.getBytes()));
            String CmsSignedDataString = JsonUtil2.toJson(cmsSignedData, Omkms3.CMSSignedData.class);
            // The Pack holds the same signed header and payload strings, so the receiver verifies
            // exactly these bytes.
            Omkms3.Pack mPack = Omkms3.Pack.newBuilder()
                    .setHeader(headerString)
                    .setPayload(payLoadString)
                    .setSignature(CmsSignedDataString)
                    .build();

            return JsonUtil2.toJson(mPack, Omkms3.Pack.class);
        }
        // Reached only when the plaintext or session was null, after logging.
        return null;
    }


}
