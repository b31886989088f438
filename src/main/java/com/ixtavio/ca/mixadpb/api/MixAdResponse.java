package com.ixtavio.ca.mixadpb.api;

import com.ixtavio.ca.mixadpb.proto.MixResponse;

import java.util.Arrays;

/**
 * The outcome of one mixed-ad request: either the decoded server answer (code 0) or an error code
 * with its message (see MixAdLoaderImpl's code map), plus the request's timing facts.
 */
public class MixAdResponse {
    private final int code;
    private final String msg;
    private final String[] posId;
    private final MixResponse dataEntity;
    private StatInfo statInfo;

    public MixAdResponse(int code, String msg) {
        this.code = code;
        this.msg = msg;
        this.posId = null;
        this.dataEntity = null;
    }

    public MixAdResponse(String[] posId, MixResponse dataEntity) {
        this.code = 0;
        this.msg = "success";
        this.posId = posId;
        this.dataEntity = dataEntity;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String[] getPosId() {
        return posId;
    }

    /**
     * The decoded server answer; null when the request failed before one was read.
     */
    public MixResponse getDataEntity() {
        return dataEntity;
    }

    public StatInfo getStatInfo() {
        return statInfo;
    }

    public void setStatInfo(StatInfo statInfo) {
        this.statInfo = statInfo;
    }

    @Override
    public String toString() {
        return "MixAdResponse{code=" + code + ", msg='" + msg + "', posId=" + Arrays.toString(posId)
                + ", dataEntity=" + dataEntity + ", statInfo=" + statInfo + '}';
    }

    /**
     * Where the request's time went (milliseconds) and what came back: HTTP code and body length.
     * Times not reached stay 0.
     */
    public static class StatInfo {
        private long prepareTime;
        private long reqTime;
        private long readInputStreamTime;
        private long parseTime;
        private long totalTime;
        private int httpCode;
        private long dataLength;

        public long getPrepareTime() {
            return prepareTime;
        }

        public void setPrepareTime(long prepareTime) {
            this.prepareTime = prepareTime;
        }

        public long getReqTime() {
            return reqTime;
        }

        public void setReqTime(long reqTime) {
            this.reqTime = reqTime;
        }

        public long getReadInputStreamTime() {
            return readInputStreamTime;
        }

        public void setReadInputStreamTime(long readInputStreamTime) {
            this.readInputStreamTime = readInputStreamTime;
        }

        public long getParseTime() {
            return parseTime;
        }

        public void setParseTime(long parseTime) {
            this.parseTime = parseTime;
        }

        public long getTotalTime() {
            return totalTime;
        }

        public void setTotalTime(long totalTime) {
            this.totalTime = totalTime;
        }

        public int getHttpCode() {
            return httpCode;
        }

        public void setHttpCode(int httpCode) {
            this.httpCode = httpCode;
        }

        public long getDataLength() {
            return dataLength;
        }

        public void setDataLength(long dataLength) {
            this.dataLength = dataLength;
        }

        @Override
        public String toString() {
            return "StatInfo{prepareTime=" + prepareTime + ", reqTime=" + reqTime + ", readInputStreamTime="
                    + readInputStreamTime + ", parseTime=" + parseTime + ", totalTime=" + totalTime
                    + ", httpCode=" + httpCode + ", dataLength=" + dataLength + '}';
        }
    }
}
