/*
 * Holds the app-wide network environment number and hands out one NetworkConfig per nested API
 * marker class, each through its own LazyProvider. setEnv writes the volatile env and persists it
 * through LiveMmkvStore. Each factory method reads env, a stored HTTPS preference, the application
 * context and the debug flag at the moment its provider runs it, so a config sees whatever env
 * held then. The nested classes carry @BaseUrl lists per tier (value, pre_rls, test, dev) plus the
 * Gson converter and the RxJava2 call adapter. The two URL getters map env 2, 3 and 4 to test
 * hosts and any other value to production hosts.
 */
package com.dalreren.perftest;

import android.app.ActivityManager;
import android.app.Application;

import com.heytap.struct.webservice.BaseUrl;
import com.heytap.struct.webservice.CallAdapter;
import com.heytap.struct.webservice.ConvertFactory;
import com.heytap.struct.webservice.LazyProvider;
import com.heytap.yoli.component.sp.SpManager;

public final class EnvironmentConfig {
    /**
     * Tag for the Logger3.print calls in setEnv.
     */
    private static final String TAG = "YoliDomains";
    /**
     * Written only by setEnabled and read only by isEnabled; nothing else in this class checks it.
     */
    public static volatile boolean enabled = true;
    /**
     * Starts at 0, which isProduction treats as production, until setEnv runs; 2, 3 and 4 switch
     * both URL getters to test hosts.
     */
    public static volatile int env;
    /**
     * Each provider wraps one factory method below, and that method runs only when the provider is
     * asked for its value.
     */
    private static final LazyProvider<NetworkConfig> melvalorAutoTestProvider = new LazyProvider<>(
            () -> createMelvalorAutoTestConfig());
    private static final LazyProvider<NetworkConfig> melvalorProvider = new LazyProvider<>(() -> createMelvalorConfig());
    private static final LazyProvider<NetworkConfig> uploadProvider = new LazyProvider<>(() -> createUploadConfig());
    private static final LazyProvider<NetworkConfig> kernelLogProvider = new LazyProvider<>(() -> createKernelLogConfig());
    private static final LazyProvider<NetworkConfig> assetsProvider = new LazyProvider<>(() -> createAssetsConfig());
    private static final LazyProvider<NetworkConfig> notifyCenterProvider = new LazyProvider<>(() -> createNotifyCenterConfig());

    private static NetworkConfig createMelvalorAutoTestConfig() {
        // The flag passed is the negation of the stored "https_config" boolean, which defaults to
        // false, so with nothing stored every config gets true. The context is cast to
        // Application, so a non-Application context here throws ClassCastException.
        return new NetworkConfig(MelvalorAutoTestApi.class, env, !SpManager.getBoolean("envconfig", "https_config", false), (Application) ContextListenerHub.getInstance().getContext(), isDebugMode(), false);
    }

    /**
     * Same arguments as the auto-test factory; only the API class differs, as in the four
     * factories after it.
     */
    private static NetworkConfig createMelvalorConfig() {
        return new NetworkConfig(MelvalorApi.class, env, !SpManager.getBoolean("envconfig", "https_config", false), (Application) ContextListenerHub.getInstance().getContext(), isDebugMode(), false);
    }

    private static NetworkConfig createUploadConfig() {
        return new NetworkConfig(UploadApi.class, env, !SpManager.getBoolean("envconfig", "https_config", false), (Application) ContextListenerHub.getInstance().getContext(), isDebugMode(), false);
    }

    private static NetworkConfig createKernelLogConfig() {
        return new NetworkConfig(KernelLogApi.class, env, !SpManager.getBoolean("envconfig", "https_config", false), (Application) ContextListenerHub.getInstance().getContext(), isDebugMode(), false);
    }

    private static NetworkConfig createAssetsConfig() {
        return new NetworkConfig(AssetsApi.class, env, !SpManager.getBoolean("envconfig", "https_config", false), (Application) ContextListenerHub.getInstance().getContext(), isDebugMode(), false);
    }
    private static NetworkConfig createNotifyCenterConfig() {
        return new NetworkConfig(NotifyCenterApi.class, env, !SpManager.getBoolean("envconfig", "https_config", false), (Application) ContextListenerHub.getInstance().getContext(), isDebugMode(), false);
    }
    /**
     * A monkey test run ignores the argument, so setEnv(0) then stores 2 and the URL getters
     * return test hosts.
     */
    public static void setEnv(int environment) {
        if (ActivityManager.isUserAMonkey()) {
            // Monkey test runs are always forced onto environment 2
            Logger3.print(TAG, "monkey setENV");
            env = 2;
        } else {
            Logger3.print(TAG, "setEN "+environment);
            env = environment;
        }
        // The value persisted is env after the monkey override, not the raw argument.
        LiveMmkvStore.INSTANCE.putEnv(env);
    }

    public static int getEnv() {
        return env;
    }

    public static NetworkConfig getAssetsConfig() {
        return assetsProvider.get();
    }

    public static NetworkConfig getKernelLogConfig() {
        return kernelLogProvider.get();
    }

    public static NetworkConfig getMelvalorAutoTestConfig(){
        return melvalorAutoTestProvider.get();
    }
    public static NetworkConfig getNotifyCenterConfig(){
        return notifyCenterProvider.get();
    }

    public static NetworkConfig getMelvalorConfig() {
        return melvalorProvider.get();
    }

