/*
 * Adds to PreloadInfo a getter for the related film playable, which may be null.
 */
package com.heytap.yoli.commoninterface.longvideo.bean

import com.dalreren.perftest.PreloadInfo

interface IFilmPreloadable: PreloadInfo {

    fun getIFilmPlayable(): IFilmPlayable?

}
