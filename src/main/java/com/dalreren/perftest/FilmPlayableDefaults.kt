package com.dalreren.perftest

import com.heytap.yoli.commoninterface.longvideo.bean.IFilmPlayable
import com.heytap.yoli.commoninterface.longvideo.bean.IFilmPreloadable

/**
 * Default implementations of the [IFilmPreloadable] members, for implementations to call.
 */
object FilmPlayableDefaults {

    /**
     * The film behind a preloadable entry: the entry itself when it is a film, else none.
     */
    @JvmStatic
    fun getIFilmPlayable(preloadable: IFilmPreloadable): IFilmPlayable? = preloadable as? IFilmPlayable
}
