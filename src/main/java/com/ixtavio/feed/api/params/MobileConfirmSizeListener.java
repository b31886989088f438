package com.ixtavio.feed.api.params;

/**
 * Asks the user to confirm a download over mobile data, shown with the download's size. The host may
 * pass one in its init configs; else the SDK uses its own.
 */
public interface MobileConfirmSizeListener {
}
