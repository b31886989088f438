// Stand-in for the HeyTap tracing library's span (com.heytap.trace), which no registry serves: one
// traced request, its ids, times, status and attachments, as the app's interceptors fill it.
package com.heytap.trace;

import java.util.LinkedHashMap;
import java.util.Map;

public class TraceSegment {
    private final String traceId;
    private final String level;
    private final long startTime;
    private final Map<String, String> attachments = new LinkedHashMap<>();
    private String methodName;
    private String serverIp;
    private long endTime;
    private String status;
    private String errorMsg;

    public TraceSegment(String traceId, String level, long startTime) {
        this.traceId = traceId;
        this.level = level;
        this.startTime = startTime;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getLevel() {
        return level;
    }

    public long getStartTime() {
        return startTime;
    }

    public void addAttachment(String key, String value) {
        attachments.put(key, value);
    }

    public Map<String, String> getAttachments() {
        return attachments;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public String getServerIp() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
