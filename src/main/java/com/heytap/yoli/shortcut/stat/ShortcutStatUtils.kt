package com.heytap.yoli.shortcut.stat

import com.heytap.yoli.component.statistic_api.stat.ModelStatBuilder

/** Statistics of the add-to-home-screen flow: the snack bar shown, the pin result. */
object ShortcutStatUtils {

    /** The add-shortcut snack bar was shown on pageId for the shortcut shortcutId. */
    @JvmStatic
    fun reportSnackBarShown(pageId: String, shortcutId: String, sourceType: Int) {
        ModelStatBuilder.create("client_type", "shortcut_snackbar_expose")
            .putString("pageID", pageId)
            .putString("shortcutId", shortcutId)
            .putString("sourceType", sourceType.toString())
            .commitShortDrama()
    }

    /** The launcher reported the shortcut pinned. */
    @JvmStatic
    fun reportAddSuccess(pageId: String, shortcutId: String) {
        ModelStatBuilder.create("client_type", "shortcut_add_success")
            .putString("pageID", pageId)
            .putString("shortcutId", shortcutId)
            .commitShortDrama()
    }

    /** Whether a pin request ended with the shortcut on the home screen (false: refused). */
    @JvmStatic
    fun reportAddResult(pageId: String, shortcutId: String, added: Boolean, sourceType: Int) {
        ModelStatBuilder.create("client_type", "shortcut_add_result")
            .putString("pageID", pageId)
            .putString("shortcutId", shortcutId)
            .putString("result", if (added) "1" else "0")
            .putString("sourceType", sourceType.toString())
            .commitShortDrama()
    }
}
