package com.talvario.mobilesdk.core.internal;

/**
 * Subclasses derive an AuthTokenSource from the remote config repository.
 */
public abstract class ResultMapper2 {
    public abstract AuthTokenSource map(SdkRemoteConfigRepository sdkRemoteConfigRepository);
}
