package com.dalreren.perftest

import android.view.View

/**
 * A web view as the JS API layer drives it (url, scripts, JavaScript interfaces), with the view
 * that shows the page.
 */
interface JsApiProxyHost : WebViewProxy {
    val containerView: View?
}
