package com.dalreren.perftest;

import java.util.List;
import java.util.Map;

public interface ReportData {
    String getName();

    String getId();

    String getType();

    /**
     * Tags attached to this report entry.
     */
    List<String> getTags();

    /**
     * 性能检测数据 key->value
     * @return data
     */
    Map<String, Object> getMetrics();

    /**
     * 记录次数数据 key->count
     * @return data
     */
    Map<String, Integer> getCounters();

    /**
     * 其他额外数据 key->value
     * @return data
     */
    Map<String, Object> getExtras();
}
