package com.talvario.drivewell.util

import android.content.Context
import com.talvario.drivewell.R
import com.talvario.drivewell.discount.Discount
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.min

class DiscountUtils {


    companion object {

        private fun unitFormatted(value: Double, context : Context, unit : String?): String? {
            return when (unit) {
                // Percent values are fractions capped at 100% and truncated, so 0.157 gives "15%".
                context.resources.getString(R.string.percent_symbol) -> min(100.0, value * 100.0).toInt().toString() + unit
                // Uses Double.toString, so 5 gives "$5.0".
                context.resources.getString(R.string.dollar_symbol) -> unit + value.toString()
                else -> {
                    // An unknown or null unit shows the bare number without any symbol.
                    value.toString()
                }
            }
        }

        /**
         * @param discount : Discount
         * @param alternate : Boolean; selects the alternate discount unit and value
         * @return the formatted discount string, or the default discount value if the discount has no value
         */

        @JvmStatic
        fun getDiscountValues(context : Context, discount: Discount, alternate: Boolean) : String  {

            // 1. determine the discount unit to display depending on the alternate flag
            var discountUnit: String? = discount.getDiscountUnit(alternate)

            // fall back to the default discount unit of the discount units config
            if (discountUnit == null){
                // This is the same-named class in the features package, not this one.
                discountUnit = com.talvario.drivewell.features.discount.ui.common.DiscountUtils
                    .getDiscountUnitsConfig(context).getDefaultDiscountUnit(alternate)
            }

            // 2. read the discount amount
            val discountValue = discount.getDiscount(alternate)?.toDouble() ?: return context.getString(R.string.discount_default_value)

            // return displayable string
            return unitFormatted(discountValue, context, discountUnit)
                ?: context.getString(R.string.discount_default_value)
        }

        @JvmStatic
        fun getFormattedDate(context : Context, effectiveDate: Date): String {
            val dateConversionConfig = ConfigUtils.getDateConversionConfig(context)

            var dateFormattedValue: DateFormat

            // Use the UTC timezone date format when discountEffectiveDate is enabled in the config,
            // otherwise the "MM/dd/yyyy" format
            dateFormattedValue = if (dateConversionConfig.discountEffectiveDate != true){
                // A null flag also takes this branch. SimpleDateFormat formats in the device's
                // default time zone.
                SimpleDateFormat("MM/dd/yyyy")
            }
            else{
                ConfigUtils.getDateInUTCTimezone(context, true)
            }

            return dateFormattedValue.format(effectiveDate)
        }


    }



}
