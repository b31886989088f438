package com.ixtavio.ca.ui.common.view;

/**
 * The "download over mobile data?" dialog, following the day/night mode.
 */
public interface MobileDownloadDialog {

    void onModeChanged(boolean nightMode);
}
