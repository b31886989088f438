package za

/** Whether the startup helper runs at launch (on unless switched off). */
object RiskFlags {
    @JvmStatic
    @Volatile
    var enabled: Boolean = true
}
