// Stand-in for the browser kernel SDK's WebView (com.heytap.browser.export.webview), which no registry
// serves: the system WebView.
package com.heytap.browser.export.webview;

import android.content.Context;
import android.util.AttributeSet;

public class WebView extends android.webkit.WebView {
    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
