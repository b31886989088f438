package com.dalreren.perftest;

import lombok.Data;

/**
 * The account's basic profile as the user center reports it, kept in UserCenterInfo: ids, name,
 * avatar, region and the masked personal fields.
 */
@Data
public class AccountDetail {
    private String ssoid;
    private String accountName;
    private String userName;
    private String avatar;
    private String boundPhone;
    private String region;
    private String sex;
    private String birthDay;
    private String maskEmail;
    private String maskRealName;
    private String maskIdNumber;
}
