/*
 * An abstract callback with one hook, onMobilePlay, which every subclass must implement.
 */
package com.ixtavio.ca.melvalor.ui.api.params;

public abstract class OnMobilePlayListener {

  /**
   * 移动网络播放时回调，调用者可提示用户
   */
  public abstract void onMobilePlay();

}
