/*
 * Checks strings against IPv4 and IPv6 patterns, and parses a dotted IPv4 string into four bytes,
 * where the last part fills all remaining bytes.
 */
package com.dalreren.perftest

/**
 * ipv4
 */
fun isIpv4(ip: String?): Boolean {
    ip ?: return false
    val mat = IpRegexHolder.ipv4Pattern().matcher(Regex("\\s").replace(ip, ""))
    return mat.matches()
}

/**
 * ipv6
 */
fun isIpv6(ipAddr: String?): Boolean {
    ipAddr ?: return false
    return IpRegexHolder.ipv6Pattern().matcher(ipAddr).matches()
}

@Suppress("MagicNumber")
fun parseIpv4Bytes(src: String): ByteArray? {
    val dst = ByteArray(4)

    val srcLength: Int = src.length

    if (srcLength == 0 || srcLength > 15) {
        return null
    }

    var octetIndex = 0
    var octetAccumulator = 0L

    for (pos in 0 until srcLength) {
        val c = src[pos]

        if (c == '.') {
            // Each dot closes one part, which must fit in a byte; a fourth dot is rejected.
            if (octetAccumulator < 0 || octetAccumulator > 255 || octetIndex == 3) {
                return null
            }
            dst[octetIndex++] = ((octetAccumulator) and 0xFF).toByte()
            octetAccumulator = 0
        } else {
            val b = Character.digit(c, 10)

            if (b < 0) {
                return null
            }
            octetAccumulator = octetAccumulator * 10L + b
        }
    }

    // The last part must fit the bytes still unfilled: with one dot it must be below 1 shl 24, so
    // "10.1" gives 10, 0, 0, 1.
    if (octetAccumulator < 0 || octetAccumulator >= 1L shl ((4 - octetIndex) * 8)) {
        return null
    }

    when (octetIndex) {
        0 -> {
            dst[0] = ((octetAccumulator shr 24) and 0xFF).toByte()
            dst[1] = ((octetAccumulator shr 16) and 0xFF).toByte()
            dst[2] = ((octetAccumulator shr 8) and 0xFF).toByte()
            dst[3] = ((octetAccumulator shr 0) and 0xFF).toByte()
        }

        1 -> {
            dst[1] = ((octetAccumulator shr 16) and 0xFF).toByte()
            dst[2] = ((octetAccumulator shr 8) and 0xFF).toByte()
            dst[3] = ((octetAccumulator shr 0) and 0xFF).toByte()
        }

        2 -> {
            dst[2] = ((octetAccumulator shr 8) and 0xFF).toByte()
            dst[3] = ((octetAccumulator shr 0) and 0xFF).toByte()
        }

        3 -> {
            dst[3] = ((octetAccumulator shr 0) and 0xFF).toByte()
        }
    }

    return dst
}
