// Stand-in for the network SDK's connect failure (com.heytap.okhttp.extension.util.ExIOException,
// which no registry serves): an IOException around the cause that also tells the IP it tried and
// how long the TCP connect and TLS handshake took.
package com.heytap.okhttp.extension.util;

import java.io.IOException;

public class ExIOException extends IOException {
    private String lastConnectIp;
    private long socketTime;
    private long tlsTime;

    public ExIOException(Exception cause) {
        super(cause);
    }

    public void setLastConnectIp(String ip) {
        lastConnectIp = ip;
    }

    public String getLastConnectIp() {
        return lastConnectIp;
    }

    public void setConnectTime(long socketTime, long tlsTime) {
        this.socketTime = socketTime;
        this.tlsTime = tlsTime;
    }

    public long getSocketTime() {
        return socketTime;
    }

    public long getTlsTime() {
        return tlsTime;
    }
}
