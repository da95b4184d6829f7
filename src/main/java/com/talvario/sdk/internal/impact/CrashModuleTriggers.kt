package com.talvario.sdk.internal.impact

import kotlinx.coroutines.flow.Flow

/**
 * Verified impacts, passed on to the crash module.
 */
internal interface CrashModuleTriggers {
    val crashModuleImpacts: Flow<CrashModuleImpactTrigger>
    fun impactVerified(crashModuleImpactTrigger: CrashModuleImpactTrigger)
}
