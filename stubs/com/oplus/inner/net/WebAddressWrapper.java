// Stand-in for the OPlus inner-API wrapper of WebAddress (com.oplus.inner.net), which no registry
// serves: a web address split into scheme, host and path (android.net.Uri does the parsing).
package com.oplus.inner.net;

import android.net.Uri;

public class WebAddressWrapper {
    private Uri uri;

    public WebAddressWrapper(String address) {
        String a = address == null ? "" : address.trim();
        if (!a.contains("://")) {
            a = "http://" + a;
        }
        uri = Uri.parse(a);
    }

    public String getScheme() {
        return uri.getScheme();
    }

    public String getHost() {
        return uri.getHost();
    }

    public String getPath() {
        String path = uri.getEncodedPath();
        return path == null || path.isEmpty() ? "/" : path;
    }

    public void setPath(String path) {
        uri = uri.buildUpon().encodedPath(path).build();
    }

    @Override
    public String toString() {
        return uri.toString();
    }
}
