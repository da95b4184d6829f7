/*
 * Stores the CrashComponent passed to setInjector; reading crashTimer before that call throws,
 * because component is an uninitialized lateinit.
 */
package com.talvario.mobilesdk.crash.internal

object ComponentHolder {
    private lateinit var component: CrashComponent

    @JvmStatic
    val crashTimer: CrashRetryTask
        get() = component.crashTimer

    fun setInjector(injector: CrashComponent) {
        component = injector
    }
}
