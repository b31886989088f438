/*
 * Turns the HTTP response to a key-management request into a response object built by the caller's
 * factory. The factory always gets a result code, plus the parsed pack and a payload string on
 * success. A 200 reply is parsed from JSON, matched to the request id, then signature-checked and
 * decrypted by a method picked from the header's key type. A 500 reply carries an error object
 * whose code is passed on, and any other status is passed on as its own code. Codes used here: 0
 * success, 1013 malformed or unexpected data, 1005 failed verification or decryption, 1008
 * unreadable body.
 */
package com.dalreren.perftest;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.omas.omkms.crypto.CmsEncryptor;
import com.heytap.omas.omkms.crypto.CmsSigner;
import com.heytap.omas.omkms.data.KmsSession;
import com.heytap.omas.omkms.network.ResponseFactory;
import com.heytap.omas.omkms.network.request.BaseOmkmsRequest;
import com.heytap.omas.omkms.network.response.BaseOmkmsResponse;
import com.heytap.omas.omkms.utils.ByteUtil;
import com.heytap.omas.omkms.utils.JsonUtil2;
import com.dalreren.perftest.Logger2;
import com.heytap.omas.proto.Omkms3;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Arrays;

import okhttp3.Response;

public final class ResponseHandler {

    private static final String TAG = "ResponseHandler";

