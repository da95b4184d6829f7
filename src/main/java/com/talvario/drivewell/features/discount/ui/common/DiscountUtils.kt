/*
 * Holds shared discount state and the helpers that read and present it. Retry and update intervals
 * come from the client configuration when it has the key, and otherwise from resource defaults.
 * loadDiscountConfig parses the server JSON, or falls back to resource defaults, and publishes the
 * result to DiscountRepo.mDiscountConfig. The unit lookups, enableDiscountCard and the message and
 * saving formatters all read from that repo value afterwards. It must be loaded before
 * getProjectedDiscountUnit or getCurrentDiscountUnit run, because both assert unitConversion with
 * !! and throw when the config or its unitConversion is null.
 */
package com.talvario.drivewell.features.discount.ui.common

import android.content.Context

import com.talvario.drivewell.R
import com.talvario.drivewell.app.DwApp
import com.talvario.drivewell.app.DwApplication
import com.talvario.drivewell.app.MarketingMaterialsManager
import com.talvario.drivewell.features.discount.data.model.Discount
import com.talvario.drivewell.features.discount.data.model.DiscountConfig
import com.talvario.drivewell.features.discount.data.model.DiscountJsonFormatter
import com.talvario.drivewell.features.discount.domain.repo.DiscountRepo
import com.talvario.drivewell.types.DiscountUnitsSettingsConfig
import com.talvario.drivewell.util.ConfigUtils
import com.talvario.sdk.CLog
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

import java.util.Locale

import org.joda.time.DateTime

import kotlin.math.roundToInt


object DiscountUtils {
    private val TAG = "DiscountUtils"
    /**
     * Both timestamps start at the moment this object is first initialised, and the flags start
     * false.
     */
    var discountLastSync: DateTime = DateTime()
    var discountErrorSync: DateTime = DateTime()
    var cacheDiscountData: Discount = Discount()
    var discountAppOpenSync = false
    var isErrorDiscount = false
    var isStaleEnable = false
    var discountFetchHappened = false

    /**
     * Resets the repo values and the four flags, but leaves both timestamps and cacheDiscountData
     * as they are.
     */
    fun clearDiscountCache() {
        DiscountRepo.mDiscountConfig.value = null
        DiscountRepo.mDiscountObj.value = null
        discountAppOpenSync = false
        isErrorDiscount = false
        isStaleEnable = false
        discountFetchHappened = false
    }

    /**
     * The string resource is the client configuration key. The configured integer wins only when
     * the manager exists and holds that key; otherwise the resource integer is returned.
     */
    fun getStaleRetryMins(context: Context): Int {
        val reconfigureParam =
            context.getString(R.string.mobile_config_discount_stale_retry)
        val defaultValue = context.resources.getInteger(R.integer.discount_stale_retry_mins)
        return if (DwApplication.mClientConfigManager != null && DwApplication.mClientConfigManager.hasKey(
                reconfigureParam
            )
        ) {
            DwApplication.mClientConfigManager.getInteger(reconfigureParam)
        } else {
            defaultValue
        }
    }

    /**
     * Same lookup as getStaleRetryMins, using the error-retry key and default.
     */
    fun getErrorRetryMins(context: Context): Int {
        val reconfigureParam =
            context.getString(R.string.mobile_config_discount_error_retry)
        val defaultValue = context.resources.getInteger(R.integer.discount_error_retry_mins)
        return if (DwApplication.mClientConfigManager != null && DwApplication.mClientConfigManager.hasKey(
                reconfigureParam
            )
        ) {
            DwApplication.mClientConfigManager.getInteger(reconfigureParam)
        } else {
            defaultValue
        }
    }

    /**
     * Same lookup again, using the update-interval key and default.
     */
    fun getUpdateIntervalMins(context: Context): Int {
        val updateInterval =
            context.getString(R.string.mobile_config_discount_update_interval)
        val updateDefaultValue = context.resources.getInteger(R.integer.discount_update_interval_mins)
        return if (DwApplication.mClientConfigManager != null && DwApplication.mClientConfigManager.hasKey(
                updateInterval
            )
        ) {
            DwApplication.mClientConfigManager.getInteger(updateInterval)
        } else {
            updateDefaultValue
        }
    }

    /**
     * Only "%" and "$" are told apart; any other unit, including null, gets the percentage label.
     */
    fun getProjectedDiscountUnitLabel(context: DwApp, projectedDiscountUnit: String?): String {
        return if (projectedDiscountUnit == "%") {
            context.getString(R.string.percentage)
        } else if (projectedDiscountUnit == "$") {
            context.getString(R.string.dollar)
        } else {
            context.getString(R.string.percentage)
        }
    }

