package com.talvario.mobilesdk.fgs.internal

import android.content.Context
import com.talvario.mobilesdk.drivedetector.util.tminternal.componentenabler.ComponentEnabler

/** The small graph used after deinitialization, to disable the SDK's manifest components. */
internal interface FgsDeinitComponent {
    fun componentEnabler(): ComponentEnabler

    interface Builder {
        fun bindContext(context: Context): Builder
        fun build(): FgsDeinitComponent
    }
}
