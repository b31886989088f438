// Stand-in for the HeyTap webservice library (com.heytap.struct.webservice), which no registry serves.
package com.heytap.struct.webservice.opb;

import java.util.List;

/** The header of a server answer: return code (0 = success), message, ids and cookies to write back. */
public class ResultInfo {
    private int ret;
    private String msg;
    private String requestId;
    private long timestamp;
    private String feedSession;
    private List<EchoCookie> echoCookie;
    /** The query the answer was requested with, attached by the list repositories. */
    private Object reuqestParam;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getFeedSession() {
        return feedSession;
    }

    public void setFeedSession(String feedSession) {
        this.feedSession = feedSession;
    }

    public List<EchoCookie> getEchoCookie() {
        return echoCookie;
    }

    public void setEchoCookie(List<EchoCookie> echoCookie) {
        this.echoCookie = echoCookie;
    }

    public Object getReuqestParam() {
        return reuqestParam;
    }

    public void setReuqestParam(Object reuqestParam) {
        this.reuqestParam = reuqestParam;
    }

    public boolean isSuccessful() {
        return ret == 0;
    }

    @Override
    public String toString() {
        return "ResultInfo{ret=" + ret + ", msg='" + msg + "', requestId='" + requestId
                + "', timestamp=" + timestamp + '}';
    }
}
