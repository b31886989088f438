// Stand-in for the HeyTap push SDK's message statistic record (com.heytap.msp.push.mode.MessageStat).
package com.heytap.msp.push.mode;

public class MessageStat {
    private final int type;
    private final String appPackage;
    private final String globalId;
    private final String taskID;
    private final String eventId;
    private final String property;
    private final String statisticsExtra;
    private final String dataExtra;
    private final long eventTime = System.currentTimeMillis();

    public MessageStat(String appPackage, String eventId) {
        this(DataMessage.TYPE, appPackage, null, null, eventId, null, null, null);
    }

    public MessageStat(int type, String appPackage, String globalId, String taskID, String eventId,
                       String property, String statisticsExtra, String dataExtra) {
        this.type = type;
        this.appPackage = appPackage;
        this.globalId = globalId;
        this.taskID = taskID;
        this.eventId = eventId;
        this.property = property;
        this.statisticsExtra = statisticsExtra;
        this.dataExtra = dataExtra;
    }

    public int getType() {
        return type;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getGlobalId() {
        return globalId;
    }

    public String getTaskID() {
        return taskID;
    }

    public String getEventId() {
        return eventId;
    }

    public String getProperty() {
        return property;
    }

    public String getStatisticsExtra() {
        return statisticsExtra;
    }

    public String getDataExtra() {
        return dataExtra;
    }

    public long getEventTime() {
        return eventTime;
    }
}
