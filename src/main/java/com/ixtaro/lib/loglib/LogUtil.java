/*
 * Sends log lines to logcat, or to a CustomLogger when one is set, tagging each line with the
 * calling class, method, line number and thread taken from the stack. Each level has an allow flag
 * that drops calls before any work is done. When isSaveLog is on and enable has set a log
 * directory, point adds a timestamped line to a shared deque and starts the singleton's timer
 * task, which drains the deque into a per-day file named from pkgName. Debug-level calls never
 * reach the file, and wtf calls are stored at WARN level. clearLog stops the timer and deletes old
 * files in the log directory.
 */
package com.ixtaro.lib.loglib;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

public class LogUtil {
    /**
     * Level numbers passed to point and _large; point only drops values below VERBOSE.
     */
    public static final int VERBOSE = 0;
    public static final int DEBUG = 1;
    public static final int INFO = 2;
    public static final int WARN = 3;
    public static final int ERROR = 4;
    /**
     * Master switch for file output; logcat and CustomLogger output do not depend on it.
     */
    public static boolean isSaveLog = true;
    public static String customTagPrefix = "";
    public static CustomLogger customLogger;
    /**
     * SimpleDateFormat is not thread-safe, so point locks on this shared instance while
     * formatting.
     */
    private static final DateFormat formatter = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss SSS", Locale.SIMPLIFIED_CHINESE);
    /**
     * Unbounded queue of formatted lines that have yet to be written; producers are the logging
     * threads and the only consumer is the timer task.
     */
    static BlockingDeque<String> logObjBlockingDeque = new LinkedBlockingDeque<>();
    /**
     * Null until enable runs; point and the writer task return early while it is empty, so no file
     * is written before enable.
     */
    private static String LOG_PATH;

    public static void enable(Context context) {
        LOG_PATH = context.getExternalFilesDir("log").getAbsolutePath() + File.separatorChar;
    }

    public static String getLogPath() {
        return LOG_PATH;
    }

    private static String pkgName = "";
    public static boolean allowD = true,
            allowE = true,
            allowI = true,
            allowV = true,
            allowW = true,
            allowWtf = true;
    /**
     * Both fields are guarded by this instance's monitor; writeTask is also read by the running
     * task to check that it is still the current one.
     */
    private Timer timer;
    private volatile TimerTask writeTask;

