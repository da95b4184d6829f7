/*
 * Contract for building the CmtCoreConfiguration from an Android Context.
 */
package com.talvario.mobilesdk.core.tminternal.configuration;

import android.content.Context;

import com.talvario.mobilesdk.core.api.CmtCoreConfiguration;

public interface CmtCoreConfigurationProvider {
    CmtCoreConfiguration provideConfiguration(Context context);
}
