/*
 * Sends attestation requests through an AttestRequester, either on the calling thread (attest) or
 * on TaskDispatcher's executor (attestAsync), and can warm up the MSP SDK in the background.
 * attest checks the parameter first, then initialises the requester's client and MspSdk before
 * sending, so each call repeats both initialisations. Only the shared instance from getInstance
 * keeps a Context; the static methods take theirs as arguments.
 */
package com.dalreren.perftest;

import android.content.Context;

import com.heytap.mspsdk.MspSdk;
import com.oplus.omes.srp.sysintegrity.AttestParam;
import com.oplus.omes.srp.sysintegrity.SrpException;
import com.oplus.omes.srp.sysintegrity.core.AttestInfo;
import com.oplus.omes.srp.sysintegrity.core.AttestResponse;
import com.oplus.omes.srp.sysintegrity.util.LogUtil;

/**
 * 服务调用类
 */
public class AttestClient {
    public static AttestClient instance;

    public Context context;

    public AttestClient(Context context) {
        this.context = context;
    }

    public static synchronized AttestClient getInstance(Context context) {

        if (instance == null) {
            // Keeps the application context, not the caller's; once created, later calls ignore
            // their Context argument and return this same instance.
            instance = new AttestClient(context.getApplicationContext());
        }
        return instance;
    }


    /**
     * 同步请求
     *
     * @param param 请求参数
     * @return AttestInfo
     * @see SrpException#getCode()
     */
    public static AttestInfo attest(Context context, AttestParam param)
            throws SrpException {
        // Rejects a null param, or a nonce that is not exactly 16 bytes, before any SDK work
        // starts.
        checkParam(param);
        AttestRequester httpRequest = new AttestRequester(context);
        try {
            httpRequest.client.init();
            MspSdk.init(httpRequest.context);
            AttestInfo attestInfo = httpRequest.attest(param);
            return attestInfo;
        } catch (SrpException e) {
            LogUtil.e(e.getCode());
            // The code is carried into a fresh SrpException, so callers can still read it through
            // getCode().
            throw new SrpException(e.getCode());
        } catch (Exception e) {
            LogUtil.w("" + e.getMessage());
            // Any other failure, including one from either init call, reaches the caller as an
            // SrpException with the fixed code 80701.
            throw new SrpException(80701);
        }
    }

    /**
     * 异步请求
     *
     * @param param 请求参数
     */
    public static void attestAsync(final AttestRequester proxy, final Context context,
                                   final AttestParam param) {

        TaskDispatcher.getInstance(context).executor.execute(() -> {
            try {
                AttestResponse attestRsp = proxy.attestResponse(param);
                if (attestRsp != null) {
                    // The result handler runs only when the response and its oCerts are both
                    // non-null; otherwise the result is dropped silently.
                    if (attestRsp.getoCerts() != null) {
                        AttestResultHandler.handle(context, attestRsp);
                    }
                }
            } catch (SrpException e) {
                // The caller of attestAsync gets no signal on failure; the code is only logged.
                LogUtil.e(e.getCode());
            }
        });
    }


    public static void checkParam(AttestParam param)
            throws SrpException {
        if (param == null) {
            throw new SrpException("attest param is null");
        }
        byte[] nonce = param.getNonce();
        if (nonce == null || nonce.length != 16) {
            throw new SrpException("nonce is err");
        }
    }

    public void preConnectAsync() {
        TaskDispatcher.getInstance(context).executor.execute(this::preConnectMsp);
    }

    private void preConnectMsp() {
        try {
            // Failures in init or pre-connect are swallowed, so a failed warm-up leaves later
            // calls to do the setup themselves.
            MspSdk.init(context);
            MspSdk.preConnectToMspCore();
        } catch (Exception e) {
            //Do nothing.
        }
    }
}
