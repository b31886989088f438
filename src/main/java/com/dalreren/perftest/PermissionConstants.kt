package com.dalreren.perftest

/**
 * @brief 保存应用权限相关的 Key 接口。
 *
 * 该接口用于集中管理与应用权限相关的 Key，以便在代码中统一引用。
 */
interface PermissionConstants {

    /**
     * @brief 内部接口，通过伴生对象持有权限相关的 Key 常量。
     */
    interface Keys {

        /**
         * Constants sit in a companion object so they are read as Keys.PERMISSION.
         */
        companion object {
            /**
             * 权限相关的 Key。
             */
            const val PERMISSION = "permission"
        }
    }
}
