// Stand-in for the device-integrity SDK's internals (flattened into the app's package, named as the
// app calls them), which no registry serves. There is no attestation service on this machine: every
// attestation fails (SrpException SERVICE_UNAVAILABLE), as SafetyCheck's stand-in answers.
package com.dalreren.perftest;

import android.content.Context;

import com.oplus.omes.srp.sysintegrity.core.AttestResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Keeps the certificates of the last attestation answer. */
public final class AttestResultHandler {
    private static volatile List<String> certs = Collections.emptyList();

    private AttestResultHandler() {
    }

    public static void handle(Context context, AttestResponse response) {
        certs = Collections.unmodifiableList(new ArrayList<>(response.getoCerts()));
    }
}
