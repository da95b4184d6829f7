/*
 * Declares three bindings. In each method, the parameter type names the implementation bound to
 * the logging or network-error interface that the method returns.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.internalcoreapi.tminternal.apilog.CmtApiLoggerFactory;
import com.talvario.mobilesdk.internalcoreapi.tminternal.logger.CmtLogger;
import com.talvario.mobilesdk.internalcoreapi.tminternal.network.CmtNetworkErrorExtractor;

public interface ApiLoggerModule {

    CmtApiLoggerFactory apiLoggerFactory(ApiLoggerFactoryImpl impl);

    CmtLogger logger(LogItCmtLogger impl);

    CmtNetworkErrorExtractor networkErrorExtractor(NetworkErrorExtractor impl);
}
