/*
 * Describes a rewards catalog response: a catalog name and a list of brands. Each brand holds its
 * own list of reward items with value bounds, currency and country data. All three classes keep
 * final public fields, set either by their constructors or by Gson. Their toString methods nest,
 * so printing the response prints every brand and item followed by the inherited HTTP fields.
 */
package com.talvario.drivewell.types.v2;

import java.util.Date;
import java.util.List;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class GetRewardsSpecV2Response extends AppServerResponseV2 {
    @SerializedName("catalogName")
    public final String catalogName;
    public final List<Brand> brands;

    public GetRewardsSpecV2Response(String catalogName, List<Brand> brands) {
        this.catalogName = catalogName;
        this.brands = brands;
    }

    @Override
    public String toString() {
        // super.toString appends httpCode and rawBody after the catalog data.
        return "GetRewardsSpecV2Response{" +
                "catalogName='" + catalogName + '\'' +
                ", brands=" + brands +
                "} " + super.toString();
    }


    /**
     * Non-static inner class, so code creating one needs an enclosing response, as in response.new
     * Brand(...).
     */
    public class Brand {

        @SerializedName("createdDate")
        public final Date createdDate;
        @SerializedName("brandKey")
        public final String brandKey;
        @SerializedName("shortDescription")
        public final String shortDescription;
        @SerializedName("lastUpdateDate")
        public final Date lastUpdateDate;
        public final String description;
        public final List<BrandItem> items;
        @SerializedName("imageUrls")
        public final Map<String,String> imageUrls;
        @SerializedName("brandName")
        public final String brandName;
        public final String terms;
        public final String status;
        public final String disclaimer;

        /**
         * Parameters run in alphabetical order, not field order. Several Strings and two Dates sit
         * side by side, so a swapped argument still compiles.
         */
        public Brand(String brandKey, String brandName, Date createdDate, String description, String disclaimer, Map<String,String> imageUrls, Date lastUpdateDate, String shortDescription, String status, String terms, List<BrandItem> items) {
            this.brandKey = brandKey;
            this.brandName = brandName;
            this.createdDate = createdDate;
            this.description = description;
            this.disclaimer = disclaimer;
            this.imageUrls = imageUrls;
            this.lastUpdateDate = lastUpdateDate;
            this.shortDescription = shortDescription;
            this.status = status;
            this.terms = terms;
            this.items = items;
        }

        @Override
        public String toString() {
            return "Brand{" +
                    "brandKey='" + brandKey + '\'' +
                    ", brandName='" + brandName + '\'' +
                    ", createdDate=" + createdDate +
                    ", description='" + description + '\'' +
                    ", disclaimer='" + disclaimer + '\'' +
                    ", imageUrls='" + imageUrls + '\'' +
                    ", lastUpdateDate=" + lastUpdateDate +
                    ", shortDescription='" + shortDescription + '\'' +
                    ", status='" + status + '\'' +
                    ", terms='" + terms + '\'' +
                    ", items=" + items +
                    '}';
        }
    }


    /**
     * Inner class like Brand; each item describes one reward with its value bounds, face value and
     * currency.
     */
    public class BrandItem {

        public final String utid;
        public final List<String> countries;
        @SerializedName("createdDate")
        public final Date createdDate;
        @SerializedName("rewardType")
        public final String rewardType;
        @SerializedName("currencyCode")
        public final String currencyCode;
        @SerializedName("lastUpdateDate")
        public final Date lastUpdateDate;
        @SerializedName("rewardName")
        public final String rewardName;
        /**
         * These three are float, so when Gson builds the object a missing key leaves 0.0f rather
         * than null, and a decimal amount may not be held exactly.
         */
        @SerializedName("minValue")
        public final float minValue;
        @SerializedName("maxValue")
        public final float maxValue;
        @SerializedName("faceValue")
        public final float faceValue;
        public final String status;
        @SerializedName("valueType")
        public final String valueType;
        @SerializedName("exchangeRateRule")
        public final String exchangeRateRule;

        /**
         * Also alphabetical: faceValue comes first and maxValue precedes minValue, and the three
         * floats can be swapped without a compile error.
         */
        public BrandItem(List<String> countries, Date createdDate, String currencyCode, String exchangeRateRule, float faceValue, Date lastUpdateDate, float maxValue, float minValue, String rewardName, String rewardType, String status, String utid, String valueType) {
            this.countries = countries;
            this.createdDate = createdDate;
            this.currencyCode = currencyCode;
            this.exchangeRateRule = exchangeRateRule;
            this.faceValue = faceValue;
            this.lastUpdateDate = lastUpdateDate;
            this.maxValue = maxValue;
            this.minValue = minValue;
            this.rewardName = rewardName;
            this.rewardType = rewardType;
            this.status = status;
            this.utid = utid;
            this.valueType = valueType;
        }

        @Override
        public String toString() {
            return "BrandItem{" +
                    "countries=" + countries +
                    ", createdDate=" + createdDate +
                    ", currencyCode='" + currencyCode + '\'' +
                    ", exchangeRateRule='" + exchangeRateRule + '\'' +
                    ", faceValue=" + faceValue +
                    ", lastUpdateDate=" + lastUpdateDate +
                    ", maxValue=" + maxValue +
                    ", minValue=" + minValue +
                    ", rewardName='" + rewardName + '\'' +
                    ", rewardType='" + rewardType + '\'' +
                    ", status='" + status + '\'' +
                    ", utid='" + utid + '\'' +
                    ", valueType='" + valueType + '\'' +
                    '}';
        }
    }
}
