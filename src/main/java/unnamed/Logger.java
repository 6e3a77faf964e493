/*
 * Two paths share this class: level-gated messages to the platform log, and a crash report file.
 * Every message goes through join, and the static logLevel gates verbose, debug, info and warn,
 * while the error forms log at any level. The first fatal call opens one shared writer and keeps
 * it open; its text reaches the file only when the writer's buffer fills or flush runs. fatal and
 * flush lock the class, so they never use the writer at the same time.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

/**
 * The editor's log: messages at or above the set level go to the platform log; fatal reports are
 * also appended to crash.log in the temporary directory, written out by flush().
 */
public class Logger {
    public static final int VERBOSE = 0;
    public static final int DEBUG = 1;
    public static final int INFO = 2;
    public static final int WARN = 3;
    public static final int ERROR = 4;

    /**
     * A call logs when logLevel is at or below its own level: the default DEBUG (1) drops only
     * verbose, and WARN (3) also drops debug and info.
     */
    public static int logLevel = DEBUG;
    /**
     * Null until the first fatal call, so a flush before that does nothing; this class never
     * closes it.
     */
    public static Writer crashWriter;

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void verbose(String tag, String... parts) {
        if (logLevel <= VERBOSE) Log.v(tag, join(parts));
    }

    public static void debug(String tag, String... parts) {
        if (logLevel <= DEBUG) Log.d(tag, join(parts));
    }

    public static void info(String tag, String... parts) {
        if (logLevel <= INFO) Log.i(tag, join(parts));
    }

    public static void warn(String tag, String... parts) {
        if (logLevel <= WARN) Log.w(tag, join(parts));
    }

    public static void error(String tag, String... parts) {
        // No level check, so errors log whatever logLevel is set to.
        Log.e(tag, join(parts));
    }

    public static void error(String tag, Throwable e, String... parts) {
        Log.e(tag, join(parts), e);
    }

    public static void logMessage(String tag, String message) {
        info(tag, message);
    }

    public static void logError(String tag, String message) {
        error(tag, message);
    }

    public static void logException(String tag, Throwable e, String... parts) {
        // With no parts the throwable's own text is the message, so logException(tag, e) logs e's
        // toString with its stack trace.
        Log.e(tag, parts.length == 0 ? String.valueOf(e) : join(parts), e);
    }

    public static synchronized void fatal(String tag, String message) {
        Log.e(tag, message);
        try {
            if (crashWriter == null) {
                // The second argument opens in append mode, so earlier reports stay in the file;
                // if opening throws, crashWriter stays null and the next fatal call tries again.
                crashWriter = new FileWriter(new File(System.getProperty("java.io.tmpdir"), "crash.log"), true);
            }
            crashWriter.write(tag + ": " + message + "\n");
        } catch (IOException e) {
            // A failed write is only logged here; the caller is never told.
            Log.e(tag, "Could not write the crash report", e);
        }
    }

    public static synchronized void flush() {
        try {
            if (crashWriter != null) {
                crashWriter.flush();
            }
        } catch (IOException e) {
            Log.e("Logger", "Could not flush the crash report", e);
        }
    }

    public static String getStackTraceString(Throwable t) {
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    public static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        // Parts are joined with no separator, so join("a", "b") gives "ab", and a null part
        // appears as "null".
        for (String p : parts) {
            sb.append(p);
        }
        return sb.toString();
    }
}
