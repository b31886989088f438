package com.dalreren.perftest

import android.util.Patterns

/**
 * Checks the contact fields of a report: a name must not be blank, a telephone number and an
 * e-mail address must have their usual form.
 */
object ValidModel {

    fun isValidName(name: String?): Boolean = !name.isNullOrBlank()

    fun isValidTel(tel: String?): Boolean = !tel.isNullOrBlank() && Patterns.PHONE.matcher(tel).matches()

    fun isValidEmail(email: String?): Boolean =
        !email.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
