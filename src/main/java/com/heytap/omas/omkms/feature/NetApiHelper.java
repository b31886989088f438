/*
 * Builds, encrypts, signs and sends requests to a KMS server for server time, master tickets,
 * service tickets and certificates, returning each outcome as a typed response. Most request
 * methods follow one path: check inputs and network, build a protobuf body from the app's device
 * id and app name, turn it into JSON and encrypt it into CMSEncryptedData, build a Header, sign
 * the header JSON followed by the ciphertext JSON, then pass header, ciphertext and signature to a
 * client's buildRequest, HttpClient.netCall and ResponseHandler. The header builders differ by key
 * type: "WB" headers carry a white-box key index, "OTK" headers carry a fresh AES key wrapped with
 * a certificate, and "SessionKey" headers carry a UAK index and a ticket or access token. Header
 * timestamps are the local clock plus an offset, either zero or read from DeviceInfoHelper.
 * Failures found before sending come back as responses built with numeric codes, while invalid
 * arguments throw.
 */
package com.heytap.omas.omkms.feature;

import android.content.Context;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.google.gson.JsonSyntaxException;
import com.heytap.omas.omkms.crypto.CmsEncryptor;
import com.heytap.omas.omkms.crypto.CmsSigner;
import com.heytap.omas.omkms.data.AppInfo2;
import com.heytap.omas.omkms.data.HeaderParamsBuilder;
import com.heytap.omas.omkms.data.KmsSession;
import com.heytap.omas.omkms.data.WbKeyTableInfo;
import com.heytap.omas.omkms.exception.AuthenticationException;
import com.heytap.omas.omkms.exception.NetIOException;
import com.heytap.omas.omkms.manager.WbKeyManager;
import com.heytap.omas.omkms.network.HttpClient;
import com.heytap.omas.omkms.network.OmkmsCertClient;
import com.heytap.omas.omkms.network.OmkmsServiceTicketClient;
import com.heytap.omas.omkms.network.OmkmsSystemTimeClient;
import com.heytap.omas.omkms.network.OmkmsTicketClient;
import com.heytap.omas.omkms.network.request.BaseOmkmsRequest;
import com.heytap.omas.omkms.network.response.BaseOmkmsResponse;
import com.heytap.omas.omkms.network.response.CertsResponse;
import com.heytap.omas.omkms.network.response.ServiceTicketResponse;
import com.heytap.omas.omkms.network.response.SystemTimeResponse;
import com.heytap.omas.omkms.network.response.TicketResponse;
import com.heytap.omas.omkms.utils.ByteUtil;
import com.heytap.omas.omkms.utils.ClockUtil;
import com.heytap.omas.omkms.utils.CryptoUtil;
import com.heytap.omas.omkms.utils.DeviceInfoHelper;
import com.heytap.omas.omkms.utils.JsonUtil2;
import com.dalreren.perftest.Logger2;
import com.dalreren.perftest.NetworkUtil2;
import com.heytap.omas.omkms.utils.RequestIdUtil;
import com.heytap.omas.omkms.utils.SecureBytesUtil;
import com.heytap.omas.proto.Omkms3;
import com.dalreren.perftest.ResponseHandler;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;

import okhttp3.Response;

public class NetApiHelper {

    /**
     * Log tag passed to every Logger2 call in this class.
     */
    private static final String TAG = "NetApiHelper";

    /**
     * Key type handed to the HeaderParamsBuilder in buildBasicHeader.
     */
    private static String certificateType = "Certificate";

    /**
     * DeviceInfoHelper singleton held for the class, assigned once when the class is loaded.
     */
    private static DeviceInfoHelper timeSyncManager;

    static {
        timeSyncManager = DeviceInfoHelper.getInstance();
    }

    /**
     * masterTicket Header signType Session.
     *
     * @param context eg. activity
     * @param session KmsSession
     * @param ticket  masterTicket
     * @param nonce   nonce
     * @return Header
     */
    @NonNull
    public static Omkms3.Header buildSessionHeader(Context context, KmsSession session,
            String ticket, String nonce) {
        // The stored offset is added to the local clock on the next line to give the header
        // timestamp, e.g. offset -2000 ms and local time 1,000,000 ms give 998,000 ms.
        long timeOffset = DeviceInfoHelper.getInstance().getTimeOffset(context);
        timeOffset += ClockUtil.currentTimeMillis();
        // The builder supplies request id, version, encryption and signature types; the key type
        // is fixed to "SessionKey" and the nonce is the caller's, so the caller controls nonce
        // uniqueness.
        HeaderParamsBuilder builder =
                HeaderParamsBuilder.builder().requestId(RequestIdUtil.generate()).keyType("SessionKey")
                        .timestamp(timeOffset).nonce(nonce)
                        .build();
        // The UAK index names the app; the app name bytes are turned into a String with the
        // platform default charset.
        Omkms3.UAKIndex uakIndex =
                Omkms3.UAKIndex.newBuilder()
                        .setAppName(new String(session.getAppInfo().getAppName())).build();
        // Every builder field is copied and the master ticket is attached; the header's JSON is
        // later signed as part of the request, so it must not be changed after signing.
        Omkms3.Header header =
                Omkms3.Header.newBuilder()
                        .setRequestId(builder.getRequestId())
                        .setVersion(builder.getVersion())
                        .setEncType(builder.getEncType())
                        .setSigType(builder.getSigType())
                        .setKeyType(builder.getKeyType())
                        .setTimestamp(builder.getTimestamp())
                        .setNonce(builder.getNonce())
                        .setUakIndex(uakIndex)
                        .setTicket(ticket)
                        .build();
        header.toString();
        return header;
    }