    /**
     * Starts at most one writer: a timer and task are created only when none exists, so repeated
     * point calls share one running task.
     */
    private synchronized void startIdleTask() {
        if (TextUtils.isEmpty(LOG_PATH)) {
            return;
        }
        if (timer == null) {
            timer = new Timer();
        }

        if (writeTask == null) {
            writeTask = new TimerTask() {
                @Override
                public void run() {

                    if (TextUtils.isEmpty(LOG_PATH)) {
                        return;
                    }
                    try {
                        String log;
                        // Drains the queue, waiting up to 5 seconds for each new entry. Once 5
                        // seconds pass with nothing queued, the loop ends and the timer is torn
                        // down unless an entry arrived meanwhile, in which case the next
                        // 10-second run drains it; otherwise the next point call starts a fresh one.
                        while ((log = logObjBlockingDeque.pollFirst(5, TimeUnit.SECONDS)) != null) {
                            // Directory and file are checked for every line, so lines after the
                            // directory is removed still land in a recreated file.
                            File dirFile = new File(LOG_PATH);
                            if (!dirFile.exists()) {
                                dirFile.mkdirs();
                            }
                            // The name is worked out per line, so lines written after midnight go
                            // to the next day's file.
                            String dir = LOG_PATH + logFileName();
                            File file = new File(dir);
                            if (!file.exists()) {
                                file.createNewFile();
                            }
                            // Opened in append mode and closed after each line, so nothing stays
                            // buffered between lines; an exception drops the line already taken
                            // from the deque and ends this drain.
                            FileWriter fileWriter = new FileWriter(dir, true);
                            try {
                                fileWriter.write(log);
                            } finally {
                                fileWriter.close();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Uses the same lock as startIdleTask, so a line queued by point either sees
                    // this task still set or gets a new timer started after the teardown.
                    synchronized (LogUtil.this) {
                        // If stopIdleTask or a restart replaced the task, this old run must not
                        // cancel the newer timer; if lines are still queued, the timer is kept so
                        // its next 10-second run writes them.
                        if (writeTask != this || !logObjBlockingDeque.isEmpty()) {
                            return;
                        }
                        timer.cancel();
                        timer = null;
                        writeTask = null;
                    }
                }
            };
            // First run starts at once, then every 10 seconds until the task cancels the timer.
            timer.schedule(writeTask, 0L, 10 * 1000L);
        }
    }

    /**
     * Queued lines stay in the deque and are written once a later point call starts a new task.
     */
    private synchronized void stopIdleTask() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            writeTask = null;
        }
    }

    /**
     * Replacement sink for all output except _large and i_noThread, which always go to logcat.
     */
    public interface CustomLogger {
        void d(String tag, String content);

        void d(String tag, String content, Throwable tr);

        void e(String tag, String content);

        void e(String tag, String content, Throwable tr);

        void i(String tag, String content);

        void i(String tag, String content, Throwable tr);

        void v(String tag, String content);

        void v(String tag, String content, Throwable tr);

        void w(String tag, String content);

        void w(String tag, String content, Throwable tr);

        void w(String tag, Throwable tr);

        void wtf(String tag, String content);

        void wtf(String tag, String content, Throwable tr);

        void wtf(String tag, Throwable tr);
    }

    private static LogUtil instance;

    /**
     * Double-checked lazy creation; the constructor only writes a logcat line.
     */
    public static LogUtil get() {
        if (instance == null) {
            synchronized (LogUtil.class) {
                if (instance == null) {
                    instance = new LogUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the last dot-separated part of the package name as the file name prefix, so a package
     * name ending in ".app" gives "app".
     */
    public static void setPkgName(Context context) {
        String name = context.getPackageName();
        String strs[] = name.split("\\.");
        if (strs != null && strs.length > 0)
            pkgName = strs[strs.length - 1];
        else
            pkgName = name;
    }

    private LogUtil() {
        Log.i("logutil", "创建实例");
    }

    /**
     * Stops the writer first so it does not append to a file while files are being deleted.
     */
    public void clearLog() {
        stopIdleTask();
        List<String> logNames = FileUtil.getFileNameList(LOG_PATH, "log");
        if (logNames != null && logNames.size() > 0) {
            String outFilePath;
            for (String name : logNames) {
                outFilePath = LOG_PATH + name;
                File mFile = new File(outFilePath);
                // 7 * 24 * 3600 * 1000 is 604,800,000 ms, seven days, which still fits in an int.
                if (System.currentTimeMillis() - mFile.lastModified() > 7 * 24 * 3600 * 1000) {
                    mFile.delete();
                }
            }
        }
    }

    /**
     * A new formatter per call avoids sharing one across threads; pkgName "app" gives "app"
     * followed by the day in yyyy-MM-dd form and ".log".
     */
    private String logFileName() {
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.SIMPLIFIED_CHINESE);
        String logFileName = pkgName + sdf1.format(new Date());
        return logFileName + ".log";
    }

    private static String generateTag(StackTraceElement caller) {
        String tag = "%s.%s(Line:%d)";
        String callerClazzName = caller.getClassName();
        callerClazzName = callerClazzName.substring(callerClazzName
                .lastIndexOf(".") + 1);
        tag = String.format(Locale.CHINA, tag, callerClazzName,
                caller.getMethodName(), caller.getLineNumber());
        // The prefix goes before the thread suffix, and only when it is non-empty.
        tag = TextUtils.isEmpty(customTagPrefix) ? tag : customTagPrefix + ":"
                + tag;
        tag += "线程=" + Thread.currentThread().getName();
        return tag;
    }

    /**
     * Ignores allowD; only VERBOSE or DEBUG (0 or 1) pass, so any higher type prints nothing.
     */
    public static void d(int type, String msg) {
        if (type > DEBUG)
            return;
        String tag = "";
        try {
            tag = generateTag(getCallerStackTraceElement());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (customLogger != null) {
            customLogger.d(tag, msg);
        } else {
            Log.d(tag, msg);
        }

    }

    /**
     * Each tag-and-text overload joins the two with a space and delegates; the stack lookup skips
     * these extra LogUtil frames, so the tag still names the outer caller.
     */
    public static void v(String tag, String tagText) {
        v(tag + " " + tagText);
    }

    public static void d(String tag, String tagText) {
        d(tag + " " + tagText);
    }

    public static void w(String tag, String tagText) {
        w(tag + " " + tagText);
    }

    public static void i(String tag, String tagText) {
        i(tag + " " + tagText);
    }

    public static void e(String tag, String tagText) {
        e(tag + " " + tagText);
    }

    /**
     * Debug output is never passed to point, so it never reaches the log file.
     */
    public static void d(String msg) {
        if (!allowD)
            return;

        String tag = "";
        try {
            tag = generateTag(getCallerStackTraceElement());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (customLogger != null) {
            customLogger.d(tag, msg);
        } else {
            Log.d(tag, msg);
        }

    }

    public static void d(String msg, Throwable tr) {
        if (!allowD)
            return;

        String tag = "";
        try {
            tag = generateTag(getCallerStackTraceElement());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (customLogger != null) {
            customLogger.d(tag, msg, tr);
        } else {
            Log.d(tag, msg, tr);
        }
    }

    /**
     * Writes to the file only when both the caller's flag and isSaveLog are set.
     */
    public static void e(String msg, boolean sdcardLog) {
        if (!allowE)
            return;
        String tag = "";
        try {
            tag = generateTag(getCallerStackTraceElement());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (customLogger != null) {
            customLogger.e(tag, msg);
        } else {
            Log.e(tag, msg);
        }
        if (sdcardLog && isSaveLog) {
            point(ERROR, tag, msg);
        }
    }

    public static void e(String msg) {
        if (!allowE)
            return;
        String tag = "";
        try {
            tag = generateTag(getCallerStackTraceElement());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (customLogger != null) {
            customLogger.e(tag, msg);
        } else {
            Log.e(tag, msg);
        }
        if (isSaveLog) {
            point(ERROR, tag, msg);
        }
    }

    public static void e(Throwable tr) {
        if (!allowE)
            return;
        String tag = "";
        try {
            tag = generateTag(getCallerStackTraceElement());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A CustomLogger receives the fixed text "error" as the message, while logcat gets the
        // throwable's message.
        if (customLogger != null) {
            customLogger.e(tag, "error", tr);
        } else {
            Log.e(tag, tr.getMessage(), tr);
        }
        // A throwable with a null message is written as the text "null" by string concatenation.
        if (isSaveLog) {
            point(ERROR, tag, tr.getMessage());
        }
    }

    public static void e(String msg, Throwable tr) {
        if (!allowE)
            return;
        String tag = "";
        try {
            tag = generateTag(getCallerStackTraceElement());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (customLogger != null) {
            customLogger.e(tag, msg, tr);
        } else {
            Log.e(tag, msg, tr);
        }
        // The file line holds the throwable's message, not msg.
        if (isSaveLog) {
            point(ERROR, tag, tr.getMessage());
        }
    }


    /**
     * Splits msg into 3072-character pieces so logcat does not cut it. Example: 7000 characters
     * prints 0–3072, 3072–6144 and 6144–7000, then start 9216 is past the end and the loop
     * returns. Types other than DEBUG, INFO and WARN print as errors.
     */
    private static void _large(String tag, String msg, int type) {
        // 按每段3072个字符分段输出
        int chunk = 0;
        while (true) {
            int start = chunk * 3072;
            if (start >= msg.length()) {
                return;
            }
            int end = start + 3072;
            chunk++;
            try {
                String part;
                if (end >= msg.length()) {
                    part = msg.substring(start);
                } else {
                    part = msg.substring(start, end);
                }

                if (type == DEBUG) {
                    Log.d(tag, part);
                } else if (type == INFO) {
                    Log.i(tag, part);
                } else if (type == WARN) {
                    Log.w(tag, part);
                } else
                    Log.e(tag, part);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                return;
            }
        }
    }


    /**
     * Gated by allowI, and an empty tag or message prints nothing; it never uses customLogger or
     * the file.
     */
    public static void large_d(String msg) {
        if (!allowI)
            return;
        String tag = "";
        try {
            tag = generateTag(getCallerStackTraceElement());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (tag == null || tag.length() == 0 || msg == null || msg.length() == 0)
            return;
        _large(tag, msg, DEBUG);
    }


    /**
     * Uses the tag as given with no stack walk, so the tag has no caller or thread part; it always
     * goes to logcat even when customLogger is set.
     */
    public static void i_noThread(String tag, String msg) {
        if (!allowI)
            return;
        Log.i(tag, msg);
        if (isSaveLog) {
            point(INFO, tag, msg);
        }
    }

    public static void i(String msg) {
        if (!allowI)
            return;
        String tag = "";
        try {
            tag = generateTag(getCallerStackTraceElement());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (customLogger != null) {
            customLogger.i(tag, msg);
        } else {
            Log.i(tag, msg);
        }
        if (isSaveLog) {
            point(INFO, tag, msg);
        }

    }

    public static void i(String msg, Throwable tr) {
        if (!allowI)
            return;
        String tag = "";
        try {
            tag = generateTag(getCallerStackTraceElement());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (customLogger != null) {
            customLogger.i(tag, msg, tr);
        } else {
            Log.i(tag, msg, tr);
        }
        // Only msg is written to the file; the throwable is not.
        if (isSaveLog) {
            point(INFO, tag, msg);
        }

    }

    public static void v(String msg) {
        if (!allowV)
            return;
        String tag = "";
        try {
            tag = generateTag(getCallerStackTraceElement());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (customLogger != null) {
            customLogger.v(tag, msg);
        } else {
            Log.v(tag, msg);
        }
        if (isSaveLog) {
            point(VERBOSE, tag, msg);
        }

    }

    /**
     * The tag is used as given; a null message is dropped before the allow check.
     */
    public static void log(String tag, String msg) {
        if (msg == null)
            return;
        if (!allowV)
            return;
        if (customLogger != null) {
            customLogger.v(tag, msg);
        } else {
            Log.v(tag, msg);
        }
        if (isSaveLog) {
            point(VERBOSE, tag, msg);
        }
    }

    public static void v(String msg, Throwable tr) {
        if (!allowV)
            return;
        String tag = "";
        try {
            tag = generateTag(getCallerStackTraceElement());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (customLogger != null) {
            customLogger.v(tag, msg, tr);
        } else {
            Log.v(tag, msg, tr);
        }
        if (isSaveLog) {
            point(VERBOSE, tag, msg);
        }

    }

    public static void w(String msg) {
        if (!allowW)
            return;
        String tag = "";
        try {
            tag = generateTag(getCallerStackTraceElement());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (customLogger != null) {
            customLogger.w(tag, msg);
        } else {
            Log.w(tag, msg);
        }
        if (isSaveLog) {
            point(WARN, tag, msg);
        }
    }

    public static void w(String msg, Throwable tr) {
        if (!allowW)
            return;
        String tag = "";
        try {
            tag = generateTag(getCallerStackTraceElement());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (customLogger != null) {
            customLogger.w(tag, msg, tr);
        } else {
            Log.w(tag, msg, tr);
        }
        if (isSaveLog) {
            point(WARN, tag, msg);
        }
    }

    public static void w(Throwable tr) {
        if (!allowW)
            return;
        String tag = "";
        try {
            tag = generateTag(getCallerStackTraceElement());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (customLogger != null) {
            customLogger.w(tag, tr);
        } else {
            Log.w(tag, tr);
        }
        if (isSaveLog) {
            // toString gives the class name plus message, so a throwable with no message still
            // leaves a useful file line.
            point(WARN, tag, tr.toString());
        }
    }

    public static void wtf(String msg) {
        if (!allowWtf)
            return;
        String tag = "";
        try {
            tag = generateTag(getCallerStackTraceElement());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (customLogger != null) {
            customLogger.wtf(tag, msg);
        } else {
            Log.wtf(tag, msg);
        }
        if (isSaveLog) {
            // wtf lines are filed at WARN level, as there is no separate level for them.
            point(WARN, tag, msg);
        }
    }

    public static void wtf(String msg, Throwable tr) {
        if (!allowWtf)
            return;
        String tag = "";
        try {
            tag = generateTag(getCallerStackTraceElement());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (customLogger != null) {
            customLogger.wtf(tag, msg, tr);
        } else {
            Log.wtf(tag, msg, tr);
        }
        if (isSaveLog) {
            point(WARN, tag, msg);
        }
    }

    public static void wtf(Throwable tr) {
        if (!allowWtf)
            return;
        String tag = "";
        try {
            tag = generateTag(getCallerStackTraceElement());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (customLogger != null) {
            customLogger.wtf(tag, tr);
        } else {
            Log.wtf(tag, tr);
        }
        if (isSaveLog) {
            point(WARN, tag, tr.toString());
        }
    }


    private static StackTraceElement getCallerStackTraceElement() {
        // Index 4 skips the runtime's stack-trace frames, this method and the public LogUtil
        // method, landing on the code that called LogUtil. Further LogUtil frames in between,
        // such as the tag/text overloads, are skipped.
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        int index = 4;
        // The bound keeps index no higher than the last frame, so when every frame after index 4
        // belongs to LogUtil, the last frame is returned.
        while (index < stack.length - 1
                && LogUtil.class.getName().equals(stack[index].getClassName())) {
            index++;
        }
        return stack[index];
    }

    /**
     * Formats one line as "timestamp tag message" ending in CRLF and queues it; the actual write
     * happens later on the timer thread.
     */
    public static void point(final int type, final String tag,
                             final String msg) {
        if (TextUtils.isEmpty(LOG_PATH)) {
            return;
        }
        if (type < VERBOSE)
            return;
        // startIdleTask is an instance method, so the singleton must exist before it is called.
        if (instance == null)
            get();
        String TimeStamp;
        synchronized (formatter) {
            TimeStamp = formatter.format(new Date()) + " ";
        }
        String log = TimeStamp + tag + " " + msg + "\r\n";
        // offer on this unbounded deque does not block the logging thread; the line waits until
        // the writer drains it.
        logObjBlockingDeque.offer(log);
        instance.startIdleTask();
    }
}
