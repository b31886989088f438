/*
 * Four extension functions that rebuild the view's image matrix so that the drawable's intrinsic
 * size maps into the padded content box. One covers the box and anchors to the bottom-right, one
 * fits the image inside and centers it with a vertical offset, one covers and centers on the axis
 * chosen by moreScaleType, and one covers and anchors to the top-left. Each requires a drawable,
 * resets the matrix, scales it, then optionally translates it. Each returns the same Matrix it
 * read from imageMatrix, mutated in place.
 */
package com.heytap.yoli.component.view

import android.graphics.Matrix
import com.heytap.yoli.component.view.MoreScaleTypeImageView.MoreScaleType
import kotlin.math.round

fun MoreScaleTypeImageView.cropToEndMatrix(): Matrix {
    val drawable = this.drawable
    // This throws IllegalArgumentException when no drawable is set.
    require(drawable != null)
    return imageMatrix.apply {
        val targetWidth = (width - paddingLeft - paddingRight).toFloat()
        val targetHeight = (height - paddingTop - paddingBottom).toFloat()
        val drawableSizeX = drawable.intrinsicWidth.toFloat()
        val drawableSizeY = drawable.intrinsicHeight.toFloat()
        // The larger ratio makes both axes fill the box. For a 100x200 box and a 50x50 drawable,
        // the ratios are 2 and 4, so the scale is 4 and the image is 200x200.
        val matrixScale = (targetWidth / drawableSizeX).coerceAtLeast(targetHeight / drawableSizeY)
        // Resetting first keeps any earlier transform in this reused matrix from compounding with
        // the post operations.
        reset()
        postScale(matrixScale, matrixScale)
        // Translating by the box size minus the scaled size (zero or negative) lines up the right
        // and bottom edges; in the example the shift is (-100, 0).
        postTranslate(
            targetWidth - drawableSizeX * matrixScale,
            targetHeight - drawableSizeY * matrixScale
        )
    }
}

fun MoreScaleTypeImageView.fitCenterMatrix(offsetTop: Float): Matrix {
    val drawable = this.drawable
    require(drawable != null)
    return imageMatrix.apply {
        val dw: Int = drawable.intrinsicWidth
        val dh: Int = drawable.intrinsicHeight
        // Get the size of the canvas, subtract the padding
        val vw = width - paddingLeft - paddingRight
        val vh = height - paddingTop - paddingBottom
        // Get the display scale
        val scaleX = vw.toFloat() / dw.toFloat()
        val scaleY = vh.toFloat() / dh.toFloat()
        // The smaller ratio keeps the whole image visible. For a 300x200 box and a 100x100
        // drawable the scale is 2, so the offsets are round(50)=50 and 0+offsetTop.
        val scale = scaleX.coerceAtMost(scaleY)
        // Set matrix transformation scaling, offset
        reset()
        postScale(scale, scale)
        postTranslate(
            round((vw - dw * scale) * 0.5f).toFloat(),
            round((vh - dh * scale) * 0.5f + offsetTop).toFloat()
        )
    }
}

fun MoreScaleTypeImageView.centerCropMatrix(): Matrix {
    val drawable = this.drawable
    require(drawable != null)
    return imageMatrix.apply {
        val dw: Int = drawable.intrinsicWidth
        val dh: Int = drawable.intrinsicHeight
        // Get the size of the canvas, subtract the padding
        val vw = (width - paddingLeft - paddingRight).toFloat()
        val vh = (height - paddingTop - paddingBottom).toFloat()
        // Get the display scale
        val scaleX = vw / dw.toFloat()
        val scaleY = vh / dh.toFloat()
        val scale = scaleX.coerceAtLeast(scaleY)
        // Decide which axis is cropped, then set matrix scaling, offset
        val widthFull: Boolean = when (this@centerCropMatrix.moreScaleType) {
            MoreScaleType.VERTICAL_CENTER_CROP -> true
            MoreScaleType.HORIZONTAL_CENTER_CROP -> false
            // For a 100x200 box and a 50x50 drawable, scaleX=2 and scaleY=4, so widthFull is false
            // and the image is centered horizontally at round(-50)=-50.
            MoreScaleType.RESIZE_ZOOM_CROP -> scaleX > scaleY
            else -> scaleX > scaleY
        }
        reset()
        postScale(scale, scale)
        if (widthFull) {
            postTranslate(0f, round((vh - dh * scale) * 0.5f).toFloat())
        } else {
            postTranslate(round((vw - dw * scale) * 0.5f).toFloat(), 0f)
        }
    }
}

fun MoreScaleTypeImageView.fillMatrix(): Matrix {
    val drawable = this.drawable
    require(drawable != null)
    return imageMatrix.apply {
        val dw: Int = drawable.intrinsicWidth
        val dh: Int = drawable.intrinsicHeight
        // Get the size of the canvas, subtract the padding
        val vw = (width - paddingLeft - paddingRight).toFloat()
        val vh = (height - paddingTop - paddingBottom).toFloat()
        // Get the display scale
        val scaleX = vw / dw.toFloat()
        val scaleY = vh / dh.toFloat()
        val scale = scaleX.coerceAtLeast(scaleY)
        // Set matrix transformation scaling
        reset()
        // With no translation, the image starts at the top-left and any overflow is cut from the
        // right or bottom.
        postScale(scale, scale)
    }
}
