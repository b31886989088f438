package web

import android.content.Context
import android.net.Uri
import com.heytap.yoli.component.jump.deeplink.DeeplinkJumper

/**
 * Opens a web address in the app's H5 detail page (route /YoliH5/detail, which reads "url"),
 * passing on the tab and source it was opened from and the page's share and WeChat-login flags.
 */
object H5Jumper {

    fun openH5Page(
        context: Context,
        url: String?,
        tabId: String?,
        source: String?,
        canSharePage: Boolean = false,
        needWXLogin: Boolean = false,
    ) {
        DeeplinkJumper.getRouter()
            .build(Uri.parse("/YoliH5/detail"))
            .withString("url", url)
            .withString("tab_id", tabId)
            .withString("source", source)
            .withBoolean("canSharePage", canSharePage)
            .withBoolean("needWXLogin", needWXLogin)
            .navigation(context)
    }
}
