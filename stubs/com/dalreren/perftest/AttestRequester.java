// Stand-in for the device-integrity SDK's internals (flattened into the app's package, named as the
// app calls them), which no registry serves. There is no attestation service on this machine: every
// attestation fails (SrpException SERVICE_UNAVAILABLE), as SafetyCheck's stand-in answers.
package com.dalreren.perftest;

import android.content.Context;

import com.oplus.omes.srp.sysintegrity.AttestParam;
import com.oplus.omes.srp.sysintegrity.SrpException;
import com.oplus.omes.srp.sysintegrity.core.AttestInfo;
import com.oplus.omes.srp.sysintegrity.core.AttestResponse;

/** Sends one attestation request to the device-integrity service. */
public class AttestRequester {
    public final Context context;
    public final Client client;

    public AttestRequester(Context context) {
        this.context = context;
        this.client = new Client(context);
    }

    public AttestInfo attest(AttestParam param) throws SrpException {
        throw new SrpException(SrpException.SERVICE_UNAVAILABLE);
    }

    public AttestResponse attestResponse(AttestParam param) throws SrpException {
        throw new SrpException(SrpException.SERVICE_UNAVAILABLE);
    }

    /** The connection to the service; init readies it with the application context. */
    public static final class Client {
        private final Context context;
        private Context appContext;

        Client(Context context) {
            this.context = context;
        }

        public void init() {
            appContext = context.getApplicationContext();
        }
    }
}
