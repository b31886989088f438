/*
 * Base for track uploads: subclasses send, and buildUrl appends the request's query parameters to
 * its URL and logs the result.
 */
package com.dalreren.perftest

import java.net.MalformedURLException
import java.net.URL

abstract class TrackUploadRequest(
  val appId: Long,
  val trackRequest: TrackRequest
) : DataSourceProvider {
  abstract fun send()

  @Throws(MalformedURLException::class)
  fun buildUrl(): URL {
    var url = trackRequest.url
    var prefix = "?"
    // The first parameter uses "&" if the URL already has a query; for example "h/p?a=1" plus b=2
    // gives "h/p?a=1&b=2".
    if (url.contains("?")) {
      prefix = "&"
    }
    trackRequest.queryParams.forEach { entry ->
      url += prefix + entry.key + "=" + entry.value
      prefix = "&"
    }
    // A URL that cannot be parsed throws MalformedURLException here, before anything is logged.
    val realUrl = URL(url)
    LoggerFactory.getLogger().log(
      "TrackUpload",
      "sendRequest url=[$realUrl]"
    )
    return realUrl
  }
}
