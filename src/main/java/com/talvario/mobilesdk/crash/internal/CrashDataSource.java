/*
 * Crash store contract: saveCrash and refresh are suspending calls taking a Continuation, while
 * observeCrashes streams the current crash list.
 */
package com.talvario.mobilesdk.crash.internal;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlin.Unit;
public interface CrashDataSource {
  Flow<java.util.List<InternalCrash>> observeCrashes();

  Flow getCrashes();

  Object saveCrash(String crashId, Continuation<? super InternalCrash> continuation);
  Object refresh(Continuation<? super Unit> continuation);
}