    /**
     * interface description.
     * Get kms server system time.
     *
     * @param context context, used for the network check and the request.
     * @param session session, multiple related parameters are included. must not be null.
     * @return time.
     */
    public static SystemTimeResponse getKmsServerSystemTime(Context context,
            KmsSession session)
            throws AuthenticationException, NetIOException {
        // 1. INPUT VALIDCHECK.
        if (null == context || null == session) {
            // A null context or session is a caller error and throws instead of returning a coded
            // response.
            Logger2.error(TAG, "getKmsServerSystemTime: parameters invalid.");
            throw new IllegalArgumentException(
                    "getKmsServerSystemTime: Parameters invalid.");
        }
        // This variant encrypts and signs through the session's white-box path, so the white-box
        // key, table and app info must all be present, unlike the certificate-based variants.
        if (session.getWbKey() == null || session.getWbTable() == null
                || session.getAppInfo() == null) {
            Logger2.error(TAG, "getKmsServerSystemTime: parameters invalid.");
            throw new IllegalArgumentException(
                    "getKmsServerSystemTime: Parameters invalid.");
        }
        // The client both builds the outgoing request and produces code-only responses for early
        // failures.
        OmkmsSystemTimeClient omkmsSystemTimeClient = new OmkmsSystemTimeClient();
        try {
            // 2. CHECK NET STATE.
            if (!NetworkUtil2.isNetworkAvailable(context)) {
                // Without network nothing is sent; a response with code 1006 and no payload is
                // returned.
                return (SystemTimeResponse) omkmsSystemTimeClient
                        .buildResponse(1006, null, null);
            }
            // 3. BUILD PROTOCOL PART.
            String account = (new String(session.getAppInfo().getDeviceId()))
                    + "/" + (new String(session.getAppInfo().getAppName()));
            if (!NetworkUtil2.isNetworkAvailable(context)) {
                return (SystemTimeResponse) omkmsSystemTimeClient
                        .buildResponse(1006, null, null);
            }
            // The body carries only the account "deviceId/appName", e.g. device id "abc" and app
            // "demo" give "abc/demo".
            Omkms3.ReqGetKMSSystemTime reqGetKMSSystemTime =
                    Omkms3.ReqGetKMSSystemTime.newBuilder()
                            .setAccount(account)
                            .build();
            // An encryptor is obtained for this app's info; its wbEncrypt takes the session as
            // well as the plaintext.
            CmsEncryptor cmsWbEncryptor = CmsEncryptor.getInstance(session
                    .getAppInfo());
            // The protobuf is turned into JSON and then into default-charset bytes, and these
            // bytes are what wbEncrypt encrypts.
            byte[] bodyJson = JsonUtil2
                    .toJson(reqGetKMSSystemTime, Omkms3.ReqGetKMSSystemTime.class)
                    .getBytes();
            Omkms3.CMSEncryptedData cmsEncryptedData =
                    cmsWbEncryptor.wbEncrypt(context, bodyJson, session);
            // A null ciphertext yields code 1007 and stops before signing.
            if (null == cmsEncryptedData) {
                Logger2.error(TAG, "getKmsServerSystemTime: CipherUtil."
                        + "commProtoCmsEncrypt fail.");
                return (SystemTimeResponse) omkmsSystemTimeClient
                        .buildResponse(1007, null,
                                null);
            }

            // An offset of 0 makes the timestamp the raw local clock, whereas getKmsTicket adds
            // the stored offset.
            Omkms3.Header header = buildWbKeyHeader(session, 0);

            // The signature covers the header JSON followed by the ciphertext JSON; every signed
            // request in this class uses this same order, so the header and the ciphertext are
            // both bound into one signature.
            Omkms3.CMSSignedData cmsSignedData = CmsSigner.wbSign(session, ByteUtil
                    .concat(JsonUtil2.toJson(header, Omkms3.Header.class)
                            .getBytes(), JsonUtil2
                            .toJson(cmsEncryptedData, Omkms3.CMSEncryptedData.class)
                            .getBytes()));
            // A null signature also yields code 1007.
            if (null == cmsSignedData) {
                Logger2.error(TAG, "getKmsServerSystemTime: CipherUtil."
                        + "commProtoCmsWbSign fail.");
                return (SystemTimeResponse) omkmsSystemTimeClient
                        .buildResponse(1007, null, null);
            }
            // 4. SEND NET REQ.
            BaseOmkmsRequest baseOmkmsRequest =
                    omkmsSystemTimeClient
                            .buildRequest(header, cmsEncryptedData, cmsSignedData,
                                    session.getAppInfo().getEnvConfig());
            // The same request object is passed on to ResponseHandler together with the raw
            // response.
            Response response = HttpClient.netCall(context, baseOmkmsRequest);
            // Both key arguments are null here, whereas the certificate-based methods pass their
            // AES key.
            return (SystemTimeResponse) ResponseHandler
                    .handleResponse(context, session, response,
                            omkmsSystemTimeClient, baseOmkmsRequest, null, null);
        } catch (JsonSyntaxException e) {
            // Any JsonSyntaxException raised in the try block becomes code 1001;
            // AuthenticationException and NetIOException are declared and pass through to the
            // caller.
            Logger2.error(TAG, "getKmsServerSystemTime: " + e);
            return (SystemTimeResponse) omkmsSystemTimeClient
                    .buildResponse(1001, null, null);
        }

    }

