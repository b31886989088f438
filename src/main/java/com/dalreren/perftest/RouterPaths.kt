/*
 * Holds the route path strings of the app as compile-time constants, grouped by feature in nested
 * objects. Each group joins its private basePath with a segment, so AudioRoutes.controllerPath is
 * "/audio/controller". Because the values come from string templates, changing a base path changes
 * every path in that group.
 */
package com.dalreren.perftest

object RouterPaths {
    /**
     * This is public and shared: MelvalorVideoTestRoutes and the YoliMainTabRoutes tab paths build
     * on it.
     */
    const val melvalorBasePath = "/melvalor"
    /**
     * A scheme and host rather than a path; no constant in this object combines it with the paths.
     */
    const val melvalorUri = "sample://app.example"
    //测试页面
    object MelvalorVideoTestRoutes {
        /**
         * Resolves to "/melvalor/video_test".
         */
        const val videoTestPath = "$melvalorBasePath/video_test"
    }

    // 账号换绑
    object AccountSwitchRoutes {
        /**
         * Gives "/accountswitch/account_switch_checker" and
         * "/accountswitch/account_legal_checker".
         */
        private const val basePath = "/accountswitch"
        const val checkerPath = "$basePath/account_switch_checker"
        const val legalCheckerPath = "$basePath/account_legal_checker"
    }

    object AudioRoutes {
        private const val basePath = "/audio"
        const val controllerPath = "$basePath/controller"
    }

    object FollowRoutes {
        private const val basePath = "/follow"
        /**
         * The moduleProvider segment recurs in several groups, and only basePath tells them apart,
         * as in "/follow/moduleProvider" and "/home/moduleProvider".
         */
        const val moduleProviderPath = "$basePath/moduleProvider"
    }

    object HomeRoutes {
        private const val basePath = "/home"
        const val moduleProviderPath = "$basePath/moduleProvider"
    }

    object ImmersedHorizontalRoutes {
        private const val basePath = "/immersedHorizontal"
        const val homePath = "$basePath/home"
        const val playbackDetailPath = "$basePath/playback_detail"
        /**
         * Same last segment as MelvalorVideoTestRoutes.videoTestPath but under "/immersedHorizontal",
         * so the two stay distinct.
         */
        const val videoTestPath = "$basePath/video_test"
    }

    object LikesRoutes {
        private const val basePath = "/likes"
        const val myLikesPath = "$basePath/my_likes"
    }

    object MainRoutes {
        private const val basePath = "/main"
        const val tabPath = "$basePath/tab"
        const val moduleProviderPath = "$basePath/moduleProvider"
        /**
         * Ends at "?tabType=", so a value must be appended: "/main/tab?tabType=" plus the tab
         * type.
         */
        const val tabTypePath = "$tabPath?tabType="
        const val startUpProviderPath = "$basePath/startUpProvider"
    }

    object MineRoutes {
        private const val basePath = "/mine"
        const val moduleProviderPath = "$basePath/moduleProvider"
        const val settingsPath = "$basePath/settings"
        const val cleanCachePath = "$basePath/cleanCache"
    }

    object RewardRoutes {
        private const val basePath = "/reward"
        const val moduleProviderPath = "$basePath/moduleProvider"
    }

    object SearchRoutes {
        private const val basePath = "/search"
        /**
         * The three search paths are "/search/moduleProvider", "/search/searchMainPage" and
         * "/search/searchWebPage".
         */
        const val moduleProviderPath = "$basePath/moduleProvider"
        const val searchMainPagePath = "$basePath/searchMainPage"
        const val searchWebPagePath = "$basePath/searchWebPage"
    }

    object ShortDramaRoutes {
        private const val basePath = "/shortDrama"
        /**
         * Detail and its web variant are separate routes: "/shortDrama/detail" and
         * "/shortDrama/detail_web".
         */
        const val detailPath = "$basePath/detail"
        const val detailWebPath = "$basePath/detail_web"
        const val introductionPath = "$basePath/introduction"
        const val collectionDetailPath = "$basePath/collection_detail"
        const val actorDetailPath = "$basePath/actor_detail"
    }

