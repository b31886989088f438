// Stand-in for the network library's GSLB configuration entry
// (com.heytap.okhttp.extension.gslbconfig.GslbEntity), which no registry serves; the app only names the type.
package com.heytap.okhttp.extension.gslbconfig;

public class GslbEntity {
}
