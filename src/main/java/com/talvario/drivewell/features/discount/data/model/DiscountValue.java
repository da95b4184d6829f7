/*
 * Wraps a discount held as a double and reports it to analytics as a whole number.
 */
package com.talvario.drivewell.features.discount.data.model;

import com.talvario.drivewell.types.analytics.AnalyticsValue;

import kotlin.math.MathKt;

public final class DiscountValue implements AnalyticsValue {
    public static final int $stable = 0;
    private final double discount;

    public DiscountValue(double discount) {
        this.discount = discount;
    }

    @Override // com.talvario.drivewell.types.analytics.AnalyticsValue
    public Integer getIntValue() {
        // roundToInt rounds ties toward positive infinity, so 12.5 gives 13 and -2.5 gives -2. NaN
        // throws IllegalArgumentException.
        return Integer.valueOf(MathKt.roundToInt(this.discount));
    }

    @Override // com.talvario.drivewell.types.analytics.AnalyticsValue
    public String getStringValue() {
        return String.valueOf(MathKt.roundToInt(this.discount));
    }
}
