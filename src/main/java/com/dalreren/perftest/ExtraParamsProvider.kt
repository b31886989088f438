package com.dalreren.perftest

/** Extra query parameters for a config request, by type: 0 config, 1 fast refresh, 2 static files. */
interface ExtraParamsProvider {
    fun getExtraParams(type: Int): Map<String, String>?
}
