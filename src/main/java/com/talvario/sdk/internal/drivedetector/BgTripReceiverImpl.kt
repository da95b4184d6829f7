/*
 * Passes the tag and context straight to KotlinAccessors.internalBgTripReceiverBootstrap and holds
 * no state of its own.
 */
package com.talvario.sdk.internal.drivedetector

import android.content.Context

import com.talvario.sdk.KotlinAccessors

internal class BgTripReceiverImpl : BgTripReceiverInterface {
    override fun bootstrap(
        tag: String,
        context: Context
    ) {
        KotlinAccessors.internalBgTripReceiverBootstrap(
            tag,
            context
        )
    }
}
