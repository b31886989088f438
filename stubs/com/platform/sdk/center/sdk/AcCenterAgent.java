// Stand-in for the account center SDK (com.platform.sdk.center), which no registry serves. No
// account service runs here: the card shows the not-signed-in state unless a test's own call to
// AcAccountManager.signInForTests (com.platform.usercenter.account.ams) signs a user in.
package com.platform.sdk.center.sdk;

import android.content.Context;

import com.platform.sdk.center.dispatcher.IAcCommunicationDispatcher;
import com.platform.sdk.center.dispatcher.IAcImageLoadDispatcher;
import com.platform.sdk.center.dispatcher.IAcInstantDispatcher;
import com.platform.sdk.center.dispatcher.IAcMBADispatcher;
import com.platform.sdk.center.dispatcher.IAcOapsDispatcher;
import com.platform.sdk.center.dispatcher.IAcStatisticsDispatcher;

/** The account center's configuration: the app code and the app's hooks. */
public class AcCenterAgent {
    private static AcCenterAgent current;

    public final Context context;
    public final String appCode;
    public final IAcImageLoadDispatcher imageLoadDispatcher;
    public final IAcStatisticsDispatcher statisticsDispatcher;
    public final IAcInstantDispatcher instantDispatcher;
    public final IAcOapsDispatcher oapsDispatcher;
    public final IAcCommunicationDispatcher communicationDispatcher;
    public final IAcMBADispatcher vipMBADispatcher;

    private AcCenterAgent(Builder b) {
        context = b.context;
        appCode = b.appCode;
        imageLoadDispatcher = b.imageLoadDispatcher;
        statisticsDispatcher = b.statisticsDispatcher;
        instantDispatcher = b.instantDispatcher;
        oapsDispatcher = b.oapsDispatcher;
        communicationDispatcher = b.communicationDispatcher;
        vipMBADispatcher = b.vipMBADispatcher;
    }

    public static AcCenterAgent getCurrent() {
        return current;
    }

    public static class Builder {
        private final Context context;
        private String appCode;
        private IAcImageLoadDispatcher imageLoadDispatcher;
        private IAcStatisticsDispatcher statisticsDispatcher;
        private IAcInstantDispatcher instantDispatcher;
        private IAcOapsDispatcher oapsDispatcher;
        private IAcCommunicationDispatcher communicationDispatcher;
        private IAcMBADispatcher vipMBADispatcher;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAppCode(String code) {
            appCode = code;
            return this;
        }

        public Builder setImageLoadDispatcher(IAcImageLoadDispatcher d) {
            imageLoadDispatcher = d;
            return this;
        }

        public Builder setStatisticsDispatcher(IAcStatisticsDispatcher d) {
            statisticsDispatcher = d;
            return this;
        }

        public Builder setInstantDispatcher(IAcInstantDispatcher d) {
            instantDispatcher = d;
            return this;
        }

        public Builder setOapsDispatcher(IAcOapsDispatcher d) {
            oapsDispatcher = d;
            return this;
        }

        public Builder setCommunicationDispatcher(IAcCommunicationDispatcher d) {
            communicationDispatcher = d;
            return this;
        }

        public Builder setVipMBADispatcher(IAcMBADispatcher d) {
            vipMBADispatcher = d;
            return this;
        }

        public AcCenterAgent build() {
            current = new AcCenterAgent(this);
            return current;
        }
    }
}
