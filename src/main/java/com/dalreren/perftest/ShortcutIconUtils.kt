/*
 * Extension helpers that set a shortcut builder's icon from a resource, drawable or bitmap, and
 * set its intent. Every icon path ends in setIconFromBitmap. That function runs
 * BitmapUtils.applyIconEffect only when enableEffect is true and the feature flag, read on each
 * call, is enabled; otherwise the bitmap is used as it is.
 */
package com.dalreren.perftest

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils

import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.IconCompat
import com.heytap.common.image.utils.BitmapUtils

/*
 * 用于设置桌面快捷方式图标的工具方法
 * 比如设置图标，以及一些效果
 */

/**
 * 设备是否支持图标效果
 */
private val isDeviceSupported: Boolean
    get() = FeatureFlags2.isEnabled()

/**
 * 居中裁剪
 */
fun cropToSquare(bm: Bitmap): Bitmap {
    val width = bm.width
    val height = bm.height
    // Crops the centered square of the shorter side. For example, a 400x300 bitmap gives size 300,
    // cx 50 and cy 0.
    val newSize = if (width > height) height else width
    val cx = if (width > newSize) (width - newSize) / 2 else 0
    val cy = if (height > newSize) (height - newSize) / 2 else 0
    return Bitmap.createBitmap(bm, cx, cy, newSize, newSize, null, false)
}


/**
 * 使用资源ID创建的图标
 */
fun ShortcutInfoCompat.Builder.setIconFromResource(
    icon: Int,
    context: Context,
    enableEffect: Boolean = true
): ShortcutInfoCompat.Builder {
    val drawable = ResourcesCompat.getDrawable(
        context.resources,
        icon,
        context.applicationContext.theme
    )
    // Not cropped to a square, unlike setIconFromDrawable.
    val bitmap = BitmapUtils.drawableToBitmap(drawable)
    return setIconFromBitmap(bitmap, context, enableEffect)
}

/**
 * 使用bitmap创建图标
 */
fun ShortcutInfoCompat.Builder.setIconFromBitmap(
    bitmap: Bitmap,
    context: Context,
    enableEffect: Boolean = true
): ShortcutInfoCompat.Builder {
    if (enableEffect && isDeviceSupported) {
        setIcon(
            IconCompat.createWithBitmap(
                BitmapUtils.applyIconEffect(
                    bitmap,
                    context
                )
            )
        )
    } else {
        setIcon(IconCompat.createWithBitmap(bitmap))
    }
    return this
}

/**
 * 使用drawable创建图标
 */
fun ShortcutInfoCompat.Builder.setIconFromDrawable(
    drawable: Drawable,
    context: Context,
    enableEffect: Boolean = true
): ShortcutInfoCompat.Builder {
    val bitmap = BitmapUtils.drawableToBitmap(drawable)
    // Square-cropped before any effect is applied.
    return setIconFromBitmap(cropToSquare(bitmap), context, enableEffect)
}

/**
 * 设置快捷方式Intent的action
 * @param action 此字段为默认字段，当intent没有action时使用此值，若字段已经存在，则使用intent原本的action
 */
fun ShortcutInfoCompat.Builder.setIntentWithAction(
    intent: Intent,
    action: String = Intent.ACTION_VIEW
): ShortcutInfoCompat.Builder {
    // Only an empty or null action is replaced, and the caller's Intent object is modified in
    // place.
    if (TextUtils.isEmpty(intent.action)) {
        intent.action = action
    }
    return setIntent(intent)
}