    /**
     * interface description.
     * Get kms ticket.
     *
     * @param context context, used for the network check and the request.
     * @param session session, multiple related parameters are included. must not be null.
     * @return ticket response.
     * @throws NetIOException          throw while the network I/O fails.
     * @throws AuthenticationException throw while authentication is failure.
     */
    @NonNull
    public static TicketResponse getKmsTicket(Context context, KmsSession session)
            throws AuthenticationException, NetIOException {
        // 1. INPUT VALIDCHECK.
        if (null == context || null == session) {
            // A null context or session throws; unlike getKmsServerSystemTime, only app info is
            // checked on the session, not the white-box key or table.
            throw new IllegalArgumentException(
                    "getKmsTicket: Parameters invalid.");
        }

        if (session.getAppInfo() == null) {
            throw new IllegalArgumentException(
                    "getKmsTicket: Parameters invalid.");
        }
        // The client builds the request and the code-only responses returned on early failure.
        OmkmsTicketClient omkmsTicketClient = new OmkmsTicketClient();
        // Holds whichever response is finally returned, built locally or decoded from the server.
        BaseOmkmsResponse rsp;
        // 2. CHECK NET STATE.
        if (!NetworkUtil2.isNetworkAvailable(context)) {
            // Without network a code 1006 response is returned and nothing is sent.
            return (TicketResponse) omkmsTicketClient
                    .buildResponse(1006, null, null);
        }
        // 3. BUILD PROTOCOL PART.
        String account = (new String(session.getAppInfo().getDeviceId())) + "/"
                + (new String(session.getAppInfo().getAppName()));

        // The stored clock offset is read before the header is built so that the WB header
        // timestamp is local time plus this offset.
        long timeOffset = DeviceInfoHelper
                .getInstance().getTimeOffset(context);
        // Example: with local time 5,000,000 ms and offset 1,500 ms the header timestamp is
        // 5,001,500 ms.
        Omkms3.Header header = buildWbKeyHeader(session, timeOffset);
        // The request body is the single "deviceId/appName" account string.
        Omkms3.ReqGetKMSTicket reqGetKMSTicket =
                Omkms3.ReqGetKMSTicket.newBuilder()
                        .setAccount(account)
                        .build();

        CmsEncryptor cmsWbEncryptor = CmsEncryptor.getInstance(session
                .getAppInfo());
        String reqDeviceInfo = JsonUtil2
                .toJson(reqGetKMSTicket, Omkms3.ReqGetKMSTicket.class);
        byte[] bodyJson = reqDeviceInfo.getBytes();
        // White-box encryption of the JSON body uses the session's key material.
        Omkms3.CMSEncryptedData cmsEncryptedData = cmsWbEncryptor.wbEncrypt(context, bodyJson, session);
        String errorMsg;
        // A failed encryption returns code 1005, where getKmsServerSystemTime uses 1007 for the
        // same case.
        if (null == cmsEncryptedData) {
            errorMsg = "getKmsTicket: CipherUtil.commProtoCmsWbEncrypt fail,"
                    + "should not take place always.";
            Logger2.error(TAG, errorMsg);
            rsp = omkmsTicketClient
                    .buildResponse(1005, null, null);
            return (TicketResponse) rsp;
        }
        String json = JsonUtil2
                .toJson(header, Omkms3.Header.class);
        String encryptJson = JsonUtil2
                .toJson(cmsEncryptedData, Omkms3.CMSEncryptedData.class);
        // Signed bytes are the header JSON followed by the ciphertext JSON, matching the other
        // signed requests.
        byte[] signData = ByteUtil.concat(json.getBytes(), encryptJson.getBytes());
        Omkms3.CMSSignedData cmsSignedData = CmsSigner.wbSign(session,
                signData);
        // A failed signature also returns code 1005.
        if (null == cmsSignedData) {
            errorMsg = "getKmsTicket: SignatureUtil.commProtoCmsWbSign fail,"
                    + "should not take place always.";
            Logger2.error(TAG, errorMsg);
            rsp = omkmsTicketClient
                    .buildResponse(1005, null, null);
            return (TicketResponse) rsp;

        }
        // 4. SEND NET REQ.
        BaseOmkmsRequest baseOmkmsRequest =
                omkmsTicketClient.buildRequest(header, cmsEncryptedData, cmsSignedData,
                        session.getAppInfo()
                                .getEnvConfig());
        // The request goes out only after both the ciphertext and the signature exist.
        Response response = HttpClient.netCall(context, baseOmkmsRequest);
        // No AES key or certificate is passed, so the reply is handled the same way as in
        // getKmsServerSystemTime.
        rsp = ResponseHandler
                .handleResponse(context, session, response, omkmsTicketClient,
                        baseOmkmsRequest, null, null);

        rsp.getCode();

        return (TicketResponse) rsp;

    }

    /**
     * Builds a minimal header with a request id, the builder's version and a nonce; the timestamp
     * and key type set on the builder are not copied into the result, and getKmsCerts uses it as
     * its header.
     */
    @NonNull

    public static Omkms3.Header buildBasicHeader(long timeOffset) {
        // The builder computes its timestamp as local time plus the given offset and draws its
        // nonce from RequestIdUtil.
        HeaderParamsBuilder builder =
                HeaderParamsBuilder.builder().requestId(RequestIdUtil.generate())
                        .timestamp((ClockUtil.currentTimeMillis() + timeOffset))
                        .keyType(certificateType).nonce(RequestIdUtil.generate())
                        .build();
        // The header's request id comes from its own generate() call, not from
        // builder.getRequestId().
        Omkms3.Header header =
                Omkms3.Header.newBuilder()
                        .setRequestId(RequestIdUtil.generate())
                        .setVersion(builder.getVersion())
                        .setNonce(builder.getNonce())
                        .build();
        header.toString();
        return header;
    }

