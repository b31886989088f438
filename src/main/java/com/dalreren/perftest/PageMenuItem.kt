package com.dalreren.perftest

/**
 * One entry of a web page's own menu, as the page hands it over (putPageMenuInfo): its title and
 * where it leads (link type and value), and whether it needs a signed-in user.
 */
data class PageMenuItem(
    val title: String?,
    val linkType: String?,
    val linkValue: String?,
    val needLogin: Boolean?
)
