// Stand-in for the HeyTap conscrypt fork's session-cache strategy (com.heytap.conscrypt), which no
// registry serves.
package com.heytap.conscrypt;

public enum Strategy {
    OPEN, GOOGLE_RECOMMEND
}
