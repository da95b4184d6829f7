/*
 * Holds one discount record mapped from JSON by Gson, with each field bound to its snake_case key.
 * Callers read primary or secondary discount values through plain getters, or through Boolean
 * overloads that choose between the two sets. toString renders every field, including ones that
 * have no getter.
 */
package com.talvario.drivewell.discount;

import java.util.Date;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class Discount {

    /**
     * Boxed, so it stays null when the key is missing from the JSON, unlike the primitive scores.
     */
    @SerializedName("discount")
    private Double discount;

    @SerializedName("discount_secondary_date")
    private Date discountSecondaryDate;

    @SerializedName("discount_secondary")
    private Double secondaryDiscount;

    /**
     * Primitive, so a missing key leaves 0.0 and is indistinguishable from a real zero.
     */
    @SerializedName("score")
    private double score;

    @SerializedName("id")
    private long id;

    @SerializedName("custom_discount_key")
    private String customDiscountKey;

    @SerializedName("created_date")
    private String createdDate;

    @SerializedName("last_modified_date")
    private String lastModifiedDate;

    @SerializedName("discount_unit")
    private String discountUnit;

    @SerializedName("score_secondary")
    private double secondaryScore;

    @SerializedName("tracking_ratio")
    private double trackingRatio;

    @SerializedName("user_id")
    private long userId;

    @SerializedName("discount_secondary_unit")
    private String secondaryDiscountUnit;

    public Double getDiscount() {
        return this.discount;
    }

    public Date getDiscountSecondaryDate() {
        return this.discountSecondaryDate;
    }

    public String getDiscountUnit() {
        return this.discountUnit;
    }

    public double getScore() {
        return this.score;
    }

    public Double getSecondaryDiscount() {
        return this.secondaryDiscount;
    }

    public String getSecondaryDiscountUnit() {
        return this.secondaryDiscountUnit;
    }

    @Override
    public String toString() {
        // A null discount or secondaryDiscount prints as "null", because Formatter writes "null"
        // for a null argument even under %f.
        return String.format("{id='%d', customDiscountKey='%s', createdDate='%s', lastModifiedDate='%s', discount='%f', secondaryDiscount='%f', discountSecondaryDate='%s' ,score='%f', scoreSecondary='%f', trackingRation='%f', userId='%d'}", Long.valueOf(this.id), this.customDiscountKey, this.createdDate, this.lastModifiedDate, this.discount, this.secondaryDiscount, this.discountSecondaryDate, Double.valueOf(this.score), Double.valueOf(this.secondaryScore), Double.valueOf(this.trackingRatio), Long.valueOf(this.userId));
    }

    /**
     * TRUE selects the secondary value and FALSE the primary one; a null argument throws when
     * unboxed.
     */
    public Double getDiscount(Boolean bool) {
        return bool.booleanValue() ? this.secondaryDiscount : this.discount;
    }

    /**
     * Same choice as getDiscount(Boolean): TRUE gives secondaryDiscountUnit, otherwise
     * discountUnit.
     */
    public String getDiscountUnit(Boolean bool) {
        return bool.booleanValue() ? this.secondaryDiscountUnit : this.discountUnit;
    }
}
