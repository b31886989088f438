// Stand-in for the device-integrity SDK (com.oplus.omes.srp.sysintegrity), which no registry
// serves. There is no attestation service on this machine: every attestation fails (SrpException
// SERVICE_UNAVAILABLE), so no check passes on the stand-in's word.
package com.oplus.omes.srp.sysintegrity;

public class SrpException extends Exception {
    public static final int SERVICE_UNAVAILABLE = 80702;

    private final int code;

    public SrpException(int code) {
        super("srp error " + code);
        this.code = code;
    }

    public SrpException(String message) {
        super(message);
        this.code = -1;
    }

    public int getCode() {
        return code;
    }
}
