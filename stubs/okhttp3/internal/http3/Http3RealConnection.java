// Stand-in for the HeyTap okhttp fork's HTTP/3 connection (okhttp3.internal.http3), which okhttp
// 3.12 lacks. No HTTP/3 transport exists here, so no connection of this kind is ever made; the type
// lets the app tell such connections apart.
package okhttp3.internal.http3;

import okhttp3.Connection;

public abstract class Http3RealConnection implements Connection {
    /** The connection's measured round-trip time in ms. */
    public abstract long rttCost();
}
