package com.ixtavio.ca.core.innerapi.provider;

/**
 * The host UI's dialog asking to download over mobile data (IFeedUiAdapter.createMobileDownloadDialog).
 */
public abstract class AbsMobileDownloadDialog {
}
