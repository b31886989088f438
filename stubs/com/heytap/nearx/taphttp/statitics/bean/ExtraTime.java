// Stand-in for the TapHttp SDK's repeated-phase times (com.heytap.nearx.taphttp.statitics.bean),
// which no registry serves: the DNS, connect and TLS times (ms) of a phase run a second time in one
// attempt, kept as a short text in the call's statistics.
package com.heytap.nearx.taphttp.statitics.bean;

public class ExtraTime {
    private long dns;
    private long connect;
    private long tls;

    public long getDns() {
        return dns;
    }

    public void setDns(long dns) {
        this.dns = dns;
    }

    public long getConnect() {
        return connect;
    }

    public void setConnect(long connect) {
        this.connect = connect;
    }

    public long getTls() {
        return tls;
    }

    public void setTls(long tls) {
        this.tls = tls;
    }

    public void reset() {
        dns = 0L;
        connect = 0L;
        tls = 0L;
    }

    /** For example "dns=0,connect=35,tls=0". */
    @Override
    public String toString() {
        return "dns=" + dns + ",connect=" + connect + ",tls=" + tls;
    }
}
