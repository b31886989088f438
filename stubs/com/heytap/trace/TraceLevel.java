// Stand-in for the HeyTap tracing library's levels (com.heytap.trace), which no registry serves.
package com.heytap.trace;

public enum TraceLevel {
    NONE, DEFAULT, HOST, URI, FULL
}
