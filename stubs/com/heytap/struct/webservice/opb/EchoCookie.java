// Stand-in for the HeyTap webservice library (com.heytap.struct.webservice), which no registry serves.
package com.heytap.struct.webservice.opb;

import java.util.List;

/** A cookie string the server asks the client to set for the given domains, until expires (ms; 0 = no expiry). */
public class EchoCookie {
    private List<String> domain;
    private String cookies;
    private long expires;

    public EchoCookie() {
    }

    public EchoCookie(List<String> domain, String cookies, long expires) {
        this.domain = domain;
        this.cookies = cookies;
        this.expires = expires;
    }

    public List<String> getDomain() {
        return domain;
    }

    public String getCookies() {
        return cookies;
    }

    public long getExpires() {
        return expires;
    }
}
