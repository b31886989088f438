/*
 * Checks whether a page id is a reward page by exact, case-sensitive membership in a private id
 * list.
 */
package com.dalreren.perftest

/**
 * Description 判断页面id是否为激励页面
 */
class RewardPageFilter {
    companion object {
        //激励页面id
        private val rewardPageIds: MutableList<String> = mutableListOf("page_h5_reward")

        /**
         * Only "page_h5_reward" matches, since nothing in this class adds to the list.
         */
        fun isRewardPage(pageId: String): Boolean{
            return if (rewardPageIds.contains(pageId)) {
                //是激励页
                true
            } else {
                //不是激励页
                false
            }
        }
    }
}
