// Stand-in for the HeyTap okhttp fork's HTTPDNS address record (okhttp3.httpdns.IpInfo), which
// okhttp 3.12 lacks and no registry serves: one resolved address of a host, with where it came from
// and how it has failed, as the app's DNS code stores and filters it.
package okhttp3.httpdns;

public class IpInfo {
    private String host = "";
    private String carrier = "";
    private int dnsType;
    private String ip = "";
    private int port;
    private String dn_unit_set = "";
    private int failCount;
    private long failTime;
    private String failMsg = "";

    public IpInfo() {
    }

    public IpInfo(String host, int dnsType, String carrier, String ip, int port) {
        this.host = host;
        this.dnsType = dnsType;
        this.carrier = carrier;
        this.ip = ip;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public int getDnsType() {
        return dnsType;
    }

    public void setDnsType(int dnsType) {
        this.dnsType = dnsType;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getDnUnitSet() {
        return dn_unit_set;
    }

    public void setDnUnitSet(String dnUnitSet) {
        this.dn_unit_set = dnUnitSet;
    }

    public int getFailCount() {
        return failCount;
    }

    public void setFailCount(int failCount) {
        this.failCount = failCount;
    }

    public long getFailTime() {
        return failTime;
    }

    public void setFailTime(long failTime) {
        this.failTime = failTime;
    }

    public String getFailMsg() {
        return failMsg;
    }

    public void setFailMsg(String failMsg) {
        this.failMsg = failMsg;
    }

    @Override
    public String toString() {
        return "IpInfo{host=" + host + ", ip=" + ip + ", port=" + port + ", dnsType=" + dnsType
                + ", carrier=" + carrier + ", failCount=" + failCount + "}";
    }
}
