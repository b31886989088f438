/*
 * Reads the network monitor config group and decides which requests to report. A random threshold
 * drawn at class load is compared with the global sampling rate and with any per-path rates, so
 * the decision stays fixed for the process across reloads. loadConfig fills the fields that
 * needReport and getApiPaths read.
 */
package com.dalreren.perftest;

import com.alibaba.fastjson.JSONObject;
import com.heytap.config.GroupConfigManager;

import java.util.HashSet;

public class NetMonitorConfigManager extends GroupConfigManager  {


    private static final String TAG = "NetMonitorConfigManager";

    private static final String CONFIG_KEY = "netMonitorConfig";

    private static final String API_KEY = "api";
    private static final String SAMPLING_RATE_KEY = "samplingRate";

    private static final String ALL_API_VALUE = "all";

    private static final double DEFAULT_SAMPLING_RATE = 0.03;

    private String apiValue;

    // 全局采样率
    private double samplingRate = DEFAULT_SAMPLING_RATE;

    // 记录api配置是否为all
    private boolean allApiEnabled;

    // 记录API全局上报是否需要上报
    private boolean needGlobalReport;

    // 需要上报接口path的记录
    private HashSet<String> apiPaths;

    /**
     * Lies in [0, 1); reporting is chosen when this is at most the rate, so a rate of 0.03 selects
     * about 3% of processes.
     */
    private static final double randomThreshold = Math.random();

    private static volatile NetMonitorConfigManager instance = null;
    public static NetMonitorConfigManager getInstance() {

        if (instance == null) {
            synchronized (NetMonitorConfigManager.class) {
                if (instance == null) {
                    instance = new NetMonitorConfigManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initDefaults() {}

    @Override
    public void loadConfig() {
        parseConfig(getJSONObject(CONFIG_KEY));
    }

    private void parseApiPaths() {
        // An empty or missing api value returns before apiPaths is rebuilt, so any earlier set
        // stays.
        if (apiValue == null || apiValue.isEmpty()) {
            return;
        }
        apiPaths = new HashSet<>();

        // Items are comma separated as path or path=rate, and a bare path follows the global
        // decision; e.g. with threshold 0.02 and global rate 0.03, "/b" is kept while "/a=0.01" is
        // dropped since 0.02 > 0.01.
        String[] apis = apiValue.split(",");
        for (String apiItem : apis) {
            String[] values = apiItem.split("=");
            String path = values.length > 0 ? values[0] : "";
            double paramSamplingRate = samplingRate;
            boolean pathNeedReport = needGlobalReport;
            if (values.length > 1) {
                // A rate that is not a number throws NumberFormatException.
                paramSamplingRate = Double.parseDouble(values[1]);
                pathNeedReport = randomThreshold <= paramSamplingRate;
            }
            if (pathNeedReport) {
                apiPaths.add(path);
            }
            Logger3.log(TAG, "parseApi, apiItem:" + apiItem + ", path:" + path +
                    ", globalSamplingRate:" + samplingRate + ", needGlobalReport:" + needGlobalReport +
                    ", samplingRate:" + paramSamplingRate + ", pathNeedReport:" + pathNeedReport);
        }
    }

    private void parseConfig(JSONObject config) {
        // A null config object leaves all earlier values in place.
        if (config != null) {
            apiValue = getStringFrom(API_KEY, config);
            samplingRate = getDoubleFrom(SAMPLING_RATE_KEY, config, DEFAULT_SAMPLING_RATE);
            allApiEnabled = ALL_API_VALUE.equals(apiValue);
            needGlobalReport = randomThreshold <= samplingRate;
            parseApiPaths();
        }
    }

    public HashSet<String> getApiPaths() {
        return apiPaths == null ? new HashSet<>() : apiPaths;
    }

    public boolean needReport() {
        return allApiEnabled && needGlobalReport;
    }
}
