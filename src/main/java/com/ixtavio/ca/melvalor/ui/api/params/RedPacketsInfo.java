/*
 * Carries the data for one red packet: a title, a batch number, extra pass-through string
 * parameters and the IGetRedPacket used to claim it. It also defines string codes for reporting
 * events. Values are collected in Builder and handed over when build() or the public constructor
 * runs.
 */
package com.ixtavio.ca.melvalor.ui.api.params;

import java.util.HashMap;
import java.util.Map;

public class RedPacketsInfo {

  /**
   * 点击领取按钮事件场景
   */
  public static final String EVENT_SCENE_CLICK_RECEIVE = "2";

  /**
   * 点击红包打开APP事件场景
   */
  public static final String EVENT_SCENE_CLICK_OPEN_APP = "1";

  /**
   * 一级上报按钮类型产生的value
   */
  public static final String EVENT_VALUE_TO_RECEIVE = "1";//待领取

  public static final String EVENT_VALUE_GET_CASH = "2";//已领取

  public static final String EVENT_VALUE_OPEN_APP = "3";//打开APP

  public static final String EVENT_VALUE_GET_CASH_TOAST_CLICKED = "4";//领取成功弹窗点击

  public static final String EVENT_VALUE_GET_CASH_TOAST_EXPOSE = "5";//领取成功弹窗曝光

  /**
   * 二级上报提供的key
   */
  public static final String EVENT_SUB_KEY = "event_sub_key";

  public static final String EVENT_TOAST_SCENE_KEY = "event_toast_scene_key";//获取红包场景

  public static final String HTTP_RP_BATCH_NO = "rpBatchNo";// 此参数为定制方传递的参数

  public final String title;

  public final String rpBatchNo;

  /**
   * This is the builder's own HashMap, not a copy, so instances built from one builder share it
   * and later setTransParams calls show up in them too.
   */
  public final Map<String, String> mTransMap;

  public final IGetRedPacket mGetRedPacket;

  public static class Builder {
    private String title;

    private String rpBatchNo;

    private IGetRedPacket mGetRedPacket;

    /**
     * Created once with the builder and never replaced, so a built instance never has a null map.
     */
    private Map<String, String> mTransMap = new HashMap<String, String>();

    public Builder() {
    }

    public RedPacketsInfo build() {
      return new RedPacketsInfo(this);
    }

    public Builder setGetRedPacket(IGetRedPacket p) {
      mGetRedPacket = p;
      return this;
    }

    public Builder setRpBatchNo(String rpBatchNo) {
      this.rpBatchNo = rpBatchNo;
      return this;
    }


    public Builder setTitle(String title) {
      this.title = title;
      return this;
    }

    /**
     * Merges the entries into the existing map: null is ignored, repeated calls accumulate, and a
     * repeated key keeps the last value given.
     */
    public Builder setTransParams(Map<String, String> m) {
      if (m != null) {
        mTransMap.putAll(m);
      }
      return this;
    }
  }

  /**
   * Public, so a Builder can also be passed in directly; title, rpBatchNo and mGetRedPacket stay
   * null when they were not set.
   */
  public RedPacketsInfo(Builder b) {
    title = b.title;
    mTransMap = b.mTransMap;
    mGetRedPacket = b.mGetRedPacket;
    rpBatchNo = b.rpBatchNo;
  }

  @Override
  public String toString() {
    return "RedPacketsInfo{" +
        "title='" + title + '\'' +
        ", rpBatchNo='" + rpBatchNo + '\'' +
        ", mTransMap=" + mTransMap +
        ", mGetRedPacket=" + mGetRedPacket +
        '}';
  }
}
