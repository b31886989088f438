package pager;

import android.view.View;

/**
 * Told by a paging layout manager which page came up first, which page was selected and which
 * page left the screen.
 */
public interface ViewPagerListener {

    /** The first page has been attached. */
    void onInitComplete(View view);

    /** The page at position is now the current one; isBottom when it is the last page. */
    void onPageSelected(int position, boolean isBottom);

    /** The page at position left the screen; isNext when the list was moving forward. */
    void onPageRelease(boolean isNext, int position);
}