    /** The main API's client, as most repositories name it. */
    public static NetworkConfig getInstance() {
        // Delegates to getMelvalorConfig, so both return whatever melvalorProvider gives.
        return getMelvalorConfig();
    }

    public static NetworkConfig getAutoTestConfig() {
        return getMelvalorAutoTestConfig();
    }

    public static NetworkConfig getUploadConfig() {
        return uploadProvider.get();
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static String getVideoImageBaseUrl() {
        String url = "https://media.prod-host.example";
        // Cases 2 and 3 fall through to 4; for example env 3 gives the test media host, while env
        // 0 or 1 match no case and keep the production default.
        switch (env) {
            case 2:
            case 3:
            case 4:
                url = "https://media.test-host.example";
                break;
        }
        return url;
    }

    public static String getMelvalorBaseUrl() {
        String url = "https://web.prod-host.example";
        switch (env) {
            case 2:
            case 3:
            case 4:
                url = "https://web.test-host.example";
                break;
        }
        return url;
    }

    public static boolean isDebugMode() {
        // A compile-time build flag, passed to every NetworkConfig factory above.
        return BuildConfig.DEBUG;
    }

    public static boolean isProduction() {
        // Only 0 counts; env 1 is not production here, although the URL getters still return
        // production hosts for it.
        return env == 0;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    /**
     * Each tier lists two URLs; here the test and dev entries use plain http while production and
     * pre-release use https.
     */
    @ConvertFactory(ConvertFactory.DataType.Gson)
    @BaseUrl(value = {
            "https://notify.prod-host.example/",
            "https://notify.prod-host.example/"
    }, pre_rls = {"https://notify.prod-host.example/", "https://notify.prod-host.example/"}, test = {
            "http://notify.test-host.example/", "http://notify.test-host.example/"
    }, dev = {
            "http://notify.test-host.example/",
            "http://notify.test-host.example/"
    })
    @CallAdapter(CallAdapter.CallAdapterType.RxJava2)
    public class NotifyCenterApi {

    }

    /**
     * Declares no pre_rls list, unlike the other API classes, and all of its entries use https.
     */
    @ConvertFactory(ConvertFactory.DataType.Gson)
    @BaseUrl(value = {
            "https://assets.prod-host.example/",
        "https://assets.prod-host.example/"
    }, test = {
            "https://assets.test-host.example/", "https://assets.test-host.example/"
    }, dev = {
            "https://assets.dev-host.example/",
        "https://assets.dev-host.example/"
    })
    @CallAdapter(CallAdapter.CallAdapterType.RxJava2)
    public class AssetsApi {

    }

    /**
     * The second URL of each production and pre-release pair is plain http, and dev and test share
     * the same host.
     */
    @BaseUrl(value = {
            "https://kernel-log.prod-host.example/",
            "http://kernel-log.prod-host.example/"
    }, pre_rls = {
            "https://kernel-log.prod-host.example/",
            "http://kernel-log.prod-host.example/"
    }, dev = {
            "http://kernel-log.test-host.example/",
            "http://kernel-log.test-host.example/"
    }, test = {
            "http://kernel-log.test-host.example/",
            "http://kernel-log.test-host.example/"
    })
    @ConvertFactory(ConvertFactory.DataType.Gson)
    @CallAdapter(CallAdapter.CallAdapterType.RxJava2)
    public class KernelLogApi {
    }

    /**
     * Dev and test entries point at the api hosts instead of upload hosts.
     */
    @BaseUrl(value = {
            "https://upload.prod-host.example/",
            "http://upload.prod-host.example/"
    }, pre_rls = {
            "https://upload.prod-host.example/",
            "http://upload.prod-host.example/"
    }, dev = {
            "https://api.dev-host.example/",
            "http://api.dev-host.example/"
    }, test = {
            "https://api.test-host.example/",
            "http://api.test-host.example/"
    })
    @CallAdapter(CallAdapter.CallAdapterType.RxJava2)
    @ConvertFactory(ConvertFactory.DataType.Gson)
    public class UploadApi {

    }

    /**
     * Same production and pre-release hosts as MelvalorAutoTestApi; the two differ in pre_rls.
     */
    @BaseUrl(value = {
            "https://api.prod-host.example/",
        "http://api.prod-host.example/"
    }, pre_rls = {
            "https://api.prod-host.example/",
           "http://api.prod-host.example/"
    }, dev = {
            "http://api.dev-host.example/",
            "http://api.dev-host.example/"
    }, test = {
            "http://api.test-host.example/",
            "http://api.test-host.example/"
    })
    @CallAdapter(CallAdapter.CallAdapterType.RxJava2)
    @ConvertFactory(ConvertFactory.DataType.Gson)
    public class MelvalorApi {

    }

    /**
     * Pre-release points at the autotest host rather than production, which separates this API
     * from MelvalorApi.
     */
    @BaseUrl(value = {
            "https://api.prod-host.example/",
         "https://api.prod-host.example/"
    }, pre_rls = {
            "http://api.autotest-host.example/",
          "http://api.autotest-host.example/"
    }, dev = {
            "http://api.dev-host.example/",
            "http://api.dev-host.example/"
    }, test = {
            "http://api.test-host.example/",
            "http://api.test-host.example/"
    })
    @CallAdapter(CallAdapter.CallAdapterType.RxJava2)
    @ConvertFactory(ConvertFactory.DataType.Gson)
    public class MelvalorAutoTestApi {

    }
}
