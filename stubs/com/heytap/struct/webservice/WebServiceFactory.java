// Stand-in for the HeyTap webservice library (com.heytap.struct.webservice), which no registry serves.
package com.heytap.struct.webservice;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client of an API from the annotations on its marker class: the base URL from
 * {@link BaseUrl} (list by environment, entry by the https flag), the body converter from
 * {@link ConvertFactory}, the call adapter from {@link CallAdapter}.
 *
 * <p>When the system property {@value #SERVER_PROPERTY} is set, every base URL goes to the server it
 * names, keeping each URL's path; unset, the code's own URLs stand.
 */
public final class WebServiceFactory {
    public static final String SERVER_PROPERTY = "melvalor.server";

    private WebServiceFactory() {
    }

    public static Retrofit createRetrofit(Class<?> clz, OkHttpClient client, int env, boolean useHttps) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl(clz, env, useHttps))
                .client(client);
        ConvertFactory convert = clz.getAnnotation(ConvertFactory.class);
        if (convert != null && convert.value() == ConvertFactory.DataType.O_Pb) {
            builder.addConverterFactory(PbResultConverterFactory.INSTANCE);
        } else {
            builder.addConverterFactory(GsonConverterFactory.create());
        }
        CallAdapter adapter = clz.getAnnotation(CallAdapter.class);
        if (adapter != null && adapter.value() == CallAdapter.CallAdapterType.RxJava2) {
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        }
        return builder.build();
    }

    /**
     * env 0 = release, 1 = pre-release, 2 and 4 = test, 3 = dev, anything else release; a missing
     * list falls back to release. Entry 0 is the https URL, entry 1 the http one.
     */
    public static String baseUrl(Class<?> clz, int env, boolean useHttps) {
        BaseUrl urls = clz.getAnnotation(BaseUrl.class);
        if (urls == null) {
            throw new IllegalArgumentException(clz.getName() + " carries no @BaseUrl");
        }
        String[] list;
        switch (env) {
            case 1:
                list = urls.pre_rls();
                break;
            case 2:
            case 4:
                list = urls.test();
                break;
            case 3:
                list = urls.dev();
                break;
            default:
                list = urls.value();
        }
        if (list.length == 0) {
            list = urls.value();
        }
        String url = list[useHttps || list.length == 1 ? 0 : 1];
        return redirect(url);
    }

    /** The URL on the server named by {@value #SERVER_PROPERTY}; the URL itself when that is unset. */
    static String redirect(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null) {
            return url;
        }
        HttpUrl target = HttpUrl.get(server);
        return HttpUrl.get(url).newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build()
                .toString();
    }
}
