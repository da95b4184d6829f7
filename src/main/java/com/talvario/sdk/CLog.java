package com.talvario.sdk;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import androidx.work.impl.WorkManagerImpl;

import com.talvario.sdk.clog.CLogEnv;
import com.talvario.sdk.clog.CLogLevel;
import com.talvario.sdk.clog.DeviceInfo;
import com.talvario.sdk.clog.DeviceLogHandler;
import com.talvario.sdk.clog.LogEntry;
import com.talvario.sdk.cms.VeracodeKt;
import com.talvario.sdk.internal.types.EventSource;
import com.talvario.sdk.security.SecretsProvider;
import com.talvario.sdk.util.DebugUtils;
import com.talvario.sdk.util.Sp;
import com.talvario.sdk.util.StringUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Logging facade that writes to logcat and, through a {@link DeviceLogHandler}, to the on-device logs.
 */
public class CLog {

    /**
     * Last value logged by di for each makeKey key, used to log repeated values at DEBUG instead
     * of INFO.
     */
    private static final Map lastLoggedValues = new ConcurrentHashMap();

    private static boolean initialized;
    private static DeviceLogHandler handler;
    private static SecretsProvider secretsProvider;

    private static Boolean verboseLogcat = null;

    /**
     * After reset, init runs again, and the next write creates a new writer thread through
     * getHandler.
     */
    public static synchronized void reset() {
        initialized = false;
        secretsProvider = null;
        lastLoggedValues.clear();
        if (handler != null) {
            // Stops the DeviceLogWriter thread; entries still queued on it are not written.
            handler.getLooper().quit();
            handler = null;
        }
        verboseLogcat = null;
    }

    private static String threadTag() {
        return "(" + Thread.currentThread().getId() + ")";
    }

    /**
     * Log at {@link CLogLevel#DEBUG DEBUG} level. Debug entries are discarded.
     */
    public static void d(String tag, String msg) {
        logImpl(CLogLevel.DEBUG, tag, msg, null);
    }

    /**
     * Log "field: value" at {@link CLogLevel#INFO INFO} level and forget the last logged value of the field.
     */
    public static void i(String tag, String field, String value) {
        // Forgetting the value makes the next di for this field log at INFO.
        lastLoggedValues.remove(makeKey(tag, field));
        i(tag, field + ": " + value);
    }

    /**
     * As {@link #di(String, String, String, EventSource)} without an event source.
     */
    public static void di(String tag, String field, String value) {
        di(tag, field, value, null);
    }

    /**
     * Log at {@link CLogLevel#ERROR ERROR} level.
     */
    public static void e(String tag, String msg) {
        writeToLog(CLogLevel.ERROR, tag, null/*field*/, msg, null, null);
    }

    public static synchronized void enableVerboseLogcat(boolean enable) {
        verboseLogcat = enable;
    }

    /**
     * As {@link #d(String, String)} with an event source.
     */
    public static void d(String tag, String msg, EventSource event) {
        logImpl(CLogLevel.DEBUG, tag, msg, event);
    }

    /**
     * Log at {@link CLogLevel#INFO INFO} level.
     * The entry is written to the device logs; it is printed to logcat only if verbose logcat is enabled.
     */
    public static void i(String tag, String msg) {
        i(tag, null/*field*/, msg, null);
    }

    /**
     * As {@link #e(String, String)} with a throwable whose stack trace is logged.
     */
    public static void e(String tag, String msg, Throwable throwable) {
        writeToLog(CLogLevel.ERROR, tag, null/*field*/, msg, throwable, null);
    }

    /**
     * Returns false both before init and until verbose logcat is set.
     */
    public static boolean isLogcatVerbose() {
        synchronized (CLog.class) {
            if (verboseLogcat != null) {
                return verboseLogcat.booleanValue();
            }
        }
        return false;
    }

    /**
     * Rotate the on-device logs, optionally scheduling the rotated logs for upload.
     */
    public static synchronized void rotate(boolean schedule) {
        // Message codes must match DeviceLogHandler: 1 initialize, 2 rotate, 3 log entry, 5
        // schedule upload.
        if (handler == null) return; // never initialized
        writeToLog(CLogLevel.INFO, "CLog", null, "rotate", null, null);
        handler.sendEmptyMessage(2); // rotate
        if (schedule) {
            scheduleUpload();
        }
    }

