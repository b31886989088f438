/*
 * Shared constants for page load states (0 to 3), special page identifiers and numeric error
 * codes, kept in one internal object so every caller compares against the same values.
 */
package com.dalreren.perftest

internal object BrowserConstants {

    /**
     * 未加载
     **/
    const val STATE_NONE = 0

    /**
     * 加载中
     **/
    const val STATE_LOADING = 1

    /**
     * 加载完成
     **/
    const val STATE_LOADED = 2

    /**
     * 加载失败
     **/
    const val STATE_FAILED = 3

    internal const val ABOUT_BLANK_URL = "about:blank"
    internal const val LOCAL_ERROR_PAGE = "heytap_browser_local_error_page"
    internal const val LOCAL_INTERCEPT_PAGE = "heytap_browser_local_intercept_page"
    internal const val READER_MODE_HOST = "readermode.browser.example"

    /**
     * ERROR_NONE is 0, set apart from the 2003 to 2011 range; each ERROR_CODE constant's name
     * carries its own value.
     */
    const val ERROR_NONE = 0
    const val ERROR_CODE_2003 = 2003
    const val ERROR_CODE_2004 = 2004
    const val ERROR_CODE_2005 = 2005
    const val ERROR_CODE_2006 = 2006
    const val ERROR_CODE_2007 = 2007
    const val ERROR_CODE_2008 = 2008
    const val ERROR_CODE_2009 = 2009
    const val ERROR_CODE_2010 = 2010
    const val ERROR_CODE_2011 = 2011
}
