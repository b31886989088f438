/*
 * Declares an instance logger with level methods that take a format string plus varargs, JSON and
 * XML output, output adapters, raw line logging and tagged loggers. It also carries static
 * shortcuts that forward straight to Logger3 by level: v and verbose go to Logger3.v; d and debug
 * to d; i, info, log, logInfo, logInfoMsg and logFormat to i; w and warn to w; e, both error
 * overloads and logError to e. As Java static interface methods, the shortcuts are called through
 * the interface name and are not inherited by implementers.
 */
package com.dalreren.perftest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface Logger2 {
  void clear();

  void verbose(@NonNull String message, @Nullable Object... args);

  /**
   * Takes a bare value with no format string, unlike debug.
   */
  void debugValue(@Nullable Object value);

  void debug(@NonNull String message, @Nullable Object... args);

  void info(@NonNull String message, @Nullable Object... args);

  /**
   * Takes only a message, with no format arguments, unlike the other levels.
   */
  void warn(@Nullable String message);

  void error(@NonNull String message, @Nullable Object... args);

  void errorWith(@Nullable Throwable throwable, @NonNull String message, @Nullable Object... args);

  void wtf(@NonNull String message, @Nullable Object... args);

  void json(@Nullable String json);

  void xml(@NonNull String xml, @Nullable Object... args);

  void addAdapter(@NonNull LogOutputAdapter adapter);

  /**
   * Level is passed as a raw int, and it is the one instance method here that takes both a tag and
   * a throwable.
   */
  void logLine(int logLevel, @Nullable String tag, @Nullable String message
          , @Nullable Throwable e);

  Logger2 withTag(@Nullable String tag);

  // The app's static log calls under this name: each level writes through Logger3.
  static void v(@Nullable String tag, @Nullable String msg, @Nullable Object... args) { Logger3.v(tag, msg, args); }

  /**
   * Overloads the instance verbose by its leading tag parameter and writes at the same level as v.
   */
  static void verbose(@Nullable String tag, @Nullable String msg, @Nullable Object... args) { Logger3.v(tag, msg, args); }

  static void d(@Nullable String tag, @Nullable String msg, @Nullable Object... args) { Logger3.d(tag, msg, args); }

  static void debug(@Nullable String tag, @Nullable String msg, @Nullable Object... args) { Logger3.d(tag, msg, args); }

  static void i(@Nullable String tag, @Nullable String msg, @Nullable Object... args) { Logger3.i(tag, msg, args); }

  static void info(@Nullable String tag, @Nullable String msg, @Nullable Object... args) { Logger3.i(tag, msg, args); }

  /**
   * Despite the name, log writes at info level, as do logInfo, logInfoMsg and logFormat.
   */
  static void log(@Nullable String tag, @Nullable String msg, @Nullable Object... args) { Logger3.i(tag, msg, args); }

  static void logInfo(@Nullable String tag, @Nullable String msg, @Nullable Object... args) { Logger3.i(tag, msg, args); }

  static void logInfoMsg(@Nullable String tag, @Nullable String msg, @Nullable Object... args) { Logger3.i(tag, msg, args); }

  static void logFormat(@Nullable String tag, @Nullable String msg, @Nullable Object... args) { Logger3.i(tag, msg, args); }

  static void w(@Nullable String tag, @Nullable String msg, @Nullable Object... args) { Logger3.w(tag, msg, args); }

  static void warn(@Nullable String tag, @Nullable String msg, @Nullable Object... args) { Logger3.w(tag, msg, args); }

  static void e(@Nullable String tag, @Nullable String msg, @Nullable Object... args) { Logger3.e(tag, msg, args); }

  static void error(@Nullable String tag, @Nullable String msg, @Nullable Object... args) { Logger3.e(tag, msg, args); }

  /** [important] errors are kept at error level either way. */
  static void error(boolean important, @Nullable String tag, @Nullable String msg, @Nullable Object... args) { Logger3.e(tag, msg, args); }

  static void logError(@Nullable String tag, @Nullable String msg, @Nullable Object... args) { Logger3.e(tag, msg, args); }

}