    object YoliStartUpRoutes {
        private const val basePath = "/yoliStartUp"
        const val splashPath = "$basePath/splash"
    }

    object TeenModeRoutes {
        private const val basePath = "/teen_mode"
        /**
         * "${basePath}" and "$basePath" are the same template, so this gives
         * "/teen_mode/guidePage".
         */
        const val guidePagePath = "${basePath}/guidePage"
        const val overlayScreenPath = "${basePath}/overlayScreen"
        const val passwordPagePath = "${basePath}/passwordPage"
        const val zonePagePath = "${basePath}/zonePage"
        const val moduleProviderPath = "$basePath/moduleProvider"
    }

    object TheaterRoutes {
        private const val basePath = "/theater"
        /**
         * Resolves to "/theater/moduleProvider".
         */
        const val moduleProviderPath = "$basePath/moduleProvider"
        const val porpularDramaRankingsPath = "$basePath/porpularDramaRankings"
    }

    object UninstallRoutes {
        private const val basePath = "/uninstall"
        /**
         * Resolves to "/uninstall/uninstallPage".
         */
        const val uninstallPagePath = "$basePath/uninstallPage"
    }

    object YoliUserProfileRoutes {
        private const val basePath = "/yoliUserProfile"
        /**
         * The profile routes all sit under "/yoliUserProfile", for example
         * "/yoliUserProfile/user_privacy".
         */
        const val userPrivacyPath = "$basePath/user_privacy"
        const val publisherHomePath = "$basePath/publisher_home"
        const val reportPath = "$basePath/report"
        const val openSourceStatementPath = "$basePath/open_source_statement"
    }

    //各tab页
    object YoliMainTabRoutes {
        private const val basePath = "/yoliMainTabAct"
        /**
         * Resolves to "/yoliMainTabAct/main".
         */
        const val mainPath = "$basePath/main"
        /**
         * Gives "/yoliMainTabAct/main?tabType=", so a tab value has to be appended.
         */
        const val mainTabTypePath=  "${mainPath}?tabType="

        /**
         * These tab paths are built on melvalorBasePath, not on this object's basePath, so they
         * resolve under "/melvalor/main/".
         */
        const val smallVideoPath = "$melvalorBasePath/main/small_video"
        const val shortDramaPath = "$melvalorBasePath/main/short_drama"
        const val recPath = "$melvalorBasePath/main/rec"
        const val varietyPath = "$melvalorBasePath/main/variety"
        const val minePath = "$melvalorBasePath/main/mine"
        const val longvideoPath = "$melvalorBasePath/main/longvideo"
        /**
         * "/melvalor/main/tab", which is distinct from MainRoutes.tabPath ("/main/tab").
         */
        const val tabPath = "$melvalorBasePath/main/tab"
    }


    object YoliQuickAppRoutes {
        private const val basePath = "/YoliQuickApp"
        /**
         * The base path keeps its capitals: "/YoliQuickApp/quick_app_page".
         */
        const val quickAppPagePath = "$basePath/quick_app_page"
    }

    object YoliH5Routes {
        private const val basePath = "/YoliH5"
        const val detailPath = "$basePath/detail"
        /**
         * Resolves to "/YoliH5/detail_test", next to detailPath "/YoliH5/detail".
         */
        const val detailTestPath = "$basePath/detail_test"
    }
    object VoiceBookRoutes {
        private const val basePath = "/voice_book"
        const val moduleProviderPath = "$basePath/moduleProvider"
        /**
         * Resolves to "/voice_book/detail", while moduleProviderPath is
         * "/voice_book/moduleProvider".
         */
        const val detailPath = "$basePath/detail"
    }

}
