/*
 * Keeps the current discount and its configuration as shared observable state flows, each starting
 * as null until some caller sets a value.
 */
package com.talvario.drivewell.features.discount.domain.repo

import com.talvario.drivewell.features.discount.data.model.Discount
import com.talvario.drivewell.features.discount.data.model.DiscountConfig
import kotlinx.coroutines.flow.MutableStateFlow

object DiscountRepo {
    val mDiscountObj = MutableStateFlow<Discount?>(null)

    var mDiscountConfig = MutableStateFlow<DiscountConfig?>(null)
}