    /**
     * Schedule the rotated logs for upload
     */
    public static synchronized void scheduleUpload() {
        if (handler == null) return; // never initialized
        handler.sendEmptyMessage(5); // schedule upload
    }

    // debug and verbose entries are discarded
    private static void logImpl(CLogLevel level, String tag, String msg, EventSource event) {
    }

    /**
     * Verbose entries are discarded, like debug ones.
     */
    public static void v(String tag, String msg) {
        logImpl(CLogLevel.VERBOSE, tag, msg, null);
    }

    /**
     * As {@link #i(String, String)} with an event source.
     */
    public static void i(String tag, String msg, EventSource event) {
        i(tag, null/*field*/, msg, event);
    }

    /**
     * As {@link #w(String, String)} with an event source.
     */
    public static void w(String tag, String msg, EventSource event) {
        writeToLog(CLogLevel.WARN, tag, null/*field*/, msg, null, event);
    }

    /**
     * As {@link #e(String, String)} with an event source.
     */
    public static void e(String tag, String msg, EventSource event) {
        writeToLog(CLogLevel.ERROR, tag, null/*field*/, msg, null, event);
    }

    /**
     * As {@link #e(String, String, Throwable)} with an event source.
     */
    public static void e(String tag, String msg, Throwable throwable, EventSource event) {
        writeToLog(CLogLevel.ERROR, tag, null/*field*/, msg, throwable, event);
    }

    /**
     * As {@link #i(String, String)} with a throwable whose stack trace is logged.
     */
    public static void i(String tag, String msg, Throwable throwable) {
        writeToLog(CLogLevel.INFO, tag, null/*field*/, msg, throwable, null);
    }

    /**
     * As {@link #v(String, String)} with an event source.
     */
    public static void v(String tag, String msg, EventSource event) {
        logImpl(CLogLevel.VERBOSE, tag, msg, event);
    }

    /**
     * Log at {@link CLogLevel#WARN WARN} level.
     */
    public static void w(String tag, String msg) {
        w(tag, msg, (EventSource) null);
    }

    /**
     * Does nothing after the first call, until reset.
     */
    public static synchronized void init(Context context) {
        if (initialized) {
            return;
        }

        // The default ship delay is 6 hours, 21,600,000 ms, given both as a number and as a
        // string.
        long msecsBeforeShip = Sp.getPreferenceAsLong(Sp.get(context), TimeUnit.HOURS.toMillis(6), "clog_time_before_ship_msecs", "21600000");
        CoreEnv env = new DefaultCoreEnv(context);
        CLogEnv CLogEnv = new CLogEnv(
          context.getDir("logs", Context.MODE_PRIVATE),
          context.getDir("logs-upload", Context.MODE_PRIVATE),
          env.getPersistedSp(),
          env.getInternalConfiguration().getRequestedDeviceLogFormat(),
          new DeviceInfo(
            android.os.Process.myPid(),
            Build.VERSION.RELEASE,
            Build.VERSION.SDK_INT+"",
            "android",
            env.getConfiguration().getDeviceID(),
            env.getConfiguration().getAppVersion(),
            env.getConfiguration().getSdkVersion()),
          msecsBeforeShip,
          WorkManagerImpl.getInstance(context));
      // getHandler reuses a handler created by an earlier write, so entries logged before init are
      // handled by the same writer.
      CLog.initialize(CLogEnv, getHandler(), RemoteActionDispatcher.get(new DefaultCoreEnv(context)), SdkComponentImpl.getInstance().getSecretsProvider());
    }

    /**
     * Log "field: value" at {@link CLogLevel#INFO INFO} level if the value differs from the last one
     * logged for this field, otherwise at {@link CLogLevel#DEBUG DEBUG} level.
     */
    public static void di(String tag, String field, String value, EventSource event) {
        String key = makeKey(tag, field);
        String prev = (String) lastLoggedValues.get(key);
        String message = field + ": " + value;
        // The first value for a key always logs at INFO because prev is null; a null value throws
        // here.
        if (value.equals(prev)) {
            d(tag, message, event);
        } else {
            lastLoggedValues.put(key, value);
            i(tag, message, event);
        }
    }

    /**
     * Log at {@link CLogLevel#INFO INFO} level with an optional field and event source.
     */
    public static void i(String tag, String field, String msg, EventSource event) {
        writeToLog(CLogLevel.INFO, tag, field, msg, null, event);
    }

