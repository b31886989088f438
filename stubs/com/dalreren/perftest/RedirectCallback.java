// Stand-in for the app market's external download SDK (client side), which no registry serves: only
// what the app calls. There is no market on this machine, so every request to it fails or finds nothing.
package com.dalreren.perftest;

import java.util.Map;

/** Answer to a redirect request: the market's reply row, or why it failed. */
public interface RedirectCallback extends Callback2<Map<String, Object>> {
}
