/*
 * Constant alphabets: decimal, uppercase hexadecimal, binary, and lower- and upper-case Latin
 * letters.
 */
package com.dalreren.perftest

object CharSets {
    const val DECIMAL_DIGITS = "0123456789"
    const val HEX_DIGITS = "0123456789ABCDEF"
    const val BINARY_DIGITS = "01"
    const val LOWER_CASE_LETTERS = "abcdefghijklmnopqrstuvwxyz"
    const val UPPER_CASE_LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ"
}
