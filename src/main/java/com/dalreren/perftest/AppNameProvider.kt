package com.dalreren.perftest

/**
 * The app's name as the launcher shows it (the application label), for dialog and statement texts.
 */
object AppNameProvider {

    @JvmField
    val instance: AppNameProvider = this

    @JvmStatic
    val appName: String
        get() = get()

    fun get(): String {
        val context = ConfigProvider.getInstance().getContext()
        return context.applicationInfo.loadLabel(context.packageManager).toString()
    }
}
