// Stand-in for the OPlus inner-API wrapper of ComponentInfo (com.oplus.inner.content.pm), which no
// registry serves; done with the public API.
package com.oplus.inner.content.pm;

import android.content.ComponentName;
import android.content.pm.ComponentInfo;

public final class ComponentInfoWrapper {
    private ComponentInfoWrapper() {
    }

    public static ComponentName getComponentName(ComponentInfo info) {
        return new ComponentName(info.packageName, info.name);
    }
}
