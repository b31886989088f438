package com.heytap.yoli.component.utils

import com.dalreren.perftest.ExtendedConfigSource2
import com.heytap.yoli.component.bean.SectionTransitionInfo
import java.util.WeakHashMap

/**
 * The small-window transition info of each card (the last card pushed out), kept while the card lives.
 */
private val transitionInfos = WeakHashMap<ExtendedConfigSource2, SectionTransitionInfo>()

fun ExtendedConfigSource2.getTransitionInfo(): SectionTransitionInfo? = synchronized(transitionInfos) { transitionInfos[this] }

fun ExtendedConfigSource2.setTransitionInfo(info: SectionTransitionInfo?) {
    synchronized(transitionInfos) { if (info == null) transitionInfos.remove(this) else transitionInfos[this] = info }
}

/** True while the card's transition is running. */
fun ExtendedConfigSource2.isSectionTransition(): Boolean = getTransitionInfo()?.isTransitioning == true
