/*
 * Works as the default handler for uncaught exceptions. Each crash is appended, with a timestamp
 * and the thread name, to a log file in the cache folder. It then calls the default handler that
 * was set when this object was built, so the usual crash behaviour still follows.
 */
package com.obravex.drongo;

import android.content.Context;

import com.obravex.drongo.utils.FileUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Writes an uncaught exception's stack trace to cache/bin/Log/crash.txt, then hands it on to the
 * handler that stood before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Context context;
    private final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Context context) {
        this.context = context;
        // Read at construction, so the handler it chains to is whichever default was in place
        // before this one was installed.
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        StringWriter trace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(trace));
        File dir = new File(FileUtils.getCachePath(context) + File.separator + "bin" + File.separator + "Log");
        dir.mkdirs();
        try {
            // The true flag opens the file in append mode, so earlier crashes in crash.txt are
            // kept.
            FileWriter fw = new FileWriter(new File(dir, "crash.txt"), true);
            fw.write(System.currentTimeMillis() + " " + thread.getName() + "\n" + trace + "\n");
            fw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null when no default handler existed before; the crash then ends here, after logging.
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
