/*
 * Chain interceptor for bridge requests that, before passing a request on, runs
 * RelativeStartHelper.check for BaseServiceClient clients unless the helper is disabled, recording
 * marks around each step and bracketing the check with the request tracer. It then proceeds down
 * the chain; when that throws MspProxyException for a BaseServiceClient and the cause is a
 * BridgeExecuteException with code 101005 or 101004, it calls RelativeStartHelper.reset.
 */
package com.dalreren.perftest;

import com.heytap.mspsdk.exception.MspProxyException;
import com.ixtavio.process.bridge.client.BaseServiceClient;
import com.ixtavio.process.bridge.provider.BridgeExecuteException;

public class BridgeInterceptor implements Interceptor<BridgeRequest, Object> {

	@Override
	public Object intercept(Chain<BridgeRequest, Object> chain) {
		final BridgeRequest request = chain.request();
		request.mark("RelativeStart");
		if (request.client instanceof BaseServiceClient) {
			if (!RelativeStartHelper.isDisabled()) {
				request.tracer.begin();
				request.mark("CheckRelativeStart");
				RelativeStartHelper.check(request.context, request);
				request.mark("CheckRelativeEnd");
				request.tracer.end();
			}
		}
		try {
			request.mark("RelativeProceedStart");
			return chain.proceed(request);
		} catch (MspProxyException outerException) {
			if (request.client instanceof BaseServiceClient) {
				Throwable throwable = outerException.getCause();
				if (throwable instanceof BridgeExecuteException) {
					int code = ((BridgeExecuteException) throwable).getCode();
					if (code == 101005 || code == 101004) {
						RelativeStartHelper.reset();
					}
				}
			}
			// The exception always propagates; the reset is only a side effect.
			throw outerException;
		}
	}
}
