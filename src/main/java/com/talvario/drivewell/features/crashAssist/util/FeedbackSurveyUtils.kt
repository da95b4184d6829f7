/*
 * Holds one feedback survey's configuration and parsed content in shared companion state, and
 * resolves survey text from marketing materials. showFeedbackSurvey stores the config and opens
 * the feedback screen while a saved show count is within the limit. fetchFeedbackContent parses
 * the material named by the config's content key, and getFeedbackItems resolves each key in that
 * content's "items" array. Called out of that order, the content is null and the item list is
 * empty.
 */
package com.talvario.drivewell.features.crashAssist.util

import android.content.Context
import android.os.Bundle
import com.talvario.drivewell.app.DwApp
import com.talvario.drivewell.app.MarketingMaterialsManager
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig
import com.talvario.drivewell.types.MarketingMaterial
import com.talvario.sdk.CLog
import org.json.JSONException
import org.json.JSONObject

class FeedbackSurveyUtils {

    companion object {

        const val TAG = "FeedbackSurveyUtils"

        /**
         * Shared by all callers and replaced only by an enabled config, never reset, so a later
         * disabled config leaves the earlier one in place.
         */
        private var surveyConfigJson: CrashAssistConfig.OptOutConfig.SurveyConfig? = null
        private var surveyContentJson: JSONObject? = null

        private fun marketingMaterial(ctx: Context?, key: String?): MarketingMaterial? {
            return ctx?.let { MarketingMaterialsManager.get(it).resolve(key) }
        }

        private fun retrieveFeedbackContent(ctx: DwApp, key: String?): JSONObject? {
            return try {
                // A null context, missing material or null text yields null; text that is not
                // valid JSON is logged and also gives null.
                marketingMaterial(ctx, key)?.text?.let {
                    JSONObject(it)
                }
            } catch (e: JSONException) {
                CLog.e(TAG, "Unable to retrieve Feedback config json for key $key", e)
                null
            }
        }

        private fun setSurveyConfig(config: CrashAssistConfig.OptOutConfig.SurveyConfig): CrashAssistConfig.OptOutConfig.SurveyConfig? {
            if (config.enabled == true) {
                surveyConfigJson = config
            }
            return surveyConfigJson
        }

        @JvmStatic
        fun fetchFeedbackContent(activity: DwApp): JSONObject? {
            // Overwritten on every call, so a missing config or content key clears any previously
            // fetched content.
            surveyContentJson = surveyConfigJson?.contentKey?.let { key ->
                retrieveFeedbackContent(activity, key)
            }

            return surveyContentJson
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun getFeedbackItems(context: Context?): List<String> {
            // getJSONArray throws JSONException when the content has no "items" array, which
            // callers must handle.
            val items = surveyContentJson?.getJSONArray("items")
            val itemKeys = if (items != null) {
                Array(items.length()) { items.getString(it) }
            } else null

            val contentText = mutableListOf<String>()
            itemKeys?.forEach { key ->
                val item = textFromServerContent(context, key)
                contentText.add(item)
            }
            return contentText
        }


        @JvmStatic
        fun showFeedbackSurvey(
            dwApp: DwApp,
            surveyConfig: CrashAssistConfig.OptOutConfig.SurveyConfig,
            mobileConfigKey: String,
        ) {
            setSurveyConfig(surveyConfig)
            val sharedPreferencesCountKey =
                "PREF_FEEDBACK_SHOWN_COUNT_${mobileConfigKey}"

            val show = Bundle().apply {
                putString("ARG_MOBILE_CONFIG_KEY", mobileConfigKey)
            }

            val maxShowCount = surveyConfig.maxTimesToShow
            // show the feedback while its shown count does not exceed maxShowCount

            maxShowCount?.let {
                // A missing count reads as 1, so with maxTimesToShow 2 the survey shows when
                // nothing is stored or the stored count is 1 or 2, and stops at 3; nothing here
                // writes the count.
                if (dwApp.sharedPreferencesWithContext.getInt(sharedPreferencesCountKey, 1) <=
                    maxShowCount.toInt()
                ) {
                    dwApp.showFragment("FeedbackFragment", show)
                }
            }
        }

        @JvmStatic
        fun textFromServerContent(context: Context?, contentKey: String): String {
            val ret = marketingMaterial(context, contentKey)
            // HTML is preferred over plain text; no material gives an empty string.
            return ret?.let { it.html ?: it.text } ?: ""
        }
    }
}
