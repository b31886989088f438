// Stand-in for the device-integrity SDK (com.oplus.omes.srp.sysintegrity), which no registry
// serves. There is no attestation service on this machine: every attestation fails (SrpException
// SERVICE_UNAVAILABLE), so no check passes on the stand-in's word.
package com.oplus.omes.srp.sysintegrity.core;

import java.util.List;

public class AttestResponse {
    private final List<String> oCerts;

    public AttestResponse(List<String> oCerts) {
        this.oCerts = oCerts;
    }

    public List<String> getoCerts() {
        return oCerts;
    }
}
