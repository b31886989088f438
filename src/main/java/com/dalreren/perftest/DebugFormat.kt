package com.dalreren.perftest

import android.content.Context

/**
 * Short texts for player log lines: object ids, the id of a playable, the name of a context.
 * Nothing here throws; a null prints as "null".
 */
object DebugFormat {

    /** The identity hash of [obj] in hex, for example "1b6d3586". */
    @JvmStatic
    fun hexHash(obj: Any?): String = if (obj == null) "null" else Integer.toHexString(System.identityHashCode(obj))

    /** Class name and identity hash, for example "PlayerHolder@1b6d3586". */
    @JvmStatic
    fun formatObject(obj: Any?): String = SafeStrings.objectId(obj)

    /** The object's own text, or its id when its toString fails. */
    @JvmStatic
    fun describe(obj: Any?): String = SafeStrings.describe(obj)

    @JvmStatic
    fun videoIdOf(playable: Playable?): String = playable?.id ?: "null"

    @JvmStatic
    fun videoId(playable: Playable?): String = videoIdOf(playable)

    /** The id of a live stream; a playable that is no live stream has none. */
    @JvmStatic
    fun liveIdOf(playable: Playable?): String =
        if (playable != null && "live".equals(playable.type, ignoreCase = true)) playable.id ?: "null" else "null"

    @JvmStatic
    fun liveId(playable: Playable?): String = liveIdOf(playable)

    /** Id, type and url of the playable, for example "Playable@1b6d3586{id=42, type=video, url=...}". */
    @JvmStatic
    fun formatPlayable(playable: Playable?): String {
        playable ?: return "null"
        return formatObject(playable) + "{id=" + playable.id + ", type=" + playable.type + ", url=" + playable.playUrl + "}"
    }

    @JvmStatic
    fun formatConfig(config: Map<String, Any?>?): String = config?.toString() ?: "null"

    /** The simple class name of the context, for example "MainActivity". */
    @JvmStatic
    fun contextName(context: Context?): String = context?.javaClass?.simpleName ?: "null"
}
