// Stand-in for the HeyTap push SDK's data message (com.heytap.msp.push.mode.DataMessage): the
// fields a delivered push carries, read by the app's push service and message statistics.
package com.heytap.msp.push.mode;

import android.content.Intent;

public class DataMessage extends BaseMode {
    public static final int TYPE = 4103;

    private int messageType = TYPE;
    private String messageID = "";
    private String globalId = "";
    private String taskID = "";
    private String content = "";
    private String statisticsExtra = "";
    private String dataExtra = "";

    /** Reads a message from the extras of the intent that delivers it (names as the getters). */
    public static DataMessage fromIntent(Intent intent) {
        DataMessage m = new DataMessage();
        m.messageType = intent.getIntExtra("messageType", TYPE);
        m.messageID = orEmpty(intent.getStringExtra("messageID"));
        m.globalId = orEmpty(intent.getStringExtra("globalId"));
        m.taskID = orEmpty(intent.getStringExtra("taskID"));
        m.content = orEmpty(intent.getStringExtra("content"));
        m.statisticsExtra = orEmpty(intent.getStringExtra("statisticsExtra"));
        m.dataExtra = orEmpty(intent.getStringExtra("dataExtra"));
        return m;
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    @Override
    public int getType() {
        return TYPE;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getMessageID() {
        return messageID;
    }

    public String getGlobalId() {
        return globalId;
    }

    public String getTaskID() {
        return taskID;
    }

    public String getContent() {
        return content;
    }

    public String getStatisticsExtra() {
        return statisticsExtra;
    }

    public String getDataExtra() {
        return dataExtra;
    }

    @Override
    public String toString() {
        return "DataMessage{messageID=" + messageID + ", globalId=" + globalId + ", taskID=" + taskID
                + ", content=" + content + "}";
    }
}
