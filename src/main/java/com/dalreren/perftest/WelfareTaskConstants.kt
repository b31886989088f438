/*
 * Builds JS command strings at compile time, each calling one welfare task function with a task
 * name. Two commands also pass an entry-source argument. Task names used in more than one command
 * are kept as separate constants.
 */
package com.dalreren.perftest

/**
 * For example, SIGN_IN_TAB_COMMAND expands to
 * welfareCompleteTask('signIn','welfare_tab_mini_icon'), while SIGN_IN_COMMAND has only the task
 * name.
 */
object WelfareTaskConstants {

    /**
     * 福利任务的JS函数名，加上入参组成可执行的JS命令，例如：
     *  welfareCompleteTask('viewDrama')
     */
    private const val WELFARE_COMPLETE_TASK = "welfareCompleteTask"

    /**
     * 签到
     */
    const val SIGN_IN_TASK = "signIn"

    /**
     * 开宝箱
     */
    const val TREASURE_BOX_TASK = "treasureBox"

    /**
     * 查看短剧任务的完整JS命令
     */
    const val VIEW_DRAMA_COMMAND = "$WELFARE_COMPLETE_TASK('viewDrama')"

    /**
     * 签到任务的完整JS命令
     */
    const val SIGN_IN_COMMAND = "$WELFARE_COMPLETE_TASK('$SIGN_IN_TASK')"

    /**
     * 带入口来源参数的签到任务完整JS命令
     */
    const val SIGN_IN_TAB_COMMAND = "$WELFARE_COMPLETE_TASK('$SIGN_IN_TASK','welfare_tab_mini_icon')"

    /**
     * 带入口来源参数的开宝箱任务完整JS命令
     */
    const val TREASURE_BOX_TAB_COMMAND = "$WELFARE_COMPLETE_TASK('$TREASURE_BOX_TASK','welfare_tab_mini_icon')"

    /**
     * 领取新人礼金任务的完整JS命令
     */
    const val NEW_USER_BONUS_COMMAND = "$WELFARE_COMPLETE_TASK('newUserBonus')"
}
