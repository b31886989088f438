// Stand-in for the cross-process bridge library's (com.ixtavio.process.bridge) dispatch failure,
// which no registry serves: a call could not be routed to its provider.
package com.ixtavio.process.bridge.provider;

public class BridgeDispatchException extends Exception {
    public BridgeDispatchException(String message) {
        super(message);
    }
}
