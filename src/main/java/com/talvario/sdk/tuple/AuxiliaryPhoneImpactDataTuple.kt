/*
 * Phone-impact auxiliary data; passes WritableTuple the same name and flags as the tag variant.
 */
package com.talvario.sdk.tuple

data class AuxiliaryPhoneImpactDataTuple(
    val tripStartTimeDelta: Long?,
    val phoneImpactId: Long
) : WritableTuple("impact_auxiliary_data", true, true)
