/*
 * Shows a list of crash scene tips built from a JSON marketing material stored under the key
 * "crash_assist_tips". The view is inflated in onCreateView. In onViewCreated the JSON is parsed
 * once into content, and the title, the item list and an optional analytics screen are all read
 * from it. The Done button pops the activity's back stack. The analytics screen is logged with
 * true on each resume and false on each pause, but only when the JSON named one.
 */
package com.talvario.drivewell.app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talvario.drivewell.R
import com.talvario.drivewell.adapters.CrashAssistTipsRecyclerAdapter
import com.talvario.drivewell.databinding.FragmentCrashSceneTipsBinding
import com.talvario.drivewell.types.CustomAnalyticsEvent
import com.talvario.sdk.CLog
import com.talvario.sdk.types.AppAnalyticsScreen
import org.json.JSONException
import org.json.JSONObject

class CrashAssistSceneTipsFragment : DwFragment() {

    /**
     * Assigned in onCreateView, so it must not be touched before that runs; onViewCreated relies
     * on it already being set.
     */
    private lateinit var viewBinding: FragmentCrashSceneTipsBinding
    /**
     * Stays null when the material is absent or its text is not valid JSON; every later lookup
     * goes through a safe call because of that.
     */
    private var content: JSONObject? = null
    /**
     * Null unless content has analytics_identifier.screen, in which case onResume and onPause log
     * it.
     */
    private var analyticsIdentifier: AppAnalyticsScreen? = null

    companion object {
        const val TAG: String = "CrashAssistSceneTipsFragment"

        @JvmStatic
        fun newInstance(): CrashAssistSceneTipsFragment {
            return CrashAssistSceneTipsFragment()
        }
    }

    /**
     * retrieve crash assist scene tips contents
     * @param key - key defined for the content
     */
    private fun retrieveContent(key: String): JSONObject? {
        // Returns null in three cases: no material for the key, material with null text, or text
        // that fails to parse as JSON. Only the parse failure is logged.
        var jsonObject: JSONObject? = null
        mActivity.getMarketingMaterial(key)?.text?.let {
            try {
                jsonObject = JSONObject(it)
            } catch (e: JSONException) {
                CLog.e(Companion.TAG, "Unable to retrieve crash assist tips content for key $key", e)
            }
        }
        return jsonObject
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = FragmentCrashSceneTipsBinding.inflate(inflater, container, false)
        mFragmentView = viewBinding.root
        return mFragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        content = retrieveContent("crash_assist_tips")

        // When content is null the whole chain yields null and no CustomAnalyticsEvent is created.
        analyticsIdentifier = content?.getJSONObject("analytics_identifier")?.getString("screen")
            ?.let { CustomAnalyticsEvent(it) }

        viewBinding.title.text = mActivity.getMarketingString(
            content?.getString("title")
        )
        // The adapter receives the raw "items" array, or null when content is null.
        val adapter =
                CrashAssistTipsRecyclerAdapter(
                    content?.getJSONArray("items"), mActivity
                )
        viewBinding.crashSceneTipsItem.layoutManager = LinearLayoutManager(
                context, RecyclerView.VERTICAL, false
            )
        viewBinding.crashSceneTipsItem.adapter = adapter
        viewBinding.doneButton.setOnClickListener {
            mActivity.supportFragmentManager.popBackStack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onCreateView, so these ids are in place before any view work; onResume
        // passes mTitleResId to setFragmentTitle.
        mLayoutResId = R.layout.fragment_crash_scene_tips
        mTitleResId = R.string.menu_crash_tips
    }

    override fun onPause() {
        super.onPause()
        analyticsIdentifier?.let {
            analyticsLogger.logAnalytics(it, false)
        }
    }

    override fun onResume() {
        super.onResume()
        setFragmentTitle(mTitleResId)
        // Re-registers this fragment with the activity on every resume, including when it returns
        // from the back stack.
        mActivity.setCurrentFragment(this)
        mActivity.setDisplayHomeAsUpEnabled(true)

        analyticsIdentifier?.let {
            analyticsLogger.logAnalytics(it, true)
        }
    }

}