    /**
     * interface description.
     * Get kms server system time, using a random key encrypted with the certificate.
     *
     * @param certificate certificate.
     * @return system time response.
     * @throws NetIOException          throw while the network I/O fails.
     * @throws AuthenticationException throw while authentication is failure.
     */
    @NonNull
    public static SystemTimeResponse getKmsServerSystemTimeByCert(Context context,
            KmsSession session, String certificate)
            throws AuthenticationException, NetIOException {
        // 1. INPUT VALIDCHECK.
        if (null == context || null == session) {
            // A null context or session throws; the certificate string is not checked here, and
            // getBytes on a null certificate would throw NullPointerException.
            Logger2.error(TAG, "getKmsServerSystemTimeByCert: parameters invalid.");
            throw new IllegalArgumentException(
                    "getKmsServerSystemTimeByCert: Parameters invalid.");
        }
        // This client builds both the request and any early code-only response.
        OmkmsSystemTimeClient omkmsSystemTimeClient = new OmkmsSystemTimeClient();
        BaseOmkmsResponse rsp;
        // 2. CHECK NET STATE.
        if (!NetworkUtil2.isNetworkAvailable(context)) {
            // Without network a code 1006 response is returned before any key is generated.
            return (SystemTimeResponse) omkmsSystemTimeClient.buildResponse(1006,
                    null,
                    null);
        }
        // 3. BUILD PROTOCOL PART.
        String account = (new String(session.getAppInfo().getDeviceId())) + "/"
                + (new String(session.getAppInfo().getAppName()));

        // The body is the "deviceId/appName" account, the same as in getKmsServerSystemTime.
        Omkms3.ReqGetKMSSystemTime reqGetKMSSystemTime =
                Omkms3.ReqGetKMSSystemTime.newBuilder()
                        .setAccount(account)
                        .build();
        // A fresh 32-byte (256-bit) random key is made for each call; it encrypts the body, signs
        // the request and is handed to ResponseHandler for the reply.
        SecureRandom random = new SecureRandom();
        byte[] aesKey = new byte[32];
        random.nextBytes(aesKey);
        SecureBytesUtil.toHexString(aesKey);
        // The random key is wrapped with ECIES using the certificate's default-charset bytes; only
        // the wrapped form leaves the device, in the header ticket.
        byte[] encryptAesKey = CryptoUtil.osecEciesEncryptWithCert(certificate
                .getBytes(), aesKey);
        // A null or empty wrapped key returns code 1007 before any body encryption.
        if (encryptAesKey == null || encryptAesKey.length == 0) {
            String error = "getKmsServerSystemTimeByCert: Native ECIES encrypt by cert fail.";
            Logger2.error(TAG, error);
            return (SystemTimeResponse) omkmsSystemTimeClient.buildResponse(1007,
                    null,
                    null);
        }
        // Here the body is encrypted directly with the random key, so no white-box key or table is
        // needed on the session.
        CmsEncryptor cmsWbEncryptor = CmsEncryptor.getInstance(session.getAppInfo());
        String reqDeviceInfo = JsonUtil2
                .toJson(reqGetKMSSystemTime, Omkms3.ReqGetKMSSystemTime.class);
        Omkms3.CMSEncryptedData cmsEncryptedData =
                cmsWbEncryptor.encrypt(reqDeviceInfo.getBytes(), aesKey);
        String errorMsg;
        // A failed encryption returns code 1007.
        if (null == cmsEncryptedData) {
            errorMsg = "getKmsServerSystemTimeByCert: CipherUtil.commProtoCmsEncrypt fail.";
            Logger2.error(TAG, errorMsg);
            return (SystemTimeResponse) omkmsSystemTimeClient
                    .buildResponse(1007, null, null);

        }
        // The OTK header uses offset 0, so its timestamp is the raw local clock, and it carries
        // the wrapped key.
        Omkms3.Header header = buildOtkHeader(session.getAppInfo(), 0, encryptAesKey);
        String json = JsonUtil2
                .toJson(header, Omkms3.Header.class);
        String encryptJson = JsonUtil2
                .toJson(cmsEncryptedData, Omkms3.CMSEncryptedData.class);
        // Signed bytes are the header JSON followed by the ciphertext JSON.
        byte[] signData = ByteUtil.concat(json.getBytes(), encryptJson.getBytes());
        // The signature is made with the same random key that encrypted the body.
        Omkms3.CMSSignedData cmsSignedData = CmsSigner.sign(signData,
                aesKey);

        // A failed signature returns code 1007.
        if (null == cmsSignedData) {
            errorMsg = "getKmsServerSystemTimeByCert:  SignatureUtil.commProtoCmsSign fail.";
            Logger2.error(TAG, errorMsg);
            return
                    (SystemTimeResponse) omkmsSystemTimeClient.buildResponse(1007,
                            null, null);
        }

        // 4. SEND NET REQ.
        BaseOmkmsRequest baseOmkmsRequest =
                omkmsSystemTimeClient.buildRequest(header, cmsEncryptedData, cmsSignedData,
                        session.getAppInfo()
                                .getEnvConfig());

        Response response = HttpClient
                .netCall(context, baseOmkmsRequest);
        // The random key is passed in both key positions so ResponseHandler can work on the reply
        // with it.
        rsp = ResponseHandler
                .handleResponse(context, session, response, omkmsSystemTimeClient,
                        baseOmkmsRequest, aesKey, aesKey);
        // A non-zero code is only logged; the response is still returned for the caller to
        // inspect.
        int code = rsp.getCode();
        if (code != 0) {
            String error = "getKmsServerSystemTimeByCert";
            Logger2.error(TAG, error);
        }
        return (SystemTimeResponse) rsp;

    }

