/*
 * Entry point of a key management client. init authenticates the app by white-box authentication
 * or by certificates, asks the matching KekProvider for a session ticket, and records the accepted
 * outcome in an immutable ClientInitInfo. encrypt, decrypt, macSign and macVerify all refuse the
 * main thread, validate their arguments and require that recorded state. They then delegate to
 * CmsEncryptor or CmsSigner together with the provider chosen at init. encrypt and macSign go
 * through checkClientSessionTicket, which re-runs initialization when a session ticket's time
 * window is rejected, while decrypt and macVerify use the recorded state as it is.
 * mSessionTicketManager is set at the start of every initClient run, but mClientInitInfo is set
 * only when genClientInitResult accepts the result code, so init must succeed before any crypto
 * call.
 */
package com.heytap.omas.omkms.api;

import whitebox.WhiteBoxAuthenticator;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.omas.BuildConfig;
import com.heytap.omas.omkms.crypto.CmsEncryptor;
import com.heytap.omas.omkms.crypto.CmsSigner;
import com.heytap.omas.omkms.data.AppInfo2;
import com.heytap.omas.omkms.data.InitParamSpec;
import com.heytap.omas.omkms.data.KmsSession;
import com.heytap.omas.omkms.data.ResultInfo;
import com.heytap.omas.omkms.data.UserInitInfo;
import com.heytap.omas.omkms.exception.AuthenticationException;
import com.heytap.omas.omkms.exception.NoSuchAlgorithmException;
import com.heytap.omas.omkms.exception.NoSuchPaddingException;
import com.heytap.omas.omkms.exception.NotAllowMainThreadException;
import com.heytap.omas.omkms.feature.CertsSessionProvider;
import com.heytap.omas.omkms.feature.KekProvider;
import com.heytap.omas.omkms.feature.WbSessionProvider;
import com.heytap.omas.omkms.network.CloudUrlManager;
import com.dalreren.perftest.Logger2;
import com.heytap.omas.proto.Omkms3;

import java.util.Objects;

/**
 * Description： SDK公共接口类。
 */

@Keep
public final class SecKitClient {
    /**
     * Key type meaning the client holds a server session ticket. Any other recorded type makes
     * checkClientSessionTicket build a "WB" UserInitInfo with no session info attached.
     */
    private static final String TYPE_SESSION = "SessionKey";
    private static final String TAG = "SecKitClient";
    private volatile boolean isInitializing = false;
    /**
     * Outcome of the last accepted initClient run. It stays null until then, and checkClientState
     * reports that as not initialized.
     */
    private ClientInitInfo mClientInitInfo;
    /**
     * Chosen by auth mode in initClient: WbSessionProvider for "WB" and CertsSessionProvider for
     * "CERTS". It is then passed to every encrypt, decrypt, sign and verify call.
     */
    private KekProvider mSessionTicketManager;


    /**
     * 错误码常量。
     */
    public static final class ErrorCodes {
        public static final int ERROR_CODE_13 = 13;
        public static final int ERROR_CODE_14 = 14;
        public static final int ERROR_CODE_15 = 15;
        /**
         * Server result code that genClientInitResult turns into a fatal AuthenticationException
         * naming the app, in both auth modes.
         */
        public static final int APP_NOT_FOUND = 16;
        /**
         * This code and WB_KEY_TABLE_EXPIRED are fatal only outside CERTS mode. Outside CERTS
         * mode, any other non-zero code falls back to the WB key type instead.
         */
        public static final int WB_KEY_TABLE_INVALID = 36;
        public static final int WB_KEY_TABLE_EXPIRED = 37;
        private ErrorCodes() {

        }
    }


    private void checkApiSupport() throws AuthenticationException {
        int androidApiVersion = Build.VERSION.SDK_INT;
        Logger2.info(TAG, "checkApiSupport: current android api version:" + androidApiVersion);
        if (androidApiVersion < 23) {
            Logger2.info(TAG, "checkApiSupport: android api version lower than 23,current android api version:" + androidApiVersion);
            return;
        }
        if (androidApiVersion < 23) {
            throw new AuthenticationException("Not support this android api,olly support android api >= 23,current android api version:" + androidApiVersion);
        } else {
            Logger2.info(TAG, "checkApiSupport: current android api version:" + androidApiVersion);
        }
    }

    /**
     * 初始化客户端实例。
     *
     * @param context … 应用程序上下文环境
     * @param paramSpec … 构造初始化密钥管理服务客户端实例接口需要的入参。
     * @throws IllegalArgumentException …any of parameters cannot be null or empty.
     */

