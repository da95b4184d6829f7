/*
 * Holds a discount as an analytics value and exposes it rounded to a whole number.
 */
package com.talvario.drivewell.types.analytics;

import kotlin.math.MathKt;

public final class DiscountValue implements AnalyticsValue {
    public static final int $stable = 0;
    private final double discount;

    public DiscountValue(double discount) {
        this.discount = discount;
    }

    public final double getDiscount() {
        return this.discount;
    }

    @Override
    public Integer getIntValue() {
        // Ties round up, so 12.5 gives 13 and -2.5 gives -2, while a NaN discount throws.
        return MathKt.roundToInt(this.discount);
    }

    @Override
    public String getStringValue() {
        return String.valueOf(MathKt.roundToInt(this.discount));
    }
}
