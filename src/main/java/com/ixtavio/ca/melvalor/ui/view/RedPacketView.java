package com.ixtavio.ca.melvalor.ui.view;

/**
 * The red packet shown with an app ad: it may take the click on an installed app's button, names
 * the button's text once the app is installed, and follows the download.
 */
public interface RedPacketView {

    /** Told when the red packet changes the text its button should show. */
    interface TextUpdateListener {
        void updateText(String text, boolean fromDialog);
    }

    /** True when the red packet handled the click itself. */
    boolean handleClick();

    CharSequence getInstalledText();

    void onDownloading();

    void setTextChangeListener(TextUpdateListener listener);
}
