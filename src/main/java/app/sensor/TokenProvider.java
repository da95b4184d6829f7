/*
 * Suspending token fetch that takes a retry flag and an API level and resumes with a String.
 */
package app.sensor;

import kotlin.coroutines.Continuation;

public interface TokenProvider {

    Object fetchToken(boolean isRetry, int apiLevel, Continuation<? super String> continuation);
}
