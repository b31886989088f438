// Stand-in for the web container SDK's BaseJsApiExecutor, which no registry serves: the base of the
// built-in executors; as the "open" executor uses it, it opens the "url" argument with whatever
// activity views it.
package com.heytap.webpro.jsapi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dalreren.perftest.HostFragment;
import com.dalreren.perftest.JsApiArguments;
import com.dalreren.perftest.JsApiCallback;
import com.dalreren.perftest.JsApiHandler;

public class BaseJsApiExecutor implements JsApiHandler {
    private static final String KEY_URL = "url";

    @Override
    public void execute(HostFragment fragment, JsApiArguments apiArguments, JsApiCallback callback) {
        String url = apiArguments.getString(KEY_URL);
        Activity activity = fragment.getActivity();
        if (TextUtils.isEmpty(url) || activity == null) {
            JsApiResponse.invokeIllegal(callback, "url is empty!");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            JsApiResponse.invokeUnsupported(callback);
            return;
        }
        activity.startActivity(intent);
        callback.success();
    }
}
