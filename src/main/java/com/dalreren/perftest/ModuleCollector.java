/*
 * Asks each CrashReportBuilder in list order whether it handles the thread and throwable, and
 * builds a report from each one that does. It returns one report per moduleId. Earlier builders
 * win, so list order decides which report is kept. The returned list follows HashMap order, not
 * builder order.
 */
package com.dalreren.perftest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModuleCollector {
    public List<CrashReportBuilder> collectors;

    public ModuleCollector(List<CrashReportBuilder> collectors) {
        this.collectors = collectors;
    }

    public List<CrashReport> collectModules(Thread t, Throwable e) {

        // Only the first report per module id is kept
        Map<Long, CrashReport> crashModuleInfos = new HashMap<>();
        for (CrashReportBuilder collector : collectors) {
            if (collector.handleException(t, e)) {
                CrashReport info = collector.buildReport();
                if (!crashModuleInfos.containsKey(info.moduleId)) {
                    crashModuleInfos.put(info.moduleId, info);
                }
            }
        }
        return new ArrayList<>(crashModuleInfos.values());
    }
}
