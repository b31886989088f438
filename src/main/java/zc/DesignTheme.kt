package zc

import androidx.annotation.ColorInt

/** Colors a themed tab bar draws its tabs with (TabLinkViewPager). */
interface DesignTheme {

    /** Text color of the selected tab. */
    @ColorInt
    fun selectedTextColor(): Int

    /** Background color of the selected tab. */
    @ColorInt
    fun selectedIndicatorColor(): Int

    /** Text and background stroke color of an unselected tab when [themeMode] is 0. */
    @ColorInt
    fun normalTextColor(): Int

    /** 0: unselected tabs take [normalTextColor]; otherwise the fixed tab link colors. */
    fun themeMode(): Int
}
