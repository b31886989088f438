package com.heytap.yoli.plugin;

import com.heytap.yoli.component.api.IBaseUserPrivacyService;
import com.dalreren.perftest.ProviderRegistry;

/**
 * Decides whether the proxies of this package may call the real device-identifier APIs: only once
 * the user has agreed to the privacy policy.
 */
public class HookSwitch {

    public static boolean needInvokOriginalLogic() {
        IBaseUserPrivacyService service = ProviderRegistry.getProvider(IBaseUserPrivacyService.class);
        return service != null && service.isPrivacyAgreed();
    }
}
