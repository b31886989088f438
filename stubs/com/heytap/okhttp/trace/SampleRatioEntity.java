// Stand-in for the network library's trace sampling rule (com.heytap.okhttp.trace.SampleRatioEntity),
// which no registry serves; the app only names the type.
package com.heytap.okhttp.trace;

public class SampleRatioEntity {
}
