package com.dalreren.perftest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Logging facade with level methods, pluggable output adapters and a tagged variant via withTag.
 */
public interface Logger2 {
  void clear();

  void verbose(@NonNull String message, @Nullable Object... args);

  void debugValue(@Nullable Object value);

  void debug(@NonNull String message, @Nullable Object... args);

  void info(@NonNull String message, @Nullable Object... args);

  void warn(@Nullable String message);

  void error(@NonNull String message, @Nullable Object... args);

  void errorWith(@Nullable Throwable throwable, @NonNull String message, @Nullable Object... args);

  void wtf(@NonNull String message, @Nullable Object... args);

  void json(@Nullable String json);

  void xml(@NonNull String xml, @Nullable Object... args);

  void addAdapter(@NonNull LogOutputAdapter adapter);

  /**
   * Raw entry point: logLevel is a priority value, and tag, message and throwable may all be null.
   */
  void logLine(int logLevel, @Nullable String tag, @Nullable String message
          , @Nullable Throwable e);

  Logger2 withTag(@Nullable String tag);

}