    /**
     * interface description.
     * Get kms ticket, using a random key encrypted with the certificate.
     *
     * @param certificate certificate.
     * @return ticket response.
     * @throws NetIOException          throw while the network I/O fails.
     * @throws AuthenticationException throw while authentication is failure.
     */
    @NonNull
    public static TicketResponse getKmsTicketByCert(Context context, KmsSession session,
            String certificate)
            throws AuthenticationException, NetIOException {
        // No argument checks are made, so callers must pass a non-null context, session with app
        // info, and certificate.
        BaseOmkmsResponse rsp;
        OmkmsTicketClient omkmsTicketClient = new OmkmsTicketClient();
        // 2. CHECK NET STATE.
        if (!NetworkUtil2.isNetworkAvailable(context)) {
            // Without network a code 1006 response is returned.
            return (TicketResponse) omkmsTicketClient
                    .buildResponse(1006, null,
                            null);
        }
        // 3. BUILD PROTOCOL PART.
        String account = (new String(session.getAppInfo().getDeviceId())) + "/"
                + (new String(session.getAppInfo().getAppName()));

        // The stored offset is later applied to the OTK header timestamp.
        long timeOffset = DeviceInfoHelper.getInstance().getTimeOffset(context);
        Omkms3.ReqGetKMSTicket reqGetKMSTicket =
                Omkms3.ReqGetKMSTicket.newBuilder()
                        .setAccount(account)
                        .build();
        // A new 32-byte random key is made for each call, as in getKmsServerSystemTimeByCert.
        SecureRandom random = new SecureRandom();
        byte[] aesKey = new byte[32];
        random.nextBytes(aesKey);
        CmsEncryptor cmsWbEncryptor = CmsEncryptor.getInstance(session
                .getAppInfo());
        String reqDeviceInfo = JsonUtil2.toJson(reqGetKMSTicket, Omkms3.ReqGetKMSTicket.class);
        byte[] bodyJson = reqDeviceInfo.getBytes();
        // The JSON body is encrypted with the random key rather than through the white-box path.
        Omkms3.CMSEncryptedData cmsEncryptedData =
                cmsWbEncryptor.encrypt(bodyJson, aesKey);
        String errorMsg;
        // An empty certificate is rejected here together with a failed encryption, both with code
        // 1005, and before the key is wrapped.
        if (null == cmsEncryptedData || certificate.length() == 0) {
            errorMsg = "getKmsTicketByCert: CipherUtil.commProtoCmsEncrypt fail,"
                    + "should not take place always.";
            Logger2.error(TAG, errorMsg);
            rsp = omkmsTicketClient
                    .buildResponse(1005, null,
                            null);
            return (TicketResponse) rsp;
        }
        // ECIES-wraps the random key with the certificate bytes for transport in the header.
        byte[] encryptAesKey = CryptoUtil.osecEciesEncryptWithCert(certificate
                .getBytes(), aesKey);

        // A null or empty wrapped key returns code 1005.
        if (null == encryptAesKey || encryptAesKey.length == 0) {
            errorMsg = "getKmsTicketByCert: CryptoUtil.osecEciesEncryptWithCert fail,"
                    + "should not take place always.";
            Logger2.error(TAG, errorMsg);
            rsp = omkmsTicketClient
                    .buildResponse(1005, null,
                            null);
            return (TicketResponse) rsp;
        }

        // Unlike getKmsServerSystemTimeByCert, the OTK header timestamp includes the stored
        // offset.
        Omkms3.Header header = buildOtkHeader(session.getAppInfo(), timeOffset, encryptAesKey);
        String json = JsonUtil2.toJson(header, Omkms3.Header.class);
        String encryptJson = JsonUtil2
                .toJson(cmsEncryptedData, Omkms3.CMSEncryptedData.class);
        // Signed bytes are the header JSON followed by the ciphertext JSON.
        byte[] signData = ByteUtil.concat(json.getBytes(), encryptJson.getBytes());
        // The signature uses the same random key as the encryption.
        Omkms3.CMSSignedData cmsSignedData = CmsSigner.sign(signData,
                aesKey);

        // A failed signature returns code 1005.
        if (null == cmsSignedData) {
            errorMsg = "getKmsTicketByCert: SignatureUtil.commProtoCmsSign fail,"
                    + "should not take place always.";
            Logger2.error(TAG, errorMsg);
            rsp = omkmsTicketClient
                    .buildResponse(1005, null,
                            null);
            return (TicketResponse) rsp;

        }
        // 4. SEND NET REQ.
        BaseOmkmsRequest baseOmkmsRequest =
                omkmsTicketClient.buildRequest(header, cmsEncryptedData, cmsSignedData,
                        session.getAppInfo()
                                .getEnvConfig());
        Response response = HttpClient.netCall(context, baseOmkmsRequest);
        // The random key is passed twice so ResponseHandler can process the reply with it.
        rsp = ResponseHandler
                .handleResponse(context, session, response, omkmsTicketClient,
                        baseOmkmsRequest, aesKey, aesKey);
        int code = rsp.getCode();
        // The code is logged whatever its value.
        Logger2.info(TAG, "getKmsTicket: code:" + code);
        return (TicketResponse) rsp;

    }

