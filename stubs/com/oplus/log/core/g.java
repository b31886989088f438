// Stand-in for the log SDK's log file (com.oplus.log.core.g), which no registry serves: one file the
// writer appends to.
package com.oplus.log.core;

import java.io.File;

public class g {
    public final File file;

    public g(File file) {
        this.file = file;
    }
}
