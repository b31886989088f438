// Stand-in for the ad SDK's expression engine (com.bytedance.adsdk.d, served by no registry):
// dq is the error thrown when an expression can't be parsed or evaluated; the message names the
// fault and the part of the expression where it was found.
package com.bytedance.adsdk.d.dq;

public class dq extends RuntimeException {

    public dq(String message, String expression) {
        super(message + ": " + expression);
    }
}
