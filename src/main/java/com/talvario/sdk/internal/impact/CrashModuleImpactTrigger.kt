/*
 * Carries the id and type of a verified impact to the crash module.
 */
package com.talvario.sdk.internal.impact

internal data class CrashModuleImpactTrigger(val impactId: Long, val impactType: ImpactType)
