// Stand-in for the log SDK's writer core (com.oplus.log.core.f), which no registry serves: the app's
// log pipeline names only its status listener, b.
package com.oplus.log.core;

public class f {

    /** Told the outcome of each step of the log writer: the step's name and its status code (0 ok). */
    public interface b {
        void a(String cmd, int code);
    }
}
