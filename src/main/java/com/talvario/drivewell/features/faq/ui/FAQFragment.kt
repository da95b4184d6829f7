/*
 * Builds the FAQ category list screen. In onViewCreated it takes category titles, handles and
 * icons either from a JSON config value or from bundled resource arrays, turns them into FaqItem
 * rows and hands them to FaqAdapter. A handle may get a group suffix and a "_TW" suffix. A tapped
 * row's handle is resolved through mMarketing, and the resulting text is shown in a
 * FaqItemFragment.
 */
package com.talvario.drivewell.features.faq.ui

import android.content.res.TypedArray
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talvario.drivewell.R
import com.talvario.drivewell.app.ContactUsByEmailFragment
import com.talvario.drivewell.app.DwFragment
import com.talvario.drivewell.databinding.FragmentFaqBinding
import com.talvario.drivewell.features.faq.data.model.FaqItem
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.drivewell.types.FeedbackSource
import com.talvario.drivewell.util.ConfigUtils
import com.talvario.drivewell.util.DataCache
import com.talvario.sdk.CLog
import com.talvario.sdk.types.AppAnalyticsScreen
import com.talvario.sdk.types.Profile
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Locale

class FAQFragment : Hilt_FAQFragment() {

    companion object {
        const val TAG = "FAQFragment"

        const val TITLE_KEY = "title"
        const val HANDLE_KEY = "handle"
        const val ICON_URL_KEY = "icon_url"


        @JvmStatic
        fun newInstance(): DwFragment {
            val fragment = FAQFragment()
            CLog.v(TAG, "FAQFragment newInstance")

            return fragment
        }
    }

    private val SCREEN = AppAnalyticsScreenDw.CMT_FAQ

    init {
        mTitleResId = R.string.menu_faq
    }

    /**
     * These arrays are parallel and indexed by category position. In resource mode the handle and
     * icon arrays need at least as many entries as mTitles, because the loops index them by title
     * position. iconUrls is only set in custom mode, and it is only read when
     * shouldUseCustomFaqContent is true.
     */
    private lateinit var mTitles: Array<String>
    private lateinit var mHandles: Array<String>
    /**
     * Only set in resource mode; it is recycled and cleared once the rows are built.
     */
    private var mIcons: TypedArray? = null
    private lateinit var iconUrls: Array<String>

    private var mAdapter: FaqAdapter? = null
    private lateinit var mData: ArrayList<FaqItem>

    private var _viewBinding: FragmentFaqBinding? = null
    /**
     * Throws when read outside the onCreateView to onDestroyView window, because _viewBinding is
     * null there.
     */
    private val viewBinding get() = _viewBinding!!


    /**
     * Fills the pre-sized arrays from the first length entries. A missing key leaves an empty
     * string, so an object with only a title gets an empty handle and icon URL.
     */
    private fun addFaqCategoriesToArrays(jsonData: JsonArray, length: Int) {
        for (index in 0 until length) {
            val jsonObject = Gson().fromJson(jsonData[index], JsonObject::class.java)
            mTitles[index] = if (jsonObject.has(TITLE_KEY)) jsonObject[TITLE_KEY].asString else ""
            mHandles[index] = if (jsonObject.has(HANDLE_KEY)) jsonObject[HANDLE_KEY].asString else ""
            iconUrls[index] = if (jsonObject.has(ICON_URL_KEY)) jsonObject[ICON_URL_KEY].asString else ""
        }
    }

    /**
     * Uses R.bool.showFaqBasedOnGroupId as the resource default and treats a null result as false.
     */
    private fun showFaqBasedOnGroupId(): Boolean {
        val showFaqBasedOnGroupId = ConfigUtils.isConfigEnabled(
            requireActivity(),
            requireActivity().resources.getString(R.string.mobile_config_key_show_faq_based_on_groupId),
            R.bool.showFaqBasedOnGroupId
        )
        return showFaqBasedOnGroupId ?: false
    }

