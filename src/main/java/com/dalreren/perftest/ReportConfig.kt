/*
 * Immutable reporting settings assembled through a chained Builder; the private constructor makes
 * Builder.build() the only way to create one.
 */
package com.dalreren.perftest

/**
 * 上报配置
 * @property environment 运行环境
 * @property isDebug 是否是测试包
 * @property abt ab版本号
 * @property redDot 红点信息
 */
class ReportConfig private constructor(
        val appSession: String,
        val openFrom: String,
        val redDot: String,
        val isDebug: Boolean,
        val environment: String,
        val abt: String,
) {

    /**
     * ReportConfig Builder
     */
    class Builder {
        /**
         * Each setter changes this builder and returns it for chaining; fields never set stay as
         * empty strings or false.
         */
        private var appSession = ""
        private var openFrom = ""
        private var redDot = ""
        private var isDebug = false
        private var environment = ""
        private var abt = ""

        fun setAppSession(appSession: String): Builder {
            this.appSession = appSession
            return this
        }

        fun setOpenFrom(openFrom: String): Builder {
            this.openFrom = openFrom
            return this
        }

        fun setRedDot(redDot: String): Builder {
            this.redDot = redDot
            return this
        }

        fun setDebug(debug: Boolean): Builder {
            isDebug = debug
            return this
        }

        fun setEnvironment(environment: String): Builder {
            this.environment = environment
            return this
        }

        fun setAbt(abt: String): Builder {
            this.abt = abt
            return this
        }

        /**
         * Copies the current values into a new ReportConfig, so later setter calls on the same
         * builder do not affect configs already built. For example, building, then calling
         * setAbt("b") and building again, yields two configs that differ only in abt.
         */
        fun build(): ReportConfig {
            return ReportConfig(appSession, openFrom, redDot, isDebug, environment, abt)
        }
    }
}