    /**
     * Builds an "OTK" header: the username is the app name, the timestamp is local time plus the
     * offset, and the ticket is the wrapped AES key as Base64 with NO_WRAP, so the string has no
     * line breaks; the request id comes from a separate generate() call.
     */
    @NonNull
    public static Omkms3.Header buildOtkHeader(AppInfo2 appInfo, long timeOffset,
            byte[] encryptAesKey) {
        HeaderParamsBuilder builder =
                HeaderParamsBuilder.builder().requestId(RequestIdUtil.generate())
                        .keyType("OTK").timestamp((ClockUtil.currentTimeMillis() + timeOffset))
                        .nonce(RequestIdUtil.generate()).build();
        Omkms3.Header header =
                Omkms3.Header.newBuilder()
                        .setRequestId(RequestIdUtil.generate())
                        .setVersion(builder.getVersion())
                        .setEncType(builder.getEncType())
                        .setSigType(builder.getSigType())
                        .setKeyType(builder.getKeyType())
                        .setUsername(new String(appInfo.getAppName()))
                        .setTimestamp(builder.getTimestamp())
                        .setNonce(builder.getNonce())
                        .setTicket(Base64.encodeToString(encryptAesKey, Base64.NO_WRAP))
                        .build();
        header.toString();
        return header;
    }

    /**
     * Requests a service ticket under a SessionKey header carrying the access token, encrypting
     * the body with the caller's aesKey and signing with certString; encryption or signing
     * failures give 1007, a null HTTP response gives 1008, and a non-zero server code is logged
     * and returned.
     */
    @NonNull
    public static ServiceTicketResponse getServiceTicketByCert(Context context,
            String accessToken, KmsSession session, byte[] aesKey, byte[] certString)
            throws AuthenticationException, NetIOException {
        BaseOmkmsResponse rsp;
        OmkmsServiceTicketClient omkmsTicketClient = new OmkmsServiceTicketClient();

        // 2. CHECK NET STATE.
        if (!NetworkUtil2.isNetworkAvailable(context)) {
            // Without network a code 1006 response is returned.
            return (ServiceTicketResponse) omkmsTicketClient
                    .buildResponse(1006, null, null);
        }
        // 3. BUILD PROTOCOL PART.
        Omkms3.Header header = buildSessionHeaderWithTicket(context, session, accessToken);
        // The body names the app and device only; no key statistics are sent, unlike
        // getServiceTicket.
        Omkms3.ReqGetServiceTicket reqGetKMSTicket =
                Omkms3.ReqGetServiceTicket.newBuilder()
                        .setAppName(new String(session.getAppInfo().getAppName()))
                        .setDeviceId(new String(session.getAppInfo().getDeviceId()))
                        .build();
        String reqDeviceInfo = JsonUtil2
                .toJson(reqGetKMSTicket, Omkms3.ReqGetServiceTicket.class);
        CmsEncryptor cmsWbEncryptor = CmsEncryptor.getInstance(session
                .getAppInfo());

        String errorMsg;
        byte[] bodyJson = reqDeviceInfo.getBytes();
        // The body is encrypted with the caller-supplied aesKey, so key and certificate lifetime
        // are managed by the caller.
        Omkms3.CMSEncryptedData cmsEncryptedData =
                cmsWbEncryptor.encrypt(bodyJson, aesKey);
        // A null ciphertext returns code 1007.
        if (null == cmsEncryptedData) {
            errorMsg = "getServiceTicketByCert: cmsEncryptData ==null!";
            Logger2.error(TAG, errorMsg);
            rsp = omkmsTicketClient
                    .buildResponse(1007, null, null);
            return (ServiceTicketResponse) rsp;
        }
        String json = JsonUtil2
                .toJson(header, Omkms3.Header.class);
        String encryptJson = JsonUtil2
                .toJson(cmsEncryptedData, Omkms3.CMSEncryptedData.class);
        // Signed bytes are the header JSON followed by the ciphertext JSON.
        byte[] signData = ByteUtil.concat(json.getBytes(), encryptJson.getBytes());
        // Here the signing key is certString, not aesKey as in the ByCert ticket methods.
        Omkms3.CMSSignedData cmsSignedData = CmsSigner.sign(signData,
                certString);

        // A null signature returns code 1007.
        if (null == cmsSignedData) {
            errorMsg = "getServiceTicketByCert: cmsSignedData ==null!";
            Logger2.error(TAG, errorMsg);
            rsp = omkmsTicketClient
                    .buildResponse(1007, null, null);
            return (ServiceTicketResponse) rsp;
        }

        // 4. SEND NET REQ.
        BaseOmkmsRequest baseOmkmsRequest =
                omkmsTicketClient.buildRequest(header, cmsEncryptedData, cmsSignedData,
                        session.getAppInfo()
                                .getEnvConfig());
        Response response = HttpClient.netCall(context, baseOmkmsRequest);
        // A null HTTP response is caught here and turned into code 1008 before ResponseHandler
        // sees it.
        if (null == response) {
            Logger2.error(TAG, "getServiceTicketByCert: response ==null!");
            return (ServiceTicketResponse) omkmsTicketClient.buildResponse(1008, null, null);
        }
        // Both aesKey and certString go to ResponseHandler for processing the reply.
        rsp = ResponseHandler.handleResponse(context, session, response, omkmsTicketClient,
                baseOmkmsRequest, aesKey, certString);
        int code = rsp.getCode();
        // A failure code is logged and the response is still returned.
        if (code != 0) {
            String err = "getServiceTicketByCert: code" + rsp.getCode();
            Logger2.error(TAG, err);
        }

        return (ServiceTicketResponse) rsp;
    }


