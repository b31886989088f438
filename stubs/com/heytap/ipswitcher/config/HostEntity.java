// Stand-in for the HeyTap IP-switcher's host record (com.heytap.ipswitcher.config), which no
// registry serves: a host of the product's host list and the address strategy listed for it, as
// the host source (the IPv6 switcher's cloud config) emits them.
package com.heytap.ipswitcher.config;

public class HostEntity {
    private String host = "";
    private String strategy = "";

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getStrategy() {
        return strategy;
    }

    public void setStrategy(String strategy) {
        this.strategy = strategy;
    }
}
