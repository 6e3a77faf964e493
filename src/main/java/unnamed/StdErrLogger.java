/*
 * Prints messages and stack traces to standard error through one shared auto-flushing PrintWriter,
 * skipping null messages and null throwables.
 */
package unnamed;

import java.io.PrintWriter;

/**
 * Logs messages and stack traces to standard error.
 */
public final class StdErrLogger {
  /**
   * Created with autoFlush true, so each println is flushed at once.
   */
  public static PrintWriter writer = new PrintWriter(System.err, true);

  public static void log(String msg) {
    if (msg != null) {
      writer.println(msg);
    }
  }

  public static void logError(String msg, Throwable error) {
    log(msg);
    printStackTrace(error);
  }

  public static void printStackTrace(Throwable error) {
    if (error != null) {
      error.printStackTrace(writer);
    }
  }
}