    /**
     * Same layout as buildSessionHeader, but the nonce is generated here and the ticket field
     * holds the access token; the timestamp is local time plus the stored offset.
     */
    @NonNull
    public static Omkms3.Header buildSessionHeaderWithTicket(Context context, KmsSession session,
            String accessToken) {
        // Offset plus current local time gives the timestamp, e.g. -300 ms and 2,000,000 ms give
        // 1,999,700 ms.
        long timeOffset = DeviceInfoHelper.getInstance().getTimeOffset(context);
        timeOffset += ClockUtil.currentTimeMillis();
        HeaderParamsBuilder builder =
                HeaderParamsBuilder.builder().requestId(RequestIdUtil.generate()).keyType("SessionKey")
                        .timestamp(timeOffset).nonce(RequestIdUtil.generate())
                        .build();
        // The UAK index carries the app name as a default-charset String.
        Omkms3.UAKIndex uakIndex =
                Omkms3.UAKIndex.newBuilder()
                        .setAppName(new String(session.getAppInfo().getAppName()))
                        .build();
        Omkms3.Header header =
                Omkms3.Header.newBuilder()
                        .setRequestId(builder.getRequestId())
                        .setVersion(builder.getVersion())
                        .setEncType(builder.getEncType())
                        .setSigType(builder.getSigType())
                        .setKeyType(builder.getKeyType())
                        .setTimestamp(builder.getTimestamp())
                        .setNonce(builder.getNonce())
                        .setUakIndex(uakIndex)
                        .setTicket(accessToken)
                        .build();
        header.toString();
        return header;
    }


    /**
     * Builds a "WB" header whose WBKeyIndex names the app, white-box id, version and key id from
     * the session's app info; the timestamp is local time plus the given offset and the request id
     * comes from its own generate() call.
     */
    @NonNull
    public static Omkms3.Header buildWbKeyHeader(KmsSession session,
            long timeOffset) {
        HeaderParamsBuilder builder =
                HeaderParamsBuilder.builder().requestId(RequestIdUtil.generate()).keyType("WB")
                        .timestamp(ClockUtil.currentTimeMillis() + timeOffset).nonce(RequestIdUtil.generate())
                        .build();
        // Each byte-array field of app info is turned into a String, so a null app name, white-box
        // id or key id throws NullPointerException here.
        Omkms3.WBKeyIndex wbIndex =
                Omkms3.WBKeyIndex.newBuilder()
                        .setAppName(new String(session.getAppInfo().getAppName()))
                        .setWbId(new String(session.getAppInfo().getWbId()))
                        .setWbVersion(session.getAppInfo().getWbVersion())
                        .setKeyId(new String(session.getAppInfo().getWbKeyId()))
                        .build();
        Omkms3.Header header =
                Omkms3.Header.newBuilder()
                        .setRequestId(RequestIdUtil.generate())
                        .setVersion(builder.getVersion())
                        .setEncType(builder.getEncType())
                        .setSigType(builder.getSigType())
                        .setKeyType(builder.getKeyType())
                        .setTimestamp(builder.getTimestamp())
                        .setNonce(builder.getNonce())
                        .setWbKeyIndex(wbIndex)
                        .build();
        header.toString();
        return header;
    }


    /**
     * Fetches the KMS certificates; the body is sent as plain JSON in the encryptedData field with
     * no signature, under the basic header.
     */
    @NonNull
    public static CertsResponse getKmsCerts(Context context, KmsSession session)
            throws NetIOException, AuthenticationException {
        BaseOmkmsResponse rsp;
        // App info is required as well, since the request reads app name, device id and
        // environment config from it.
        if (null == context || null == session || null == session.getAppInfo()) {
            // Invalid input throws IllegalAccessError, an Error rather than the
            // IllegalArgumentException used elsewhere in this class.
            throw new IllegalAccessError("getKmsCerts: Parameters invalid.");
        }
        OmkmsCertClient omkmsCertClient = new OmkmsCertClient();

        if (!NetworkUtil2.isNetworkAvailable(context)) {
            // Without network a code 1006 response is returned.
            return (CertsResponse) omkmsCertClient.buildResponse(1006, null, null);
        }
        Omkms3.ReqGetKmsCerts certsReq = Omkms3.ReqGetKmsCerts.newBuilder()
                .setAppName(new String(session.getAppInfo().getAppName()))
                .setDeviceId(new String(session.getAppInfo().getDeviceId()))
                .build();
        // The basic header gets the stored offset, although only its request id, version and nonce
        // end up in the header.
        Omkms3.Header header = buildBasicHeader(DeviceInfoHelper.getInstance().getTimeOffset(context));
        // The certs request JSON is placed unencrypted in the encryptedData field.
        Omkms3.CMSEncryptedData data = Omkms3.CMSEncryptedData.newBuilder()
                .setEncryptedData(JsonUtil2
                        .toJson(certsReq, Omkms3.ReqGetKmsCerts.class))
                .build();
        // A null signature is passed because this request is not signed.
        BaseOmkmsRequest request = omkmsCertClient
                .buildRequest(header, data, null, session.getAppInfo().getEnvConfig());
        Response response = HttpClient.netCall(context, request);
        rsp = ResponseHandler.handleResponse(context, session, response, omkmsCertClient, request,
                null, null);
        int code = rsp.getCode();
        // The code is logged whatever its value.
        Logger2.info(TAG, "getKmsCerts: code:" + code);
        return (CertsResponse) rsp;
    }


