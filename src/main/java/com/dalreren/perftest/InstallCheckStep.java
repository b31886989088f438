/*
 * Payment interceptor step that checks whether the app needed for payment is installed. It checks
 * the configured package, or a default app when no name is set. A missing app only marks the
 * shared resource with a CheckInstall status. The step then always hands control to the next link
 * in the chain.
 */
package com.dalreren.perftest;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.oplus.pay.opensdk.eum.PaySdkEnum;
import com.oplus.pay.opensdk.model.PreOrderParameters;
import com.oplus.pay.opensdk.utils.Resource;

public class InstallCheckStep implements PayInterceptor {

	private final String packageName;

	public InstallCheckStep(String packageName) {
		this.packageName = packageName;
	}

	@Override
	public void process(Context context, PreOrderParameters parameters, Resource<Intent> resource, PayInterceptorChain chain, PayInterceptorCallback callback) {
		Logger7.log("CheckInstall");
		// A null or empty package name falls back to the default-app check.
		if (!TextUtils.isEmpty(packageName)) {
			boolean isInstalled = PackageUtils2.isAppInstalled(context, packageName);
			if (!isInstalled) {
				resource.updateStatus(PaySdkEnum.CheckInstall);
			}
		} else {
			boolean isInstalled = PackageUtils2.isDefaultAppInstalled(context);
			if (!isInstalled) {
				resource.updateStatus(PaySdkEnum.CheckInstall);
			}
		}

		// Runs on both outcomes, so a missing app does not stop the chain; later steps must read
		// the resource status to react.
		chain.process(context, parameters, resource, chain, callback);
	}

}