    @NonNull
    public void init(@NonNull Context context, InitParamSpec paramSpec)
            throws NotAllowMainThreadException, IllegalArgumentException, AuthenticationException {
        // Initialization is rejected on the main looper's thread because it is a long-running
        // call. The same guard opens every public crypto method.
        if (Thread.currentThread() == android.os.Looper.getMainLooper().getThread()) {
            throw new NotAllowMainThreadException(
                    "Cannot run this method on mainThread,this method is a long time-consuming api.");
        }
        if (null == context || null == paramSpec) {
            Logger2.error(TAG, "init,Parameter invalid.");
            throw new IllegalArgumentException("All of parameters must not be null or empty!");
        }
        checkApiSupport();
        Objects.toString(paramSpec.getAreaCode());
        paramSpec.getTicketAuthMode();
        // CloudUrlManager is configured with the country code before initClient runs
        // authentication and the ticket request.
        CloudUrlManager.getInstance().init(context, paramSpec.getCountryCode());
        // paramSpec is handed to initClient, which reads its auth mode to choose the provider and
        // the authentication path.
        initClient(context, paramSpec);
    }

    /**
     * Re-runs initClient with the app info saved at the last accepted init.
     * checkClientSessionTicket calls it when a ticket's time window is rejected, so it rebuilds
     * mClientInitInfo and may change the key type.
     */
    private void updateTicket(Context context) throws NotAllowMainThreadException, AuthenticationException {
        if (Thread.currentThread() == android.os.Looper.getMainLooper().getThread()) {
            throw new NotAllowMainThreadException(
                    "Cannot run this method on mainThread,this method is a long time-consuming api.");
        }
        if (null == context) {
            Logger2.error(TAG, "update: context invalid.");
            throw new IllegalArgumentException("Context must not be null or empty!");
        }
        // A prior accepted init is required because the app info used for re-authentication comes
        // from mClientInitInfo, not from the caller.
        if (mClientInitInfo == null || ClientInitInfo.getInitParamData(mClientInitInfo) == null || ClientInitInfo.getInitParamData(mClientInitInfo).getAppInfo() == null) {
            Logger2.error(TAG, "updateTicket: The SecKitClient has not been initialized with interface init().");
            throw new AuthenticationException("The SecKitClient has not been initialized with interface init().");
        }
        initClient(context, ClientInitInfo.getInitParamData(mClientInitInfo).getAppInfo());
    }

    /**
     * 静态方法  获取SecKitClient SDK版本号.
     */
    public static String getSdkVersion() {
        return BuildConfig.VERSION_NAME;
    }

    /**
     * 加密传入的参数data。
     * @param context … 应用程序上下文环境
     * @param data … 明文数据。 如：”helloWorld”。
     * @param metaData …  业务数据类型。 如：URL/ACCOUNT。
     * @param algTransform …  加密填充模式，密钥算法/加密模式/填充方式，填充方式必填。
     * 如：”AES/GCM/NoPadding”。
     * @return 成功：base64格式的密文数据。 错误：NULL。
     * @throws IllegalArgumentException  metaData、algTransform不可为空。
     * @throws NoSuchAlgorithmException  cannot find the transform algorithm.
     * @throws NoSuchPaddingException  cannot find the padding method.
     * @throws AuthenticationException   Sign fail.
     * @throws NotAllowMainThreadException 不允许在主线程中调用此方法.
     */

    @Nullable
    public byte[] encrypt(Context context, byte[] data, String metaData, String algTransform)
            throws NotAllowMainThreadException, NoSuchAlgorithmException, NoSuchPaddingException, AuthenticationException {
        if (Thread.currentThread() == android.os.Looper.getMainLooper().getThread()) {
            throw new NotAllowMainThreadException(
                    "Cannot run this method on mainThread,this method is a long time-consuming api.");
        }
        // A null context is rejected first and without logging. The second check rejects a null or
        // zero-length data array and an empty metaData or algTransform string.
        if (null == context) {
            throw new IllegalArgumentException("context cannot be null.");
        } else if (null == data || data.length == 0 || TextUtils.isEmpty(metaData) || TextUtils.isEmpty(algTransform)) {
            Logger2.error(TAG, "encrypt: Parameter invalid.");
            throw new IllegalArgumentException("All of parameters must not be null or empty!");
        }
        // This call can refresh an expired session ticket before encrypting, so encrypt may re-run
        // the whole initialization.
        final UserInitInfo result = checkClientSessionTicket(context);
        // The cipher text comes back as a String. A null result reaches the caller as a null
        // array, not as an exception.
        String encryptRec = CmsEncryptor.getInstance(result.getInitParamData().getAppInfo())
                .encrypt(context, data, metaData, algTransform, result, mSessionTicketManager);
        if (encryptRec == null) {
            Logger2.error(TAG, "encrypt: businessDataEncrypt fail.");
            return null;
        } else {
            // getBytes uses the platform default charset, and decrypt reverses this step with new
            // String(data).
            return encryptRec.getBytes();
        }
    }

