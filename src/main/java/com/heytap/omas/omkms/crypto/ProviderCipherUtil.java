/*
 * Encrypts and decrypts business data with AES, either through the JCA provider named in
 * `provider` or through the WbkitAndr white-box routines, and wraps the results in signed JSON
 * packs. businessDataEncrypt picks sessionEncrypt or wbEncrypt by the user's key type. Each of
 * those builds a CMSEncryptedData payload and a header, signs them, and serializes header, payload
 * and signature as strings inside a Pack. businessDataDecrypt parses such a Pack, verifies it, and
 * uses the header's key type to choose session-key decryption (first unwrapping the DEK from the
 * nonce with the local KEK) or white-box decryption. The commProto methods turn raw bytes into
 * AES-GCM CMSEncryptedData records and back, keeping ciphertext and 16-byte tag in separate Base64
 * fields; when the provider equals PROVIDER_NAME, CmsEncryptor.ensureProvider is called before
 * each cipher lookup.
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
import com.heytap.omas.proto.Omkms3.CMSEncryptedData;
import com.heytap.omas.proto.Omkms3.CMSSignedData;
import com.heytap.omas.proto.Omkms3.Header;
import com.heytap.omas.proto.Omkms3.NonceClass;
import com.heytap.omas.proto.Omkms3.Pack;
import com.heytap.omas.proto.Omkms3.ServiceSessionInfo;
import com.heytap.omas.wb.WbkitAndr;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchProviderException;
import java.security.ProviderException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import auth.WhiteBoxAuthenticator;

/**
 * 使用指定的算法提供者加解密.
 */

public class ProviderCipherUtil  implements  CipherApi {

    private static final String TAG = "CipherUtilWithProvider";



    /**
     * JCA provider name passed to every Cipher.getInstance call in this class. It is set once by
     * the constructor, which rejects null or empty names, so the lookups never receive an empty
     * provider string.
     */
    private final String provider;



    /**
     * Key type tags compared against UserInitInfo.getKeyType when encrypting and against
     * Header.getKeyType when decrypting; any other value makes both public entry points log and
     * return null.
     */
    private static final   String SESSION_KEY_TYPE = "SessionKey";
    private static final   String WB_KEY_TYPE = "WB";
    /**
     * Provider name that needs CmsEncryptor.ensureProvider to run before Cipher.getInstance; every
     * method that creates a Cipher checks for it first.
     */
    private static final   String PROVIDER_NAME = "OMAS";

    /**
     * Maps a padding name to the integer code handed to the white-box routines. Only "NoPadding"
     * is accepted and yields 0; any other string, for example "PKCS7Padding", throws
     * NoSuchPaddingException, and a null string makes the switch on String throw
     * NullPointerException.
     */
    private static int  checkPadding(String paddingMode) throws NoSuchPaddingException{
        int padding;
        switch (paddingMode) {

            case "NoPadding" : padding = 0; break;

            default:
                throw new NoSuchPaddingException("Padding mode error,secKitClient not support mode:"+paddingMode);
        }
        return  padding;
    }


    /**
     * Reverses the packing done by sessionEncrypt and wbEncrypt: parse the Pack JSON, verify it,
     * then decrypt its payload with the key the header's key type selects. A null context or user
     * info, or an empty string, throws IllegalArgumentException. A missing local KEK or an unknown
     * key type returns null. Malformed JSON becomes an AuthenticationException.
     */
    @Override
    public byte[] businessDataDecrypt(Context context, String packJsonString, UserInitInfo userInitInfo, KekProvider kekProvider) throws NoSuchPaddingException, NoSuchAlgorithmException, AuthenticationException{

        //1 check input
        if(context == null) {
            // Context is checked first and throws, while later failures such as a missing KEK only
            // return null, so callers must handle both outcomes.
            throw  new IllegalArgumentException("businessDataDecrypt: context cannot be null.");
        }
        if (TextUtils.isEmpty(packJsonString)) {
            Logger2.error(TAG, "businessDataDecrypt: packJsonString cannot be nul.");
            throw new IllegalArgumentException("businessDataDecrypt: packJsonString cannot be null or empty.");
        }
        if (userInitInfo == null) {
            Logger2.error(TAG, "businessDataDecrypt: userInitInfo must cannot be null.");
            throw new IllegalArgumentException("businessDataDecrypt: userInitInfo cannot be null.");
        }
        try {
            //3 decode json string, verify the pack.
            Pack pack = JsonUtil2.fromJson(packJsonString, Pack.class);
            // The header and payload are only read after WhiteBoxAuthenticator.verify returns
            // normally, so no key material is used on a pack that verify rejects by throwing.
            WhiteBoxAuthenticator.verify(pack,userInitInfo,kekProvider);

            //4  得到header,解密CmsData数据,恢复原始数据.
            Header header = pack.getHeader();
            // The payload is a single CMSEncryptedData record whose alg, padding, iv and, for GCM,
            // aad and tag fields drive the decryption chosen below.
            CMSEncryptedData cmsEncryptedData = pack.getPayload();
            byte[] returnByte;
            // A null key type makes this String switch throw NullPointerException; it is not
            // caught here because the catch only covers JsonSyntaxException.
            switch (header.getKeyType()){
                case SESSION_KEY_TYPE:
                        header.getKeyType();
                        // The nonce holds the JSON of a NonceClass. In sessionEncrypt it carries
                        // the DEK and MK, each wrapped with the local KEK through
                        // commProtoCmsEncrypt, so the DEK can be recovered here.
                        NonceClass nonceClass = JsonUtil2.fromJson(header.getNonce(), NonceClass.class);
                        //decrypt  dek.
                        byte[] localKey = kekProvider.getLocalKek();
                        // Without the local KEK the wrapped DEK cannot be opened, so the method
                        // stops and returns null rather than throwing.
                        if(localKey == null || localKey.length == 0){
                            Logger2.error(TAG,"businessDataDecrypt: fatal error,cannot found local kek,always should not take place.");
                            return  null;
                        }
                        //decrypt  dek,得到DEK密钥.
                        byte[] decryptDek = commProtoCmsSessionKeyDecrypt(nonceClass.getEncryptedDek(),localKey);
                        // If unwrapping failed, decryptDek is null and sessionKeyDecrypt returns
                        // null at its key check, so a wrong KEK surfaces as a null result.
                        returnByte = sessionKeyDecrypt(cmsEncryptedData,decryptDek );
                        break;
                case WB_KEY_TYPE:
                        header.getKeyType();
                        // The white-box path needs no KEK: the init param data is passed as the
                        // KmsSession whose white-box table, key and app info drive decryption.
                        returnByte = wbDecrypt(context,cmsEncryptedData, userInitInfo.getInitParamData());
                        break;

                default:
                    // Unknown key types fall through here and return null instead of throwing.
                    Logger2.error(TAG, "businessDataEncrypt: Unexpected keyType value: " + header.getKeyType());
                    return null;
            }
            return returnByte;
        } catch (JsonSyntaxException jsonSyntaxException) {
            // JSON parse failures of the pack or the nonce are turned into
            // AuthenticationException, so malformed input is reported as invalid ciphertext.
            Logger2.error(TAG, "businessDataDecrypt: " + jsonSyntaxException);
            throw new AuthenticationException("cipherText invalid.");
        }
    }

