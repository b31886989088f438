/*
 * Declares a red-packet claim request whose result comes back through IGetListener's onFail or
 * onSuccess.
 */
package com.ixtavio.ca.melvalor.ui.api.params;

public interface IGetRedPacket {


  void getRedPacket(RedPacketsInfo redPacketsInfo, IGetListener listener);

  interface IGetListener {

    void onFail(int code, String msg);

    void onSuccess(String money, String executeInfo);

  }

}
