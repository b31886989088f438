package com.dalreren.perftest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.heytap.common.Logger;
import com.heytap.ipswitcher.config.HostEntity;
import com.heytap.nearx.cloudconfig.CloudConfigCtrl;
import com.heytap.nearx.taphttp.core.HeyCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HostStrategyManagerTest {

    /** Once the product's host list has come, a host on it is whitelisted and a host off it is not. */
    @Test
    public void onlyListedHostIsWhitelisted() {
        Context context = RuntimeEnvironment.getApplication();
        CloudConfigCtrl cloudConfig = new CloudConfigCtrl.Builder().productId("hosts-test").build(context);
        HostStrategyManager manager = new HostStrategyManager();
        manager.attach(cloudConfig, new HeyCenter(context, new Logger()), "hosts-test");
        HostEntity host = new HostEntity();
        host.setHost("api.example.com");
        cloudConfig.onConfigUpdate("", Collections.singletonList(host));
        assertTrue(manager.isHostWhitelisted("api.example.com"));
        assertFalse(manager.isHostWhitelisted("other.example.com"));
    }
}
