/*
 * Two-method logging contract, with or without a throwable, plus a console implementation that
 * prefixes each message with its level in brackets.
 */
package com.calvotro.ibetter;

import java.io.PrintStream;
import java.util.logging.Level;

public interface Logger2 {

  // 记录日志
  void log(Level level, String message);

  // 记录日志及异常
  void logWithThrowable(Level level, String message, Throwable throwable);

  final class ConsoleLogger implements Logger2 {

    // 记录日志
    @Override
    public final void log(Level level, String message) {
      // Level.toString gives the level name, so Level.INFO with "ready" prints "[INFO] ready".
      String line = "[" + level + "] " + message;
      System.out.println(line);
    }

    // 记录日志及异常
    @Override
    public final void logWithThrowable(Level level, String message, Throwable throwable) {
      PrintStream out = System.out;
      String line = "[" + level + "] " + message;
      out.println(line);
      // The stack trace also goes to System.out, right after the message line.
      throwable.printStackTrace(out);
    }
  }
}
