/*
 * A process-wide facade over a download service, reached through getInstance(). init stores the
 * application context and a config whose feature flag is checked against the installed version,
 * and applies that config to SyncManager. Each operation then calls checkState, turns its
 * arguments plus the config into RequestParams, and passes them to RequestDispatcher with a
 * callback. register and unRegister add and remove listeners in CallbackManager and register or
 * unregister one shared package broadcast receiver. The intended order is init, then support, then
 * the other calls; only a null config makes checkState throw.
 */
package com.dalreren.perftest;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.widget.Toast;

import com.cdo.oaps.PackageReceiver;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class DownloadApi {

    public Context context;
    public DownloadConfig2 config;
    public CallbackManager callbackManager = null;
    public BroadcastReceiver packageReceiver = null;
    /**
     * Set only by support(); checkState merely shows a debug toast while it is false and does not
     * block the call.
     */
    public AtomicBoolean supported = new AtomicBoolean(false);
    /**
     * Volatile so the unlocked first check in init sees the fields that were written before it
     * became true.
     */
    public volatile boolean initialized = false;
    public String tag = "unKnown";
    public final Object lock = new Object();

    /**
     * The instance is created when this holder class is first loaded, which happens on the first
     * getInstance() call.
     */
    public static class InstanceHolder {

        @SuppressLint("StaticFieldLeak")
        public static DownloadApi INSTANCE = new DownloadApi();

        public static DownloadApi get() {
            return INSTANCE;
        }
    }

    public DownloadApi() {
    }

    public static DownloadApi getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Mutates the passed config in place: an enabled feature is switched off when the installed
     * version is below the threshold; null is returned unchanged. Reads this.context, so init must
     * set the context first.
     */
    public final DownloadConfig2 sanitizeConfig(DownloadConfig2 config) {
        if (config != null) {
            if (config.isFeatureEnabled() && !isVersionSupported(context)) {
                config.setFeatureEnabled(false);
            }
        }
        return config;
    }

    /**
     * Only a missing config throws; a missing init or support call just shows a long toast when
     * debug logging is on.
     */
    public final void checkState() {
        if (!initialized) {
            if (Logger3.isDebug()) {
                Toast.makeText(context, "You need to call init() before.", Toast.LENGTH_LONG).show();
            }
        }
        if (config == null) {
            throw new IllegalStateException("You should call method init() to set a non-null DownloadConfig param.");
        }
        if (!supported.get()) {
            if (Logger3.isDebug()) {
                Toast.makeText(context, "You need to call support() before using other functions.", Toast.LENGTH_LONG).show();
            }
        }
    }

    public void setDebug(boolean enable) {
        Logger3.setDebug(enable);
    }

    /**
     * RequestParams.fromRequest merges the builder's values with the stored config before
     * dispatch.
     */
    public final void executeRequest(DownloadRequestBuilder requestBuilder, Callback2 callback) {
        checkState();
        RequestDispatcher.dispatch(context, RequestParams.fromRequest(requestBuilder, config), callback);
    }

    /**
     * Each task action goes out as a request holding only the package name and action code, with a
     * default callback from RequestParams.forCallback and no caller callback.
     */
    public final void sendTaskAction(String pkgName, int action) {
        checkState();
        DownloadRequestBuilder.builder().packageName(pkgName).taskAction(action);
        executeRequest(DownloadRequestBuilder.builder().packageName(pkgName).taskAction(action).build(), RequestParams.forCallback(context, null));
    }

    @Deprecated
    public final void sendLegacyAction(String pkgName, int action, String md5, Callback2 callback2) {
        checkState();
        RequestDispatcher.dispatch(context, RequestParams.legacyAction(pkgName, action, md5, config), callback2);
    }

    @Deprecated
    public final void sendLegacyRequest(String pkgName, String url, int flag, String md5, Callback2 callback2) {
        checkState();
        RequestDispatcher.dispatch(context, RequestParams.legacyRequest(pkgName, url, flag, md5, null, config), callback2);
    }

    @Deprecated
    public final void sendLegacyRequestWithExtra(String pkgName, String url, int flag, String md5, String extra, Callback2 callback2) {
        checkState();
        RequestDispatcher.dispatch(context, RequestParams.legacyRequest(pkgName, url, flag, md5, extra, config), callback2);
    }

    public void cancel(String pkgName) {
        //convert to action and send
        new StringBuilder().append(tag).append(" DownloadApi.cancel()");
        // Cancel is expressed as task action 3.
        sendTaskAction(pkgName, 3);
    }

    /**
     * <p>Init step(must call before anything)</p>
     *
     * @param context A context; its application context is kept
     * @param config  A {@link DownloadConfig2}
     */
    public DownloadApi init(Context context, DownloadConfig2 config) {

        // Fast path without locking; the second check inside the lock stops two threads that both
        // passed this one from initializing twice.
        if (initialized) {
            return this;
        }

        synchronized (lock) {
            if (initialized) {
                return this;
            }
            tag = context.getPackageName();
            // Only the application context is kept, so a short-lived context passed in is not
            // retained by the singleton.
            this.context = context.getApplicationContext();
            this.config = sanitizeConfig(config);

            if (Logger3.isDebug()) {
                new StringBuilder().append("init download config:").append(this.config);
            }
            callbackManager = CallbackManager.getInstance();
            // A null config still marks the instance initialized, but every later checkState call
            // will throw.
            if (this.config != null) {
                SyncManager.getInstance(context).apply(this.config);
            }
            // Written last, so a reader of the volatile flag on the fast path sees tag, context,
            // config and callbackManager already assigned.
            initialized = true;
            return this;
        }
    }

    public final boolean isVersionSupported(Context context) {
        return VersionChecker.isVersionAtLeast(context, 86010);
    }

    public boolean isCallBackTraceIdSupported(Context context) {
        // Compares the integer stored under "oaps_version_code" for "mk" with 316.
        boolean support = VersionReader.readInt(context, "oaps_version_code", "mk") >= 316;
        new StringBuilder().append(tag).append(" DownloadApi.isSupportCallBackTraceId() ").append(support);
        return support;
    }

    /**
     * Pause Download
     *
     * @param pkgName the package name
     */
    public void pause(String pkgName) {
        new StringBuilder().append(tag).append(" DownloadApi.pause()");
        // Pause is expressed as task action 2.
        sendTaskAction(pkgName, 2);
    }

    @Deprecated
    public void redirect(String fromPkg, String toPkg, String downloadId, RedirectCallback listener) {
        new StringBuilder().append(tag).append(" DownloadApi.redirect()");
        checkState();
        // An empty source package returns silently; the listener is never called.
        if (TextUtils.isEmpty(fromPkg)) {
            return;
        }
        RequestDispatcher.dispatch(context, RequestParams.redirect(fromPkg, toPkg, downloadId, config.getAppId(), config.getChannel()), listener);
    }

    public void register(Listener listener) {
        register(listener, null);
    }

    /**
     * The listener is added before the receiver is set up, so it stays registered even if receiver
     * registration fails. Only one package receiver exists for all listeners; it is created on the
     * first successful call.
     */
    public void register(Listener listener, Callback2 callback) {

        new StringBuilder().append(tag).append(" DownloadApi.register()");

        checkState();
        callbackManager.add(listener);
        try {
            if (packageReceiver == null) {
                packageReceiver = new PackageReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_PACKAGE_ADDED);
                filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
                filter.addDataScheme("package");
                context.registerReceiver(packageReceiver, filter);
            }
        } catch (Throwable t) {
            Logger3.logError(t);
            // Cleared on failure so the next register call tries to create and register the
            // receiver again.
            packageReceiver = null;
        }
        // Sends the stored config to the service, with the caller's callback wrapped by
        // forCallback (null is allowed, as in the one-argument overload).
        RequestDispatcher.dispatch(context, RequestParams.forConfig(config), RequestParams.forCallback(context, callback));
    }

    public void start(DownloadRequestBuilder request) {
        new StringBuilder().append(tag).append(" DownloadApi.start()");
        checkState();
        executeRequest(request, RequestParams.forCallback(context, null));
    }

    @Deprecated
    public void startLegacy(String pkgName, String downloadPath, String extraMd5, boolean isDeltaUpdate) {
        new StringBuilder().append(tag).append("@Deprecated DownloadApi.start()");
        checkState();
        // A delta update selects flag 7; otherwise flag 1.
        sendLegacyRequestWithExtra(pkgName, null, isDeltaUpdate ? 7 : 1, downloadPath, extraMd5, RequestParams.forCallback(context, null));
    }

    /**
     * 已废弃。拿Flag 标识是否是差量包
     */
    @Deprecated
    public void startLegacy(String pkgName, String downloadPath, boolean isDeltaUpdate) {
        // Delegates with no extra value.
        startLegacy(pkgName, downloadPath, null, isDeltaUpdate);
    }

    @Deprecated
    public void startLegacyWithType(String pkgName, String downloadPath, String extraMd5) {
        // Delegates as a non-delta update.
        startLegacy(pkgName, downloadPath, extraMd5, false);
    }

    @Deprecated
    public void startLegacyDefault(String pkgName, String downloadPath) {
        // Delegates with no extra value and as a non-delta update.
        startLegacy(pkgName, downloadPath, null, false);
    }

    /**
     * Support or not the current device
     */
    public boolean support() {
        // Set before checkState so this call does not trigger its own warning toast; it stays true
        // even when the result is false.
        this.supported.set(true);
        checkState();

        final boolean support;
        // Below the version threshold the device is reported unsupported without querying the
        // service.
        if (VersionChecker.isVersionAtLeast(context, 5300)) {
            HashMap<String, Object> params = new HashMap<>();
            // Builds the query map from the config's app id and channel plus the "oaps" module and
            // "mk" group, turns it into a URL and lets SupportChecker decide.
            ParamsBuilder.of(params)
                    .appId(this.config.getAppId())
                    .channel(this.config.getChannel())
                    .module("oaps")
                    .group("mk").params(RequestParams.supportParams(config));
            support = SupportChecker.check(this.context, RequestDispatcher.buildUrl(this.context, params));
        } else {
            support = false;
        }
        new StringBuilder().append(tag).append(" DownloadApi.support() ").append(support);
        return support;
    }

    public void sync(String pkg) {
        new StringBuilder().append(tag).append(" DownloadApi.sync() pkgName:").append(pkg);
        checkState();
        // The same SyncManager instance is passed as the third argument as well.
        SyncManager.getInstance(context).syncPackage(context, pkg, SyncManager.getInstance(context));
    }

    public void unRegister(Listener listener) {
        new StringBuilder().append(tag).append(" DownloadApi.unRegister()");
        // Removal happens before any state check.
        callbackManager.remove(listener);
        try {
            if (packageReceiver != null) {
                // The shared receiver is unregistered on this call even if other listeners remain;
                // a later register creates it again.
                context.unregisterReceiver(packageReceiver);
                packageReceiver = null;
            }
        } catch (Throwable t) {
            Logger3.logError(t);
            packageReceiver = null;
        }
        // Ends by sending legacy action 6 with no package name; sendLegacyAction runs checkState,
        // so a null config throws here after the listener has been removed.
        sendLegacyAction(null, 6, null, RequestParams.forCallback(context, null));
    }

}
