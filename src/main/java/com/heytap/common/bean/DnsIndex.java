package com.heytap.common.bean;

/**
 * What a DNS lookup is for: the host (j) and the port (k) of the request.
 */
public class DnsIndex {
    private final String host;
    private final int port;

    public DnsIndex(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /** The host looked up. */
    public String j() {
        return host;
    }

    /** The port the request goes to. */
    public int k() {
        return port;
    }
}
