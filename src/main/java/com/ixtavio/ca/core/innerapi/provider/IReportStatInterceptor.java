package com.ixtavio.ca.core.innerapi.provider;

/**
 * A UI adapter's hook into the SDK's stat reports (IFeedUiAdapter.getReportStatInterceptor()).
 */
public interface IReportStatInterceptor {
}
