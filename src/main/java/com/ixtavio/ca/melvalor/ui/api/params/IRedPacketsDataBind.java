/*
 * A single-method contract for handing a RedPacketsInfo to an implementer.
 */
package com.ixtavio.ca.melvalor.ui.api.params;

public interface IRedPacketsDataBind {
  void setRedPacketsInfo(RedPacketsInfo redPacketsInfo);
}
