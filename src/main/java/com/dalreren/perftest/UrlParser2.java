/*
 * Wraps a URL string for reading its host, path, port and query parameters. A null or empty URL
 * leaves both the parsed Uri and the query sanitizer null. Every getter then returns a default: ""
 * for host, path and query value, -1 for the port, an empty list and false.
 */
package com.dalreren.perftest;

import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class UrlParser2 {
    private UrlQuerySanitizer sanitizer;
    private Uri uri;

    
    /**
     * Private, so instances come only from parse.
     */
    private UrlParser2(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        
        this.sanitizer = new UrlQuerySanitizer(url);
        this.uri = Uri.parse(url);
    }

    
    public String getHost() {
        // Even for a non-empty URL, Uri.getHost can return null when the URL has no host part.
        return uri != null ? uri.getHost() : "";
    }

    
    public String getPath() {
        return uri != null ? uri.getPath() : "";
    }

    
    public int getPort() {
        // Returns -1 both for an empty URL and for a URL that names no port.
        return uri != null ? uri.getPort() : -1;
    }

    
    public String getQueryValue(String name) {
        return sanitizer != null ? sanitizer.getValue(name) : "";
    }

    
    public List<QueryParameter> getQueryParameters() {
        if (sanitizer != null) {
            List<UrlQuerySanitizer.ParameterValuePair> list = sanitizer.getParameterList();
            if (list != null) {
                // Copies each pair into a QueryParameter, keeping order and skipping null entries.
                List<QueryParameter> ret = new ArrayList<>(list.size());
                for (int i = 0; i < list.size(); i++) {
                    UrlQuerySanitizer.ParameterValuePair pair = list.get(i);
                    if (null != pair) {
                        ret.add(new QueryParameter(pair.mParameter, pair.mValue));
                    }
                }
                return ret;
            }
        }
        // Each call returns a fresh empty list, so the caller may modify it.
        return new ArrayList<>(0);
    }

    
    public boolean hasQueryParameter(String name) {
        return sanitizer != null ? sanitizer.hasParameter(name) : false;
    }

    public static UrlParser2 parse(String url) {
        return new  UrlParser2(url);
    }

    /**
     * Plain name/value holder with public mutable fields.
     */
    public static class QueryParameter {
        public String name;
        public String value;

        public QueryParameter(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

}