    @NonNull
    public static BaseOmkmsResponse handleResponse(@NonNull Context context,
                                                   @NonNull KmsSession kmsSession,
                                                   @NonNull Response response,
                                                   @NonNull ResponseFactory factory,
                                                   @NonNull BaseOmkmsRequest request,
                                                   @Nullable byte[] encryptKey,
                                                   @Nullable byte[] clientNonce) {
        // A null among the five required arguments throws IllegalArgumentException after logging
        // them. encryptKey and clientNonce may be null here, but the SessionKey and OTK branches
        // pass them on.
        if (context == null
                || kmsSession == null
                || response == null
                || factory == null
                || request == null) {
            // The log prints each argument, so the null one shows up as null.
            Logger2.error(TAG, "handle: parameter invalid." +
                    "context: " + context +
                    ",initParamData: " + kmsSession +
                    ",response:" + response +
                    ",factory:" + factory +
                    ",omkmsRequest:" + request);
            throw new IllegalArgumentException("handle: parameter invalid.");
        }
        long sentRequestMills = response.sentRequestAtMillis();
        long receivedResponseMills = response.receivedResponseAtMillis();
        String networkResponseString = response.networkResponse().request().headers().toString();
        int responseCode = response.code();
        Logger2.info(TAG, "handle: server response" + "\'" + "code" + "=" + responseCode);
        try {
            // Reads the whole body once; a read failure lands in the IOException handler and
            // yields code 1008.
            byte[] bytes = response.body().bytes();
            int length = bytes.length;
            switch (responseCode) {
                case HttpURLConnection.HTTP_OK: {

                    // An empty body on a 200 reply counts as malformed data, code 1013.
                    if (bytes.length == 0) {
                        Logger2.error(TAG, "handle: http status code:" + HttpURLConnection.HTTP_OK +" ,but sever data illegal, body:" +
                                Arrays.toString(bytes) + ",request_id:" + request.getHeader().getRequestId());
                        return factory.create(1013, null, null);
                    }
                    // Decoded with the platform default charset, which on Android is UTF-8.
                    String packString = new String(bytes);
                    if (TextUtils.isEmpty(packString)) {
                        Logger2.error(TAG, "handle:" + "http status code:" + HttpURLConnection.HTTP_OK +" ,but " +
                                "sever data illegal, packString:" + packString + ",request_id:" + request.getHeader().getRequestId());
                        return factory.create(1013, null, null);
                    }
                    // The pack exposes header, payload and signature both as parsed objects and as
                    // strings; the strings are what the signature covers.
                    Omkms3.Pack pack = JsonUtil2.fromJson(packString, Omkms3.Pack.class);
                    Omkms3.Header responseHeader = pack.getHeader();
                    // A pack without a header cannot be matched to the request, so it returns
                    // 1013.
                    if (responseHeader == null) {
                        Logger2.error(TAG, "handle:" + "http status code:" + HttpURLConnection.HTTP_OK +" ,but " +
                                "sever data illegal, headerString:" + pack.getHeaderString() + ",request_id:" + request.getHeader().getRequestId());
                        return factory.create(1013, null, null);
                    }
                    // A reply whose request id differs from the one sent is rejected as 1013, so a
                    // response cannot be applied to another request.
                    if (!request.getHeader().getRequestId().equals(responseHeader.getRequestId())) {
                        Logger2.error(TAG, "handle: response_id not equals to request_id." +
                                "request_id：" + request.getHeader().getRequestId() + ",response_id：" + responseHeader.getRequestId());
                        return factory.create(1013, null, null);
                    }
                    // An empty key type marks a certificate reply: it returns success with the raw
                    // payload string and skips verification and decryption.
                    if (TextUtils.isEmpty(responseHeader.getKeyType())) {//retrieve kms cert
                        Logger2.info(TAG, "handle: responseHeader'keyType is null,indicate request kms cert." +
                                "request_id:" + request.getHeader().getRequestId() + ",response_id:" + responseHeader.getRequestId());
                        return factory.create(0, pack, pack.getPayloadString());
                    }
                    // Keyed replies need a payload to verify and decrypt; an empty one is 1013.
                    if (TextUtils.isEmpty(pack.getPayloadString())) {
                        Logger2.error(TAG, "handle:" + "http status code:" + HttpURLConnection.HTTP_OK +" ,but " +
                                "sever data illegal, payloadString:" + pack.getPayloadString() + ",request_id:" + request.getHeader().getRequestId());
                        return factory.create(1013, null, null);
                    }
                    // The signed bytes are the header string's bytes followed by the payload
                    // string's bytes. With header H and payload P the verifier sees the bytes of
                    // HP, so the order must match the signer's.
                    byte[] bytesWithoutSignatureData = ByteUtil.concat(pack.getHeaderString().getBytes(),
                            pack.getPayloadString().getBytes());
                    Omkms3.CMSSignedData signatureData = pack.getSignature();
                    if (signatureData == null) {
                        Logger2.error(TAG, "handle:" + "http status code:" + HttpURLConnection.HTTP_OK +" ,but " +
                                "sever data illegal, signature:" + pack.getSignatureString() + ",request_id:" + request.getHeader().getRequestId());
                    }
                    // Key type WB verifies with the session and decrypts with the context and
                    // session; the encryptor is chosen by the session's crypto type.
                    if ("WB".equals(responseHeader.getKeyType())) {
                        boolean verifyAns = CmsSigner.verifyBySession(kmsSession, bytesWithoutSignatureData,
                                signatureData);
                        if (!verifyAns) {
                            Logger2.error(TAG, "handle: responseData verify fail." +
                                    "type:" + responseHeader.getKeyType() +
                                    ",request_id:" + request.getHeader().getRequestId());
                            return factory.create(1005, null, null);
                        }
                        responseHeader.getKeyType();
                        Omkms3.CMSEncryptedData encryptedData = pack.getPayload();
                        CmsEncryptor waEncryptor = CmsEncryptor.forType(kmsSession.getCryptoType() );
                        byte[] decryptData = waEncryptor.decryptBySession(context, kmsSession,
                                encryptedData);
                        // A null decryption result counts as a failure and is reported as 1005,
                        // like a failed signature check.
                        if (decryptData == null) {
                            Logger2.error(TAG, "handle:responseData decrypt fail." + "type:" +
                                    responseHeader.getKeyType() + ",request_id:" + request.getHeader().getRequestId());
                            return factory.create(1005, null, null);
                        }
                        // The decrypted bytes become the payload string handed to the factory.
                        String logicResponseData = new String(decryptData);
                        responseHeader.getKeyType();
                        return factory.create(0, pack, logicResponseData);
                    } else if ("SessionKey".equals(responseHeader.getKeyType()) ||
                            "OTK".equals(responseHeader.getKeyType())) {
                        // SessionKey and OTK replies are verified with clientNonce as the key and
                        // decrypted with encryptKey, so callers using these types must supply
                        // both.
                        boolean verifyAns = CmsSigner.verifyByKey(bytesWithoutSignatureData, clientNonce,
                                signatureData);
                        if (!verifyAns) {
                            Logger2.error(TAG, "handle: responseData verify fail." +
                                    "type:" + responseHeader.getKeyType() +
                                    ",request_id:" + request.getHeader().getRequestId());
                            return factory.create(1005, null, null);
                        }
                        Omkms3.CMSEncryptedData encryptedData = pack.getPayload();
                        CmsEncryptor waEncryptor = CmsEncryptor.forType(kmsSession.getCryptoType() );
                        byte[] decryptData = waEncryptor.decryptByKey(encryptedData, encryptKey );
                        if (decryptData == null) {
                            Logger2.error(TAG, "handle: responseData fail." +
                                    "type:" + responseHeader.getKeyType() +
                                    ",request_id:" + request.getHeader().getRequestId());
                            return factory.create(1005, null, null);
                        }
                        String payloadString = new String(decryptData);
                        return factory.create(0, pack, payloadString);
                    } else {
                        // Any other non-empty key type is treated as malformed, code 1013.
                        Logger2.error(TAG, "handle: Server keyType error." +
                                "should not take place always,responseHeader'keyType:" + responseHeader.getKeyType());
                        return factory.create(1013, null, null);
                    }
                }
                case HttpURLConnection.HTTP_INTERNAL_ERROR: {
                    // A 500 reply must carry a JSON error body; an empty one maps to 1013.
                    if (bytes.length == 0) {
                        Logger2.error(TAG, "handle: http status code:" + HttpURLConnection.HTTP_INTERNAL_ERROR+" ,but sever data illegal, body:" +
                                Arrays.toString(bytes) + ",request_id:" + request.getHeader().getRequestId());
                        return factory.create(1013, null, null);
                    }
                    String kmsErrorJsonString = new String(bytes);
                    if (TextUtils.isEmpty(kmsErrorJsonString)) {
                        Logger2.error(TAG, "handle:" + "http status code:" + HttpURLConnection.HTTP_INTERNAL_ERROR +", " +
                                "sever data illegal, kmsErrorJsonString:" + kmsErrorJsonString + ",request_id:" + request.getHeader().getRequestId());
                        return factory.create(1013, null, null);
                    }
                    // The error JSON supplies a detail code, a message and the server's request
                    // id, all logged before returning.
                    Omkms3.KMSError kmsErrorBean = JsonUtil2.fromJson(kmsErrorJsonString, Omkms3.KMSError.class);
                    Logger2.error(TAG, "handle: kms sever response code 500," +
                            "detail code:" + kmsErrorBean.getCode() + ",message:" + kmsErrorBean.getMessage() +
                            ",request_id:" + request.getHeader().getRequestId() + ",response_id:" + kmsErrorBean.getRequestId());
                    // The server's detail code is passed on unchanged as the result code.
                    return factory.create(kmsErrorBean.getCode(), null, null);
                }
                default:
                    Logger2.error(TAG, "handle: net call error," +
                            "not defined code,response'code=" + responseCode);
                    // The HTTP status itself becomes the result code, so a 404 yields code 404.
                    return factory.create(responseCode, null, null);
            }
        } catch (IOException e) {
            Logger2.error(TAG, "handle: " + e);
            // Code 1008 means the body could not be read.
            return factory.create(1008, null, null);
        }

    }

}
