/*
 * Collects query parameters through chained add calls and renders them onto a base URL in build.
 * Pairs are sorted by key at build time, so the output order does not depend on the order of the
 * calls. Values are URL-encoded in UTF-8, the pairs are joined with &, and the result is appended
 * with ? or &. Keys that repeat are all kept.
 */
package com.dalreren.perftest

import android.util.Pair
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Collections

/**
 * Url 参数生成辅助类。
 */
class UrlParamsBuilder(private val mUrl: String) {

    /**
     * Keeps duplicate keys and insertion order until build sorts the list in place.
     */
    private val params: MutableList<Pair<String, String?>> = ArrayList<Pair<String, String?>>()

    fun addIntParam(key: String?, value: Int): UrlParamsBuilder {
        // A null or empty key drops the parameter silently, and the same check applies in
        // addLongParam and addStringParam.
        if (key != null && key.length > 0) {
            params.add(Pair(key, value.toString()))
        }
        return this
    }

    fun addLongParam(key: String?, value: Long): UrlParamsBuilder {
        if (key != null && key.length > 0) {
            params.add(Pair(key, value.toString()))
        }
        return this
    }

    fun addStringParam(key: String?, value: String): UrlParamsBuilder {
        if (key != null && key.length > 0) {
            params.add(Pair(key, value))
        }
        return this
    }

    /**
     * Map entries skip the empty-key check that the single adders apply.
     */
    fun addParams(map: Map<String, String>?): UrlParamsBuilder {
        if (map != null && map.size > 0) {
            val it: Iterator<String> = map.keys.iterator()
            while (it.hasNext()) {
                val key = it.next()
                params.add(Pair(key, map[key]))
            }
        }
        return this
    }

    @Throws(IllegalArgumentException::class)
    fun build(): String {
        // With no parameters the base URL comes back unchanged, with no ? appended.
        if (params.isEmpty()) {
            return mUrl
        }
        // The sort is stable, so equal keys keep the order they were added in; String.compareTo
        // puts uppercase first, so "Zeta" sorts before "alpha".
        Collections.sort(params, KEY_COMPARATOR)

        val sb = StringBuilder()
        try {
            for (pair in params) {
                if (sb.length > 0) {
                    sb.append("&")
                }
                val value = pair.second
                // Keys are written without encoding, and only non-empty values are encoded, so "a
                // b" becomes "a+b"; an empty value still yields "key=".
                if (value != null && value.length > 0) {
                    sb.append(pair.first).append("=")
                        .append(URLEncoder.encode(pair.second, "UTF-8"))
                } else {
                    sb.append(pair.first).append("=")
                }
            }
        } catch (e: UnsupportedEncodingException) {
            throw IllegalArgumentException(e.message)
        }
        return appendQuery(mUrl, sb.toString())
    }

    private object KeyComparator : Comparator<Pair<String, String?>> {
        override fun compare(
            first: Pair<String, String?>,
            second: Pair<String, String?>
        ): Int = first.first.compareTo(second.first)
    }

    companion object {

        private val KEY_COMPARATOR: Comparator<Pair<String, String?>> = KeyComparator

        /**
         * Example with query "a=1": "base" becomes "base?a=1", "base?x=2" becomes "base?x=2&a=1",
         * and "base?x=2&" becomes "base?x=2&a=1".
         */
        private fun appendQuery(url: String, query: String): String {
            var url = url
            if (url.contains("?")) {
                if (url.endsWith("&")) { // 已以"&"结尾，直接拼接
                    url += query
                } else {
                    url = "$url&$query"
                }
            } else {
                url = "$url?$query"
            }
            return url
        }
    }
}
