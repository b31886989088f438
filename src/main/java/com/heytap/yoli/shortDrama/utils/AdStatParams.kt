package com.heytap.yoli.shortDrama.utils

import com.heytap.video.unified.biz.entity.EpiPosition
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.dalreren.perftest.toMap

/** The drama's stat fields (episode at [position], [playScene]) as an ad event's parameters. */
fun ShortDramaInfo.buildAdParams(position: EpiPosition?, playScene: String?): Map<String, String> =
    convertToWidgetParams(this, position, playScene).toMap()
