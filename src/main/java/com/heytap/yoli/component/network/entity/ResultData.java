/*
 * Holds one service response in a generic wrapper, with the payload under either of two keys and
 * the outcome in two code fields. The getters fall back between data and result, so a caller gets
 * the payload whichever key it arrived under, and each payload setter writes both fields.
 * isSuccess and isOffShelf read status and ret together, so either code alone can decide the
 * outcome.
 */
package com.heytap.yoli.component.network.entity;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * @purpose 统一返回对象的数据格式
 */
@Keep
public class ResultData<T> {
    private T data;
    private int status;
    private String msg;
    private String cacheDate;
    private T result;
    /**
     * Starts at 1 rather than 0 so a response without ret does not count as successful; e.g.
     * status 200 with no ret still succeeds through status, while status 0 with no ret fails.
     */
    private int ret = 1;
    /**
     * Gson fills this field from either the errMsg or the errmsg key.
     */
    @SerializedName(value = "errMsg", alternate = "errmsg")
    private String errMsg;
    private long timestamp;
    private String requestId;
    private boolean isFromDb;

    public T getData() {
        // Falls back to result when data is null, so this returns null only if both are null.
        return  data == null ? result : data;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getCacheDate() {
        return cacheDate;
    }

    public T getResult() {
        return result == null ? data : result;
    }

    public int getRet() {
        return ret;
    }

    public String getErrMsg() {
        // A null or empty message yields "", so callers need no null check.
        return TextUtils.isEmpty(errMsg) ? "" : errMsg;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getRequestId() {
        return requestId;
    }

    public boolean isFromDb() {
        return isFromDb;
    }

    /**
     * 是否已下架
     *
     * @return true为已下架
     */
    public boolean isOffShelf() {
        // Either code equal to -1404 marks the item as off shelf.
        return -1404 == status || -1404 == ret;
    }

    /**
     * 是否请求成功
     *
     * @return true为请求成功
     */
    public boolean isSuccess() {
        return status == 200 || ret == 0;
    }

    /**
     * Writes both fields so getData and getResult stay equal after a set.
     */
    public void setData(T data) {
        this.data = data;
        this.result = data;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCacheDate(String cacheDate) {
        this.cacheDate = cacheDate;
    }

    public void setResult(T result) {
        this.result = result;
        this.data = result;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setFromDb(boolean fromDb) {
        isFromDb = fromDb;
    }

    @Override
    public String toString() {
        return "ResultData{" +
                "data=" + data +
                ", status=" + status +
                ", msg='" + msg + '\'' +
                ", cacheDate='" + cacheDate + '\'' +
                ", result='" + result + '\'' +
                ", ret='" + ret + '\'' +
                ", errMsg='" + errMsg + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", requestId='" + requestId + '\'' +
                ", isFromDb='" + isFromDb + '\'' +
                '}';
    }
}
