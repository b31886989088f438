/*
 * A two-value choice between an add action and a delete action.
 */
package com.heytap.yoli.commoninterface.data.drama

enum class OperationType {

  /**
   * 添加
   */
  ADD,

  /**
   * 删除
   */
  DEL

}
