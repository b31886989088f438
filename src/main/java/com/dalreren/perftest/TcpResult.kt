package com.dalreren.perftest

import org.json.JSONObject

/**
 * The TCP side of a DNS race, written like [QuicResult].
 */
data class TcpResult(
  var tcp_cost: Long = 0,
  var tcp_ex_name: String? = "",
  var tcp_ex_message: String? = "",
  var is_ex_happen: Boolean = false
) {

  override fun toString(): String = toJson().toString()

  fun toJson(): JSONObject {
    return JSONObject().apply {
      accumulate("tcp_cost", tcp_cost.toString())
      if (is_ex_happen) {
        accumulate("tcp_ex_name", tcp_ex_name)
        accumulate("tcp_ex_message", tcp_ex_message)
      }
    }
  }
}
