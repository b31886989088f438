// Stand-in for the user-trace service's configuration record (com.usertrace.cdo), which no
// registry serves.
package com.usertrace.cdo.usertrace.domain.dto;

public class UserTraceConfigDto {
    private long traceId;
    private String imei;
    private long beginTime;
    private long endTime;
    private int force;
    private String tracePkg;
    private String openId;
    private String registrationId;

    public long getTraceId() {
        return traceId;
    }

    public void setTraceId(long traceId) {
        this.traceId = traceId;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getForce() {
        return force;
    }

    public void setForce(int force) {
        this.force = force;
    }

    public String getTracePkg() {
        return tracePkg;
    }

    public void setTracePkg(String tracePkg) {
        this.tracePkg = tracePkg;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }
}
