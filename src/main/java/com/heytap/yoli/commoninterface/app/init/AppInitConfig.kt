package com.heytap.yoli.commoninterface.app.init

/**
 * How an init task is run: the processes it runs in ([getTargetProcess], a mask of
 * [ProcessInfoSupplier.ProcessEnum] values) and those it waits on, and the thread and priority
 * InitDispatcher gives it. Built through [Builder]; [newBuilder] starts from a copy.
 */
class AppInitConfig private constructor(builder: Builder) {

    private val runProcess: Int = builder.runProcess
    private val waitProcess: Int = builder.waitProcess
    private val background: Boolean = builder.background
    private val delayed: Boolean = builder.delayed
    private val mainThread: Boolean = builder.mainThread
    private val blocking: Boolean = builder.blocking
    private val lowPriority: Boolean = builder.lowPriority

    /** Processes the task runs in. */
    fun getTargetProcess(): Int = runProcess

    /** Processes the task waits on. */
    fun getProcessMode(): Int = waitProcess

    fun isRunInBackground(): Boolean = background

    /** Delayed tasks run one after another on the init thread, after the tasks already queued there. */
    fun isRunInSingleThread(): Boolean = delayed && !mainThread

    /** Low-priority tasks run when the main thread is idle. */
    fun isLowPriority(): Boolean = lowPriority

    fun newBuilder(): Builder = Builder(this)

    // The launch checks TaskHelper makes. No init task excludes a process or asks to run only in
    // debug builds, only after the privacy consent or only with network permission.
    fun processValue(): Int = runProcess

    fun excludeValue(): Int = ProcessInfoSupplier.getUnknownValue()

    fun debugOnly(): Boolean = false

    fun privacyAuth(): Boolean = false

    fun networkPermission(): Boolean = false

    class Builder() {
        internal var runProcess: Int = ProcessInfoSupplier.getMainValue()
        internal var waitProcess: Int = ProcessInfoSupplier.getUnknownValue()
        internal var background = false
        internal var delayed = false
        internal var mainThread = false
        internal var blocking = false
        internal var lowPriority = false

        internal constructor(config: AppInitConfig) : this() {
            runProcess = config.runProcess
            waitProcess = config.waitProcess
            background = config.background
            delayed = config.delayed
            mainThread = config.mainThread
            blocking = config.blocking
            lowPriority = config.lowPriority
        }

        fun setRunProcess(process: Int) = apply { runProcess = process }

        fun setWaitProcess(process: Int) = apply { waitProcess = process }

        fun setBackground(background: Boolean) = apply { this.background = background }

        fun setDelayed(delayed: Boolean) = apply { this.delayed = delayed }

        fun setMainThread(mainThread: Boolean) = apply { this.mainThread = mainThread }

        fun setBlocking(blocking: Boolean) = apply { this.blocking = blocking }

        fun setLowPriority(lowPriority: Boolean) = apply { this.lowPriority = lowPriority }

        fun build(): AppInitConfig = AppInitConfig(this)
    }

    companion object {
        @JvmField
        val DEFAULT: AppInitConfig = Builder().build()
    }
}
