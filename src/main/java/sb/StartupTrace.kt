package sb

/**
 * Launch-timing tracer as the async startup task reads it; the same tracer as [AccountInfo].
 */
object StartupTrace {
    @JvmStatic
    val instance: StartupTrace
        get() = this

    fun isEnabled(): Boolean = AccountInfo.isEnabled()

    fun startTime(): Long = AccountInfo.startTime()

    fun tag(): String = AccountInfo.tag()
}
