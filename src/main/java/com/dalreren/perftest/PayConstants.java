/*
 * Holds shared constants for the payment flow: two request paths, seven text values built by
 * TextDecoder, event identifiers and parameter keys for recombined pay and module ids.
 */
package com.dalreren.perftest;

public class PayConstants {
    /**
     * Both paths are relative and begin with a slash, so they need a base host to form a full
     * request URL.
     */
    public static final String QUERY_PREPAY_INFO_PATH = "/api/pay-flow/v400/query-prepay-info";

    public static final String GET_PAY_APK_INFO_PATH = "/api/file-info/get-pay-apk-info";

    /**
     * These values are computed once, when the class is first initialized, and each call passes
     * the same second argument, 8.
     */
    public static final String PAY_TEXT_A = TextDecoder.decode("", 8);
    public static final String PAY_TEXT_B = TextDecoder.decode("", 8);
    public static final String PAY_TEXT_C = TextDecoder.decode("", 8);
    public static final String PAY_TEXT_D = TextDecoder.decode("", 8);
    public static final String PAY_TEXT_E = TextDecoder.decode("", 8);
    public static final String PAY_TEXT_F= TextDecoder.decode("", 8);
    public static final String PAY_TEXT_P = TextDecoder.decode("", 8);

    //SDK获取关闭
    public static final String EVENT_SDK_GET_CLOSE = "event_id_sdk_get_close";
    //支付结果通知结果
    public static final String EVENT_PAYRESULT_NOTIFY_RESULT = "event_id_payresult_notify_result";
    //支付结果
    public static final String EVENT_PAY_RESULT = "event_id_pay_result";
    //支付中心启动状态
    public static final String EVENT_PAY_CENTER_START_UP_STATUS = "event_id_pay_center_start_up_status";
    //获取订单详情
    public static final String EVENT_PAY_GET_ORDER_DETAIL = "event_id_pay_get_order_detail";

    //重组 支付id 参数
    public static final String RECOMBINE_PAY_ID_KEY = "recombine_pay_id";

    //重组 模块id 参数
    public static final String RECOMBINE_MODULE_ID_KEY = "recombine_module_id";

}
