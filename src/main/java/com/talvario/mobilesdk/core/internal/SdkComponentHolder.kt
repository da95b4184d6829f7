/*
 * Static access to SDK components for callers outside injection. setInjector must run before
 * configurationRefresher is read; otherwise lateinit throws.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.tminternal.config.SdkConfigurationRefresher

internal object SdkComponentHolder {
    private lateinit var component: SdkComponents

    fun setInjector(injector: SdkComponents) {
        component = injector
    }

    @JvmStatic
    val configurationRefresher: SdkConfigurationRefresher
        get() = component.configurationRefresher
}
