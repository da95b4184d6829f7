/*
 * Callback that receives one long value through onElapsed. WrapperProvider hands it to
 * ServerTimeInterceptor.
 */
package com.talvario.mobilesdk.core.internal;

public interface ElapsedTimeListener {
    void onElapsed(long x);
}