    /**
     * 解密传入的参数data。
     * @param context … 应用程序上下文环境
     * @param data … base64格式的密文数据。 如：”helloWorld”。
     * @return 成功： 明文。 错误：NULL
     * @throws IllegalArgumentException  context、data不可为空。
     * @throws NoSuchAlgorithmException  cannot find the transform algorithm.
     * @throws NoSuchPaddingException  cannot find the padding method.
     * @throws AuthenticationException Decrypt fail.
     * @throws NotAllowMainThreadException 不允许在主线程中调用此方法.
     */

    @Nullable
    public byte[] decrypt(Context context, byte[] data)
            throws NotAllowMainThreadException, NoSuchAlgorithmException, NoSuchPaddingException, AuthenticationException {
        if (Thread.currentThread() == android.os.Looper.getMainLooper().getThread()) {
            throw new NotAllowMainThreadException(
                    "Cannot run this method on mainThread,this method is a long time-consuming api.");
        }
        if (null == context) {
            throw new IllegalArgumentException("Para invalid,context cannot be null or length <= 0.");
        } else if (null == data || data.length == 0) {
            throw new IllegalArgumentException("Para invalid,context cannot be null or length <= 0.");
        }
        // No ticket refresh happens here, unlike encrypt. The UserInitInfo is rebuilt from the
        // recorded key type and init data only, with no service session info attached.
        checkClientState();
        final UserInitInfo result = UserInitInfo.builder().setKeyType(ClientInitInfo.getSessionKeyType(mClientInitInfo))
                .setInitParamData(ClientInitInfo.getInitParamData(mClientInitInfo)).build();
        // The cipher bytes are turned back into the String form that encrypt returned before
        // CmsEncryptor handles them.
        return CmsEncryptor.getInstance(result.getInitParamData().getAppInfo()).decrypt(context, new String(data), result, mSessionTicketManager);
    }

    /**
     * HMAC算法,根据业务数据metaData生成MAC签名。
     * @param context … 应用程序上下文环境
     * @param metaData … data业务数据类型。 如：URL/ACCOUNT。
     * @param data … 业务数据。
     * @return 成功： Base64的字节数组。 错误：NULL。
     * @throws IllegalArgumentException  metaData、data不可为空。
     * @throws AuthenticationException Sign fail.
     * @throws NotAllowMainThreadException 不允许在主线程中调用此方法.
     */

    @NonNull
    public byte[] macSign(Context context, byte[] metaData, String data)
            throws AuthenticationException, NotAllowMainThreadException {
        return macSign(context, metaData);
    }

    /**
     * HMAC算法,根据业务数据metaData生成MAC签名。
     * @param context … 应用程序上下文环境
     * @param metaData … 业务数据。
     * @return 成功： Base64的字节数组。 错误：NULL。
     * @throws IllegalArgumentException  metaData、data不可为空。
     * @throws AuthenticationException Sign fail.
     * @throws NotAllowMainThreadException 不允许在主线程中调用此方法.
     */
    @NonNull
    public byte[] macSign(Context context, byte[] metaData)
            throws AuthenticationException, NotAllowMainThreadException {
        if (Thread.currentThread() == android.os.Looper.getMainLooper().getThread()) {
            throw new NotAllowMainThreadException(
                    "Cannot run this method on mainThread,this method is a long time-consuming api.");
        }
        if (null == context) {
            Logger2.error(TAG, "macSign: Parameter invalid context cannot be null.");
            throw new IllegalArgumentException("Parameter invalid context cannot be null.");
        } else if (null == metaData || metaData.length == 0) {
            Logger2.error(TAG, "macSign: Parameter invalid,metaData cannot be null or length == 0.");
            throw new IllegalArgumentException("Parameter invalid,metaData cannot be null or length == 0.");
        }

        // checkClientSessionTicket is evaluated as an argument, so an expired ticket is renewed
        // before CmsSigner signs.
        String signRec = CmsSigner.sign(context,
                checkClientSessionTicket(context), metaData, mSessionTicketManager);
        // A null signature from CmsSigner is passed on to the caller as null.
        if (signRec == null) {
            Logger2.error(TAG, "macSign: businessMacSign fail.");
            return null;
        } else {
            return signRec.getBytes();
        }
    }

