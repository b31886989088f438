// Stand-in for the HeyTap okhttp fork's HTTP/3 stream allocation (okhttp3.internal.http3), which
// okhttp 3.12 lacks: the HTTP/3 side of a call's stream allocation, told when its stream failed. No
// HTTP/3 transport exists here, so none is ever made.
package okhttp3.internal.http3;

public abstract class Http3StreamAllocation {
    /** The HTTP/3 stream of the call failed with this exception. */
    public abstract void streamException(Exception e);
}
