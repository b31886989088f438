/*
 * Names the database table that stores JS API permissions. Each row has an id, API name,
 * description, expiry time, domain and level.
 */
package com.dalreren.perftest

object JsApiPermissionTable {
    object JsApiPermissionColumns {
        /**
         * Table name
         */
        const val TABLE_NAME = "jsapi_permission"
        const val ID_COLUMN = "_id"
        const val API_NAME_COLUMN = "api_name"
        const val DESCRIBE_COLUMN = "describe"
        const val EXPIRE_TIME_COLUMN = "expiretime"
        const val DOMAIN_COLUMN = "domain"
        const val LEVEL_COLUMN = "level"
    }
}
