/*
 * Progress strategy that moves by the same fraction on every step, whatever the previous progress,
 * end or character list.
 */
package com.dalreren.perftest

class FactorProgress(val factor: Double) : CharRangeStrategy() {

    init {
        if (factor <= 0 && factor > 1) {
            throw IllegalStateException("factor must be in range (0,1] but now is $factor")
        }
    }

    override fun getStepScale(previousProgress: RollingProgress, end: Int,
                              length: Int, charList: List<Char>): Double {
        return factor
    }
}