    /**
     * HMAC算法,校验业务数据metaData的MAC签名。
     * @param context … 应用程序上下文环境
     * @param metaData … base64格式的加密数据。
     * @param signTsN … base64格式MAC签名值。
     * @return 成功： true。失败：false。
     * @throws IllegalArgumentException  data、accessKey不可为空。
     * @throws AuthenticationException Verify fail.
     * @throws NotAllowMainThreadException 不允许在主线程中调用此方法.
     */
    public boolean macVerify(Context context, byte[] metaData, byte[] signTsN)
            throws AuthenticationException, NotAllowMainThreadException {
        if (Thread.currentThread() == android.os.Looper.getMainLooper().getThread()) {
            throw new NotAllowMainThreadException(
                    "Cannot run this method on mainThread,this method is a long time-consuming api.");
        }
        if (null == context) {
            throw new IllegalArgumentException("context must not be null.");
        } else if (null == metaData || metaData.length == 0) {
            throw new IllegalArgumentException("accessKey must not be null or empty.");
        } else if (null == signTsN || signTsN.length == 0) {
            throw new IllegalArgumentException("accessKey must not be null or empty.");
        }
        // As in decrypt, verification uses the recorded state without checking ticket time and
        // without attaching service session info.
        checkClientState();
        final UserInitInfo result = UserInitInfo.builder().setKeyType(ClientInitInfo.getSessionKeyType(mClientInitInfo))
                .setInitParamData(ClientInitInfo.getInitParamData(mClientInitInfo)).build();
        // metaData is converted into a String with the default charset, while the signature stays
        // as bytes.
        return CmsSigner.verify(context,
                result, new String(metaData), signTsN, mSessionTicketManager);
    }


    /**
     * Authenticates according to the app's auth mode and asks the chosen provider for a session
     * ticket. It then hands the code and session info to genClientInitResult, which decides
     * whether mClientInitInfo is replaced.
     */
    private void initClient(Context context, AppInfo2 inputAppInfo) throws AuthenticationException {
        if (context == null || inputAppInfo == null) {
            Logger2.error(TAG,
                    "initClient: parameters invalid,context:" + context + ",pramSpec:" + inputAppInfo);
            throw new IllegalArgumentException("Parameters invalid,any of parameters cannot be null.");
        }
        KmsSession initParamData;
        ResultInfo tempTicketResult;
        String authMode = inputAppInfo.getAuthMode();
        // A String switch throws NullPointerException when the auth mode is null. Only "WB" and
        // "CERTS" are accepted; any other value ends in IllegalStateException before a provider is
        // set.
        switch (authMode) {
            case "WB":
                // White-box authentication produces the KmsSession. A null result stops init
                // before a provider is chosen or any ticket is requested.
                initParamData = WhiteBoxAuthenticator.authenticate(context, inputAppInfo);
                // 认证失败
                if (initParamData == null) {
                    throw new AuthenticationException("The identity verification of the white box user failed.");
                }
                mSessionTicketManager = WbSessionProvider.getInstance();
                break;
            case "CERTS":
                mSessionTicketManager = CertsSessionProvider.getInstance();
                // CERTS mode has no local authentication step, and the session is built straight
                // from the app info.
                initParamData = KmsSession.builder(inputAppInfo).build();
                break;
            default:
                throw new IllegalStateException("Always should not take place here. Unexpected value: " + inputAppInfo.getAuthMode());
        }
        Omkms3.ServiceSessionInfo initServiceTicketData = null;
        tempTicketResult =
                mSessionTicketManager.requestSessionTicket(context, initParamData);
        // Only a zero code leads to fetching the service session info. Any other code passes to
        // genClientInitResult unchanged, with null session info.
        if (tempTicketResult.getCode() == 0) {
            initServiceTicketData = mSessionTicketManager.getServiceSessionInfo(context, inputAppInfo);
            // always,will not take place here
            if (initServiceTicketData == null) {
                Logger2.error(TAG, "initClient: service ticket is null,should not take place always.");
                // A zero code without session info is rewritten to 1009, so genClientInitResult
                // treats it as a failure. It is fatal in CERTS mode and a WB fallback otherwise,
                // which also keeps SessionKey from being stored without session info.
                tempTicketResult = ResultInfo.builder().setCode(1009).build();
            }
        }
        genClientInitResult(initParamData, tempTicketResult, initServiceTicketData);
    }

