/*
 * Holds the application singleton and an ActivityLifecycleTracker that refreshCallbacks
 * re-registers and tearDown clears and unregisters. onCreate stores the instance, sets the log
 * level and wraps the default uncaught-exception handler. On a crash the wrapper builds a report
 * with the time, the crashing thread, the exception and its stack trace, and a dump of every
 * thread in which the crashing one is marked. It logs the report as fatal, flushes the logger and
 * then passes the crash to the previously installed handler.
 */
package com.zalrenex.maas360.android.secureeditor;

import android.app.Application;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Set;

import unnamed.ActivityLifecycleTracker;
import unnamed.Logger;

public class MaaS360SecureEditorApplication extends Application {

    public static final String TAG = MaaS360SecureEditorApplication.class.getSimpleName();
    /**
     * Null until onCreate runs, so callers that run before application creation get null from
     * getInstance.
     */
    public static MaaS360SecureEditorApplication instance;

    public ActivityLifecycleTracker activityCallbacks = new ActivityLifecycleTracker();

    public static String getTag() {
        return TAG;
    }

    public static String getThreadDump(Thread ct) {
        return buildThreadDump(ct);
    }

    public static MaaS360SecureEditorApplication getInstance() {
        return instance;
    }
    /**
     * For each thread it writes a header line, then one "at" line per frame, then a blank line.
     * For example: "main" prio=5 tid=1 RUNNABLE CRASHED. Only the thread identical to ct gets the
     * CRASHED marker. Any exception is logged and yields null instead of a partial dump.
     */
    public static String buildThreadDump(Thread ct) {
        try {
            StringBuffer buff = new StringBuffer();
            Map<Thread, StackTraceElement[]> traces = Thread.getAllStackTraces();

            if (traces != null) {
                Set<Map.Entry<Thread, StackTraceElement[]>> entries = traces.entrySet();
                for (Map.Entry<Thread, StackTraceElement[]> entry : entries) {
                    Thread t = entry.getKey();
                    StackTraceElement[] elts = entry.getValue();

                    if (t != null) {
                        buff.append("\"").append(t.getName()).append("\"");
                        buff.append(" prio=").append(t.getPriority());
                        buff.append(" tid=").append(t.getId()).append(" ").append(t.getState());
                        buff.append(((ct != null && ct == t) ? " CRASHED\n" : "\n"));
                        buff.append(" | group=").append(t.getThreadGroup()).append("\n");
                        buff.append(" | alive=").append(t.isAlive());
                        buff.append(" interrupted=").append(t.isInterrupted()).append("\n");
                    }

                    if (elts != null) {
                        for (StackTraceElement elt : elts) {
                            buff.append("at ").append(elt.toString()).append("\n");
                        }
                    }

                    buff.append("\n");
                }
            }

            return buff.toString();
        } catch (Exception e) {
            Logger.logException(TAG, e);
        }

        // The crash handler tests the result with TextUtils.isEmpty, so a null dump is simply left
        // out of the report.
        return null;
    }

    public void tearDown() {
        activityCallbacks.clear();
        unregisterActivityLifecycleCallbacks(activityCallbacks);
    }

    /**
     * Unregistering first keeps the tracker from being registered twice when this is called
     * repeatedly.
     */
    public void refreshCallbacks() {
        unregisterActivityLifecycleCallbacks(activityCallbacks);
        registerActivityLifecycleCallbacks(activityCallbacks);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        Logger.setLogLevel(1);

        // add uncaught exception handler to the thread
        Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable throwable) {
                // A new formatter is created for each crash, so no SimpleDateFormat instance is
                // shared between threads.
                DateFormat df = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss.SSS");

                StringBuffer buff = new StringBuffer();
                buff.append("-------------------------------------------\n");
                buff.append("CRASH AT: ").append(df.format(new Date())).append("\n");
                buff.append("THREAD: ").append(t.getName()).append("\n\n");
                buff.append("UNCAUGHT EXCEPTION: ").append(throwable.toString()).append("\n");
                buff.append(Logger.getStackTraceString(throwable)).append("\n\n");
                buff.append("STACK TRACES:").append("\n\n");

                String trace = MaaS360SecureEditorApplication.getThreadDump(t);
                if (!TextUtils.isEmpty(trace)) {
                    buff.append(trace);
                }

                Logger.fatal(MaaS360SecureEditorApplication.getTag(), buff.toString());

                // Flush Logger
                Logger.flush();

                // Flushing before delegating gets the report written before the previous handler
                // runs, which may end the process.
                if (previousHandler != null) {
                    previousHandler.uncaughtException(t, throwable);
                }
            }
        });
    }

}
