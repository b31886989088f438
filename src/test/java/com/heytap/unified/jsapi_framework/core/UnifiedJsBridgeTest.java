package com.heytap.unified.jsapi_framework.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dalreren.perftest.JsBridgeWrapper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 35: a page's call "category.name" reaches the JS API object registered on the bridge. */
@RunWith(RobolectricTestRunner.class)
public class UnifiedJsBridgeTest {

    @Test
    public void pageCallsReachRegisteredApisAndUnknownNamesAreRefused() throws Exception {
        UnifiedJsBridge bridge = new UnifiedJsBridge();
        bridge.addJsObject(new JsBridgeWrapper(RuntimeEnvironment.getApplication()));

        JSONObject version = new JSONObject(bridge.callApi("Common.getJsapiFrameworkVersionName", "[]"));
        assertEquals(0, version.getInt("code"));
        assertEquals("0.0.1", version.getString("data"));

        JSONObject installed = new JSONObject(bridge.callApi("Common.isApkInstalled", "[\"com.example.none\"]"));
        assertEquals(0, installed.getInt("code"));
        assertFalse(installed.getBoolean("data"));

        assertEquals(-100, new JSONObject(bridge.callApi("Common.noSuchApi", "[]")).getInt("code"));
    }
}
