/*
 * Abstract mapper that derives an AuthTokenSource from the SDK remote config repository.
 */
package com.talvario.mobilesdk.core.internal;

public abstract class AuthTokenSourceMapper {
    public abstract AuthTokenSource map(SdkRemoteConfigRepository sdkRemoteConfigRepository);
}
