/*
 * Declares the playback controls a voice book player must provide: play by book ID, pause, stop,
 * seek, speed, next item, stat info sync, position and duration reads, and teardown. It extends
 * Binder, so an instance can be passed wherever an IBinder is expected.
 */
package com.heytap.yoli.commoninterface.data.voicebook

import android.os.Binder
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.stat.bean.PageParams

abstract class AbsVoicePlayController : Binder() {

    abstract fun play(
        voiceBookId: String?,
        moduleParams: ModuleParams?
    )


    abstract fun pause()

    abstract fun stop()

    abstract fun seekTo(position: Long)

    /**
     * Overrides inherit this 1.0f default and cannot declare their own, so a call with no argument
     * always passes 1.0f.
     */
    abstract fun setPlaySpeed(speed: Float = 1.0f)

    abstract fun synReporterInfo(sourceModuleParams: ModuleParams?, sourcePageParams: PageParams?)


    abstract val isPlayable: Boolean

    abstract val currentPosition: Long

    abstract val duration: Long

    abstract fun nextPlay()

    abstract fun onTerminate()
}
