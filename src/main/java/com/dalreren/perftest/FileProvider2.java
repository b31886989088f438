package com.dalreren.perftest;

import java.io.File;

/**
 * Supplies a File on demand.
 */
public interface FileProvider2 {
    File getFile();
}
