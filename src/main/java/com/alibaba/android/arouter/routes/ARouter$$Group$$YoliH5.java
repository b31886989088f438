package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.heytap.yoli.h5.DeveloperHtmlDetailActivity;
import com.heytap.yoli.h5.HtmlDetailActivityN;

import java.util.Map;

/**
 * The "YoliH5" route group, as arouter-compiler writes it from the group's @Route pages: the web
 * page screen that "/YoliH5/detail" opens (its callers pass the address as the "url" extra), and
 * the developer's test page "/YoliH5/detail_test".
 */
public class ARouter$$Group$$YoliH5 implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/YoliH5/detail", RouteMeta.build(RouteType.ACTIVITY, HtmlDetailActivityN.class, "/yolih5/detail", "YoliH5", null, -1, Integer.MIN_VALUE));
    atlas.put("/YoliH5/detail_test", RouteMeta.build(RouteType.ACTIVITY, DeveloperHtmlDetailActivity.class, "/yolih5/detail_test", "YoliH5", null, -1, Integer.MIN_VALUE));
  }
}
