/*
 * Draws an image through a custom matrix picked by moreScaleType, and optionally clips the view to
 * a rounded rectangle. The scale type is forced to MATRIX at init and on every mode change,
 * because updateImageMatrix returns early otherwise. setFrame rebuilds the matrix on each frame
 * change. onDraw clips before the drawable is painted. The clip path and its rectangle are cached
 * objects that are refreshed on each use.
 */
package com.heytap.yoli.component.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.coui.appcompat.roundRect.COUIRoundRectUtil
import com.coui.appcompat.roundRect.COUIShapePath

class MoreScaleTypeImageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * The setter only acts on a new value. It relayouts so that setFrame recomputes the matrix,
     * and it redraws.
     */
    var moreScaleType: MoreScaleType = MoreScaleType.START_CROP
        set(value) {
            if (value != field) {
                field = value
                if (scaleType != ScaleType.MATRIX) {
                    //切换成MATRIX，自定义矩阵才生效
                    setScaleType(ScaleType.MATRIX)
                }
                requestLayout()
                invalidate()
            }
        }

    var topCornerRadius = 0f
    var bottomCornerRadius = 0f
    var offsetY = 0f
    /**
     * These are created lazily and reused by getSizeRectF and getPath, so drawing does not
     * allocate a new RectF or Path on each frame.
     */
    private var sizeRectF: RectF? = null
    private var path: Path? = null

    init {
        //默认START_CROP也需要MATRIX，自定义矩阵才生效
        setScaleType(ScaleType.MATRIX)
    }

    /**
     * The int is only a constructor parameter and is not kept as a property, so callers map modes
     * by enum identity.
     */
    enum class MoreScaleType(value: Int) {
        START_CROP(0),
        END_CROP(1),
        VERTICAL_CENTER_CROP(2),
        HORIZONTAL_CENTER_CROP(3),
        FIT_CENTER_AND_OFFSET_Y(4),
        RESIZE_ZOOM_CROP(5),
    }

    private fun clipRoundRect(canvas: Canvas) {
        // With both radii nonzero, the cached path gets separate top and bottom radii. With one
        // nonzero, the shared utility builds a path whose first two flags are set for a top radius
        // and whose last two are set for a bottom radius. For example, top=8 and bottom=0 takes
        // the second branch.
        val path = if (topCornerRadius != 0f && bottomCornerRadius != 0f) {
            COUIShapePath.getRoundRectPath(getPath(), getSizeRectF(), topCornerRadius, bottomCornerRadius)
        } else if (topCornerRadius != 0f) {
            val rectUtil = COUIRoundRectUtil.getInstance()
            rectUtil.getPath(
                    0f,
                    0f,
                    width.toFloat(),
                    height.toFloat(),
                    topCornerRadius,
                    true,
                    true,
                    false,
                    false
            )
        } else if (bottomCornerRadius != 0f) {
            val rectUtil = COUIRoundRectUtil.getInstance()
            rectUtil.getPath(
                    0f,
                    0f,
                    width.toFloat(),
                    height.toFloat(),
                    bottomCornerRadius,
                    false,
                    false,
                    true,
                    true
            )
        } else null
        // If both radii are 0, no path is built and the canvas stays unclipped.
        if (path != null) canvas.clipPath(path)
    }

    private fun updateImageMatrix() {
        // Without a drawable there are no bounds to map, so the current matrix is left as it is.
        if (scaleType != ScaleType.MATRIX) return
        if (drawable == null) {
            return
        }
        // VERTICAL_CENTER_CROP, HORIZONTAL_CENTER_CROP and RESIZE_ZOOM_CROP share one builder.
        // Only FIT_CENTER_AND_OFFSET_Y reads offsetY, so a change to offsetY takes effect at the
        // next frame change.
        val matrix = when (moreScaleType) {
            MoreScaleType.START_CROP -> fillMatrix()
            MoreScaleType.END_CROP -> cropToEndMatrix()
            MoreScaleType.VERTICAL_CENTER_CROP -> centerCropMatrix()
            MoreScaleType.HORIZONTAL_CENTER_CROP -> centerCropMatrix()
            MoreScaleType.RESIZE_ZOOM_CROP -> centerCropMatrix()
            MoreScaleType.FIT_CENTER_AND_OFFSET_Y -> fitCenterMatrix(offsetY)
        }
        setImageMatrix(matrix)
    }

    private fun getSizeRectF(): RectF {
        var rect = sizeRectF
        if (null == rect) {
            rect = RectF().also { sizeRectF = it }
        }
        // The bounds are reset on every call, so the cached rect tracks the current width and
        // height after a resize.
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        return rect
    }

    private fun getPath(): Path {
        var tempPath = path
        if (null == tempPath) {
            tempPath = Path().also { path = it }
        }
        return tempPath
    }

    override fun onDraw(canvas: Canvas) {
        clipRoundRect(canvas)
        // Because the clip is applied before super draws, the image is painted inside the rounded
        // shape.
        super.onDraw(canvas)
    }

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        val changed = super.setFrame(l, t, r, b)
        // This runs after super so that the new width and height are in place. It runs even when
        // the frame is unchanged.
        updateImageMatrix()
        return changed
    }

    companion object {
        private const val TAG = "MoreScaleTypeImageView"
    }
}
