/*
 * Builds the Crash Assist tab: a header card supplied by the card manager plus a list of option
 * rows, each row described by a theme style whose attributes give its tag, title, icon and
 * background. The style names come in an order read from a JSON mobile-config value, falling back
 * to a resource array when the value is empty or has the wrong shape. A set of disabled tags
 * filters rows out; it is rebuilt in onViewCreated and the impact tag is re-evaluated on every
 * resume, after which the list is rebuilt and stretched so all rows show. The card manager is
 * created in onViewCreated, before the pause and resume callbacks use it.
 */
package com.talvario.drivewell.app

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.talvario.drivewell.R
import com.talvario.drivewell.adapters.CrashAssistAdapter
import com.talvario.drivewell.adapters.CrashAssistItem
import com.talvario.drivewell.api.impact.ImpactManager
import com.talvario.drivewell.app.impact.ImpactActivity
import com.talvario.drivewell.cards.CrashAssistCardManager
import com.talvario.drivewell.databinding.FragmentCrashAssistBinding
import com.talvario.drivewell.types.CrashAssistOptionCardID
import com.talvario.drivewell.util.ConfigUtils
import com.talvario.sdk.CLog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CrashAssistFragment : Hilt_CrashAssistFragment() {
    var icons: TypedArray? = null
    var data: ArrayList<CrashAssistItem>? = null
    var mAdapter: CrashAssistAdapter? = null

    var titles: Array<String>? = null
    var handles: Array<String>? = null
    /**
     * Tags of option rows to omit; addItems checks each style's tag attribute against it.
     */
    private val mDisabledTags = HashSet<String>()
    private lateinit var crashAssistCardManager: CrashAssistCardManager
    var crashAssistList: ListView? = null
    /**
     * Maps config card ids to style names, used to translate the configured row order into styles.
     */
    private val mCrashAssistCardIdMap = HashMap<String, String>()
    private var viewBinding: FragmentCrashAssistBinding? = null


    /**
     * Resolves each style name to a style resource id and reads the item attributes from it,
     * building one row per style whose tag is not disabled; a name that does not resolve gives id
     * 0.
     */
    @SuppressLint("DiscouragedApi")
    private fun addItems() {
        val styleArray = loadCrashAssistOptionCardsIdList()
        val styleIds = IntArray(styleArray.size)
        for (i in styleArray.indices) {
            styleIds[i] = resources.getIdentifier(
                styleArray[i], "style",
                mActivity.packageName
            )
        }
        val d: MutableList<CrashAssistItem> = ArrayList()
        // Background of the previous kept row; a row skipped by continue does not update it.
        // Example: backgrounds A, A, B give rows with A, 0, B.
        var lastIcon = 0
        for (styleId in styleIds) {
            val a = requireContext().theme.obtainStyledAttributes(
                styleId,
                R.styleable.crashAssistItemAttribute
            )
            var icon: Int
            try {
                val tag = a.getString(R.styleable.crashAssistItemAttribute_tag)
                // skip items which are tagged as disabled in tags
                if (mDisabledTags.contains(tag)) continue
                icon = getIconForStyle(a)
                val title = a.getResourceId(R.styleable.crashAssistItemAttribute_title, 0)
                val icBackground = a.getResourceId(R.styleable.crashAssistItemAttribute_icBackground, 0)
                // a background equal to the previous item's one is passed as 0
                d.add(CrashAssistItem(mActivity, tag, title, if (icBackground != lastIcon) icBackground else 0, icon))
                lastIcon = icBackground
            } finally {
                // Runs on the continue path too, so every obtained attribute array is recycled.
                a.recycle()
            }
        }
        setAdapter(d)
        // Must follow setAdapter because it reads the adapter's item count.
        expandListHeight()
    }

    private fun allowItemTag(tag: String?) {
        mDisabledTags.remove(tag)
    }

    /**
     * Re-evaluates only the impact row, keeping other disabled tags, then rebuilds the list.
     */
    private fun checkForImpact() {
        if (shouldShowImpactMenuOption()) {
            allowItemTag(ImpactActivity.TAG)
        } else {
            disableItemTag(ImpactActivity.TAG)
        }
        addItems()
    }

    /**
     * Inserts the card manager's view into the card container, hides the generic learn-more link
     * and shows the fragment-specific one, whose target is fixed by the crash assist setting at
     * the time of this call: settings when off, the info screen when on.
     */
    private fun configureUI() {
        val crashAssistFragmentView = viewBinding?.crashAssistCard
        val root = crashAssistCardManager.onActivityCreated(this, crashAssistFragmentView)

        viewBinding?.crashAssistCard?.addView(root)
        val learnMore = root.findViewById<TextView>(R.id.txt_learn_more)
        learnMore.visibility = View.GONE

        val learnMoreCrashAssist = root.findViewById<TextView>(R.id.txt_learn_more_crash_assist_fragment)
        learnMoreCrashAssist.visibility = View.VISIBLE
        if (!mActivity.isCrashAssistSettingToggleOn()) {
            learnMoreCrashAssist.setOnClickListener { mActivity.showFragment("SettingsFragment") }
        } else {
            learnMoreCrashAssist.setOnClickListener { mActivity.showFragment(CrashAssistInfoFragment.TAG) }
        }
    }

    /**
     * Callers must pass a non-null tag; a null one throws.
     */
    private fun disableItemTag(tag: String?) {
        mDisabledTags.add(tag!!)
    }

    /**
     * Starts from an empty set, then hides the impact row unless detection is on with a retry
     * impact pending, and the scene tips row when no crash_assist_tips marketing material exists.
     */
    private fun disableTags() {
        mDisabledTags.clear()

        if (!shouldShowImpactMenuOption()) {
            disableItemTag(ImpactActivity.TAG)
        }
        if (mActivity.getMarketingMaterial("crash_assist_tips") == null) {
            disableItemTag(CrashAssistSceneTipsFragment.TAG)
        }
    }

    /**
     * Sizes the list to show every row without scrolling by multiplying its unspecified-mode
     * measured height by the item count; example: 3 items measuring 120 px give 360 px. Returns
     * without change when the list or its adapter is missing.
     */
    private fun expandListHeight() {
        val listView = crashAssistList ?: return
        val listAdapter = listView.adapter ?: return
        val params = listView.layoutParams
        val size = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        listView.measure(size, size)
        params.height = listView.measuredHeight * listAdapter.count
        listView.layoutParams = params
    }

    /**
     * Null when mActivity is null; otherwise the manager obtained for the application context.
     */
    private val impactManager: ImpactManager?
        get() {
            val c: Context = mActivity ?: return null
            return ImpactManager.getInstance(c.applicationContext)
        }

    private fun getIconForStyle(a: TypedArray): Int {
        /* From style definitions for icons */
        return a.getResourceId(R.styleable.crashAssistItemAttribute_icon, 0)
    }

    private fun hasImpactToDisplay(): Boolean {
        val m = impactManager ?: return false
        return m.hasRetryImpact()
    }

    /**
     * Filled only once; later calls see a non-empty map and skip.
     */
    private fun initCrashAssistOptionCardIdMap() {
        if (mCrashAssistCardIdMap.isEmpty()) {
            mCrashAssistCardIdMap["crashDetected"] = getString(R.string.ImpactDetectedStyleName)
            mCrashAssistCardIdMap["crashAssistRequirements"] = getString(R.string.CrashRequirementsStyleName)
            mCrashAssistCardIdMap["crashSceneTips"] = getString(R.string.CrashSceneTipsStyleName)
        }
    }

    private fun isImpactEnabled(): Boolean {
        val m = impactManager ?: return false
        return m.isDetectionEnabled()
    }

    /**
     * Expects the config JSON as two string lists: the first names the visible cards, the second
     * gives row card ids in display order. Example: a second list of crashSceneTips, unknown,
     * crashDetected yields the scene tips style then the impact style, since ids missing from the
     * map are dropped.
     */
    private fun loadCrashAssistOptionCardsIdList(): Array<String> {
        initCrashAssistOptionCardIdMap()
        val jsonString = ConfigUtils.getConfigValue(
            mActivity.getString(R.string.mobile_config_key_crash_assist_item_order), ""
        )
        // An empty value falls back to the resource array; so does a parsed list whose size is not
        // 2, after logging.
        if (jsonString!!.isNotEmpty()) {
            val type = object : TypeToken<ArrayList<ArrayList<String>>>() {}.type
            val crashAssistOptionCards: ArrayList<*> = Gson().fromJson(jsonString, type)
            if (crashAssistOptionCards.size == 2) {
                val orderStyleIds = ArrayList<String>()


                // Hide the Crash Assist card when the config does not list it.
                if (!(crashAssistOptionCards[0] as ArrayList<*>).contains(CrashAssistOptionCardID.crashAssist.toString())) {
                    viewBinding?.crashAssistCard?.visibility = View.GONE
                }
                for (i in crashAssistOptionCards[1] as ArrayList<String>) {
                    if (mCrashAssistCardIdMap.containsKey(i)) {
                        mCrashAssistCardIdMap[i]?.let { orderStyleIds.add(it) }
                    }
                }
                // An order naming no known ids returns an empty array, giving an empty list rather
                // than the fallback.
                return orderStyleIds.toTypedArray()
            } else {
                CLog.e(tag, "crashAssist assist mobile config format is not correct")
            }
        }
        return resources.getStringArray(R.array.crash_assist_item_style_order)
    }

    /**
     * Does nothing when the view binding is gone.
     */
    private fun setAdapter(moreItemList: MutableList<CrashAssistItem>) {
        val listView = viewBinding?.list ?: return
        val adapter = CrashAssistAdapter(mActivity, R.layout.more_item, moreItemList)
        listView.adapter = adapter
    }

    /**
     * Both checks must pass; a missing manager makes either one false.
     */
    private fun shouldShowImpactMenuOption(): Boolean {
        return isImpactEnabled() && hasImpactToDisplay()
    }

    /**
     * Keeps the binding so later callbacks can reach the list and the card container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = FragmentCrashAssistBinding.inflate(inflater, container, false)
        mFragmentView = viewBinding!!.root
        return mFragmentView
    }

    /**
     * Order matters: the list reference and card manager are set before configureUI uses the
     * manager, and tags are rebuilt before addItems reads them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        crashAssistList = viewBinding?.list
        crashAssistCardManager = CrashAssistCardManager(false)
        configureUI()
        disableTags()
        addItems()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mTitleResId = R.string.menu_crashAssist
        createContactsService()
    }

    /**
     * Forwards the pause to the card manager, which onViewCreated has created by now.
     */
    override fun onPause() {
        super.onPause()
        crashAssistCardManager.onCrashAssistTabPaused()
    }

    override fun onResume() {
        super.onResume()
        crashAssistCardManager.onCrashAssistTabResumed()
        showBanner(Companion.TAG, viewBinding?.crashAssistTab)
        // Rebuilds the list, so on first display it is built twice: once in onViewCreated and once
        // here.
        checkForImpact()
    }

    companion object {
        const val TAG = "CrashAssistFragment"

        @JvmStatic
        fun newInstance() = CrashAssistFragment()
    }
}
