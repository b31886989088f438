/*
 * Fans each SDK lifecycle event out to listeners from a single process-wide instance. Each hook
 * first calls the UI adapter's lifecycle callback, when FeedUiAdapterHelper2 provides one, and
 * then every registered callback that is still reachable. Callbacks are held through weak
 * references, so registering does not keep them alive. They sit in a copy-on-write list, so adding
 * or removing during a broadcast does not disturb the loop in progress.
 */
package com.ixtavio.ca.core.innerapi.provider;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ixtavio.ca.core.apiimpl.FeedUiAdapterHelper2;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.params.InitConfigs;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

public class LifeCycleManager extends ILifeCycleCallback {
    private static final String TAG = "BrowserLifeCycleManager";
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile LifeCycleManager sLifeCycleManager;

    private final CopyOnWriteArrayList<WeakReference<ILifeCycleCallback>> mCallbacks;
    private Context mContext;

    public interface Callback {
        void call(@NonNull ILifeCycleCallback callback);
    }

    /**
     * Callbacks whose referents were collected are skipped, but their entries stay in the list.
     */
    private void foreachLifeCycleCallback(@NonNull Callback callback) {
        for (WeakReference<ILifeCycleCallback> weakRef : mCallbacks) {
            ILifeCycleCallback lifeCycleCallback = weakRef.get();
            if (lifeCycleCallback != null) {
                callback.call(lifeCycleCallback);
            }
        }
    }

    /**
     * Creates the single instance lazily; the second null check inside the lock stops two racing
     * threads from both constructing one.
     */
    public static LifeCycleManager getInstance() {
        if (sLifeCycleManager == null) {
            synchronized (LifeCycleManager.class) {
                if (sLifeCycleManager == null) {
                    sLifeCycleManager = new LifeCycleManager();
                }
            }
        }
        return sLifeCycleManager;
    }

    private LifeCycleManager() {
        mCallbacks = new CopyOnWriteArrayList<>();
    }

    /**
     * Null is ignored. A callback added twice gets two entries and is then called twice per event.
     */
    public void addLifeCycleCallback(ILifeCycleCallback callback) {
        if (callback == null) {
            return;
        }
        LogTool.i(TAG, "addLifeCycleCallback: callback = " + callback);
        mCallbacks.add(new WeakReference<>(callback));
    }

    @Override
    public void onInitAfter(Context context, InitConfigs configs) {
        super.onInitAfter(context, configs);
        ILifeCycleCallback iUiAdapter = FeedUiAdapterHelper2.getUiAdapter().getLifeCycleCallback();
        if (iUiAdapter != null) {
            iUiAdapter.onInitAfter(mContext, configs);
        }
        foreachLifeCycleCallback(new Callback() {
            @Override
            public void call(@NonNull ILifeCycleCallback callback) {
                callback.onInitAfter(context, configs);
            }
        });
    }

    @Override
    public void onInitBefore(Context context, InitConfigs configs) {
        // Stored before any dispatch, so the UI adapter sees this context here and in onInitAfter.
        mContext = context;
        ILifeCycleCallback iUiAdapter = FeedUiAdapterHelper2.getUiAdapter().getLifeCycleCallback();
        if (iUiAdapter != null) {
            iUiAdapter.onInitBefore(mContext, configs);
        }
        foreachLifeCycleCallback(new Callback() {
            @Override
            public void call(@NonNull ILifeCycleCallback callback) {
                callback.onInitBefore(context, configs);
            }
        });
    }

    @Override
    public void onNetworkPermitInit() {
        super.onNetworkPermitInit();
        ILifeCycleCallback iUiAdapter = FeedUiAdapterHelper2.getUiAdapter().getLifeCycleCallback();
        if (iUiAdapter != null) {
            iUiAdapter.onNetworkPermitInit();
        }
        foreachLifeCycleCallback(new Callback() {
            @Override
            public void call(@NonNull ILifeCycleCallback callback) {
                callback.onNetworkPermitInit();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        ILifeCycleCallback iUiAdapter = FeedUiAdapterHelper2.getUiAdapter().getLifeCycleCallback();
        if (iUiAdapter != null) {
            iUiAdapter.onPause();
        }
        foreachLifeCycleCallback(new Callback() {
            @Override
            public void call(@NonNull ILifeCycleCallback callback) {
                callback.onPause();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        ILifeCycleCallback iUiAdapter = FeedUiAdapterHelper2.getUiAdapter().getLifeCycleCallback();
        if (iUiAdapter != null) {
            iUiAdapter.onResume();
        }
        foreachLifeCycleCallback(new Callback() {
            @Override
            public void call(@NonNull ILifeCycleCallback callback) {
                callback.onResume();
            }
        });
    }

    /**
     * Matches by identity and removes only the first matching entry. The WeakReference itself is
     * then removed, and it also compares by identity.
     */
    public void removeLifeCycleCallback(ILifeCycleCallback callback) {
        if (callback == null) {
            return;
        }
        WeakReference result = null;
        for (WeakReference<ILifeCycleCallback> weakRef : mCallbacks) {
            if (weakRef.get() == callback) {
                result = weakRef;
                break;
            }
        }
        LogTool.i(TAG, "removeLifeCycleCallback: callback = " + callback + ", toRemove = " + result);
        if (result != null) {
            mCallbacks.remove(result);
        }
    }
}
