package com.dalreren.perftest

interface RequestFactory {
    /**
     * Checks the API call (page url, full API name) and answers with its result code.
     */
    fun createRequest(url: String, fullApiName: String): ResultCode
}
