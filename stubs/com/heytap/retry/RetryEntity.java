// Stand-in for the HeyTap retry library's rule (com.heytap.retry.RetryEntity), which no registry
// serves: how often a failed connection to a host may be retried, as the retry config lists it.
package com.heytap.retry;

public class RetryEntity {
    private String host = "";
    private int retryTimes;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }
}
