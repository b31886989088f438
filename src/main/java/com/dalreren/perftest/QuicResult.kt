/*
 * Holds the cost and exception details of one QUIC call and writes them as JSON; toString returns
 * that JSON text.
 */
package com.dalreren.perftest

import org.json.JSONObject

data class QuicResult(
  var quic_cost: Long = 0,
  var quic_ex_name: String? = "",
  var quic_ex_message: String? = "",
  var quic_ex_cause_name: String? = "",
  var quic_ex_cause_message: String? = "",
  var is_ex_happen: Boolean = false
) {

  override fun toString(): String = toJson().toString()

  fun toJson(): JSONObject {
    return JSONObject().apply {
      // The cost is written as a string, and the four exception fields are added only when
      // is_ex_happen is true, e.g. cost 120 with no exception gives {"quic_cost":"120"}.
      accumulate("quic_cost", quic_cost.toString())
      if (is_ex_happen) {
        accumulate("quic_ex_name", quic_ex_name)
        accumulate("quic_ex_message", quic_ex_message)
        accumulate("quic_ex_cause_name", quic_ex_cause_name)
        accumulate("quic_ex_cause_message", quic_ex_cause_message)
      }
    }
  }
}
