package refresh;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

import java.util.List;

/**
 * A refresh header that follows the night mode and tells its listeners when the user pulls down
 * and when a refresh has finished.
 */
public interface RefreshFinishOwner {

    void updateNightMode(boolean isDarkMode, boolean diffNightMode);

    /** The header's own listener list. */
    List<RefreshFinishListener> getRefreshFinishListener();

    void removeRefreshFinishListener(RefreshFinishListener listener);

    void addRefreshFinishListener(RefreshFinishListener listener);

    interface RefreshFinishListener {
        /** Called with the header when the user starts pulling it down. */
        void onPullDownToRefresh(RefreshHeader header);

        /** Called with the header once its refresh has finished. */
        void onRefreshFinish(RefreshHeader header);
    }
}
