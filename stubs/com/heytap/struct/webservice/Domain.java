// Stand-in for the HeyTap webservice library (com.heytap.struct.webservice), which no registry serves.
package com.heytap.struct.webservice;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * One server domain: the marker class whose annotations name its URLs, the environment code and the
 * https flag. Subclasses add their interceptors in initOkhttp; the client is built on first use.
 */
public class Domain {
    private final Class<?> clz;
    private final int mode;
    private final boolean secure;
    private volatile Retrofit retrofit;

    public Domain(Class<?> clz, int mode, boolean secure) {
        this.clz = clz;
        this.mode = mode;
        this.secure = secure;
    }

    protected void initOkhttp(OkHttpClient.Builder builder) {
    }

    private Retrofit retrofit() {
        if (retrofit == null) {
            synchronized (this) {
                if (retrofit == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    initOkhttp(builder);
                    retrofit = WebServiceFactory.createRetrofit(clz, builder.build(), mode, secure);
                }
            }
        }
        return retrofit;
    }

    public <T> T service(Class<T> service) {
        return retrofit().create(service);
    }
}
