package com.dalreren.perftest

/**
 * Text for log lines that never throws: null prints as "null" and a failing toString as the
 * object's id.
 */
object SafeStrings {

    /**
     * Class name and identity hash, for example "PlayerHolder@1b6d3586".
     */
    @JvmStatic
    fun objectId(obj: Any?): String {
        obj ?: return "null"
        return obj.javaClass.simpleName + "@" + Integer.toHexString(System.identityHashCode(obj))
    }

    @JvmStatic
    fun describe(obj: Any?): String {
        obj ?: return "null"
        return try {
            obj.toString()
        } catch (e: RuntimeException) {
            objectId(obj)
        }
    }

    @JvmStatic
    fun playableId(playable: Any?): String = describe(playable)

    @JvmStatic
    fun configString(config: Any?): String = describe(config)
}

/** Class name and identity hash of this object for a log line, "null" for null. */
fun Any?.safeClassName(): String = SafeStrings.objectId(this)
