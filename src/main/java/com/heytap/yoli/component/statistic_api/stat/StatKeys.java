/*
 * Holds the parameter key names that ModelStatBuilder writes into event params.
 */
package com.heytap.yoli.component.statistic_api.stat;

/**
 * @Desc: 数据打点Key值类
 */
public class StatKeys {

  public static final class ParamKeys {

    public static final String MODULE = "module";
    public static final String PAGE_ID = "pageID";
    public static final String MODULE_POS = "modulePos";
    public static final String MODULE_ID = "moduleID";
    public static final String SLOT = "slot";
    public static final String POSITION = "position";

    /**
     * ModelStatBuilder.commit drops this position, because it is stored as "-1".
     */
    public static final int INVALID_POSITION = -1;
  }
}
