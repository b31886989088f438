/*
 * Extension properties on ItemContext that store page and item values under fixed string keys
 * through its get and set operators. Getters return a stored value only when it has the expected
 * type, or else null or a default. Setters for nullable strings pass an empty string in place of
 * null.
 */
package com.dalreren.perftest

var ItemContext.buriedCategory: String?
    get() = get("buried_category") as? String
    set(value) = set("buried_category", value ?: "")

/**
 * A missing or non-String value reads as "-1", and sPosition uses the same default.
 */
var ItemContext.sModuleType: String
    get() = get("smoduleType") as? String ?: "-1"
    set(value) = set("smoduleType", value)

var ItemContext.sPosition: String
    get() = get("sposition") as? String ?: "-1"
    set(value) = set("sposition", value)

var ItemContext.moduleType: String?
    get() = get("module_type") as? String
    set(value) = set("module_type", value ?: "")

var ItemContext.pageProvider: String?
    get() = get("page_provider") as? String
    set(value) = set("page_provider", value ?: "")

/**
 * A missing or non-Boolean value reads as false.
 */
var ItemContext.isShortDramaPage: Boolean
    get() = get("is_short_drama_page") as? Boolean ?: false
    set(value) = set("is_short_drama_page", value)

var ItemContext.deepUrl: String?
    get() = get("deep_url") as? String
    set(value) = set("deep_url", value ?: "")

var ItemContext.detailDramaId: String?
    get() = get("detail_drama_id") as? String
    set(value) = set("detail_drama_id", value ?: "")

var ItemContext.pageName: String?
    get() = get("page_name") as? String
    set(value) = set("page_name", value ?: "")
