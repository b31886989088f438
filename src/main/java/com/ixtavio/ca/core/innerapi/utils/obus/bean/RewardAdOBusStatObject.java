/*
 * Builds the statistic object for reward-ad events. Callers chain setRewardAmount, setRewardName
 * and setRewardType, which store keyed entries through the inherited put. build() then sets the
 * event group "ca_sdk_technology" and the event id "ca_ad_reward" before it constructs the object.
 */
package com.ixtavio.ca.core.innerapi.utils.obus.bean;

public class RewardAdOBusStatObject extends OBusStatObject {

    /**
     * Result codes for reward outcomes. The same numbers 1001 and 1002 appear in other stat
     * classes with other meanings, so a code is read together with its event id.
     */
    public static final int RET_CODE_REWARD_ARRIVED = 1001;
    public static final int RET_CODE_REWARD_FAIL = 1002;
    public static final int RET_CODE_REWARD_SKIP = 1003;


    /**
     * Private, so instances come only from Builder.build().
     */
    private RewardAdOBusStatObject(Builder builder) {
        super(builder);
    }


    public static final class Builder extends OBusStatObject.Builder {

        private static final String EVENT_ID = "ca_ad_reward";

        private static final String KEY_REWARD_AMOUNT = "rewardAmount";
        private static final String KEY_REWARD_NAME = "rewardName";
        private static final String KEY_REWARD_TYPE = "rewardType";


        @Override
        public RewardAdOBusStatObject build() {
            setEventGroup("ca_sdk_technology");
            setEventId(EVENT_ID);
            return new RewardAdOBusStatObject(this);
        }

        public Builder setRewardAmount(int amount) {
            put(KEY_REWARD_AMOUNT, amount);
            return this;
        }


        public Builder setRewardName(String name) {
            put(KEY_REWARD_NAME, name);
            return this;
        }

        public Builder setRewardType(int type) {
            put(KEY_REWARD_TYPE, type);
            return this;
        }

    }

}
