// Stand-in for the app market's external download SDK (client side), which no registry serves: only
// what the app calls. There is no market on this machine, so every request to it fails or finds nothing.
package com.dalreren.perftest;

/** One package's download record as the market reports it. */
public class DownloadInfo2 {
    private String packageName;
    private int status;
    private int errorCode;
    private float percent;
    private long speed;
    private long totalLength;
    private String clientTraceId;

    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    public float getPercent() { return percent; }
    public void setPercent(float percent) { this.percent = percent; }
    public long getSpeed() { return speed; }
    public void setSpeed(long speed) { this.speed = speed; }
    public long getTotalLength() { return totalLength; }
    public void setTotalLength(long totalLength) { this.totalLength = totalLength; }
    public String getClientTraceId() { return clientTraceId; }
    public void setClientTraceId(String clientTraceId) { this.clientTraceId = clientTraceId; }

    @Override
    public String toString() {
        return "DownloadInfo{pkg=" + packageName + ", status=" + status + ", errorCode=" + errorCode
                + ", percent=" + percent + ", speed=" + speed + ", total=" + totalLength
                + ", traceId=" + clientTraceId + "}";
    }
}