    /**
     * Requests a service ticket like getServiceTicketByCert but also reports white-box key usage
     * statistics, and resets those statistics only after a successful reply.
     */
    @NonNull
    public static ServiceTicketResponse getServiceTicket(Context context, String accessToken,
            KmsSession session, byte[] aesKey, byte[] certString)
            throws AuthenticationException, NetIOException {
        BaseOmkmsResponse rsp;
        OmkmsServiceTicketClient omkmsTicketClient = new OmkmsServiceTicketClient();
        if (!NetworkUtil2.isNetworkAvailable(context)) {
            return (ServiceTicketResponse) omkmsTicketClient
                    .buildResponse(1006, null, null);
        }
        // SessionKey header carrying the access token as its ticket.
        Omkms3.Header header = buildSessionHeaderWithTicket(context, session, accessToken);
        Omkms3.ReqGetServiceTicket reqGetKMSTicket = null;

        // Key table info can be null, in which case no statistics list is read.
        WbKeyTableInfo wbKeyTableInfo =
                WbKeyManager.getInstance().getWbKeyTableInfo(context, session.getAppInfo());
        List<Omkms3.KeyStats> keyStatus = null;
        if (wbKeyTableInfo != null) {
            keyStatus = wbKeyTableInfo.getKeyStatus(context, session.getAppInfo());
        }
        // When stored statistics exist, all entries go into the request.
        if (keyStatus != null) {
            for (Omkms3.KeyStats keyStats : keyStatus) {
                keyStats.toString();
            }
            reqGetKMSTicket =
                    Omkms3.ReqGetServiceTicket.newBuilder()
                            .setAppName(new String(session.getAppInfo().getAppName()))
                            .setDeviceId(new String(session.getAppInfo().getDeviceId()))
                            .addAllKeyStats(keyStatus)
                            .build();
            wbKeyTableInfo.toString();
        } else {
            // With no statistics, one KeyStats entry is built from the app's key id, app name and
            // white-box id with both counters at 0, and the gap is logged as an error.
            Omkms3.KeyStats ks =
                    Omkms3.KeyStats.newBuilder().setKeyId(new String(session.getAppInfo().getWbKeyId()))
                            .setAppName(new String(session.getAppInfo().getAppName()))
                            .setWbId(new String(session.getAppInfo().getWbId())).setDecryptCount(0)
                            .setEncryptCount(0).build();
            reqGetKMSTicket =
                    Omkms3.ReqGetServiceTicket.newBuilder()
                            .setAppName(new String(session.getAppInfo().getAppName()))
                            .setDeviceId(new String(session.getAppInfo().getDeviceId()))
                            .setKeyStats(ks)
                            .build();
            Logger2.error(TAG, "getServiceTicket:No keyStatus.");
        }
        // The body JSON includes the key statistics chosen above.
        String reqDeviceInfo = JsonUtil2
                .toJson(reqGetKMSTicket, Omkms3.ReqGetServiceTicket.class);
        CmsEncryptor cmsWbEncryptor = CmsEncryptor.getInstance(session
                .getAppInfo());

        // The body is encrypted with the caller-supplied aesKey.
        Omkms3.CMSEncryptedData cmsEncryptedData =
                cmsWbEncryptor.encrypt(reqDeviceInfo.getBytes(), aesKey);
        // A null ciphertext returns code 1007.
        if (null == cmsEncryptedData) {
            Logger2.error(TAG, "getServiceTicket: cmsEncryptData ==null!");
            return (ServiceTicketResponse) omkmsTicketClient.buildResponse(1007, null,
                    null);
        }
        String json = JsonUtil2.toJson(header, Omkms3.Header.class);
        String encryptJson = JsonUtil2
                .toJson(cmsEncryptedData, Omkms3.CMSEncryptedData.class);
        // Signed bytes are the header JSON followed by the ciphertext JSON.
        byte[] signData = ByteUtil.concat(json.getBytes(), encryptJson.getBytes());
        // Signed with certString, as in getServiceTicketByCert.
        Omkms3.CMSSignedData cmsSignedData =
                CmsSigner.sign(signData, certString);
        // A null signature returns code 1007.
        if (null == cmsSignedData) {
            Logger2.error(TAG, "getServiceTicket: cmsSignedData ==null!");
            return (ServiceTicketResponse) omkmsTicketClient.buildResponse(1007, null,
                    null);
        }

        // 4. SEND NET REQ.
        BaseOmkmsRequest baseOmkmsRequest =
                omkmsTicketClient.buildRequest(header, cmsEncryptedData, cmsSignedData,
                        session.getAppInfo()
                                .getEnvConfig());
        Arrays.toString(aesKey);
        Arrays.toString(certString);
        // Unlike getServiceTicketByCert, a null HTTP response is not turned into code 1008 here;
        // it goes straight to ResponseHandler.
        Response response = HttpClient.netCall(context, baseOmkmsRequest);

        rsp = ResponseHandler.handleResponse(context, session, response, omkmsTicketClient,
                baseOmkmsRequest, aesKey, certString);
        int code = rsp.getCode();
        // Only on code 0 are the stored key statistics reset through WbKeyManager; on any other
        // code they are kept.
        if (code == 0) {
            Logger2.info(TAG, "getServiceTicket: success.");
            WbKeyManager.getInstance().resetKeyStats(context, session.getAppInfo());
        }
        return (ServiceTicketResponse) rsp;

    }


}
