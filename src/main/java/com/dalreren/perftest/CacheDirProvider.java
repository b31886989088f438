/*
 * Supplies a cache directory File that is declared by annotation never to be null.
 */
package com.dalreren.perftest;

import androidx.annotation.NonNull;

import java.io.File;

public interface CacheDirProvider {
    @NonNull
    File getCacheDir();
}
