// Stand-in for the HeyTap push SDK's base message type (com.heytap.msp.push.mode.BaseMode).
package com.heytap.msp.push.mode;

public abstract class BaseMode {
    public abstract int getType();
}
