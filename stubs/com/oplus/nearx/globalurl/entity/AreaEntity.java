// Stand-in for the NearX global-URL SDK (com.oplus.nearx.globalurl), which no registry serves: it
// answers which host serves an area.
package com.oplus.nearx.globalurl.entity;

/** One area and the host that serves it. */
public class AreaEntity {
    private final String area;
    private final String host;

    public AreaEntity(String area, String host) {
        this.area = area;
        this.host = host;
    }

    public String getArea() {
        return area;
    }

    public String getHost() {
        return host;
    }
}
