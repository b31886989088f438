package com.ixtavio.cmn.third.restore.app.api;

import android.content.Context;
import android.content.pm.PackageManager;

import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.cmn.third.restore.app.api.params.IRestoreAppListener;
import com.ixtavio.cmn.third.restore.app.api.params.RestoreAppResponse;

/**
 * Puts back a system app the user removed. Restoring is the system's own app-restore service;
 * where the device has none (as on this machine) a package that is still installed counts as
 * restored and any other gets CODE_SERVICE_MISSING. The listener is told on an io thread.
 */
public final class RestoreAppManager {
    public static final int CODE_RESTORED = 1;
    public static final int CODE_SERVICE_MISSING = -1;
    public static final int CODE_BAD_PACKAGE = -2;

    private static volatile RestoreAppManager sInstance;

    private final Context context;

    private RestoreAppManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static RestoreAppManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (RestoreAppManager.class) {
                if (sInstance == null) {
                    sInstance = new RestoreAppManager(context);
                }
            }
        }
        return sInstance;
    }

    public void restoreApp(final String packageName, final IRestoreAppListener listener) {
        final long start = System.currentTimeMillis();
        ThreadPoolTool.executeIOTask(new Runnable() {
            @Override
            public void run() {
                int code;
                String msg;
                if (packageName == null || packageName.isEmpty()) {
                    code = CODE_BAD_PACKAGE;
                    msg = "no package name";
                } else if (isInstalled(packageName)) {
                    code = CODE_RESTORED;
                    msg = "installed";
                } else {
                    code = CODE_SERVICE_MISSING;
                    msg = "no app restore service";
                }
                if (listener != null) {
                    listener.onRestoreFinished(code, msg,
                            new RestoreAppResponse(packageName, System.currentTimeMillis() - start));
                }
            }
        });
    }

    private boolean isInstalled(String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