    /**
     * A non-empty secondary unit on the discount object wins; otherwise the config's
     * secondaryDiscountUnit is used. If the let block yields null, the run block reads the config
     * value again, so a null unit comes back as null.
     */
    fun getProjectedDiscountUnit(): String? {
        return DiscountRepo.mDiscountObj.value?.let {
            if (!it.discountSecondaryUnit.isNullOrEmpty())
                it.discountSecondaryUnit!!
            else
                DiscountRepo.mDiscountConfig.value?.unitConversion!!.secondaryDiscountUnit
        } ?: run {
            DiscountRepo.mDiscountConfig.value?.unitConversion!!.secondaryDiscountUnit
        }
    }


    /**
     * Mirrors getProjectedDiscountUnit for the primary unit, with the same requirement that the
     * config and its unitConversion are loaded.
     */
    private fun getCurrentDiscountUnit(): String? {
        return DiscountRepo.mDiscountObj.value?.let {
            if (!it.discountUnit.isNullOrEmpty())
                it.discountUnit!!
            else
                DiscountRepo.mDiscountConfig.value?.unitConversion!!.discountUnit
        } ?: run {
            DiscountRepo.mDiscountConfig.value?.unitConversion!!.discountUnit
        }
    }

    /**
     * Scales by 100 only when conversion is enabled and the unit equals the percent-symbol
     * resource. For example, 0.15 with that unit gives 15.0, while any other unit returns 0.15
     * unchanged.
     */
    fun discountUnitConversion(
        mActivity: DwApp,
        discountValue: Double,
        currentDiscountUnit: String?
    ): Double {
        return if (DiscountRepo.mDiscountConfig.value?.unitConversion?.unitConvert == true
            && currentDiscountUnit == mActivity.resources.getString(R.string.percent_symbol)
        )
            discountValue * 100
        else discountValue
    }



    /**
     * Builds the default discount configuration from resources and overrides it with
     * the client configuration when one is present.
     */
    fun loadDiscountConfig(context: Context): DiscountConfig {
        val resources = context.resources
        val enableDiscount = resources.getBoolean(R.bool.enableDiscount)
        val enableDiscountSavingCurrent = resources.getBoolean(R.bool.enableDiscountCurrentSavingDisplay)
        // The fallback carries only the two resource flags; every other section is null, so a
        // fallback config fails enableDiscountCard's unit and scale checks.
        val clientDefaultConfig = DiscountConfig(
            null, enableDiscount, null, null, null,
            DiscountConfig.DiscountCurrentConfig(enableDiscountSavingCurrent, "")
        )
        //getting mobile_config_key_discount_config, if present it will be updated
        val discountJson =
            ConfigUtils.getConfigValue(resources.getString(R.string.mobile_config_key_discount_config), "")

        // A parse failure is logged and treated like a missing config. Gson also returns null for
        // an empty string, so the default "" lands here as null.
        val discountConfig = try {
            Gson().fromJson<DiscountConfig>(discountJson, object : TypeToken<DiscountConfig>() {}.type)
        } catch (e: Exception) {
            CLog.e(TAG, "Unable to deserialize discount config", e)
            null
        }
        val config = if (discountConfig != null) {
            // The resource defaults are passed into the parsed config before it is used.
            discountConfig.setDefaultsValueForSomeMissingConfigs(clientDefaultConfig)
            discountConfig
        } else {
            clientDefaultConfig
        }
        // Publishing here is what lets the unit lookups and enableDiscountCard see this config.
        DiscountRepo.mDiscountConfig.value = config
        return config

    }

    /**
     * Expects discountRiskCategories to be non-null, which enableDiscountCard checks first. A
     * category fails if its name is empty. It also fails if its description is empty and it lacks
     * a risk scale with exactly two range values and a label. So a named category with a
     * description passes even without a scale.
     */
    private fun isValidRiskCategory(discountConfig: DiscountConfig): Boolean {
        discountConfig.discountRiskCategories!!.forEach {
            if (it.name.isNullOrEmpty() || (!((it.riskScale?.range != null
                        && it.riskScale.range.size == 2) && !it.riskScale.label.isNullOrEmpty())
                        && it.description.isNullOrEmpty())
            ) {
                return false
            }
        }
        return true
    }

    /**
     * Returns true only for a loaded, enabled config with unit conversion set, both units
     * non-empty, a scale of at least two values with a label, a message range and list, and at
     * least one valid risk category.
     */
    fun enableDiscountCard(): Boolean {
        val discountConfig = DiscountRepo.mDiscountConfig.value
        if (discountConfig != null && discountConfig.enable == true) {
            if (discountConfig.unitConversion == null || discountConfig.unitConversion?.unitConvert == null) {
                return false
            }
            if (discountConfig.unitConversion?.discountUnit.isNullOrEmpty()) {
                return false
            }
            if (discountConfig.unitConversion?.secondaryDiscountUnit.isNullOrEmpty()) {
                return false
            }
            if (discountConfig.discountScale == null || discountConfig.discountScale?.range == null || (discountConfig.discountScale?.range?.size
                    ?: 0) < 2
                || discountConfig.discountScale?.label.isNullOrEmpty()
            ) {
                return false
            }
            if (discountConfig.discountMessage == null || discountConfig.discountMessage?.discountRange == null
                || discountConfig.discountMessage?.messageList.isNullOrEmpty()
            ) {
                return false
            }
            if (discountConfig.discountRiskCategories.isNullOrEmpty()) {
                return false
            }
            // The size test already holds after the emptiness check above, so the result rests on
            // isValidRiskCategory.
            return discountConfig.discountRiskCategories?.size ?: 0 >= 1 && isValidRiskCategory(discountConfig)
        }
        return false
    }

