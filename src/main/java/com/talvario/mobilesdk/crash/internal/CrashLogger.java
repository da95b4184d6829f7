/*
 * CmtLogger extension adding log flushing and attaching another CmtLogger.
 */
package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.internalcoreapi.tminternal.logger.CmtLogger;

public interface CrashLogger extends CmtLogger {
  void flushLog();
  void attachLogger(CmtLogger cmtLogger);
}
