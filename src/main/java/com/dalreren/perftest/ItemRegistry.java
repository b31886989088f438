/*
 * Process-wide registry of ConfigItem objects keyed by name, filled by register and read by get.
 */
package com.dalreren.perftest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @name   项目相关属性注册表
 */
public class ItemRegistry {


    private static Map<String, ConfigItem> items = new HashMap<>();

    /**
     * 注册项目相关属性
     * @param configs  配置列表
     */
    public static void register(List<ConfigItem> configs) {
        if (configs == null || configs.size() <= 0) {
            return;
        }
        for (ConfigItem item : configs) {
            if (item == null) {
                continue;
            }
            // A later item with the same name replaces the earlier one, and null entries are
            // skipped.
            items.put(item.getName(), item);
        }
    }

    /**
     * 获取字段内容
     * @param key 指定字段
     * @return 对应字段结果
     */
    public static ConfigItem get(String key){
        // Returns null for an unregistered key.
        return items.get(key);
    }
}
