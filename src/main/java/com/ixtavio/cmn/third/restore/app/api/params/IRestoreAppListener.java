package com.ixtavio.cmn.third.restore.app.api.params;

/**
 * Told when a restore ends; code 1 means the app was restored.
 */
public interface IRestoreAppListener {

    void onRestoreFinished(int code, String msg, RestoreAppResponse restoreAppResponse);
}
