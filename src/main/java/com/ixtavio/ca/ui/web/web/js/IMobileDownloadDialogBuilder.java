package com.ixtavio.ca.ui.web.web.js;

import android.app.Activity;

import com.ixtavio.ca.ui.common.view.MobileDownloadDialog;

/**
 * Builds the "download over mobile data?" dialog a web page's downloads ask through.
 */
public interface IMobileDownloadDialogBuilder {

    MobileDownloadDialog buildMobileDownloadDialog(Activity activity);
}
