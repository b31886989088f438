/*
 * Hashes a single Int with a seed into a 32-bit HashCode. mixK scrambles the value and mixHash
 * folds it into the seed. finalizeHash then mixes in the length and spreads the bits with
 * shift-xor and multiply rounds.
 */
package com.dalreren.perftest

import com.oplus.nearx.track.internal.utils.HashCode

class Murmur3Hasher(private val seed: Int) {

    fun getBitWidth(): Int {
        return 32
    }

    fun hashInt(n: Int): HashCode {
        val k1 = mixK(n)
        val h1 = mixHash(seed, k1)

        // Length 4 is the byte count of the one Int hashed; Int multiplications here wrap on
        // overflow.
        return finalizeHash(h1, 4)
    }

    companion object {

        private const val MIX_C1 = -0x3361d2af
        private const val MIX_C2 = 0x1b873593
        private const val EMPTY_LONG = 0L

        fun mixK(k1: Int): Int {
            val i = k1 * MIX_C1
            val j = Integer.rotateLeft(i, 15)
            return j * MIX_C2
        }

        fun mixHash(h1: Int, k1: Int): Int {
            val i = h1 xor k1
            val j = Integer.rotateLeft(i, 13)
            return j * 5 + -0x19ab949c
        }

        fun finalizeHash(h1: Int, length: Int): HashCode {
            var i = h1 xor length
            i = i xor i.ushr(16)
            i *= -0x7a143595
            i = i xor i.ushr(13)
            i *= -0x3d4d51cb
            i = i xor i.ushr(16)
            return HashCode.a(i)
        }
    }
}
