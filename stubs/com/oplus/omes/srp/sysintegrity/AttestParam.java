// Stand-in for the device-integrity SDK (com.oplus.omes.srp.sysintegrity), which no registry
// serves. There is no attestation service on this machine: every attestation fails (SrpException
// SERVICE_UNAVAILABLE), so no check passes on the stand-in's word.
package com.oplus.omes.srp.sysintegrity;

public class AttestParam {
    private final byte[] nonce;
    private final String bizData;

    public AttestParam(byte[] nonce, String bizData) {
        this.nonce = nonce;
        this.bizData = bizData;
    }

    public byte[] getNonce() {
        return nonce;
    }

    public String getBizData() {
        return bizData;
    }
}
