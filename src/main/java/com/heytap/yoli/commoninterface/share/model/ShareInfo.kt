package com.heytap.yoli.commoninterface.share.model

import org.json.JSONObject

/**
 * What a web page offers to share: its share config object as the page gave it.
 */
class ShareInfo(val config: JSONObject)
