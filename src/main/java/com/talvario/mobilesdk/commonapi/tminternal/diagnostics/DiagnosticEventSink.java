/*
 * Accepts keyed diagnostic events through a single suspend function, pushEvent.
 */
package com.talvario.mobilesdk.commonapi.tminternal.diagnostics;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface DiagnosticEventSink {
  Object pushEvent(KeyedDiagnosticEvent event, Continuation<? super Unit> continuation);
}
