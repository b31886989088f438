package com.dalreren.perftest

/**
 * The server environment the app talks to (EnvironmentStore's, 0 is production) and the
 * environment's part of the API server's host name, as the host configs build their base URLs.
 */
object AppEnvironment {

    @JvmStatic
    fun getEnvironment(): Int = EnvironmentStore.getDefaultEnvironment()

    /** The host part ahead of "service": none in production, "test-" in any other environment. */
    @JvmStatic
    fun getHostBytes(): ByteArray = (if (getEnvironment() == 0) "" else "test-").toByteArray(Charsets.UTF_8)
}

/** The host-name suffix of environment [env]: none in production (0), "-test" in any other. */
fun envHostSuffix(env: Int): String = if (env == 0) "" else "-test"
