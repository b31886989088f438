package com.oplus.touchnode;

/**
 * Stand-in for the phone maker's touch-node manager (com.oplus.touchnode, present only on its own
 * ROM). Holds the one constant the app reads by reflection: the touch-optimized time node, the same
 * node (22) the app uses on later systems.
 */
public class OplusTouchNodeManager {
    public static final int TOUCH_OPTIMIZED_TIME_NODE = 22;

    private OplusTouchNodeManager() {
    }
}
