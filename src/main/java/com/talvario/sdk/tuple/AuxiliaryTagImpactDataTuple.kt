/*
 * Tag-impact auxiliary data; passes WritableTuple the same name and flags as the phone variant.
 */
package com.talvario.sdk.tuple

data class AuxiliaryTagImpactDataTuple(
    val tagMacAddress: String?,
    val tripStartTimeDelta: Long?,
    val logOffset: Int,
    val tagImpactId: Int
) : WritableTuple("impact_auxiliary_data", true, true)
