package com.heytap.yoli.component.view;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

import java.util.List;

/**
 * A refresh header that tells its listeners when a refresh has finished.
 */
public interface RefreshFinishNotifier {

    void addRefreshFinishListener(RefreshFinishListener listener);

    /** The header's own listener list. */
    List<RefreshFinishListener> getRefreshFinishListener();

    interface RefreshFinishListener {
        /** Called with the header once its refresh has finished. */
        void onResult(RefreshHeader header);
    }
}
