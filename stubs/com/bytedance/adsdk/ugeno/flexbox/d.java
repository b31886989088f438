package com.bytedance.adsdk.ugeno.flexbox;

/**
 * Stand-in for the template SDK's flexbox item (com.bytedance.adsdk.ugeno.flexbox, obfuscated
 * names as the app calls them), which no registry serves: the layout params of a flex child, with
 * its left (mp), top (q), right (jy) and bottom (f) margins.
 */
public interface d {
    int mp();

    int q();

    int jy();

    int f();
}
