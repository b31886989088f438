/*
 * Collects the parameters an audiobook page is opened with from an Intent: book id, target
 * chapter, module position and tracking parameters. initData reads them from a nested bundle when
 * one is present under BOOK_NOTIFICATION_BUNDLE_KEY, otherwise straight from the Intent's extras,
 * using the same keys either way. The setters are private, so only initData changes the values.
 */
package com.melvalor.drama.voicebook.utils

import android.content.Intent
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.component.stat.bean.ModuleParams

class AudioBookJumpParam {
    var moduleParams : ModuleParams? = null   // 埋点参数
        private set
    var bookId : String = ""          // 专辑ID
        private set
    /**
     * -1 means no chapter was passed, both before initData and when the key is missing.
     */
    var targetChapter : Int = -1
        private set
    /**
     * This is empty until initData runs, but initData sets it to "-1" when the key is absent.
     */
    var position : String = ""
        private set

    fun initData(intent: Intent) {
        val target = intent.getBundleExtra(BOOK_NOTIFICATION_BUNDLE_KEY)
        // Both branches read the same keys and differ only in whether they read from the nested
        // bundle or from the Intent itself.
        if (target != null){
            bookId = target.getString(BOOK_ID_KEY) ?: ""
            targetChapter = target.getInt(BOOK_TARGET_CHAPTER_KEY, -1)
            ShortDramaLogger.e(TAG) { "bundle:" + targetChapter }
            // 模块位置
            position = target.getString("smodulePos") ?: "-1"
            val temp = target.getSerializable(MODULE_PARAMS_KEY)
            // Any serializable value that is not ModuleParams is dropped as null rather than cast.
            moduleParams = if (temp is ModuleParams) temp else null
        }else {
            bookId = intent.getStringExtra(BOOK_ID_KEY) ?: ""
            targetChapter = intent.getIntExtra(BOOK_TARGET_CHAPTER_KEY, -1)
            ShortDramaLogger.e(TAG) { "bundle222:" + targetChapter }
            // 模块位置
            position = intent.getStringExtra("smodulePos") ?: "-1"
            val temp = intent.getSerializableExtra(MODULE_PARAMS_KEY)
            moduleParams = if (temp is ModuleParams) temp else null
        }
        ShortDramaLogger.e(TAG){ "接收页面传递的数据bookId：$bookId,sPosition:${position},sModuleParams:${moduleParams},chapterNum:${targetChapter}" }
    }


    companion object {
        const val TAG = "VoiceBookJumpParam"
        const val BOOK_ID_KEY = "bookId"                    // 专辑ID
        const val BOOK_TARGET_CHAPTER_KEY = "bookTargetChapter"    // 要播放的集数
        const val MODULE_PARAMS_KEY = "sModuleParams"           // 埋点参数
        const val BOOK_NOTIFICATION_BUNDLE_KEY = "bookNotificationBundle"
    }

}
