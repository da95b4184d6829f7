package com.talvario.drivewell.features.discount.domain.repo

import kotlinx.coroutines.flow.MutableStateFlow

object DiscountRepo {
    /**
     * Both flows hold null until a caller assigns a value.
     */
    val mDiscountObj = MutableStateFlow<Any?>(null)

    var mDiscountConfig = MutableStateFlow<Any?>(null)
}
