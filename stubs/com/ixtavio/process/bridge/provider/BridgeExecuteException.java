// Stand-in for the cross-process bridge library's (com.ixtavio.process.bridge) execute failure,
// which no registry serves: the provider side failed to run a call, with the bridge's error code.
package com.ixtavio.process.bridge.provider;

public class BridgeExecuteException extends Exception {
    private final int code;

    public BridgeExecuteException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
