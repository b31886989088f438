/*
 * Queries package download information through RequestDispatcher, turns the returned cursors into
 * DownloadInfo2 maps and merges them into the CallbackManager cache. It also keeps one
 * ContentObserver on a URL sent back by the provider, so later changes trigger fresh queries.
 * setConfig must supply a key and secret before any query runs. Responses come in through
 * onResponse, which acts on the request's dtp value. Observer callbacks run on a lazily started
 * HandlerThread, whose looper is quit when the observer is unregistered.
 */
package com.dalreren.perftest;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DownloadQueryHelper implements QueryCallback{

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    public static volatile DownloadQueryHelper  instance = null;

    /**
     * Shared by getInstance and ensureHandler, so creating the instance and creating the handler
     * thread never overlap.
     */
    public static final Object lock = new Object();

    /**
     * Only the first caller's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static  DownloadQueryHelper getInstance(Context context) {
        if(instance == null) {
            synchronized (lock) {
                if(instance == null) {
                    instance = new DownloadQueryHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Null until setConfig is called; query and queryAsync return early while it is null.
     */
    public DownloadConfig2 config;

    public Context context = null;
    public ContentObserver observer = null;
    public String lastUri = null;
    public  volatile Handler handler =  null;

    public DownloadQueryHelper(Context context) {
        // Keeps the application context, so the long-lived singleton does not retain the
        // shorter-lived context passed in.
        this.context = context.getApplicationContext();
    }

    /**
     * Runs a synchronous query with request type 4 for pkg, passing a null pkg through unchanged.
     * Logs and returns null when the context or config is missing or the key or secret is empty.
     */
    public Cursor query(Context context, String pkg) {
        if (context != null && config != null) {
            if(TextUtils.isEmpty(config.getKey()) || TextUtils.isEmpty(config.getSecret())) {
                ErrorLogger.error("oaps_sdk_download", "query, mConfig.key empty = " + TextUtils.isEmpty(config.getKey()) + ", mConfig.secret empty = " + TextUtils.isEmpty(config.getSecret()));
                return null;
            } else {
                return RequestDispatcher.query(context, RequestParams.create(pkg, 4, config));
            }
        } else {
            ErrorLogger.error("oaps_sdk_download", "query, mConfig is null or context is null");
            return null;
        }
    }

    /**
     * Lazily starts a background HandlerThread named with this object's hash code and wraps its
     * looper; observers built by createObserver deliver their callbacks on it.
     */
    public final Handler ensureHandler() {
        if(handler == null) {
            synchronized (lock) {
                if(handler == null) {
                    HandlerThread handlerThread = new HandlerThread("oaps_download" + this.hashCode());
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
        return handler;
    }

    /**
     * Reads all rows, closes the cursor, then converts the rows into a map keyed by package name.
     * With an empty pkg, the whole map is merged into the cache; otherwise only pkg's entry is
     * cached. Returns null for a null cursor.
     */
    public Map<String, DownloadInfo2> parseCursor(String pkg,Cursor cursor) {
        Map<String, DownloadInfo2> map = null;
        if (cursor == null) {
            return null;
        } else {
            List<Map<String, Object>> list = RequestDispatcher.readRows(cursor);

            try {
                // The cursor is closed here, so callers must not read it after this call.
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            } catch (Throwable e) {
                ErrorLogger.printException(e);
            }

            map = RequestParams.toDownloadInfoMap(list);
            if(TextUtils.isEmpty(pkg)) {
                this.cacheMap(map);
            }else {
                // When the map has no entry for pkg, null is passed and cacheItem stores nothing.
                this.cacheItem(pkg,map == null?null:map.get(pkg));
            }


        }

        return map;
    }

    /**
     * With no config, nothing is called back. With a missing context, key or secret, the callback
     * runs at once on the caller's thread with a cursor holding an error code and message.
     */
    public void queryAsync(Context context, String pkg, QueryCallback response) {
        // Built even on the error path, so the callback still receives the request that failed.
        Map input = null;
        if(config == null) {
            ErrorLogger.error("oaps_sdk_download", "queryAsync mConfig is null!!");
            return;
        }
        input =  RequestParams.create(pkg, 4, config);
        if (context != null && !TextUtils.isEmpty(config.getKey()) && !TextUtils.isEmpty(config.getSecret())) {
            RequestDispatcher.queryAsync(context, RequestParams.create(pkg, 4, config), response);
        }else {
            // Reports the failure by wrapping code -8 and a message into a map, which becomes a
            // cursor for the callback.
            int code = -8;
            String msg = "error: key: " + config.getKey() + " secret: " +config.getSecret();

            Map error = new HashMap();
            BaseData.wrap(error).setCode(code).setMessage(msg);
            if(response != null) {
                response.onResponse(input, RequestDispatcher.toCursor(error));
            }
        }
    }

    /**
     * A null entry is skipped rather than stored, so an existing cached entry for pkg is left
     * untouched.
     */
    public void cacheItem(String pkg,DownloadInfo2 data) {
        if(ErrorLogger.isDebugEnabled()) {
            ErrorLogger.debug("oaps_sdk_download", "cache: "+pkg+"_"+(data == null?null:data.toString()));
        }
        if(data != null) {
            CallbackManager.getInstance().put(pkg, data);
        }
    }

    /**
     * Splits the incoming map into keys already cached, which are updated, and new keys, which are
     * added. For example, with cache {a} and data {a, b}, a goes to modify and b to add; cached
     * keys absent from data stay as they were.
     */
    public void cacheMap(Map<String, DownloadInfo2> data) {
        if(data!=null) {
            for (Map.Entry<String, DownloadInfo2> entry : data.entrySet()) {
                if(ErrorLogger.isDebugEnabled()) {
                    ErrorLogger.debug("oaps_sdk_download", "map cache: "+entry.getKey()+"_"+(entry.getValue() == null?null:entry.getValue().toString()));
                }
            }
            Map<String, DownloadInfo2> localData = CallbackManager.getInstance().getAll();
            Map<String, DownloadInfo2> add = new HashMap<String, DownloadInfo2>();
            Map<String, DownloadInfo2> modify = new HashMap<String, DownloadInfo2>();
            if (data.size() > 0) {
                Set<String> keySet = data.keySet();
                for (String key : keySet) {
                    if (localData != null && localData.containsKey(key)) {
                        modify.put(key, data.get(key));
                    } else {
                        add.put(key, data.get(key));
                    }
                }
            }

            CallbackManager.getInstance().updateAll(modify);
            CallbackManager.getInstance().addAll(add);
        }
    }

    /**
     * Reads the first row of the cursor and closes it. When the code is 1 and the data is a
     * String, the string is used as a content URL and a fresh observer is registered on it,
     * including descendants. This happens only if the URL is non-empty and differs from lastUri,
     * or if no observer exists yet. Returns true only when registration succeeds.
     */
    public final boolean registerObserver(ExtraParams extraParams,Cursor cursor) {
        Map result = RequestDispatcher.firstRow(RequestDispatcher.readRows(cursor));
        try {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Throwable e) {
            ErrorLogger.printException(e);
        }
        BaseData base = BaseData.wrap(result);
        // extraParams must be non-null, since its dtp is read here for logging.
        ErrorLogger.debug("oaps_sdk_download", "req: "+extraParams.getDtp()+" resp:"+base.getCode()+"_"+base.getData());
        if (base.getCode() == 1) {
            Object data = base.getData();
            if (data != null && data instanceof String) {
                String url = (String) data;
                if (!TextUtils.isEmpty(url) && !url.equals(lastUri) || observer == null) {
                    // createObserver first unregisters any current observer, so at most one is
                    // registered at a time.
                    observer = createObserver();

                    try {
                        lastUri = url;
                        context.getContentResolver().registerContentObserver(
                                Uri.parse(url), true, observer);
                        return true;
                    }
                    catch (Throwable e) {
                        ErrorLogger.printException(e);
                    }
                }
            }
        }

        return false;
    }

    public final ContentObserver createObserver() {
        if (isObserverRegistered()) {
            context.getContentResolver().unregisterContentObserver(observer);
        }
        return new ContentObserver(ensureHandler()) {
            @Override
            public void onChange(boolean selfChange) {
                Cursor resp = query(context, null);
                DownloadQueryHelper.this.parseCursor(null,resp);
            }

            @Override
            public void onChange(boolean selfChange, Uri uri) {
                if(ErrorLogger.isDebugEnabled()) {
                    ErrorLogger.debug("oaps_sdk_download","download onchange: "+uri);
                }
                // The package name is the second path segment, or the first if there is only one
                String queryParam = null;
                try {
                    if(uri == null) {
                        queryParam = null;
                    }else {
                        // A path /a/b yields b and a path /a yields a; any exception falls back to
                        // a full refresh.
                        List<String> lature = uri.getPathSegments();
                        if(lature != null) {
                            if(lature.size()>1) {
                                queryParam = lature.get(1);
                            }else if(lature.size()>0) {
                                queryParam = lature.get(0);
                            }else {
                                queryParam = null;
                            }
                        }else {
                            queryParam = null;
                        }
                    }

                }catch (Throwable e) {
                    queryParam = null;
                }
                // An empty segment refreshes everything; otherwise only that package is queried
                // again and cached.
                if(TextUtils.isEmpty(queryParam)) {
                    Cursor resp = query(context, null);
                    DownloadQueryHelper.this.parseCursor(null, resp);
                }else {
                    Cursor resp = query(context, queryParam);
                    DownloadQueryHelper.this.parseCursor(queryParam, resp);
                }

            }
        };
    }

    /**
     * Does nothing unless an observer exists. Quitting the looper ends the handler thread, and the
     * next ensureHandler call starts a new one.
     */
    public final void unregisterObserver() {
        if (isObserverRegistered()) {
            lastUri = null;
            context.getContentResolver().unregisterContentObserver(observer);
            observer = null;
            handler.getLooper().quit();
            handler = null;
        }
    }

    @Override
    public void onResponse(Map<String, Object> request, Cursor response) {
        ExtraParams param = ExtraParams.create(request);
        switch (param.getDtp()) {
            case 1:
            case 2:
            case 3:
            case 7: {
                this.registerObserver(param,response);
                break;
            }
            case 4: {
                String pkg = param.getPackageName();
                if(ErrorLogger.isDebugEnabled()) {
                    ErrorLogger.debug("oaps_sdk_download","query: " + pkg);
                }
                this.parseCursor(pkg,response);
                break;
            }
            case 5: {
                this.registerObserver(param,response);
                break;
            }
            case 6:{
                ErrorLogger.debug("oaps_sdk_download","unregister: ");
                unregisterObserver();
                break;
            }
            default:
                break;
        }
    }

    public void setConfig(DownloadConfig2 config) {
        this.config = config;
    }

    public boolean isObserverRegistered() {
        return observer != null;
    }
}
