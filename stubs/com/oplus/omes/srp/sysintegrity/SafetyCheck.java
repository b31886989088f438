// Stand-in for the device-integrity SDK (com.oplus.omes.srp.sysintegrity), which no registry
// serves. There is no attestation service on this machine: every attestation fails (SrpException
// SERVICE_UNAVAILABLE), so no check passes on the stand-in's word.
package com.oplus.omes.srp.sysintegrity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.oplus.omes.srp.sysintegrity.core.AttestInfo;

public final class SafetyCheck {
    private SafetyCheck() {
    }

    public static Client getClient(Context context) {
        return new Client();
    }

    public static final class Client {
        private final Handler main = new Handler(Looper.getMainLooper());
        private boolean compatMode;

        public void setCompatMode(boolean compat) {
            compatMode = compat;
        }

        public void devAttest(byte[] nonce, String bizData, ISrpCallback<AttestInfo> callback) {
            if (callback == null) {
                return;
            }
            final SrpException failure = nonce == null || nonce.length != 16
                    ? new SrpException("nonce is err")
                    : new SrpException(SrpException.SERVICE_UNAVAILABLE);
            main.post(() -> callback.onFailure(failure));
        }
    }
}
