package com.talvario.drivewell.types

import wa.b_2

/**
 * Both flags default to false, though an explicit null is still accepted.
 */
class DateConversionConfig(
    @b_2("discount_effective_date")
    val discountEffectiveDate: Boolean? = false,

    @b_2("expiration_date")
    val expirationDate: Boolean? = false
)
