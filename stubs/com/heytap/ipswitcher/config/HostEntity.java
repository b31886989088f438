// Stand-in for the HeyTap IP-switcher's host record (com.heytap.ipswitcher.config), which no
// registry serves. The app only names it as what its host source emits.
package com.heytap.ipswitcher.config;

public class HostEntity {
}
