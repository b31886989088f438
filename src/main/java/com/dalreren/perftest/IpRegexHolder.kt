package com.dalreren.perftest

import java.util.regex.Pattern

/** The compiled address patterns of the IP helpers, built once. */
object IpRegexHolder {
    private val IPV4: Pattern by lazy {
        Pattern.compile("^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$")
    }

    private val IPV6: Pattern by lazy {
        val h = "[0-9a-fA-F]{1,4}"
        val v4 = "((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)"
        Pattern.compile(
            "^(" +
                "($h:){7}$h|" +
                "($h:){1,7}:|" +
                "($h:){1,6}:$h|" +
                "($h:){1,5}(:$h){1,2}|" +
                "($h:){1,4}(:$h){1,3}|" +
                "($h:){1,3}(:$h){1,4}|" +
                "($h:){1,2}(:$h){1,5}|" +
                "$h:(:$h){1,6}|" +
                ":((:$h){1,7}|:)|" +
                "fe80:(:$h){0,4}%[0-9a-zA-Z]+|" +
                "::(ffff(:0{1,4})?:)?$v4|" +
                "($h:){1,4}:$v4" +
                ")$"
        )
    }

    @JvmStatic
    fun ipv4Pattern(): Pattern = IPV4

    @JvmStatic
    fun ipv6Pattern(): Pattern = IPV6
}