    /**
     * Builds a signed session-key pack. It wraps the DEK and MK with the local KEK into a nonce,
     * encrypts the plaintext with the DEK in the requested AES mode, builds a header that carries
     * the ticket and nonce, and signs header and payload with the MK. It returns the Pack JSON.
     * Unsupported alg or padding throw the package's own exceptions, which are not in the catch
     * list; JCA failures are logged and give null.
     */
    private String sessionEncrypt(Context context,byte[] plainText, String alg, String padding, UserInitInfo userInitInfo, KekProvider kekProvider) throws NoSuchAlgorithmException,NoSuchPaddingException {
        //check input
        if(context == null) {
            throw  new IllegalArgumentException("wbEncrypt: context cannot be null.");
        }
        // Only null is rejected, so an empty array is encrypted like any other input.
        if (plainText == null)  {
            Logger2.error(TAG, "wbEncrypt: plainText cannot be null or empty.");
            return  null;
        }
        if (userInitInfo == null) {
            Logger2.error(TAG, "wbEncrypt: userInitInfo must cannot be null.");
            return  null;
        }
        //1 get service info.
        try {
            // The KEK is not checked here; if it is null, commProtoCmsEncrypt returns null and the
            // check below aborts.
            byte[] localKey = kekProvider.getLocalKek();
            //1,1.1 encrypt   dek and  mk.
            byte[] cryptionKey = Base64.decode(userInitInfo.getServiceSessionInfo().getDek(),Base64.NO_WRAP);
            // The DEK and MK are wrapped with AES-GCM under the local KEK so that the decrypting
            // side can recover them from the header's nonce.
            CMSEncryptedData dekBase64String = commProtoCmsEncrypt(cryptionKey,localKey);
            byte[] macKey = Base64.decode(userInitInfo.getServiceSessionInfo().getMk(),Base64.NO_WRAP);
            CMSEncryptedData mkBase64String = commProtoCmsEncrypt(macKey,localKey);
            // A failure to wrap either key aborts with null before any plaintext is encrypted.
            if(dekBase64String == null || mkBase64String == null) {
                Logger2.error(TAG, "sessionEncrypt: commProtoCmsEncrypt return null,slways shopuld not take place.");
                return  null;
            }

            //1.1.2  transform json.
            String enDekBase64Json = JsonUtil2.toJson(dekBase64String, CMSEncryptedData.class);
            String enMkBase64Json = JsonUtil2.toJson(mkBase64String, CMSEncryptedData.class);

            //1.2 create   nonce.
            NonceClass nonceClass = NonceClass.newBuilder()
                    .setEncryptedDekString(enDekBase64Json)
                    .setEncryptedMkString(enMkBase64Json).build();
            // This nonce JSON is placed in the header by buildSessionHeader, which is where
            // businessDataDecrypt later reads the wrapped DEK.
            String nonceJson = JsonUtil2.toJson(nonceClass, NonceClass.class);
            AppInfo2 appInfo2 = userInitInfo.getInitParamData().getAppInfo();
            ServiceSessionInfo enServiceSessionInfo = userInitInfo.getServiceSessionInfo();
            
            //2 encrypt data.cMSEncryptData.
            if(enServiceSessionInfo == null) {
                Logger2.error(TAG, "sessionEncrypt: enServiceSessionInfo is null, should not take place  always.");
                return null;
            }
            // Validation happens only after the key wrapping, and its exceptions escape the method
            // instead of being logged, because they are not the JCA types caught below.
            checkAlgorithm(alg);
            int padModeInt = checkPadding(padding);
           CMSEncryptedData cmsEncryptData;

            // 1,3 new  iv\aad randomly.
            byte[] iv = new byte[12];
            // The 16-byte AAD is used only by the GCM branch. The 12-byte IV suits GCM, and the
            // other modes replace it with a 16-byte array.
            byte[] aad = new byte[16];
            SecureRandom secureRandom = new SecureRandom();
            secureRandom.nextBytes(iv);
            String deviceId = new StringBuilder()
                    .append(new String(appInfo2.getDeviceId()))
                    .append("-").append(new String(appInfo2.getAppName())).toString();
            // The provider is made available before the first Cipher.getInstance call in the
            // switch below.
            if(PROVIDER_NAME.equals(provider)) {
                CmsEncryptor.ensureProvider();
            }
            // checkAlgorithm has already limited alg to the four names handled here. Each branch
            // rejects any padding other than "NoPadding" again before creating its cipher.
            switch (alg){
                case "AES-256-GCM":
                    if(!"NoPadding".equals(padding)) {
                        Logger2.error(TAG,"sessionEncrypt: paddingMode error,GCM not support such padding:"+padding);
                        throw new NoSuchPaddingException("AES-GCM only support NoPadding.");
                    }
                    Cipher  cipher;
                    String paddingStr;
                    // padModeInt comes from checkPadding, which returns 0 for "NoPadding", so the
                    // transformation string and the recorded padding name follow that value.
                    if(padModeInt == 0) {
                        cipher = Cipher.getInstance("AES/GCM/NoPadding", provider);
                        paddingStr = "NoPadding";
                    }
                    else {
                        cipher = Cipher.getInstance("AES/GCM/PKCS5Padding", provider);
                        paddingStr = "PKCS7Padding";
                    }
                    // A fresh random IV and AAD are drawn for this message; both are stored in the
                    // record so the receiver can pass the same values to its cipher.
                    secureRandom.nextBytes(iv);
                    secureRandom.nextBytes(aad);
                    // The key is the raw DEK decoded from the service session info, and the GCM
                    // tag length of 128 bits fixes the 16-byte tag that is split off below.
                    cipher.init(Cipher.ENCRYPT_MODE,
                            new SecretKeySpec(Base64.decode(enServiceSessionInfo.getDek(),Base64.NO_WRAP), "AES"),
                            new GCMParameterSpec(128, iv));
                    // The AAD must be supplied after init and before doFinal; it is authenticated
                    // by the tag but not encrypted.
                    cipher.updateAAD(aad);
                    // JCA GCM returns ciphertext followed by the tag; for a 20-byte plaintext that
                    // is 36 bytes, split into 20 ciphertext bytes and a 16-byte tag.
                    byte[] encodeData = cipher.doFinal(plainText);

                    // The tag is stored in its own field, and sessionKeyDecrypt appends it back to
                    // the ciphertext before doFinal.
                    byte[] encodeStr = new byte[encodeData.length - 16];
                    byte[] tag = new byte[16];
                    System.arraycopy(encodeData, 0, encodeStr, 0, encodeData.length - 16);
                    System.arraycopy(encodeData, encodeData.length - 16, tag, 0, 16);
                    // The IV is read back from cipher.getIV so the record holds exactly what the
                    // cipher used.
                    cmsEncryptData = CMSEncryptedData.newBuilder()
                            .setEncryptedData(Base64.encodeToString(encodeStr, Base64.NO_WRAP))
                            .setAlg(alg)
                            .setPadding(paddingStr)
                            .setAad(Base64.encodeToString(aad, Base64.NO_WRAP))
                            .setTag(Base64.encodeToString(tag, Base64.NO_WRAP))
                            .setIv(Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP)).build();
                        break;

                case "AES-256-CTR":

                        if(!"NoPadding".equals(padding)) {
                            Logger2.error(TAG,"sessionEncrypt: paddingMode error,CTR not support such padding:"+padding);
                            throw new NoSuchPaddingException("AES-CTR only support NoPadding.");
                        }
                        // CTR needs no padding and keeps length: ciphertext bytes equal plaintext
                        // bytes.
                        cipher = Cipher.getInstance("AES/CTR/NoPadding",provider);
                        // CTR, CFB and OFB take a 16-byte IV, one AES block, so the 12-byte GCM
                        // array is replaced.
                        iv = new byte[16];
                        secureRandom.nextBytes(iv);
                        cipher.init(Cipher.ENCRYPT_MODE,
                                new SecretKeySpec(Base64.decode(enServiceSessionInfo.getDek(),Base64.NO_WRAP), "AES"),
                                new IvParameterSpec(iv));
                        byte[] ctrResult = cipher.doFinal(plainText);
                        // Non-GCM records carry no aad or tag fields; their integrity comes only
                        // from the MK signature over header and payload.
                        cmsEncryptData =  CMSEncryptedData.newBuilder()
                                .setEncryptedData(Base64.encodeToString(ctrResult, Base64.NO_WRAP))
                                .setAlg(alg)
                                .setPadding("NoPadding")
                                .setIv(Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP)).build();

                    break;

                case "AES-256-CFB":

                        if(!"NoPadding".equals(padding)) {
                            Logger2.error(TAG,"sessionEncrypt: paddingMode error,CFB not support such padding:"+padding);
                            throw new NoSuchPaddingException("AES-CFB only support NoPadding.");
                        }
                        // CFB works like the CTR branch: a fresh 16-byte IV, no padding, and
                        // output of the same length as the input.
                        cipher = Cipher.getInstance("AES/CFB/NoPadding",provider);
                        iv = new byte[16];
                        secureRandom.nextBytes(iv);
                        cipher.init(Cipher.ENCRYPT_MODE,
                                new SecretKeySpec(Base64.decode(enServiceSessionInfo.getDek(),Base64.NO_WRAP), "AES"),
                                new IvParameterSpec( iv  ));
                        byte[] cfbResult = cipher.doFinal(plainText);
                        cmsEncryptData =  CMSEncryptedData.newBuilder()
                                .setEncryptedData(Base64.encodeToString(cfbResult, Base64.NO_WRAP))
                                .setAlg(alg)
                                .setPadding("NoPadding")
                                .setIv(Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP)).build();
                    break;

