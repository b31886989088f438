/*
 * Only exposes the name "CoverImageSizeSpec" through a companion constant.
 */
package com.dalreren.perftest

class CoverImageSizeSpec {

    companion object {

        const val NAME: String = "CoverImageSizeSpec"
    }
}
