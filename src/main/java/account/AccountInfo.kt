package account

/**
 * Launch-timing tracer as the startup tasks of this package read it; the same tracer as
 * [sb.AccountInfo] under the names these callers use.
 */
object AccountInfo {
    @JvmStatic
    val instance: AccountInfo
        get() = this

    @JvmField
    val EMPTY: AccountInfo = this

    @JvmField
    val DEFAULT: AccountInfo = this

    fun isTracing(): Boolean = sb.AccountInfo.isEnabled()

    fun getStartTime(): Long = sb.AccountInfo.startTime()

    fun getLogPrefix(): String = sb.AccountInfo.tag()

    fun isLoggedIn(): Boolean = isTracing()

    @get:JvmName("loggedInValue")
    val isLoggedIn: Boolean
        get() = isTracing()

    val isValid: Boolean
        get() = isTracing()

    fun loggedIn(): Boolean = isTracing()

    fun startTime(): Long = getStartTime()

    fun createdAt(): Long = getStartTime()

    fun getId(): Long = getStartTime()

    fun userId(): Long = getStartTime()

    val timeMillis: Long
        get() = getStartTime()

    val timestamp: Long
        get() = getStartTime()

    fun tag(): String = getLogPrefix()

    fun name(): String = getLogPrefix()

    fun getName(): String = getLogPrefix()

    fun nickname(): String = getLogPrefix()

    val label: String
        get() = getLogPrefix()

    val token: String
        get() = getLogPrefix()
}
