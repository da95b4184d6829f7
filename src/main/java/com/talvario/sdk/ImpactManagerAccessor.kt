package com.talvario.sdk

import com.talvario.sdk.internal.types.PhoneImpactData

/**
 * Creates and drops the impact manager, and hands it phone-only impacts.
 */
interface ImpactManagerAccessor {
    fun clearManager()
    fun initializeManager()
    fun onReceivePhoneOnlyImpact(data: PhoneImpactData)
}