    /**
     * Builds the UserInitInfo for encrypt and macSign. For key type SessionKey it reads the
     * current service session info and checks its begin and end time. If that window is rejected,
     * it re-initializes through updateTicket and reads the key type again, because a renewal can
     * fall back to WB. Any other key type yields a "WB" builder without session info.
     */
    @NonNull
    private UserInitInfo checkClientSessionTicket(Context context) throws AuthenticationException, NotAllowMainThreadException {
        checkClientState();
        Omkms3.ServiceSessionInfo result = null;
        UserInitInfo.Builder genResult = null;
        String keyType = ClientInitInfo.getSessionKeyType(mClientInitInfo);
        if (TYPE_SESSION.equals(keyType)) {
            result = mSessionTicketManager.getServiceSessionInfo(context, ClientInitInfo.getInitParamData(mClientInitInfo).getAppInfo());
            // A SessionKey client whose provider returns no session info is treated as not
            // initialized.
            if (TYPE_SESSION.equals((ClientInitInfo.getSessionKeyType(mClientInitInfo))) && result == null) {
                Logger2.error(TAG,
                        "checkClientState: init key type is SessionKey while serviceSessionInfo is null,this should not take place always.");
                // This should not take place while sessionKeyType is SessionKey.
                throw new AuthenticationException("SecKitClient not initialized.");
            }
            // For example, when WhiteBoxAuthenticator rejects the ticket's begin/end window,
            // updateTicket runs initClient again. The renewed state is then validated before use.
            if (!WhiteBoxAuthenticator.isTicketTimeValid(context, result.getBeginTime(), result.getEndTime())) {
                Logger2.info(TAG, "macSign: session ticket time expired,will update session ticket.");
                updateTicket(context);
                // updateTicket replaces mClientInitInfo, so the state and key type must be read
                // again rather than reusing the earlier values.
                checkClientState();
                keyType = ClientInitInfo.getSessionKeyType(mClientInitInfo);
                // A renewal that downgraded to WB yields a builder without session info, like the
                // non-session branch below.
                if (!TYPE_SESSION.equals(keyType)) {
                    genResult = UserInitInfo.builder().setKeyType("WB");
                } else {
                    result = mSessionTicketManager.getServiceSessionInfo(context, ClientInitInfo.getInitParamData(mClientInitInfo).getAppInfo());
                    if (TYPE_SESSION.equals((ClientInitInfo.getSessionKeyType(mClientInitInfo))) &&
                            result == null) {
                        Logger2.error(TAG,
                                "checkClientState: init key type is SessionKey while serviceSessionInfo is null,this should not take place always.");
                        // This should not take place while sessionKeyType is SessionKey.
                        throw new AuthenticationException("SecKitClient not initialized.");
                    }
                    genResult = UserInitInfo.builder().setServiceSessionInfo(result).setKeyType(ClientInitInfo.getSessionKeyType(mClientInitInfo));
                }
            } else {
                genResult = UserInitInfo.builder().setServiceSessionInfo(result).setKeyType(ClientInitInfo.getSessionKeyType(mClientInitInfo));
            }

        } else {
            genResult = UserInitInfo.builder().setKeyType("WB");
        }
        // Every branch ends here, so the init data always comes from the current, possibly
        // renewed, mClientInitInfo.
        return genResult.setInitParamData(ClientInitInfo.getInitParamData(mClientInitInfo)).build();
    }


    /**
     * The client counts as not initialized when there is no ClientInitInfo, no init data or app
     * info, or the key type is "NOT ALLOW". genClientInitResult in this class stores only
     * SessionKey or WB.
     */
    private void checkClientState() throws AuthenticationException {
        if (mClientInitInfo == null || ClientInitInfo.getInitParamData(mClientInitInfo) == null || ClientInitInfo.getInitParamData(mClientInitInfo).getAppInfo() == null ||
                "NOT ALLOW".equals(ClientInitInfo.getSessionKeyType(mClientInitInfo))) {
            throw new AuthenticationException("SecKitClient not initialized.");
        }
    }

