/*
 * Holds one tab's category list, its label and an optional index.
 */
package com.dalreren.perftest

import com.heytap.yoli.commoninterface.data.drama.ShortDramaCategory

class ShortDramaTab(val data: List<ShortDramaCategory>, val tabLabel: String, val index: Int?)
