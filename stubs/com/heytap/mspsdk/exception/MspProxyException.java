// Stand-in for the MSP core SDK's proxy failure (com.heytap.mspsdk.exception.MspProxyException).
package com.heytap.mspsdk.exception;

public class MspProxyException extends RuntimeException {
    public MspProxyException(String message, Throwable cause) {
        super(message, cause);
    }
}