    /**
     * Immutable record of an accepted init: the KmsSession and the key type. The service session
     * info is checked only in the constructor and is not stored, so later calls fetch it again
     * from the provider.
     */
    public static class ClientInitInfo {
        private static final String TAG = "ClientInitInfo";
        private final KmsSession initParamData;
        private final String sessionKeyType;


        private ClientInitInfo(@NonNull KmsSession initParamData, @NonNull String sessionKeyType,
                               @Nullable Omkms3.ServiceSessionInfo serviceSessionInfo) {
            if (null == initParamData || null == sessionKeyType) {
                Logger2.error(TAG,
                        "initParamData:" + String.valueOf(initParamData) + ",sessionKeyType:" + sessionKeyType);
                throw new IllegalArgumentException("Parameters cannot be null.");
            }
            // Example: a SessionKey record with null session info is refused here, which is why
            // initClient turns that case into code 1009 first.
            if (TYPE_SESSION.equals(sessionKeyType) && serviceSessionInfo == null) {
                throw new IllegalArgumentException("serviceSessionInfo cannot be null of ClientInitInfo while sessionKeyType is SessionKey.");
            }
            this.initParamData = initParamData;
            this.sessionKeyType = sessionKeyType;
        }

        /**
         * These static accessors take the instance as an argument and throw NullPointerException
         * on null. Callers therefore check mClientInitInfo before using them.
         */
        public static KmsSession getInitParamData(ClientInitInfo info) {
            return info.initParamData;
        }

        public static String getSessionKeyType(ClientInitInfo info) {
            return info.sessionKeyType;
        }

        @Override
        public String toString() {
            return "ClientInitInfo{" +
                    "initParamData=" + initParamData +
                    ", sessionKeyType='" + sessionKeyType + '\'' +
                    '}';
        }
    }

    /**
     * Maps the ticket result code to the recorded state. Code 0 stores SessionKey in either mode.
     * In CERTS mode every other code is fatal. In WB mode codes 16, 36 and 37 are fatal, and any
     * other code, such as 1009 from initClient, stores key type WB so later calls run without a
     * session ticket.
     */
    @NonNull
    private void genClientInitResult(@NonNull KmsSession sessionInitData,
                                     @NonNull ResultInfo paramSpec, Omkms3.ServiceSessionInfo serviceSessionInfo)
            throws AuthenticationException {
        // 只有会话成功才能新建票据
        if ("CERTS".equals(sessionInitData.getAppInfo().getAuthMode())) {
            final int code = paramSpec.getCode();
            switch (code) {
                case 0:
                    mClientInitInfo = new ClientInitInfo(sessionInitData, TYPE_SESSION, serviceSessionInfo);
                    break;
                case ErrorCodes.APP_NOT_FOUND:
                    // The app name is turned into a String only to build the error message.
                    throw new AuthenticationException("Fatal error,cannot init,this app name not found:" + new String(sessionInitData.getAppInfo().getAppName()) + ",server code:" + paramSpec.getCode());
                default:
                    throw new AuthenticationException("Fatal error,cannot init,code:" + paramSpec.getCode());
            }
        } else {
            final int code = paramSpec.getCode();
            switch (code) {
                case 0:
                    mClientInitInfo = new ClientInitInfo(sessionInitData, TYPE_SESSION, serviceSessionInfo);
                    break;
                case ErrorCodes.APP_NOT_FOUND:
                    throw new AuthenticationException("Fatal error,cannot init,this app name not found:" + new String(sessionInitData.getAppInfo().getAppName()) + ",server code:" + paramSpec.getCode());
                case ErrorCodes.WB_KEY_TABLE_INVALID:
                case ErrorCodes.WB_KEY_TABLE_EXPIRED:
                    throw new AuthenticationException("Fatal error,cannot init,this WB key table so file cannot use anymore, server code:" + paramSpec.getCode());
                default:
                    Logger2.error(TAG, "genInitSessionTicketResult:  something wrong occur, can downgrade to wb mode, code:" + paramSpec.getCode());
                    // The fallback still goes through the constructor, which accepts null session
                    // info for the WB key type.
                    mClientInitInfo = new ClientInitInfo(sessionInitData, "WB", serviceSessionInfo);
                    break;
            }
        }
        // Reached only after mClientInitInfo was just assigned, since every other case throws, so
        // the logged key type is the new one.
        Logger2.info(TAG, "genClientInitResult: " + ClientInitInfo.getSessionKeyType(mClientInitInfo));
    }
}
