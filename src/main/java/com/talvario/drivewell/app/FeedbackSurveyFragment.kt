/*
 * Shows a feedback survey screen whose title, body, hint, submit label, option list and
 * confirmation dialog text all come from one JSON content object. onViewCreated loads that content
 * first, then takes its analytics identifier, reads the config key argument, fills the texts,
 * binds the option list and installs the submit handler. Each content, item and text lookup picks
 * between FeedbackSurveyUtils and FeedbackSurveyUtilsLegacy from the crash config's enabled flag.
 * onResume and onPause log the screen event with true and false, and onPause also raises a shown
 * counter in shared preferences kept per config key.
 */
package com.talvario.drivewell.app

import android.app.AlertDialog
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.talvario.drivewell.R
import com.talvario.drivewell.adapters.FeedbackSurveyRecyclerAdapter
import com.talvario.drivewell.databinding.FragmentFeedbackSurveyBinding
import com.talvario.drivewell.features.crashAssist.util.FeedbackSurveyUtils
import com.talvario.drivewell.types.CustomAnalyticsEvent
import com.talvario.drivewell.util.FeedbackSurveyUtilsLegacy
import com.talvario.sdk.CLog
import org.json.JSONObject

class FeedbackSurveyFragment : DwFragment() {

    companion object {
        const val TAG = "FeedbackFragment"
        const val ARG_MOBILE_CONFIG_KEY = "ARG_MOBILE_CONFIG_KEY"
        /**
         * Used as a prefix: the stored key is this value, an underscore and the config key.
         */
        const val PREF_FEEDBACK_SHOWN_COUNT = "PREF_FEEDBACK_SHOWN_COUNT"

        /**
         * Sets no arguments, so the config key reads back as null and the counter key ends in
         * "_null".
         */
        @JvmStatic
        fun newInstance(): FeedbackSurveyFragment {
            return FeedbackSurveyFragment()
        }

        fun newInstance(mobileConfigKey: String): FeedbackSurveyFragment {
            CLog.v(TAG, "FeedbackSurveyFragment newInstance")
            val fragment = FeedbackSurveyFragment()

            val args = Bundle()
            args.putString(ARG_MOBILE_CONFIG_KEY, mobileConfigKey)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var viewBinding: FragmentFeedbackSurveyBinding
    /**
     * Stays null when the content is null, which skips every analytics call in this fragment.
     */
    private var analyticsIdentifier: JSONObject? = null
    private var feedbackContent: JSONObject? = null
    /**
     * Only used to build the shown-counter key in incrementFeedShownCount.
     */
    private var FEEDBACK_MOBILE_CONFIG_KEY: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentFeedbackSurveyBinding.inflate(inflater, container, false)
        mFragmentView = viewBinding.root
        return mFragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Content must load before the two lines after it and setStringValues, since all of them
        // read feedbackContent.
        feedbackContent = fetchFeedbackContent()
        // org.json getJSONObject throws when the key is absent, so non-null content must hold
        // "analytics_identifier".
        analyticsIdentifier = feedbackContent?.getJSONObject("analytics_identifier")
        FEEDBACK_MOBILE_CONFIG_KEY = arguments?.getString(ARG_MOBILE_CONFIG_KEY)

        setStringValues()

        val feedbackItems = getFeedbackItems()
        val feedbackAdapter =
            FeedbackSurveyRecyclerAdapter(feedbackItems, mActivity, viewBinding.fragmentFeedback)

        viewBinding.optionsList.layoutManager =
            LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        viewBinding.optionsList.adapter = feedbackAdapter

        // The hint is the server text for "placeholder", or no hint when there is no content.
        viewBinding.feedbackEditText.hint =
            if (feedbackContent != null && feedbackContent?.getString("placeholder") != null) {
                textFromServerContent(feedbackContent?.getString("placeholder")!!)
            } else {
                null
            }

        // Tapping the top area outside the input closes the soft keyboard.
        viewBinding.topPart.setOnClickListener {
            hideSoftKeyboard()
        }

        // Only installs the submit click listener; the dialog appears when the button is tapped.
        showThankYouPopUp()
    }

    // Crash-assist enabled configs use the current survey utilities, others the legacy ones.
    private fun fetchFeedbackContent(): JSONObject? {
        // The config is read synchronously on every call, and a null enabled flag falls to the
        // legacy branch.
        return if (mActivity.crashConfigProvider.getConfigSynchronous().enabled == true) {
            FeedbackSurveyUtils.fetchFeedbackContent(mActivity)
        } else {
            FeedbackSurveyUtilsLegacy.fetchFeedbackContent(mActivity)
        }
    }

    private fun getFeedbackItems(): List<String> {
        return if (mActivity.crashConfigProvider.getConfigSynchronous().enabled == true) {
            FeedbackSurveyUtils.getFeedbackItems(mActivity)
        } else {
            FeedbackSurveyUtilsLegacy.getFeedbackItems(mActivity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mTitleResId = R.string.feedbackTitle
    }

    override fun onPause() {
        super.onPause()

        // Runs on every pause, so leaving and returning to the screen counts again.
        incrementFeedShownCount()

        // Paired with onResume: the same screen event is logged with true on resume and false on
        // pause.
        analyticsIdentifier?.let {
            analyticsLogger.logAnalytics(CustomAnalyticsEvent(it.getString("screen")), false)
        }
    }

    override fun onResume() {
        super.onResume()

        analyticsIdentifier?.let {
            analyticsLogger.logAnalytics(CustomAnalyticsEvent(it.getString("screen")), true)
        }
    }

    private fun incrementFeedShownCount() {
        val currentCount: String = PREF_FEEDBACK_SHOWN_COUNT + "_" + FEEDBACK_MOBILE_CONFIG_KEY
        val sharedPref: SharedPreferences = mActivity.getSharedPreferencesWithContext()
        // A key with no stored value counts as 1, so the first pause stores 2.
        val shown: Int = sharedPref.getInt(currentCount, 1)
        val editor: SharedPreferences.Editor? = mActivity.getSharedPreferences().edit()
        editor?.putInt(currentCount, shown + 1)
        editor?.apply()
    }

    private fun setStringValues() {
        // With content present, each key must exist, since org.json getString throws on a missing
        // key.
        viewBinding.title.text =
            if (feedbackContent != null) textFromServerContent(feedbackContent?.getString("title")!!) else null
        viewBinding.subHeader.text =
            if (feedbackContent != null) textFromServerContent(feedbackContent?.getString("body")!!) else null
        viewBinding.submitButton.text =
            if (feedbackContent != null) textFromServerContent(feedbackContent?.getString("submit_button_title")!!) else null
    }

    private fun showThankYouPopUp() {
        viewBinding.submitButton.setOnClickListener({
            val builder = AlertDialog.Builder(mActivity)
            // Both events are built when the button is tapped, so the dialog's done callback uses
            // the captured done event.
            val doneButtonAnalytics: CustomAnalyticsEvent? =
                analyticsIdentifier?.getString("done_button")?.let { CustomAnalyticsEvent(it) }
            val submitButtonAnalytics: CustomAnalyticsEvent? =
                analyticsIdentifier?.getString("submit_button")?.let { CustomAnalyticsEvent(it) }
            // The submit event is logged against the screen event only when "submit_button" yields
            // a value.
            if (submitButtonAnalytics != null) {
                analyticsIdentifier?.let {
                    analyticsLogger.logEvent(
                        CustomAnalyticsEvent(
                            it.getString(
                                "screen",
                            )
                        ), submitButtonAnalytics
                    )
                }
            }

            hideSoftKeyboard()

            // Dialog title, message and button label come from the same content, and are null when
            // there is none.
            builder.setTitle(
                if (feedbackContent != null) textFromServerContent(
                    feedbackContent?.getString(
                        "submit_dialog_title"
                    )!!
                ) else null
            )
            builder.setMessage(
                if (feedbackContent != null) textFromServerContent(
                    feedbackContent?.getString(
                        "submit_confirmation"
                    )!!
                ) else null
            )
            builder.setPositiveButton(
                if (feedbackContent != null) textFromServerContent(
                    feedbackContent?.getString(
                        "submit_done_button_title"
                    )!!
                ) else null
            )
            { dialog, _ ->
                dialog?.dismiss()
                // After the dialog closes, the fragment is popped so the user returns to the
                // previous screen.
                mActivity.supportFragmentManager.popBackStack()
                // The done event is logged after the back stack pop is requested, and only when
                // "done_button" gave a value.
                if (doneButtonAnalytics != null) {
                    analyticsIdentifier?.let {
                        analyticsLogger.logEvent(
                            CustomAnalyticsEvent(
                                it.getString(
                                    "screen",
                                )
                            ),
                            doneButtonAnalytics
                        )
                    }
                }
            }
            builder.create().show()
        })
    }

    /**
     * Uses the same config switch as fetchFeedbackContent, so texts are resolved by the same
     * utility set that supplied the content.
     */
    private fun textFromServerContent(textString: String): String? {
        return if (mActivity.crashConfigProvider.getConfigSynchronous().enabled == true) {
            FeedbackSurveyUtils.textFromServerContent(mActivity, textString)
        } else {
            FeedbackSurveyUtilsLegacy.textFromServerContent(mActivity, textString)
        }
    }
}