    override fun getScreenAnalyticsName(): AppAnalyticsScreen {
        return SCREEN
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _viewBinding = FragmentFaqBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _viewBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mModel = mActivity.getModel()
        val showContactUs = requireActivity().resources.getBoolean(R.bool.showContactUsOnFAQScreen)
        if (showContactUs) {
            viewBinding.contactUs.root.visibility = View.VISIBLE
            viewBinding.contactUs.emailUsButton.setOnClickListener {
                mActivity.showFragment(
                    "ContactUsByEmailFragment",
                    ContactUsByEmailFragment.newInstance(FeedbackSource.HELP)
                )
            }
        }

        // Custom content needs both a non-empty JSON string and the display flag. A configured
        // array with the flag off still falls back to the resource arrays.
        val faqJsonData = ConfigUtils.getConfigValue(requireActivity().getString(R.string.mobile_config_key_faq_categories), "")
        val displayCustomContentKey = requireActivity().resources.getString(R.string.displayCustomFaqContentMobileKey)
        val shouldDisplayCustomContent = ConfigUtils.isConfigEnabled(requireContext(), displayCustomContentKey, R.bool.shouldDisplayCustomFaqContent)

        val shouldUseCustomFaqContent =
            (faqJsonData != null && faqJsonData.length > 0 && shouldDisplayCustomContent == true)
        if (shouldUseCustomFaqContent) {
            val json = faqJsonData
            // Each array element becomes one category, so a three-object array yields three rows
            // in the same order.
            val faqItemsJsonArray = Gson().fromJson(json, JsonArray::class.java)
            val size = faqItemsJsonArray.size()
            mTitles = Array(size) { "" }
            mHandles = Array(size) { "" }
            iconUrls = Array(size) { "" }
            addFaqCategoriesToArrays(faqItemsJsonArray, size)
        } else {
            mTitles = resources.getStringArray(R.array.faq_list_titles)
            mHandles = resources.getStringArray(R.array.faq_list_handles)
            mIcons = resources.obtainTypedArray(R.array.faq_list_icons)
        }

        val length = mTitles.size

        mData = ArrayList(length)

        // TW scoring appends "_TW" to every handle, so "fuel" becomes "fuel_TW".
        var isTWScoring = (mModel?.accountManager?.isTwScoring == true)
        if (!showFaqBasedOnGroupId()) {
            for (i in 0 until length) {
                // In custom mode the icon id is -1 and the URL is used. In resource mode the URL
                // is null and the id comes from the typed array, with -1 for an entry without a
                // resource.
                val iconResId = if (!shouldUseCustomFaqContent) mIcons?.getResourceId(i, -1) else -1
                val handle = if (isTWScoring) (mHandles[i] + "_TW") else mHandles[i]
                val iconUrl = if (shouldUseCustomFaqContent) iconUrls[i] else null
                mData.add(FaqItem(mTitles[i], iconResId, handle, iconUrl))
            }
        } else {
            var i = 0
            while (i < length) {
                // The profile is read on each pass. A missing profile or group id skips the
                // group-specific handle.
                val profile: Profile? = DataCache.get().currentProfile.value
                val groupId = profile?.groupId
                val iconResId = if (!shouldUseCustomFaqContent) mIcons?.getResourceId(i, -1) else -1
                val iconUrl = if (shouldUseCustomFaqContent) iconUrls[i] else null
                // Prefer a group-specific handle when marketing content exists for it
                val groupSpecificHandle = if (groupId != null) {
                    // Example: handle "fuel" with group id "abc" gives "fuel_ABC_TW" under TW
                    // scoring and "fuel_ABC" otherwise.
                    val uppercasedGroupId = groupId.uppercase(Locale.ROOT)
                    if (isTWScoring) (mHandles[i] + "_" + uppercasedGroupId + "_TW") else (mHandles[i] + "_" + uppercasedGroupId)
                } else null
                // If "fuel_ABC_TW" resolves to null, the row falls back to "fuel_TW".
                if (groupSpecificHandle != null && mMarketing.resolve(groupSpecificHandle) != null) {
                    mData.add(FaqItem(mTitles[i], iconResId, groupSpecificHandle, iconUrl))
                } else {
                    val handle = if (isTWScoring) (mHandles[i] + "_TW") else mHandles[i]
                    mData.add(FaqItem(mTitles[i], iconResId, handle, iconUrl))
                }
                i++
            }
        }
        // Recycling has to come after both loops, because they read resource ids from mIcons.
        mIcons?.recycle()
        mIcons = null
        mAdapter = FaqAdapter(requireActivity(), R.layout.more_item, mData)
        viewBinding.moreList.adapter = mAdapter

        viewBinding.moreList.setOnItemClickListener { _, _, position: Int, _ ->
            val faqItem = mData[position]
            // The handle is resolved at tap time, not when the list is built. Newlines are
            // stripped from the text, and a handle with no canned item passes null content.
            val cannedItem = mMarketing.resolve(faqItem?.handle)
            val text = cannedItem?.text?.replace("\n", "")
            mActivity.showFragment(
                FaqItemFragment.TAG,
                FaqItemFragment.newFaqItemFragment(faqItem?.title, text)
            )
        }
    }

    override fun onPause() {
        super.onPause()
        logScreenDisappear()
    }

    override fun onResume() {
        super.onResume()
        logScreenAppear()
    }
}
