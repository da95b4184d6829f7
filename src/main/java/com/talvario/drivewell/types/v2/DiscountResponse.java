package com.talvario.drivewell.types.v2;

import com.talvario.drivewell.discount.Discount;
import com.google.gson.annotations.SerializedName;

/**
 * The answer of the discounts endpoint (/api/v1/discounts/?user_id=..): the user's discounts,
 * the current one first.
 */
public class DiscountResponse extends AppServerResponseV2 {
    @SerializedName("results")
    public Discount[] results;
}
