// Stand-in for the HeyTap okhttp fork's HTTP/3 connection pool (okhttp3.internal.http3), which okhttp
// 3.12 lacks. No HTTP/3 transport exists here, so the pool the app registers stays empty.
package okhttp3.internal.http3;

public class Http3ConnectionPool {
}
