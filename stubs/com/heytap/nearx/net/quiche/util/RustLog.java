// Stand-in for the QUIC library's native log settings (com.heytap.nearx.net.quiche.util.RustLog),
// which no registry serves: the native log levels. No native QUIC library is in this build.
package com.heytap.nearx.net.quiche.util;

public final class RustLog {
    private RustLog() {
    }

    public enum Level {
        TRACE, DEBUG, INFO, WARN, ERROR
    }
}
