// Stand-in for the HeyTap okhttp fork's HostnameVerifierWrapper (okhttp3), which okhttp 3.12 lacks:
// a hostname verifier that hands each check on to the one it wraps.
package okhttp3;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public class HostnameVerifierWrapper implements HostnameVerifier {
    private final HostnameVerifier delegate;

    public HostnameVerifierWrapper(HostnameVerifier delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return delegate != null && delegate.verify(hostname, session);
    }
}
