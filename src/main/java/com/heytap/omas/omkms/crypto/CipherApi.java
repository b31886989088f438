package com.heytap.omas.omkms.crypto;

import android.content.Context;

import com.heytap.omas.omkms.data.KmsSession;
import com.heytap.omas.omkms.data.UserInitInfo;
import com.heytap.omas.omkms.exception.AuthenticationException;
import com.heytap.omas.omkms.exception.NoSuchAlgorithmException;
import com.heytap.omas.omkms.exception.NoSuchPaddingException;
import com.heytap.omas.omkms.feature.KekProvider;
import com.heytap.omas.proto.Omkms3;

/**
 * The key service client's cipher: business data as JSON packs (session key or white-box key,
 * by the key type), and the protocol's AES-GCM data under a given key or the white-box key.
 */
public interface CipherApi {
    String businessDataEncrypt(Context context, byte[] plainText, String alg, String padding,
                               UserInitInfo userInitInfo, KekProvider kekProvider)
            throws NoSuchPaddingException, NoSuchAlgorithmException;

    byte[] businessDataDecrypt(Context context, String packJsonString, UserInitInfo userInitInfo,
                               KekProvider kekProvider)
            throws NoSuchPaddingException, NoSuchAlgorithmException, AuthenticationException;

    Omkms3.CMSEncryptedData commProtoCmsEncrypt(byte[] plainText, byte[] key);

    byte[] commProtoCmsSessionKeyDecrypt(Omkms3.CMSEncryptedData encryptedData, byte[] key);

    Omkms3.CMSEncryptedData commProtoCmsWbEncrypt(Context context, byte[] plainText, KmsSession kmsSession);

    byte[] commProtoCmsWbDecrypt(Context context, KmsSession kmsSession, Omkms3.CMSEncryptedData encryptedData);
}
