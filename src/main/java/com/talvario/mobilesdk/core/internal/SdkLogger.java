/*
 * Declares a logger with one method per level, each taking a tag, a message, a string property map
 * and a throwable. It also has an enabled flag with a getter and setter, and a way to set a Logger
 * delegate.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.tminternal.logging.logger.Logger;

import java.util.Map;

public interface SdkLogger {
    boolean isEnabled();

    void d(String tag, String msg, Map<String, String> properties, Throwable throwable);

    void e(String tag, String msg, Map<String, String> properties, Throwable throwable);

    void i(String tag, String msg, Map<String, String> properties, Throwable throwable);

    void w(String tag, String msg, Map<String, String> properties, Throwable throwable);

    void wtf(String tag, String msg, Map<String, String> properties, Throwable throwable);

    void setEnabled(boolean enabled);

    void setLogger(Logger delegate);
}