    /**
     * The local string is returned when the id does not resolve or its text is null.
     */
    fun getMarketingMaterialString(id: String?, localKey: String, mActivity: DwApp): String {
        return MarketingMaterialsManager.get(mActivity).resolve(id)?.text ?: localKey
    }

    /**
     * The index is the first boundary the value does not exceed, or range.size when it exceeds
     * them all, so the labels need range.size + 1 entries. For example, with range [10, 20], a
     * value of 10 gives 0, 15 gives 1 and 25 gives 2.
     */
    fun getDiscountStateMessage(range: List<Int>, value: Double, context: DwApp): String {
        var indexVal = range.size
        for (i in range.indices) {
            if (value <= range[i]) {
                indexVal = i
                break
            }
        }
        val messageListObj =
            MarketingMaterialsManager.get(context)?.resolve(DiscountRepo.mDiscountConfig.value?.discountMessage?.messageList)

        // Any exception here, such as a missing text, bad JSON or an index past the labels, is
        // logged and replaced by the null-state string.
        return try {
            Gson().fromJson<DiscountJsonFormatter>(
                messageListObj?.text,
                object : TypeToken<DiscountJsonFormatter>() {}.type
            ).labels[indexVal]

        } catch (e: Exception) {
            CLog.e(
                TAG,
                "Unable to parse the key: ${DiscountRepo.mDiscountConfig.value?.discountMessage?.messageList} from server content"
            )
            context.getString(R.string.null_discount_state)

        }
    }


    /**
     * The label is split at "%" so the text before its first specifier can prefix the no-data
     * text; this is the result unless a usable value is found.
     */
    fun setCurrentSaving(mActivity: DwApp, discountObj: Discount): String {
        val labelSting =
            getMarketingMaterialString(
                DiscountRepo.mDiscountConfig.value?.discountCurrent?.label,
                mActivity.getString(R.string.current_saving),
                mActivity
            ).split("%")

        var currentSaving = "${labelSting[0]} ${
            getMarketingMaterialString(
                "DISCOUNT_CARD_NOVALUE_TEXT",
                mActivity.getString(R.string.no_data),
                mActivity
            )
        }"

        // Without conversion, the value is rounded, so 14.6 becomes 15.0.
        var currentDiscount: Double? = discountObj.discount?.let { it.roundToInt().toDouble() }
        val isDiscountConvertEnable = DiscountRepo.mDiscountConfig.value?.let {
            it.unitConversion?.let { unit ->
                unit.unitConvert == true
            } ?: false
        } ?: false

        // With conversion on, the unrounded value is converted instead. For example, 0.153 with
        // the percent unit becomes 15.3.
        if (isDiscountConvertEnable) {
            currentDiscount = discountObj.discount?.toDouble()?.let {
                discountUnitConversion(
                    mActivity,
                    it,
                    getCurrentDiscountUnit()
                )
            }
        }
        // Only values from 0 to 100 inclusive replace the no-data text. The label is used as the
        // format string with the value truncated to an int, so 15.3 with a label of "Saving %d"
        // gives "Saving 15", and the current unit is appended after it.
        if (currentDiscount != null && !(currentDiscount > 100 || currentDiscount < 0)) {
            currentSaving =
                (
                    String.format(
                        Locale.ENGLISH,
                        getMarketingMaterialString(
                            DiscountRepo.mDiscountConfig.value?.discountCurrent?.label,
                            mActivity.getString(R.string.current_saving),
                            mActivity
                        ),
                        currentDiscount.toDouble().toInt()
                    ) + getCurrentDiscountUnit()
                )
        }
        return currentSaving
    }

    /**
     * Requires the config value to be non-null because of the !! below. An empty value, or JSON
     * that Gson rejects with a syntax error, falls back to the percent symbol for both units.
     */
    fun getDiscountUnitsConfig(context: Context): DiscountUnitsSettingsConfig {
        val reconfigureParam =
            context.getString(R.string.mobile_config_discount_unit_settings)
        val jsonString = ConfigUtils.getConfigValue(reconfigureParam, "")
        val config = try {
            if (jsonString!!.isNotEmpty()) Gson().fromJson<DiscountUnitsSettingsConfig>(
                jsonString,
                object : TypeToken<DiscountUnitsSettingsConfig>() {}.type
            ) else null
        } catch (e: JsonSyntaxException) {
            CLog.e("Unable to deserialize discount ui settings config: %s", jsonString, e)
            null
        }
        return config ?: DiscountUnitsSettingsConfig(
            context.getString(R.string.percent_symbol),
            context.getString(R.string.percent_symbol)
        )
    }




}
