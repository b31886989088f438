/*
 * Carries what opening a book's detail page needs: the book, a target chapter (default -1), the
 * position string and optional module params.
 */
package com.melvalor.drama.voicebook.bean

import androidx.annotation.Keep
import com.heytap.yoli.commoninterface.data.voicebook.AudioBookInfo
import com.heytap.yoli.component.stat.bean.ModuleParams

@Keep
data class GoAudioBookDetailParams(val book: AudioBookInfo,val targetChapterNum:Int = -1, val sposition: String? = "-1", val sModuleParams: ModuleParams? = null){
    /**
     * Returns targetChapterNum unchanged, so the -1 default passes through as is.
     */
    fun getRealTargetChapterNum():Int{
        return targetChapterNum
    }
}