                case "AES-256-OFB":

                        if(!"NoPadding".equals(padding)) {
                            Logger2.error(TAG,"sessionEncrypt: paddingMode error,OFB not support such padding:"+padding);
                            throw new NoSuchPaddingException("AES-OFB only support NoPadding.");
                        }
                        // OFB follows the same steps, with its own fresh 16-byte IV.
                        cipher = Cipher.getInstance("AES/OFB/NoPadding",provider);
                        iv = new byte[16];
                        secureRandom.nextBytes(iv);
                        cipher.init(Cipher.ENCRYPT_MODE,
                                new SecretKeySpec(Base64.decode(enServiceSessionInfo.getDek(),Base64.NO_WRAP), "AES"),
                                new IvParameterSpec(iv));
                        byte[] ofbResult = cipher.doFinal(plainText);
                        cmsEncryptData =   CMSEncryptedData.newBuilder()
                                .setEncryptedData(Base64.encodeToString(ofbResult, Base64.NO_WRAP))
                                .setAlg(alg)
                                .setPadding("NoPadding")
                                .setIv(Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP)).build();

                    break;
            default:cmsEncryptData = null; break;
            }

            //3 create payload, sign signature.
            String headerStr = JsonUtil2.toJson(NetApiHelper.buildSessionHeader(context,userInitInfo.getInitParamData(),enServiceSessionInfo.getTicket(),nonceJson),Header.class);
            // The signature covers these exact JSON strings, so they go into the Pack as strings
            // and are not serialized again.
            String payloadStr = JsonUtil2.toJson(cmsEncryptData,CMSEncryptedData.class);
            // The MK decoded from the service session info is the signing key. Header bytes and
            // payload bytes are passed as separate arguments.
            CMSSignedData cmsSignData = CmsSigner.sign(headerStr.getBytes(),payloadStr.getBytes(),Base64.decode(enServiceSessionInfo.getMk(),Base64.NO_WRAP));
            String signStr = JsonUtil2.toJson(cmsSignData, CMSSignedData.class);
            // The Pack bundles three JSON strings: header, payload and signature.
            // businessDataDecrypt parses this same structure.
            Pack auPack = Pack.newBuilder().setHeader(headerStr)
                    .setPayload(payloadStr)
                    .setSignature(signStr)
                    .build();
            return JsonUtil2.toJson(auPack,Pack.class);

        } catch (java.security.NoSuchAlgorithmException | InvalidKeyException | InvalidAlgorithmParameterException | javax.crypto.NoSuchPaddingException | BadPaddingException | IllegalBlockSizeException | NoSuchProviderException | JsonSyntaxException | ProviderException e) {
            // JCA and JSON failures are logged and swallowed, so the method falls through and
            // returns null.
            Logger2.error(TAG,"sessionEncrypt: " +e);
        }

        return  null;
    }

    /**
     * Dispatches on the user's key type. A null plaintext or user info returns null, and a null
     * key type makes the String switch throw NullPointerException. Context is not checked here;
     * each branch checks it.
     */
    @Override
    public String businessDataEncrypt(Context context,byte[] plainText, String alg, String padding, UserInitInfo userInitInfo,@NonNull KekProvider kekProvider)  throws NoSuchPaddingException,NoSuchAlgorithmException
    {

        //check input
        if (plainText == null || userInitInfo == null) {
            Logger2.error(TAG, "businessDataEncrypt: parameters invalid.");
            return  null;
        }

            String keyType = userInitInfo.getKeyType();
            //encrypt sessionKey data.
            switch (keyType) {

                case SESSION_KEY_TYPE:
                    // The session path needs the KEK provider to wrap the DEK and MK into the
                    // nonce.
                    return sessionEncrypt(context,plainText,alg,padding,userInitInfo,kekProvider);

                case WB_KEY_TYPE:
                   // The white-box path uses only the init param data as its KmsSession; no KEK is
                   // involved.
                   return wbEncrypt(context,plainText,alg,padding,userInitInfo.getInitParamData());

                default:
                    Logger2.error(TAG, "businessDataEncrypt: Unexpected keyType value: " + userInitInfo.getKeyType());
                    return null;
            }

    }

    /**
     * Accepts exactly four algorithm names; a null or empty name, or any other name, throws
     * NoSuchAlgorithmException.
     */
    private  void checkAlgorithm(String alg) throws NoSuchAlgorithmException{

        if(TextUtils.isEmpty(alg)){
            throw  new NoSuchAlgorithmException("algorithm cannot be null or empty.");
        }
        switch (alg) {
            case "AES-256-GCM":
            case "AES-256-CTR":
            case "AES-256-CFB":
            case "AES-256-OFB":
                break;
              default:
                  throw new NoSuchAlgorithmException("Algorithm error,secKitClient not support alg:"+alg);

        }
    }

    /**
     * Decrypts a record with a raw AES key through the JCA provider. A null record or empty key
     * returns null. A bad alg or padding throws the package's own exceptions, and missing iv,
     * data, aad or tag throw AuthenticationException. JCA failures, including a GCM tag mismatch,
     * are logged and return null.
     */
    private byte[]  sessionKeyDecrypt(CMSEncryptedData cmsEncryptedData,byte[] aesKeyBytes)throws NoSuchAlgorithmException,NoSuchPaddingException,AuthenticationException{

        try {
            //1 check input.
            if (cmsEncryptedData == null) {
                Logger2.error(TAG, "sessionKeyDecrypt: cmsEncryptedData cannot be null.");
                return null;
            }
            if (aesKeyBytes == null  || aesKeyBytes.length == 0) {
                Logger2.error(TAG, "sessionKeyDecrypt: serviceSessionInfo cannot be null.");
                return null;
            }

            //2  check  algorithm.
            String alg = cmsEncryptedData.getAlg();
            // Checks run in order alg, padding, iv, encrypted data, so the first problem found
            // decides which exception the caller sees.
            checkAlgorithm(cmsEncryptedData.getAlg());
            int padModeInt = checkPadding(cmsEncryptedData.getPadding());
            if( TextUtils.isEmpty(cmsEncryptedData.getIv())) {
                Logger2.error(TAG, "sessionKeyDecrypt: fail,iv cannot be null or empty.");
                throw  new AuthenticationException("cipher text invalid,iv cannot be null or empty.");
            }
            if( TextUtils.isEmpty(cmsEncryptedData.getEncryptedData())) {
                Logger2.error(TAG, "sessionKeyDecrypt: fail,encrypted content cannot be null or empty.");
                throw  new AuthenticationException("cipher text invalid,encrypted content cannot be null or empty.");
            }
            if( "PKCS7Padding".equals(cmsEncryptedData.getPadding())) {
                padModeInt = 1;
            }

            byte[] cmsData;
            // Ensures the provider before the first Cipher.getInstance in the switch.
            if(PROVIDER_NAME.equals(provider)) {
                CmsEncryptor.ensureProvider();
            }
           switch (alg) {
                case "AES-256-CTR":

                    String ctrPaddingString = "NoPadding";
                    if(padModeInt == 1) {
                        ctrPaddingString = "PKCS5Padding";
                    }
                    // The transformation string is built from the padding code; the IV comes from
                    // the record, so it must be the 16 bytes used at encryption time.
                    Cipher cipher = Cipher.getInstance("AES/CTR/" + ctrPaddingString,provider);
                    cipher.init(Cipher.DECRYPT_MODE,
                            new SecretKeySpec(aesKeyBytes, "AES"),
                            new IvParameterSpec(Base64.decode(cmsEncryptedData.getIv(), Base64.NO_WRAP)));
                    cmsData = cipher.doFinal(Base64.decode(cmsEncryptedData.getEncryptedData(), Base64.NO_WRAP));
                    break;

               case "AES-256-CFB":
                   String cfbPaddingString = "NoPadding";
                   if(padModeInt == 1) {
                       cfbPaddingString = "PKCS5Padding";
                   }
                   // CFB decrypts with the same key and the stored IV in the same way as CTR.
                   cipher = Cipher.getInstance("AES/CFB/" + cfbPaddingString ,provider);
                   cipher.init(Cipher.DECRYPT_MODE,
                           new SecretKeySpec(aesKeyBytes, "AES"),
                           new IvParameterSpec(Base64.decode(cmsEncryptedData.getIv(), Base64.NO_WRAP)));
                   cmsData = cipher.doFinal(Base64.decode(cmsEncryptedData.getEncryptedData(), Base64.NO_WRAP));
                   break;

            case "AES-256-OFB":

                String ofbPaddingString = "NoPadding";
                if(padModeInt == 1) {
                    ofbPaddingString = "PKCS5Padding";
                }
                // OFB follows the same steps as CTR and CFB.
                cipher = Cipher.getInstance("AES/OFB/" + ofbPaddingString ,provider);
                cipher.init(Cipher.DECRYPT_MODE,
                        new SecretKeySpec(aesKeyBytes, "AES"),
                        new IvParameterSpec(Base64.decode(cmsEncryptedData.getIv(), Base64.NO_WRAP)));
                cmsData = cipher.doFinal(Base64.decode(cmsEncryptedData.getEncryptedData(),Base64.NO_WRAP));
                break;


                case "AES-256-GCM":

                    String paddingStr = "NoPadding";
                    cipher = Cipher.getInstance("AES/GCM/" + paddingStr, provider);
                    // GCM IVs in this file are 12 bytes from sessionEncrypt or
                    // commProtoCmsEncrypt; the value is taken as stored, without a length check.
                    byte[] iV = Base64.decode(cmsEncryptedData.getIv(), Base64.NO_WRAP);

                    // GCM needs both the AAD and the separate tag; either missing is reported as
                    // invalid ciphertext, not as a null result.
                    if( TextUtils.isEmpty(cmsEncryptedData.getAad())) {
                        throw  new AuthenticationException("cipher text invalid,aad cannot be bull or empty.");
                    }
                    if( cmsEncryptedData.getTag() == null || cmsEncryptedData.getTag().length() == 0 ) {
                        throw  new AuthenticationException("cipher text invalid,tag cannot be bull or empty.");
                    }
                    // The tag length must equal the 128 bits used by the encrypting side, or tag
                    // verification fails.
                    int GCM_TAG_BITS_LENGTH = 128;
                    GCMParameterSpec gcmParameterSpec = new GCMParameterSpec(GCM_TAG_BITS_LENGTH, iV);
                    SecretKeySpec secretKeySpec = new SecretKeySpec(aesKeyBytes, "AES");
                    byte[] encrypt = Base64.decode(cmsEncryptedData.getEncryptedData(), Base64.NO_WRAP);
                    byte[] mTag = Base64.decode(cmsEncryptedData.getTag(), Base64.NO_WRAP);
                    // JCA GCM decryption expects ciphertext followed by tag, so the two fields are
                    // joined: 20 ciphertext bytes plus 16 tag bytes give a 36-byte input.
                    byte[] cipherInOneByte = ByteUtil.concat(encrypt, mTag);

                    // updateAAD is only allowed after init and before doFinal, which is why init
                    // comes first here.
                    cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, gcmParameterSpec);

                    if(!TextUtils.isEmpty(cmsEncryptedData.getAad())) {
                        cipher.updateAAD(Base64.decode(cmsEncryptedData.getAad(),Base64.NO_WRAP));
                    }

                    // doFinal checks the tag; a mismatch raises AEADBadTagException, a
                    // BadPaddingException subclass, which the catch turns into a null result.
                    cmsData = cipher.doFinal(cipherInOneByte);

                    break;
                default:throw new  NoSuchAlgorithmException("Osec Cipher not support this algorithm:"+alg);

            }
            if (cmsData == null) {
                Logger2.error(TAG, "sessionKeyDecrypt: fail.");
                return null;
            }
            return cmsData;
           } catch (java.security.NoSuchAlgorithmException | BadPaddingException | InvalidKeyException | InvalidAlgorithmParameterException |IllegalBlockSizeException | javax.crypto.NoSuchPaddingException | NoSuchProviderException | ProviderException e) {
            // Provider, key, parameter and tag failures all end here and the method returns null
            // below.
            Logger2.error(TAG, "sessionKeyDecrypt: Cipher exception:" + e.getMessage());
        }
        return null;

    }

    /**
     * Wraps raw key bytes with AES-GCM under aesKeyBytes. It draws a random 12-byte IV and 16-byte
     * AAD and returns a record with alg "AES-256-GCM", padding "NoPadding", and ciphertext and tag
     * Base64-encoded separately. For a 32-byte key the cipher yields 48 bytes, stored as 32
     * ciphertext bytes and a 16-byte tag. Any exception gives null.
     */
    @Override
    public CMSEncryptedData commProtoCmsEncrypt(byte[] cryptionKeyData, byte[] aesKeyBytes)
    {
            String reason;
        try {
            //1,check input.
            if (cryptionKeyData == null || aesKeyBytes == null) {
                Logger2.error(TAG, "commProtoCmsEncrypt: Parameters invalid.");
                return null;
            }
            //2,进行加密.
            byte[] iv = new byte[12];
            SecureRandom secureRandom = new SecureRandom();
            secureRandom.nextBytes(iv);
            byte[] aad = new byte[16];
            secureRandom.nextBytes(aad);
            // A 128-bit tag means the last 16 bytes of the cipher output are the tag split off
            // below.
            GCMParameterSpec gcmParameterSpec = new GCMParameterSpec(128, iv);
            SecretKeySpec secretKeySpec = new SecretKeySpec(aesKeyBytes, "AES");
            if(PROVIDER_NAME.equals(provider)) {
                CmsEncryptor.ensureProvider();
            }
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding",provider);
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, gcmParameterSpec);
            // The random AAD is authenticated but not encrypted; it is stored in the record so
            // commProtoCmsSessionKeyDecrypt can supply it again.
            cipher.updateAAD(aad);

            byte[] encodeData = cipher.doFinal(cryptionKeyData);
            // The split layout matches commProtoCmsSessionKeyDecrypt, which concatenates
            // ciphertext and tag before doFinal.
            byte[] encodeStr = new byte[encodeData.length - 16];
            byte[] tag = new byte[16];
            System.arraycopy(encodeData, 0, encodeStr, 0, encodeData.length - 16);
            System.arraycopy(encodeData, encodeData.length - 16, tag, 0, 16);
            CMSEncryptedData cmsEncryptedData = CMSEncryptedData.newBuilder()
                    .setEncryptedData(android.util.Base64.encodeToString(encodeStr, Base64.NO_WRAP))
                    .setAlg("AES-256-GCM")
                    .setPadding("NoPadding")
                    .setAad(android.util.Base64.encodeToString(aad, Base64.NO_WRAP))
                    .setTag(android.util.Base64.encodeToString(tag, Base64.NO_WRAP))
                    .setIv(android.util.Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP)).build();

            cmsEncryptedData.toString();
            return cmsEncryptedData;

        }  catch (Exception e) {
            // Every failure, including bad key lengths and provider problems, is logged once below
            // and turned into null.
            reason = "commProtoCmsEncrypt: " + e;
        }
        Logger2.error(TAG,reason);
        return null;

    }

    /**
     * Reverses commProtoCmsEncrypt: it joins the decoded ciphertext and tag, then decrypts with
     * AES-GCM under aesKeyBytes using the stored IV and, if present, the AAD. A null record or
     * empty key returns null, and any exception, such as a tag mismatch or a null field, is logged
     * and also returns null.
     */
    @Override
    @Nullable
    public  byte[]  commProtoCmsSessionKeyDecrypt(CMSEncryptedData cmsEncryptedData, byte[] aesKeyBytes){

        try {
            //1 check input.
            if(cmsEncryptedData == null) {
                Logger2.error(TAG, "commProtoCmsSessionKeyDecrypt: cmsEncryptedData cannot be null.");
                return  null;
            }
            if(aesKeyBytes == null || aesKeyBytes.length == 0) {
                Logger2.error(TAG, "commProtoCmsSessionKeyDecrypt: secretKey cannot be null or empty.");
                return  null;
            }
            //2 cmsEncryptedData
            // 解码加密后的数据
            byte[] encrypt = ByteUtil.concat(android.util.Base64.decode(cmsEncryptedData.getEncryptedData(), Base64.NO_WRAP),
                    android.util.Base64.decode(cmsEncryptedData.getTag(),Base64.NO_WRAP));
            SecretKeySpec secretKeySpec = new SecretKeySpec(aesKeyBytes, "AES");
            if(PROVIDER_NAME.equals(provider)) {
                CmsEncryptor.ensureProvider();
            }
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding",provider);
            // The IV is decoded from the record and the tag length is fixed at 128 bits, matching
            // commProtoCmsEncrypt.
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new GCMParameterSpec(128, android.util.Base64.decode(cmsEncryptedData.getIv(),Base64.NO_WRAP)));
           // The AAD is optional here. When the record has one, it must equal the AAD used at
           // encryption, or doFinal fails tag verification.
           if(!TextUtils.isEmpty(cmsEncryptedData.getAad())) {
               cipher.updateAAD(android.util.Base64.decode(cmsEncryptedData.getAad().getBytes(),Base64.NO_WRAP));
           }
            // The plaintext is returned only if the tag verifies; otherwise doFinal throws and the
            // catch gives null.
            byte[] decodeDek = cipher.doFinal(encrypt);
            return  decodeDek;
        } catch (Exception e) {
            Logger2.error(TAG,"commProtoCmsSessionKeyDecrypt: "+e);
        }
        return  null;
    }

    /**
     * Decrypts an AES-GCM record with the white-box kit, using the session's table, key and app
     * info identifiers. The IV, tag and AAD are decoded without emptiness checks, so a null field
     * throws inside the try and yields null. The decrypt is recorded with WbKeyManager before the
     * result is checked.
     */
    @Override
    @Nullable
    public byte[] commProtoCmsWbDecrypt(Context context,KmsSession kmsSession, CMSEncryptedData cmsEncryptedData){

        //check input
        if(context == null) {
            throw  new IllegalArgumentException("commProtoCmsWbDecrypt: context cannot be null.");
        }
        if(cmsEncryptedData == null) {
            Logger2.error(TAG, "commProtoCmsWbDecrypt: cmsEncryptedData must cannot be null.");
            return  null;
        }
        if (kmsSession == null) {
            Logger2.error(TAG, "commProtoCmsWbDecrypt: initParamData must cannot be null.");
            return  null;
        }

        try {
            byte[] encrypt = android.util.Base64.decode(cmsEncryptedData.getEncryptedData(), Base64.NO_WRAP);
            byte[] tag = android.util.Base64.decode(cmsEncryptedData.getTag() .getBytes(),Base64.NO_WRAP);
            // The kit receives ciphertext followed by the 16-byte tag, the same layout JCA GCM
            // uses.
            byte[] mAesBytes = ByteUtil.concat(encrypt,tag);
            byte[] cmsData = WbkitAndr.WBkit_AES_GCM_decrypt(kmsSession.getWbTable(),kmsSession.getWbKey(), android.util.Base64.decode(cmsEncryptedData.getIv().getBytes(),Base64.NO_WRAP), mAesBytes,Base64.decode(cmsEncryptedData.getAad().getBytes(),Base64.NO_WRAP),   kmsSession.getAppInfo().getWbId(), kmsSession.getAppInfo().getWbKeyId(),kmsSession.getAppInfo().getWbVersion());

            // 更新本地Key状态,无论解密结果如何.
                WbKeyManager.getInstance().recordDecrypt(context,kmsSession.getAppInfo());
                // An empty result is treated like null, so a zero-length plaintext cannot be told
                // apart from a failure here.
                if (cmsData == null || cmsData.length == 0) {
                    Logger2.error(TAG, "commProtoCmsWbDecrypt: WBkit_AES_GCM_decrypt fail.");
                    return null;
                }
                return cmsData;


        } catch (Exception e) {
            Logger2.error(TAG, "commProtoCmsWbDecrypt: Exception:" + e);
        }
        return null;
    }



    /**
     * Encrypts with the white-box AES-GCM routine, using a random 12-byte IV and 16-byte AAD, and
     * returns a record with ciphertext and tag split. The encrypt is recorded with WbKeyManager
     * before the result is checked, so failed calls are recorded too. A null context throws, null
     * inputs return null, and exceptions are logged and return null.
     */
    @Override
    public CMSEncryptedData  commProtoCmsWbEncrypt(Context context,byte[] plainText, KmsSession kmsSession)
    {

        //1,先检查入参数是否满足要求.
        if(context == null) {
            throw  new IllegalArgumentException("commProtoCmsWbEncrypt: context cannot be null.");
        }

        if (plainText == null || kmsSession == null) {
            Logger2.error(TAG, "commProtoCmsWbEncrypt: plainText cannot be null or empty.");
            return null;
        }

        try {
            // new  iv\aad\
            byte[] iv = new byte[12];
            byte[] aad = new byte[16];
            SecureRandom secureRandom = new SecureRandom();
            secureRandom.nextBytes(iv);
            secureRandom.nextBytes(aad);

            // The kit output is split below as ciphertext followed by a 16-byte tag; a 10-byte
            // plaintext gives 26 bytes, stored as 10 and 16.
            byte[] encodeData = WbkitAndr.WBkit_AES_GCM_encrypt(kmsSession.getWbTable(),kmsSession.getWbKey(), iv, plainText, aad,kmsSession.getAppInfo().getWbId(), kmsSession.getAppInfo().getWbKeyId(),kmsSession.getAppInfo().getWbVersion());
            //更新本地Key.
            WbKeyManager.getInstance().recordEncrypt(context,kmsSession.getAppInfo());
                if (encodeData == null)
                {
                    Logger2.error(TAG, "commProtoCmsWbEncrypt: WBkit_AES_GCM_encrypt fail.");
                    return null;
                }
                // 分离密文和tag.
                byte[] encodeStr = new byte[encodeData.length - 16];
                byte[] tag = new byte[16];
                // Output shorter than 16 bytes makes the array size negative; the
                // NegativeArraySizeException is caught below and the method returns null.
                System.arraycopy(encodeData,0,encodeStr,0, encodeData.length - 16);
                System.arraycopy(encodeData,encodeData.length - 16,tag,0,16);
                CMSEncryptedData cmsEncryptedData = CMSEncryptedData.newBuilder()
                        .setEncryptedData(android.util.Base64.encodeToString(encodeStr, Base64.NO_WRAP))
                        .setAlg("AES-256-GCM")
                        .setPadding("NoPadding")
                        .setAad(android.util.Base64.encodeToString(aad,Base64.NO_WRAP))
                        .setTag(android.util.Base64.encodeToString(tag,Base64.NO_WRAP))
                        .setIv(android.util.Base64.encodeToString(iv,Base64.NO_WRAP)).build();

                cmsEncryptedData.toString();
                return  cmsEncryptedData;


        } catch (Exception e) {
            Logger2.error(TAG,"commProtoCmsWbEncrypt: "+e);
        }

        return  null;
    }

    /**
     * Decrypts a payload with the white-box routine for its alg. On success it records the decrypt
     * and returns the plaintext. A null kit result stores a reason, breaks out of the switch, and
     * is logged at the end with a null return. Bad alg or padding, and a missing iv, data, aad or
     * tag, throw instead.
     */
    private byte[] wbDecrypt(Context context,CMSEncryptedData cmsEncryptedData, KmsSession kmsSession)throws NoSuchAlgorithmException, NoSuchPaddingException, AuthenticationException {
        //check input
        if(context == null) {
            throw  new IllegalArgumentException("wbDecrypt: context cannot be null.");
        }
       // Every path that reaches the log at the end assigns reason first: the two null-input
       // branches, or a failed kit call followed by break.
       String reason ;
        //1 检查入参数是否符合规范.
       if (cmsEncryptedData == null)  {
            reason= "wbDecrypt: cmsEncryptedData cannot be null or empty.";

        }
       else if (kmsSession == null) {
            reason = "wbDecrypt: userInitInfo must cannot be null.";

        }
       else {
               cmsEncryptedData.toString();
               byte[] cmsData;
               String alg = cmsEncryptedData.getAlg();
               // Validation runs before any decoding, so bad metadata throws without calling the
               // kit or recording a decrypt.
               checkAlgorithm(cmsEncryptedData.getAlg());
               // The padding code is passed to the CFB, CTR and OFB routines; the GCM call takes
               // no padding argument.
               int padModeInt = checkPadding(cmsEncryptedData.getPadding());
               if (TextUtils.isEmpty(cmsEncryptedData.getIv())) {
                   Logger2.error(TAG, "sessionKeyDecrypt: fail,iv cannot be null or empty.");
                   throw new AuthenticationException("cipher text invalid,iv cannot be null or empty.");
               }
               if (TextUtils.isEmpty(cmsEncryptedData.getEncryptedData())) {
                   Logger2.error(TAG, "sessionKeyDecrypt: fail,encrypted content cannot be null or empty.");
                   throw new AuthenticationException("cipher text invalid,encrypted content cannot be null or empty.");
               }
               cmsEncryptedData.getPadding();
               byte[] mAesBytes;
               switch (alg) {
                   case "AES-256-CFB":
                       // The IV and ciphertext are decoded from the record and passed with the
                       // session's table, key and white-box identifiers.
                       cmsData = WbkitAndr.WBkit_AES_CFB_decrypt(kmsSession.getWbTable(), kmsSession.getWbKey(), android.util.Base64.decode(cmsEncryptedData.getIv(), Base64.NO_WRAP), android.util.Base64.decode(cmsEncryptedData.getEncryptedData(), Base64.NO_WRAP), padModeInt, kmsSession.getAppInfo().getWbId(), kmsSession.getAppInfo().getWbKeyId(), kmsSession.getAppInfo().getWbVersion());

                       // break leaves the switch and reaches the shared log and null return;
                       // nothing is recorded for a failed decrypt.
                       if (cmsData == null)  {
                           reason = "wbDecrypt: AES-256-CFB decrypt fail.";
                           break;
                       }
                       // 更新本地Key状态.
                       WbKeyManager.getInstance().recordDecrypt(context, kmsSession.getAppInfo());
                       return cmsData;

                   case "AES-256-CTR":
                       // CTR uses the same arguments as CFB; only a non-null result is recorded
                       // and returned.
                       cmsData = WbkitAndr.WBkit_AES_CTR_decrypt(kmsSession.getWbTable(), kmsSession.getWbKey(), android.util.Base64.decode(cmsEncryptedData.getIv(), Base64.NO_WRAP), android.util.Base64.decode(cmsEncryptedData.getEncryptedData(), Base64.NO_WRAP), padModeInt, kmsSession.getAppInfo().getWbId(), kmsSession.getAppInfo().getWbKeyId(), kmsSession.getAppInfo().getWbVersion());
                       if (cmsData == null) {
                           reason = "wbDecrypt: AES-256-CTR decrypt fail.";
                           break;
                       }
                       // 更新本地Key状态.
                       WbKeyManager.getInstance().recordDecrypt(context, kmsSession.getAppInfo());
                       return cmsData;

                       //check input.
                   case "AES-256-GCM":
                       // GCM needs the AAD and the separate tag; either missing throws rather than
                       // returning null.
                       if (TextUtils.isEmpty(cmsEncryptedData.getAad())) {
                           throw new AuthenticationException("cipher text invalid,aad cannot be bull or empty.");
                       }
                       if (TextUtils.isEmpty(cmsEncryptedData.getTag())) {
                           throw new AuthenticationException("cipher text invalid,tag cannot be bull or empty.");
                       }
                       byte[] tag = android.util.Base64.decode(cmsEncryptedData.getTag(), Base64.NO_WRAP);
                       byte[] encrypt = android.util.Base64.decode(cmsEncryptedData.getEncryptedData(), Base64.NO_WRAP);

                       // Ciphertext and tag are joined in that order, the layout the white-box GCM
                       // routine expects, as in commProtoCmsWbDecrypt.
                       if (tag != null) {
                           mAesBytes = new byte[encrypt.length + tag.length];
                           System.arraycopy(encrypt, 0, mAesBytes, 0, encrypt.length);
                           System.arraycopy(tag, 0, mAesBytes, encrypt.length, tag.length);
                       } else {
                           mAesBytes = android.util.Base64.decode(cmsEncryptedData.getEncryptedData(), Base64.NO_WRAP);
                       }
                       // The AAD must be the one stored at encryption time, or tag verification
                       // inside the kit fails and null comes back.
                       cmsData = WbkitAndr.WBkit_AES_GCM_decrypt(kmsSession.getWbTable(), kmsSession.getWbKey(), android.util.Base64.decode(cmsEncryptedData.getIv(), Base64.NO_WRAP), mAesBytes, android.util.Base64.decode(cmsEncryptedData.getAad(), Base64.NO_WRAP), kmsSession.getAppInfo().getWbId(), kmsSession.getAppInfo().getWbKeyId(), kmsSession.getAppInfo().getWbVersion());
                       if (cmsData == null) {
                           reason = "wbDecrypt: AES-256-GCM decrypt fail.";
                           break;
                       }
                       // 更新本地Key状态.
                       WbKeyManager.getInstance().recordDecrypt(context, kmsSession.getAppInfo());
                       return cmsData;


                   case "AES-256-OFB":
                       // OFB follows the CFB and CTR pattern, with the padding code passed
                       // through.
                       cmsData = WbkitAndr.WBkit_AES_OFB_decrypt(kmsSession.getWbTable(), kmsSession.getWbKey(), android.util.Base64.decode(cmsEncryptedData.getIv(), Base64.NO_WRAP), android.util.Base64.decode(cmsEncryptedData.getEncryptedData(), Base64.NO_WRAP), padModeInt, kmsSession.getAppInfo().getWbId(), kmsSession.getAppInfo().getWbKeyId(), kmsSession.getAppInfo().getWbVersion());
                       if (cmsData == null) {
                           reason = "wbDecrypt: AES-256-OFB decrypt fail.";
                           break;
                       }
                       // 更新本地Key状态.
                       WbKeyManager.getInstance().recordDecrypt(context, kmsSession.getAppInfo());
                       return cmsData;

                   default:
                       // checkAlgorithm has already rejected other names, so this branch only
                       // guards the switch.
                       throw new NoSuchAlgorithmException("SecKitClient Not support this algorithm:"+alg);
               }
       }
        // Reached for a null record or session, or when a kit call returned null.
        Logger2.error(TAG,reason);
        return  null;

    }


    /**
     * Encrypts with the white-box routine for alg, then builds a header from the session and the
     * device time offset, signs header and payload with CmsSigner.wbSign, and returns the Pack
     * JSON. A null plaintext or session returns null, as does a failed kit call. Bad alg or
     * padding throws.
     */
    private String wbEncrypt(Context context,byte[] plainText, String alg, String padding, KmsSession kmsSession) throws NoSuchAlgorithmException,NoSuchPaddingException {

        // Set only on the two null-input paths, which fall through to the log at the end.
        String reason;
        //check input
        if(context == null) {
            throw  new IllegalArgumentException("wbEncrypt: context cannot be null.");
        }
        //check var.
        if (plainText == null)  {
            reason= "wbEncrypt: plainText cannot be null or empty.";

        } else  if (kmsSession == null) {
            reason = "wbEncrypt: initParamData must cannot be null.";

        } else {
            byte[] encodeData;
              // One 16-byte random IV serves every mode here, GCM included, unlike the 12-byte GCM
              // IVs used elsewhere in this class.
              byte[] iv = new byte[16];

            // Alg and padding are validated before random bytes are drawn or the kit is called.
            checkAlgorithm(alg);
            int padModeInt = checkPadding(padding);

            SecureRandom secureRandom = new SecureRandom();
            secureRandom.nextBytes(iv);

          CMSEncryptedData cmsEncryptData;
              String deviceId = new StringBuilder()
                    .append(new String(kmsSession.getAppInfo().getDeviceId()))
                    .append("-")
                    .append(new String(kmsSession.getAppInfo().getAppName())).toString();

               switch (alg) {

                   case "AES-256-GCM":
                       // Only GCM draws an AAD; it is stored in the record so wbDecrypt can pass
                       // it back.
                       byte[] aad = new byte[16];
                       secureRandom.nextBytes(aad);
                       // The kit output is ciphertext followed by a 16-byte tag, split below into
                       // separate fields.
                       encodeData  = WbkitAndr.WBkit_AES_GCM_encrypt(kmsSession.getWbTable(),kmsSession.getWbKey(), iv, plainText, aad, kmsSession.getAppInfo().getWbId(), kmsSession.getAppInfo().getWbKeyId(), kmsSession.getAppInfo().getWbVersion());

                           // An empty result counts as failure, and the method returns before the
                           // encrypt is recorded.
                           if (encodeData == null || encodeData.length == 0)
                           {
                               Logger2.error(TAG, "wbEncrypt:  WBkit_AES_GCM_encrypt fail.alg:"+alg+",padding:"+padding);
                               return  null;
                           }
                           byte[] gcmTag = new byte[16];
                           // The tag is the last 16 bytes; a 30-byte output yields a 14-byte
                           // ciphertext and a 16-byte tag.
                           System.arraycopy(encodeData, encodeData.length - 16, gcmTag, 0, 16);
                           byte[] encodeStr = new byte[encodeData.length - 16];
                           System.arraycopy(encodeData, 0, encodeStr, 0, encodeData.length - 16);
                           cmsEncryptData = CMSEncryptedData.newBuilder()
                                   .setAlg(alg)
                                   .setIv(android.util.Base64.encodeToString(iv, Base64.NO_WRAP))
                                   .setTag(android.util.Base64.encodeToString(gcmTag, Base64.NO_WRAP))
                                   .setAad(android.util.Base64.encodeToString(aad, Base64.NO_WRAP))
                                   .setPadding(padding)
                                   .setEncryptedData(android.util.Base64.encodeToString(encodeStr, Base64.NO_WRAP))
                                   .build();
                       break;

                   case "AES-256-CTR":


                         // CTR output is stored whole, with no tag or AAD; the padding code from
                         // checkPadding is passed to the kit.
                         encodeData  = WbkitAndr.WBkit_AES_CTR_encrypt(kmsSession.getWbTable(),kmsSession.getWbKey(),iv,plainText,padModeInt, kmsSession.getAppInfo().getWbId(), kmsSession.getAppInfo().getWbKeyId(), kmsSession.getAppInfo().getWbVersion());
                           if (encodeData == null || encodeData.length == 0) {
                               Logger2.error(TAG, "wbEncrypt:  WBkit_AES_CTR_encrypt fail.alg:"+alg+",padding:"+padding);
                               return  null;
                           }
                           cmsEncryptData =  CMSEncryptedData.newBuilder().setAlg(alg)
                                   .setIv(android.util.Base64.encodeToString(iv, Base64.NO_WRAP))
                                   .setPadding(padding)
                                   .setEncryptedData(android.util.Base64.encodeToString(encodeData, Base64.NO_WRAP))
                                   .build();
                       break;


                   case "AES-256-CFB":



                           // CFB is stored like CTR: IV, padding name and the full output.
                           encodeData  = WbkitAndr.WBkit_AES_CFB_encrypt(kmsSession.getWbTable(),kmsSession.getWbKey(),iv,plainText,padModeInt,kmsSession.getAppInfo().getWbId(), kmsSession.getAppInfo().getWbKeyId(), kmsSession.getAppInfo().getWbVersion());
                           if (encodeData == null || encodeData.length == 0) {
                               Logger2.error(TAG, "wbEncrypt:  WBkit_AES_CFB_encrypt fail.alg:"+alg+",padding:"+padding);
                               return  null;
                           }
                            cmsEncryptData = CMSEncryptedData.newBuilder().setAlg(alg)
                                   .setIv(android.util.Base64.encodeToString(iv, Base64.NO_WRAP))
                                   .setPadding(padding)
                                 .setEncryptedData(android.util.Base64.encodeToString(encodeData, Base64.NO_WRAP))
                                  .build();
                       break;

                   case "AES-256-OFB":

                           // OFB follows the same pattern as CTR and CFB.
                           encodeData  = WbkitAndr.WBkit_AES_OFB_encrypt(kmsSession.getWbTable(),kmsSession.getWbKey(),iv,plainText,padModeInt,kmsSession.getAppInfo().getWbId(), kmsSession.getAppInfo().getWbKeyId(), kmsSession.getAppInfo().getWbVersion());

                           if (encodeData == null || encodeData.length == 0) {
                               Logger2.error(TAG, "wbEncrypt:  WBkit_AES_OFB_encrypt fail.alg:"+alg+",padding:"+padding);
                               return  null;
                           }
                           cmsEncryptData =  CMSEncryptedData.newBuilder().setAlg(alg)
                                   .setIv(android.util.Base64.encodeToString(iv, Base64.NO_WRAP))
                                   .setPadding(padding)
                                   .setEncryptedData(android.util.Base64.encodeToString(encodeData, Base64.NO_WRAP))
                                   .build();

                       break;

                   // checkAlgorithm has already rejected other names, so this branch only guards
                   // the switch.
                   default:throw  new NoSuchAlgorithmException("Not support this algorithm:"+alg);
               }
            //更新本地Key.
            WbKeyManager.getInstance().recordEncrypt(context,kmsSession.getAppInfo());
                // Each case that reaches this point has built a record, and the encrypt has
                // already been recorded just above.
                if(cmsEncryptData == null) {
                    Logger2.error(TAG, "wbEncrypt: cmsEncryptData == null,should not take place always.");
                    return  null;
                }
            //3 create payload, sign signature.
            String headerJson = JsonUtil2.toJson(NetApiHelper.buildWbKeyHeader(kmsSession,DeviceInfoHelper.getInstance().getTimeOffset(context)),Header.class);
            String payloadJson = JsonUtil2.toJson(cmsEncryptData,CMSEncryptedData.class);
            // The white-box signature covers header bytes followed by payload bytes as one array,
            // unlike sessionEncrypt, which passes them to CmsSigner.sign separately.
            CMSSignedData cmsSignData = CmsSigner.wbSign(kmsSession, ByteUtil.concat(headerJson.getBytes(),payloadJson.getBytes()));
            String signJson = JsonUtil2.toJson(cmsSignData, CMSSignedData.class);
            Pack auPack = Pack.newBuilder().setHeader(headerJson)
                    .setPayload(payloadJson)
                    .setSignature(signJson)
                    .build();
            // The result has the same Pack shape as sessionEncrypt's, so businessDataDecrypt tells
            // the two apart only by the header's key type.
            String auPackJson = JsonUtil2.toJson(auPack,Pack.class);
            return  auPackJson  ;
        }
        // Reached only when plaintext or session was null.
        Logger2.error(TAG,reason);
        return  null;
    }

    /**
     * 此函数不能被外部使用,请通过create创建实例.
     * @param algorithmProvider
     */
    private ProviderCipherUtil(String algorithmProvider){
        // A null or empty provider throws, so later Cipher.getInstance calls never receive an
        // empty name.
        if (TextUtils.isEmpty(algorithmProvider)) {
            throw new IllegalArgumentException("provider string cannot be null or empty.");
        }
        Logger2.info(TAG, "CipherUtilWithProvider: provider:" + algorithmProvider);
        if(PROVIDER_NAME.equals(algorithmProvider)) {
            // Ensures the provider once at construction; each cipher method checks again before
            // its own lookup.
            CmsEncryptor.ensureProvider();
        }
        provider = algorithmProvider;
    }

/**
 * 通过算法提供者名称创建实例.
 * */
    public static final ProviderCipherUtil create( String algorithmProvider){
        // The only way to get an instance, because the constructor is private; each call returns a
        // new object bound to one provider name.
        return  new ProviderCipherUtil(algorithmProvider);
    }



}
