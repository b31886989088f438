/*
 * Holds shared feed display state in one singleton: the current FlowStyle, the current channel, a
 * local continuous-play switch and a list of TransformListener observers. changeStyle is the only
 * code that changes the style. It acts only when both the backend flag, read once lazily, and the
 * local switch are on. It then notifies listeners in two passes: onClear to all of them, then the
 * style update, then onStyleChanged to all of them. Registration skips duplicates, and each add or
 * remove is logged under tags decoded from slices of encodedChars.
 */
package com.heytap.yoli.shortDrama.utils

import charcipher.CharCipher
import charcodec.CharCodec
import charmask.CharMask
import com.heytap.config.business.ConfigLogic
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.commoninterface.data.channel.ChannelInfo
import com.melvalor.drama.widget.FlowStyle
import com.melvalor.drama.widget.TransformListener
import shortcipher.ShortCipher
import shortcodec.ShortCodec
import shortmask.ShortMask
import textcipher.TextCipher
import textcodec.TextCodec
import textmask.TextMask

object FeedTransitionManager {
    private val encodedChars: ShortArray = shortArrayOf(
        2060, 2095, 2095,
        2094, 2078, 2104, 2091, 2084, 2105, 2083, 2110, 2083, 2085, 2084, 2055,
        2091, 2084, 2091, 2093, 2095, 2104, 1799, 1794, 1816, 1823, 1806, 1797,
        1806, 1817, 790, 821, 821, 820, 772, 802, 817, 830, 803, 825, 804, 825,
        831, 830, 797, 817, 830, 817, 823, 821, 802, 813, 810, 807, 818, 827,
        1966, 1963, 1969, 1974, 1959, 1964, 1959, 1968, 654, 685, 685, 684, 668,
        698, 681, 678, 699, 673, 700, 673, 679, 678, 645, 681, 678, 681, 687,
        685, 698
    )
    /**
     * Built from the first 21 entries of encodedChars with key 2122. The slices starting at 29 and
     * 63 give the tags for the register and unregister logs.
     */
    @JvmField
    val logTag: String = CharCodec.decode(encodedChars, 0, 21, 2122)

    // Encoded log texts of the continuous-play flag
    private val continuousPlayLogChars: ShortArray = shortArrayOf(
        1504, 1530, 1482, 1510, 1511, 1533, 1504, 1511, 1532, 1510, 1532, 1530,
        1497, 1509, 1512, 1520, 1449, 1460, 1449, 692, 663, 663, 662, 678, 640,
        659, 668, 641, 667, 646, 667, 669, 668, 703, 659, 668, 659, 661, 663, 640
    )

    // Encoded log texts of registerTransformListener
    private val registerLogChars: ShortArray = shortArrayOf(
        1413, 1408, 1434, 1437, 1420, 1415, 1420, 1435, 1481, 2203, 2266, 2271,
        2271, 2270, 2271
    )

    // Encoded log texts of unregisterTransformListener
    private val unregisterLogChars: ShortArray = shortArrayOf(
        1417, 1420, 1430, 1425, 1408, 1419, 1408, 1431, 1477, 1334, 1380, 1395,
        1403, 1401, 1376, 1395, 1394
    )

    /**
     * Listeners are notified in the order they were registered. The contains check in
     * registerTransformListener keeps each equal listener in the list at most once.
     */
    private val transformListeners = mutableListOf<TransformListener>()
    const val transformOffsetDp = 56f
    const val transformHeightDp = 62f

    // 当前主题
    private var currentStyle: FlowStyle = FlowStyle.FeedStyle

    /**
     * 连播开关，默认开启
     */
    private var isContinuousPlayEnabled: Boolean = true

    /**
     * 连续播放开启标记（从后台配置读取）
     */
    @get:JvmName("isContinuousPlayFlag")
    private val isContinuousPlay by lazy {
        // Runs only on the first read of isContinuousPlay. The config value is logged and then
        // cached, so later config changes are not seen.
        val enable = ConfigLogic.isEnableShortDramaContinuous()
        ShortDramaLogger.i(
            ShortCipher.decode(continuousPlayLogChars, 19, 21, 754),
            StringBuilder()
                .append(ShortCodec.decode(continuousPlayLogChars, 0, 19, 1417))
                .append(enable)
                .toString()
        )
        enable
    }

    // 当前频道的信息
    private var channelInfo: ChannelInfo? = null

    /**
     * Only gates future changeStyle calls. Turning it off does not reset currentStyle or notify
     * listeners.
     */
    fun setContinuousPlayEnabled(enabled: Boolean) {
        isContinuousPlayEnabled = enabled
    }

    fun isContinuousPlayEnabled(): Boolean {
        return isContinuousPlayEnabled
    }

    fun setChannelInfo(currentChannelInfo: ChannelInfo?) {
        channelInfo = currentChannelInfo
    }

    fun getChannelInfo(): ChannelInfo? {
        return channelInfo
    }

    fun getCurrentStyle(): FlowStyle {
        return currentStyle
    }

    fun isContinuousPlay(): Boolean {
        return isContinuousPlay
    }

    /**
     * If either gate is false, the call is dropped silently: currentStyle keeps its old value and
     * no listener is called. isCNY is only passed through to the listeners.
     */
    fun changeStyle(style: FlowStyle, isCNY: Boolean = false) {
        // 需要后台配置开启且连播开关开启
        if (isContinuousPlay() && isContinuousPlayEnabled) {
            // This first pass runs before currentStyle is assigned, so getCurrentStyle still
            // returns the old style inside onClear.
            val iterator = transformListeners.iterator()
            while (iterator.hasNext()) {
                iterator.next().onClear()
            }
            currentStyle = style
            // Listeners must not register or unregister inside these callbacks, because changing
            // the ArrayList during iteration makes its iterator throw
            // ConcurrentModificationException.
            val iterator2 = transformListeners.iterator()
            while (iterator2.hasNext()) {
                iterator2.next().onStyleChanged(style, isCNY)
            }
        }
    }

    /**
     * A listener equal to one already present returns here, with no log and no second entry.
     */
    fun registerTransformListener(listener: TransformListener) {
        if (transformListeners.contains(listener)) {
            return
        }
        ShortDramaLogger.e(CharCipher.decode(encodedChars, 29, 21, 848)) {
            StringBuilder()
                .append(ShortMask.decode(registerLogChars, 0, 9, 1513))
                .append(listener)
                .append(TextCodec.decode(registerLogChars, 9, 6, 2235))
                .toString()
        }
        transformListeners.add(listener)
    }

    /**
     * Unregistering a listener that is not in the list does nothing and logs nothing.
     */
    fun unregisterTransformListener(listener: TransformListener) {
        if (transformListeners.contains(listener)) {
            ShortDramaLogger.e(CharMask.decode(encodedChars, 63, 21, 712)) {
                StringBuilder()
                    .append(TextCipher.decode(unregisterLogChars, 0, 9, 1509))
                    .append(listener)
                    .append(TextMask.decode(unregisterLogChars, 9, 8, 1302))
                    .toString()
            }
            transformListeners.remove(listener)
        }
    }

    /**
     * Removes every listener without logging. The style, channel and switches are left unchanged.
     */
    fun clearListeners() {
        transformListeners.clear()
    }

    /**
     * 判断当前主题是否是默认主题
     */
    val isDefaultStyle: Boolean
        get() = currentStyle == FlowStyle.FeedStyle

    /**
     * This is true for every style except FeedStyle, whatever that style is.
     */
    val isNotDefaultStyle: Boolean
        get() = !isDefaultStyle

}
