// Stand-in for the network library's GSLB configuration entry
// (com.heytap.okhttp.extension.gslbconfig.GslbEntity), which no registry serves: a host whose
// requests carry the GSLB header, and the header's value, as the GSLB config lists them.
package com.heytap.okhttp.extension.gslbconfig;

public class GslbEntity {
    private String host = "";
    private String value = "";

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