    /**
     * Initialize logging. If called more than once, all calls but the first are ignored.
     */
    public static synchronized void initialize(CLogEnv env, DeviceLogHandler logHandler, RemoteActionDispatcher dispatcher, SecretsProvider secretsProvider) {
        if (initialized) {
            return;
        }

        handler = logHandler;
        CLog.secretsProvider = secretsProvider;
        // Keeps a setting made by enableVerboseLogcat before initialization.
        if (verboseLogcat == null) {
            verboseLogcat = Boolean.FALSE;
        }

        // A handler that already holds its environment is not sent the initialize message again.
        if (!handler.isInitialized()) {
            Message msg = Message.obtain();
            msg.what = 1; // initialize
            msg.obj = env;
            handler.sendMessage(msg);
        }

        initialized = true;
        //todo: this is never removed.
        dispatcher.registerCallback("upload_device_logs", new RemoteActionCallback() {
            @Override
            public void onRemoteAction(RemoteAction action) {
                CLog.rotate(true);
            }
        });
    }

    private static String makeKey(String tag, String field) {
        // Only the part of the tag before the first "-" is used, so tags "Trip-1" and "Trip-2"
        // with field "speed" share the key "Trip-speed".
        return tag.split("-")[0] + "-" + field;
    }

    private static void writeToLog(CLogLevel level, String tag, String field, String msg, Throwable throwable, EventSource event) {
        DebugUtils.checkForNullArguments(level, tag, msg);
        // Only INFO and above reach here; debug and verbose go through logImpl.
        if (level == CLogLevel.DEBUG || level == CLogLevel.VERBOSE) {
            throw new IllegalArgumentException(String.format("Unacceptable log level: %1$s.  writeToLog can only be called at INFO level or above", level));
        }
        String keyTag = tag;
        // 23 characters is the logcat tag length limit on older Android releases.
        tag = StringUtils.getShortenedString(VeracodeKt.stripCrlf(tag), 23);
        msg = VeracodeKt.stripCrlf(msg);
        field = VeracodeKt.stripCrlf(field);

        if (tag == null)
            throw new IllegalArgumentException("tag cannot be null");

        long now = Clock.now();
        DeviceLogHandler handler;
        Long userID = null;
        boolean verbose;
        // Handler, user ID and verbose flag are read together under the lock; formatting and
        // sending happen outside it.
        synchronized (CLog.class) {
            handler = getHandler();
            if(secretsProvider!=null) {
                userID = secretsProvider.getUserID();
            }
            verbose = verboseLogcat != null && verboseLogcat.booleanValue();
        }


        // Any write that carries a field makes the next di for that field log at INFO.
        if (field != null)
            lastLoggedValues.remove(makeKey(keyTag, field));

        String stackTrace = "";
        String eventString = "";
        String info = "";
        if (throwable != null) {
            StringWriter writer = new StringWriter();
            throwable.printStackTrace(new PrintWriter(writer));
            stackTrace = "stack=" + writer.toString();
        }

        // The event JSON is built only for logcat output, and only when verbose.
        if (event != null && verbose) {
            eventString = "event: " + event.toJsonEntryEvent().toString();
        }

        // INFO reaches logcat only when verbose logcat is enabled
        if (verbose || level != CLogLevel.INFO) {
            info = StringUtils.join(" ",
                    new String[] {threadTag(), msg, eventString, stackTrace});

            switch (level) {
                case INFO: Log.i(tag, info); break;
                case WARN: Log.w(tag, info); break;
                case ERROR: Log.e(tag, info); break;
                default: throw new IllegalArgumentException("Unhandled log level: " + level);
            }
        }

        // The device log receives every entry of INFO or above whether or not verbose is set, with
        // the message and the calling thread's stack.
        LogEntry entry = new LogEntry(now, userID, Thread.currentThread().getId(), level, tag, msg,
                event, null, Thread.currentThread().getStackTrace(), throwable);
        Message entryMessage = Message.obtain();
        entryMessage.what = 3; // log entry
        entryMessage.obj = entry;
        // Written asynchronously on the DeviceLogWriter thread.
        handler.sendMessage(entryMessage);
    }

    /**
     * Callers hold the CLog lock; v discards its message, so logging here does not recurse.
     */
    private static DeviceLogHandler getHandler() {
        if (handler == null) {
            v("CLog", "creating handler");
            HandlerThread thread = new HandlerThread("DeviceLogWriter");
            thread.start();
            handler = new DeviceLogHandler(thread.getLooper());
        }
        return handler;
    }
}
