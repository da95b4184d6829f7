package com.talvario.drivewell.util

import android.content.Context
import android.os.Bundle
import com.talvario.drivewell.app.DwApp
import com.talvario.drivewell.app.MarketingMaterialsManager
import com.talvario.drivewell.types.FeedbackConfig
import com.talvario.drivewell.types.MarketingMaterial
import com.talvario.sdk.CLog
import androidx.annotation.Keep
import com.google.gson.Gson
import org.json.JSONException
import org.json.JSONObject

@Keep
class FeedbackSurveyUtilsLegacy {

    companion object {

        const val TAG = "FeedbackSurveyUtils"

        /**
         * There is one slot shared by every config key, so it holds whichever key was most
         * recently found enabled.
         */
        private var feedbackConfigJson: FeedbackConfig? = null

        private var feedbackContentJson: JSONObject? = null

        /**
         * Get the Feedback object.
         *
         * @param mobileConfigKey mobile config key that stores the Feedback config json
         * @return [FeedbackConfig] return Feedback configurations.
         */
        private fun getEnabledFeedback(mobileConfigKey: String): FeedbackConfig? {

            // A disabled or unparsable config keeps the previously cached one, even if that one
            // came from a different key.
            val feedbackConfig: FeedbackConfig? = getFeedbackConfigFromKey(mobileConfigKey)
            // If the Feedback config is not enabled, the previously enabled json
            // config is used.
            if (feedbackConfig?.enabled == true) {
                feedbackConfigJson = feedbackConfig
            }

            return feedbackConfigJson
        }

        /**
         * Get Feedback config object.
         *
         * @param mobileConfigKey mobile config key that stores the Feedback config json
         * @return FeedbackConfig : Feedback settings.
         */
        private fun getFeedbackConfigFromKey(mobileConfigKey: String): FeedbackConfig? = try {
            val mobileConfigJsonString = ConfigUtils.getConfigValue(mobileConfigKey, "")
            val gson = Gson()
            val feedbackConfig = gson.fromJson(mobileConfigJsonString, FeedbackConfig::class.java)
            feedbackConfig.apply {
                // This keeps the key that produced the config with the config.
                this.mobileConfigKey = mobileConfigKey // store the mobile config key used
            }
        } catch (ex: Exception) {
            CLog.e(TAG, "Error parsing Feedback config json", ex)
            null
        }

        /**
         * Get marketing content based on configuration.
         *
         * @param mobileConfigKey key of the marketing material to resolve
         * @return [MarketingMaterial]
         */
        private fun marketingMaterial(context: Context?, mobileConfigKey: String): MarketingMaterial? =
            context?.let {
                // A null context yields no material.
                MarketingMaterialsManager.get(it)
                    .resolve(mobileConfigKey)
            }

        private fun retrieveFeedbackContent(activity: DwApp, mobileContentKey: String): JSONObject? {
            val marketingMaterial: MarketingMaterial? = marketingMaterial(activity, mobileContentKey)
            marketingMaterial?.let {
                it.text?.let { feedbackJsonContent ->
                    try {
                        // Text that is not valid JSON is logged and treated as no content.
                        return JSONObject(feedbackJsonContent)
                    } catch (ex: JSONException) {
                        CLog.e(TAG, "Unable to retrieve Feedback config json for key $mobileContentKey", ex)
                    }
                }
            }

            return null
        }

        @JvmStatic
        fun fetchFeedbackContent(activity: DwApp) : JSONObject? {
            // The cache is overwritten on every call. It is null when no config has been enabled
            // yet or the config has no content key, and getFeedbackItems then returns an empty
            // list.
            feedbackContentJson = if (feedbackConfigJson != null) {
                val mobileContentKey = feedbackConfigJson?.contentKey
                if (mobileContentKey != null) {
                    retrieveFeedbackContent(activity, mobileContentKey)
                } else {
                    null
                }
            } else {
                null
            }
            return feedbackContentJson
        }

        /**
         * Returns a list of feedback items from the server content.
         *
         * It uses the [feedbackContentJson] object fetched by [fetchFeedbackContent]
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun getFeedbackItems(context: Context?) =
            feedbackContentJson?.getJSONArray("items")?.run {
                // The "items" entries are content keys, each resolved through
                // textFromServerContent. If "items" is missing, this throws JSONException.
                Array(this.length()) {
                    this.getString(it)
                }
            }?.toList()?.map {
                textFromServerContent(context, it)
            } ?: emptyList()

        @JvmStatic
        fun showFeedbackSurvey(dwApp: DwApp, mobileConfigKey: String) {
            getEnabledFeedback(mobileConfigKey)?.run {
                // Each config key has its own shown-count preference.
                val preferenceKey = "PREF_FEEDBACK_SHOWN_COUNT_" + mobileConfigKey
                val args = Bundle().apply { putString("ARG_MOBILE_CONFIG_KEY", mobileConfigKey) }
                // The count defaults to 1 when it is unset, so a maxTimesToShow of 1 still allows
                // the first showing. A null maxTimesToShow never shows the survey. The count is
                // not incremented here.
                if (this.maxTimesToShow != null && dwApp.getSharedPreferencesWithContext().getInt(preferenceKey, 1) <= this.maxTimesToShow) {
                    dwApp.showFragment("FeedbackFragment", args)
                }
            }
        }

        /**
         * Returns the html of the marketing material for [contentKey], its text if there is no html,
         * or an empty String
         */
        @JvmStatic
        fun textFromServerContent(context: Context?, contentKey: String): String =
            marketingMaterial(context, contentKey)?.let { it.html ?: it.text } ?: ""

    }
}
