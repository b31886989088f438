/*
 * Runnable that finishes the layout's refresh only while it is still refreshing, so a late run
 * does nothing.
 */
package com.dalreren.perftest

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState

class RefreshFinisher(val refreshLayout: RefreshLayout): Runnable {

  override fun run() {
    if (refreshLayout.state == RefreshState.Refreshing) {
      refreshLayout.finishRefresh()
    }
  }
}
