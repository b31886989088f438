/*
 * Groups string constants for statistics reporting into nested objects: event names, eight-digit
 * code strings, parameter keys and client id values. Every entry is a compile-time const, so its
 * value is inlined where it is used. Some entries reuse others: AdEventKeys and ContentEventCodes
 * point at names in EventKeys, and a few code strings are repeated across groups.
 */
package com.dalreren.perftest

object StatKeys {
    /**
     * Event names are lowercase snake-case strings, and the nested objects below group related
     * names and codes.
     */
    object EventKeys {
        const val clientStart = "client_start"
        const val clientQuit = "client_quit"
        const val pageShow = "page_show"
        const val pageDuration = "page_duration"
        const val popShow = "pop_show"
        const val popClick = "pop_click"
        const val widgetCreate = "widget_create"
        const val functionClick = "function_click"
        const val functionShow = "function_show"
        const val widgetCheck = "widget_check"
        const val contentShow = "content_show"
        const val contentClick = "content_click"
        const val contentPlay = "content_play"
        const val contentDuration = "content_duration"
        const val adShow = "ad_show"
        const val adClick = "ad_click"
        const val epUnlock = "ep_unlock"
        const val contentPlayFeedback = "content_play_feedback"
        const val searchClick = "search_click"
        const val searchResults = "search_results"

        const val blockWebSuccess = "block_web_success"
        const val functionButtonShow = "function_button_show"
        const val searchError = "search_error"
        const val halfWelfareError = "half_welfare_error"

        /**
         * Each code is kept as a string, not a number, and the constant's name repeats its value,
         * so editing a value also needs the name changed to match.
         */
        object EventCodes {
            const val code20181005 = "20181005"
            const val code20181101 = "20181101"
            const val code20181102 = "20181102"
            const val code20181111 = "20181111"
            const val code20181201 = "20181201"
            const val code20189001 = "20189001"
            const val code20189002 = "20189002"
            const val code20189003 = "20189003"
            const val code20189004 = "20189004"
            const val code20189011 = "20189011"
            const val code20189012 = "20189012"
            const val code20189013 = "20189013"

            const val code23019901 = "23019901"
            const val code23019902 = "23019902"
            const val code23089901 = "23089901"

            const val code23049901 = "23049901"
            const val code23059901 = "23059901"

            const val code23129901 = "23129901"
            const val code23129902 = "23129902"
        }

        object AdButtonEvents {
            const val adButtonShow = "ad_button_show"
            const val adButtonClick = "ad_button_click"
            const val adFreeReqResult = "ad_free_req_result"
        }

        /**
         * These alias adShow and adClick, so changing either EventKeys value changes the alias
         * too.
         */
        object AdEventKeys {
            const val adShowEvent = adShow
            const val adClickEvent = adClick
        }

        object LoginEvents {
            const val logInClick = "log_in_click"

            const val logInResult = "log_in_result"
        }

        object ContentEventCodes {
            const val code20180007 = "20180007"

            /**
             * This and contentDurationEvent hold the same strings as EventKeys.contentPlay and
             * contentDuration.
             */
            const val contentPlayEvent = contentPlay

            const val code20180032 = "20180032"

            const val contentDurationEvent = contentDuration

            const val code20180035 = "20180035"

            const val code20180154 = "20180154"
            const val code20180155 = "20180155"
            const val code20180157 = "20180157"
            const val code20180171 = "20180171"

            const val code20666606 = "20666606"
            const val code20666701 = "20666701"
            const val code20666702 = "20666702"
            const val code20666703 = "20666703"
        }

        /**
         * code20180006 also appears in CodeSetTwo with the same value, and CodeSetTwo.code20180007
         * matches ContentEventCodes.code20180007.
         */
        object CodeSet {
            const val code20180006 = "20180006"
            const val code23020401 = "23020401"
            const val code23020402 = "23020402"
        }

        object CodeSetTwo {
            const val code20180006 = "20180006"
            const val code20180007 = "20180007"
            const val code20220010 = "20220010"
            const val code24040901 = "24040901"
        }

        /**
         * Event names for task-related reporting, in the same snake-case form as above.
         */
        object TaskEvents {
            const val taskFunctionClick = "task_function_click"

            const val taskBallShow = "task_ball_show"

            const val taskShow = "task_show"

            const val taskBallClick = "task_ball_click"

            const val goldCollectResult = "gold_collect_result"
        }
    }

    object ParamKeys {
        const val contentTypeKey = "content_type"
        /**
         * businessTypeKey and businessTypeAlias hold identical strings, so either one yields the
         * same key.
         */
        const val businessTypeKey = "bussiness_type"
        const val businessTypeAlias = "bussiness_type"
        const val taskTypeKey = "task_type"

        /**
         * The clientIdType constants that follow are five-digit strings; clientIdTypeUnknown holds
         * 99999.
         */
        const val clientTypeKey = "client_type"
        const val clientIdTypeA = "10001"
        const val clientIdTypeB = "10002"
        const val clientIdTypeC = "10003"
        const val clientIdTypeD = "10010"
        const val clientIdTypeE = "10011"
        const val clientIdTypeUnknown = "99999"
    }
}
