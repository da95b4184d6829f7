/*
 * Builds and runs the More tab: a list of navigation rows built from a theme style array, filtered
 * by a set of disabled tags and an optional allow-list from config, plus an options menu of
 * diagnostic actions. When the activity is created, disableMoreTags fills the disabled set from
 * feature flags, account state and client config, the MoreMenuConfig subscription stores the
 * allowed tags, and addItems turns each style into a MoreItem and hands the list to MoreAdapter.
 * onResume re-checks the impact option and rebuilds the list, so the disabled set is mutable state
 * read by every rebuild. Trends and streaks availability are observed from DataCache so a tap on
 * those rows can be refused. Row taps go through processItemSelection to a tutorial, an activity
 * or showFragment.
 */
package com.talvario.drivewell.app

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.TypedArray
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.talvario.drivewell.R
import com.talvario.drivewell.adapters.RewardsHelper
import com.talvario.drivewell.api.impact.ImpactManager
import com.talvario.drivewell.app.impact.ImpactActivity
import com.talvario.drivewell.features.ecoscore.data.utils.EcoScoreUtils
import com.talvario.drivewell.features.familysharing.domain.repo.FamilySharingRepo
import com.talvario.drivewell.features.familysharing.ui.common.FamilyUtils
import com.talvario.drivewell.features.streaks.data.model.Streaks
import com.talvario.drivewell.features.streaks.ui.common.StreaksUtils
import com.talvario.drivewell.features.streaks.ui.details.StreaksViewModel
import com.talvario.drivewell.features.trends.data.model.ScoreHistoryResponse
import com.talvario.drivewell.features.trends.domain.TrendsViewModel
import com.talvario.drivewell.types.TutorialConfig
import com.talvario.drivewell.types.configuration.MoreMenuConfig
import com.talvario.drivewell.util.ConfigUtils
import com.talvario.drivewell.util.DataCache
import com.talvario.drivewell.util.TrendsUtils
import com.talvario.drivewell.util.TutorialUtils
import com.talvario.sdk.AppConfiguration
import com.talvario.sdk.CLog
import com.talvario.sdk.UserManager
import com.talvario.sdk.tickUploaderRotate
import com.talvario.sdk.types.Profile
import com.talvario.sdk.util.Sp
import com.google.android.gms.analytics.GoogleAnalytics
import com.squareup.picasso.Picasso

/**
 * The "more" tab.  Basically a colelction of buttons that open other fragments
 */
open class MoreFragment : Hilt_MoreFragment() {
    /**
     * Three states: null until the first score history is evaluated, then true or false.
     * processItemSelection ignores a Trends tap while null and shows a toast when false.
     */
    private var trendsDataAvailable:Boolean? = null
    /**
     * Same three states as trendsDataAvailable, but for streaks. It stays null when the streaks
     * view model was never created.
     */
    private var streaksDataAvailable:Boolean? = null
    /**
     * Tags whose rows are hidden. disableMoreTags rebuilds it from scratch, and checkForImpact
     * then adjusts the impact tag. It must be created, as onCreate does, before disableMoreTags or
     * addItems runs, or the !! dereferences throw.
     */
    protected var mDisabledMoreTags: HashSet<String?>? = null
    /**
     * Allow-list from MoreMenuConfig. Null lets every tag that is not disabled through. Any
     * non-null set, even an empty one, limits rows to its members.
     */
    protected var mAllowedTags: HashSet<String?>? = null

    lateinit var viewModel:MoreViewModel
    /**
     * Only assigned when shouldShowTrends is true, so every use first checks isInitialized.
     */
    private lateinit var trendsViewModel : TrendsViewModel
    private lateinit var streaksViewModel : StreaksViewModel

    /**
     * The layout and title resource ids and the empty disabled set are set here, before
     * onActivityCreated and addItems read them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mLayoutResId = R.layout.fragment_more
        mTitleResId = R.string.menu_more
        mDisabledMoreTags = HashSet()
        viewModel = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        )[MoreViewModel::class]
    }

    /**
     * Disabled tags are computed before addItems so the first list already hides them. addItems
     * uses mAllowedTags as it stands at that moment; a later config update is only applied on the
     * next rebuild, such as the one in onResume.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        EcoScoreUtils.getEcoScoreConfig(mActivity)
        disableMoreTags()
        subscribeToConfig<MoreMenuConfig>(MoreMenuConfig::class.java) { config -> onMoreMenuConfigUpdated(config as MoreMenuConfig) }
        addItems()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val provider = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        )
        // The view models are fetched only for visible features, so the lateinit properties can
        // stay uninitialized and the matching availability field then stays null.
        if (shouldShowTrends()) {
            trendsViewModel = provider[TrendsViewModel::class]
            checkTrendsDataAvailable()
        }
        if (shouldShowStreaks()) {
            streaksViewModel = provider[StreaksViewModel::class]
            checkStreaksDataAvailable()
        }
    }

    /**
     * Clears the set and re-derives every rule, so any tag added earlier (for example by
     * checkForImpact) is discarded and then recomputed here. Adding the same tag twice is harmless
     * because the set ignores duplicates.
     */
    open fun disableMoreTags() {
        mDisabledMoreTags!!.clear()

        // profile is hidden here when it is already one of the root tabs
        if (shouldShowProfile()) {
            disableMoreItemTag("ProfileFragment")
        }

        // The impact row needs detection enabled, the impact menu enabled and a retry impact
        // present. onResume re-evaluates this because the last condition can change while the tab
        // exists.
        if (!shouldShowImpactMenuOption()) {
            disableMoreItemTag(ImpactActivity.TAG)
        }

        if (!shouldShowTrends()) {
            disableMoreItemTag("TrendsFragment")
        }

        // Disable the driving tips option when driving tips are hidden
        if (ConfigUtils.shouldHideDrivingTips(context)) {
            disableMoreItemTag("TipsViewPagerFragment")
        }

        // add crash requirements option if it's enabled
        if (!isImpactEnabled() || !isMoreMenuCrashAssistRequirementsEnabled()) {
            disableMoreItemTag("CrashRequirementsFragment")
        }

        if (!shouldShowStreaks()) {
            disableMoreItemTag("StreaksFragment")
        }

        // A user who is not a tag user loses both the vehicles and the tag statement rows,
        // whatever the tag statement config says.
        if (!mModel.accountManager.isTagUser()){
            disableMoreItemTag("VehiclesFragment")
            disableMoreItemTag("TagStatementFragment")
        }
        if (shouldDisableTagStatement()) {
            disableMoreItemTag("TagStatementFragment")
        }

        // RewardsHelper is initialised before settings() is queried. The rewards row needs both
        // the client config flag and non-null settings.
        RewardsHelper.init(model)
        if (!DwApplication.mClientConfigManager.getBoolean(
                getString(R.string.mobile_config_key_enable_rewards)) || RewardsHelper.settings() == null) {
            disableMoreItemTag("RewardsFragment")
        }

        // Three cases. Group sharing off hides both family rows. A known but empty member profile,
        // or a family card that should be disabled, hides the details row and keeps the decision
        // row unless the sharing config disables group controls. Otherwise the decision row is
        // hidden and the details row stays.
        if (!DwApplication.mClientConfigManager.getBoolean(getString(R.string.mobile_config_key_group_sharing))) {
            disableMoreItemTag("FamilyDecisionFragment")
            disableMoreItemTag("FamilySharingDetailsFragment")
        } else if ((FamilySharingRepo.mMemberProfile.value != null &&
                    FamilySharingRepo.mMemberProfile.value!!.isEmpty()) ||
            shouldDisableFamilyManagementCard()) {
            disableMoreItemTag("FamilySharingDetailsFragment")
            if (FamilySharingRepo.mFSConfig.value == null) {
                FamilyUtils.loadFamilySharingConfig(requireContext())
            }
            if (FamilySharingRepo.mFSConfig.value!!.disableGroupControls == true) {
                disableMoreItemTag("FamilyDecisionFragment")
            }
        } else {
            disableMoreItemTag("FamilyDecisionFragment")
        }

        if (mActivity != null && !ConfigUtils.isDistractionContentEnabled(mActivity)) {
            disableMoreItemTag("DistractionSummaryFragment")
        }

        // When the invite preference is false the row is hidden. Otherwise the no-other-drivers
        // result is computed once, cached in the companion field and shared by every instance, and
        // a true value hides the row. Without an activity the else branch runs and the cached
        // result becomes false.
        if (mActivity != null &&
            !mActivity.getSharedPreferences().getBoolean("PREF_SHOULD_SHOW_INVITE_DRIVERS", false)) {
            disableMoreItemTag("InviteDriversFragment")
        } else {
            if (mNoOtherDriverInPolicy == null) {
                mNoOtherDriverInPolicy = noOtherDriversInPolicy()
            }
            if (mNoOtherDriverInPolicy == true) {
                disableMoreItemTag("InviteDriversFragment")
            }
        }
        if (mActivity != null && !mActivity.isSafetyReminderEnabled()) {
            disableMoreItemTag("SafetyReminderFragment")
        }

        if (mActivity != null && !ConfigUtils.isFriendFeatureEnabled(mActivity)) {
            disableMoreItemTag("InviteFriendsFragment")
        }

        if (mActivity != null && !mActivity.getDwApplication().isEcoScoreFeatureEnabled) {
            disableMoreItemTag("VehicleClassFragment")
        }
    }

    /**
     * Both observers are tied to the view lifecycle. Each profile emission requests score history,
     * and each score history emission updates trendsDataAvailable.
     */
    private fun checkTrendsDataAvailable() {
        DataCache.get().currentProfile.observe(viewLifecycleOwner) { profile -> fetchScoreHistoryData(profile) }
        DataCache.get().scoreHistory.observe(viewLifecycleOwner) { response -> onTrendsDataUpdated(response) }
    }

    /**
     * The context check keeps requireContext from throwing when a result arrives after the
     * fragment detached.
     */
    private fun onTrendsDataUpdated(data: ScoreHistoryResponse) {
        if (context != null) {
            trendsDataAvailable = TrendsUtils.isTrendsDataAvailable(data, requireContext())
        }
    }

    /**
     * The streaks request is made only when the view model exists. The DataCache observer is
     * registered either way, and its emissions set streaksDataAvailable.
     */
    private fun checkStreaksDataAvailable() {
        if (::streaksViewModel.isInitialized) {
            streaksViewModel.getStreaks()
        }
        DataCache.get().streaks.observe(viewLifecycleOwner) { streaks -> onStreaksUpdated(streaks) }
    }

    /**
     * Availability is judged only on streaks that match the configured handles, filtered and
     * ordered by StreaksUtils, so streaks outside the configured set do not count.
     */
    private fun onStreaksUpdated(data: Streaks) {
        if (context == null) return
        streaksDataAvailable = StreaksUtils.isStreaksDataAvailable(
            StreaksUtils.filterAndOrderStreaks(
                StreaksUtils.getConfiguredStreakHandles(mActivity), data.streaks))
    }

    /**
     * Only stores the set and does not rebuild the list; the new restriction shows up on the next
     * addItems call.
     */
    private fun onMoreMenuConfigUpdated(config: MoreMenuConfig) {
        // Restrict more menu items to the ones specified in config
        mAllowedTags = config.itemSet
    }

    /**
     * Launches the configured tutorial through the activity's tutorialLauncher.
     */
    private fun onTutorialProfileChanged(config: TutorialConfig, profile: Profile) {
        TutorialUtils.showTutorialWithConfig(mActivity,
               { i: Intent -> mActivity.tutorialLauncher.launch(i)}, config, true)
    }

    /**
     * Requests the score history for the given profile
     *
     * @param profile - Profile to request the score history for
     */
    private fun fetchScoreHistoryData(profile: Profile) {
        // Skipped when the trends view model was not created or the fragment is detached
        if (!::trendsViewModel.isInitialized || context == null) return

        // Passes the short user id, the profile's effective filtering date, the configured trends
        // order and whether 91-day trends apply. The result is later delivered through the
        // DataCache score history observed in checkTrendsDataAvailable.
        trendsViewModel.fetchScoreHistoryData(
            profile.shortUserId,
            TrendsUtils.getEffectiveDateForFiltering(requireContext(), profile),
            ConfigUtils.getTrendsOrder(context, true),
            TrendsUtils.show91DaysTrends(mActivity)
        )
    }

    /**
     * Resolves each configured style name to a style id, reads the tag, section, icon and title
     * attributes, and keeps rows that are neither disabled nor outside the allow-list. Tutorial
     * rows are placed once: after the app details section, or at the end.
     */
    @SuppressLint("DiscouragedApi")
    open fun addItems() {
        val MoreOptionCards = loadMoreOptionCardsIdList()
        val len = MoreOptionCards.size
        val styles = IntArray(len)

        for (i in MoreOptionCards.indices) {
            // getIdentifier returns 0 for a name with no matching style, and such entries are
            // skipped in the loop below.
            styles[i] = resources.getIdentifier(
                MoreOptionCards[i], "style", requireContext().packageName
            )
        }

        var addedTutorials = false

        val values = ArrayList<MoreItem>()
        var lastSection = 0
        var i = 0
        while (i < len) {
            val style = styles[i]
            if (style != 0) {
                // The TypedArray must be recycled, so every read happens inside try and recycle
                // runs in finally even if a read throws.
                val a = requireContext().theme.obtainStyledAttributes(
                    style, R.styleable.MoreItemAttribute
                )

                try {
                    // Attribute index 2 of MoreItemAttribute is read as the tag, index 0 as the
                    // section string resource, index 1 as the icon and index 3 as the title.
                    val tag = a.getString(2)

                    val disabled = mDisabledMoreTags!!.contains(tag)
                    // A row is kept only when it is not disabled and is either unrestricted (null
                    // allow-list) or listed.
                    val permitted = mAllowedTags == null || mAllowedTags!!.contains(tag)

                    if (!disabled && permitted) {
                        val icon = getIconForStyle(style, a)
                        // a section header is only shown where the section changes
                        val section = a.getResourceId(0, 0)
                        // Only the first kept row of a section gets the section id. For example,
                        // kept rows A and B in section X and C in section Y give A the header X, B
                        // the value 0 (no header) and C the header Y. Hidden rows never update
                        // lastSection, so they do not break up a section.
                        val item = MoreItem(
                            tag,
                            getTitle(tag, a),
                            if (section != lastSection) section else 0,
                            icon
                        )

                        // Tutorials are inserted after the APP DETAILS section.
                        if (!addedTutorials && lastSection == R.string.more_app_details && section != lastSection) {
                            values.addAll(tutorialEntries)
                            addedTutorials = true
                        }

                        values.add(item)

                        // Otherwise, if the APP DETAILS is the last section then just append the tutorials after.
                        if (!addedTutorials && section == R.string.more_app_details && i == len - 1) {
                            values.addAll(tutorialEntries)
                            addedTutorials = true
                        }

                        lastSection = section
                    }
                } finally {
                    a.recycle()
                }
            }

            i++
        }

        // if we didn't add them elsewhere then tack them to the end
        if (!addedTutorials) {
            values.addAll(tutorialEntries)
        }

        setAdapter(values)
    }

    /**
     * True when the family card is not shown. False when size constraints are off. Otherwise true
     * when the member count is below the minimum_family_size resource, for example size 1 against
     * a minimum of 2.
     */
    fun shouldDisableFamilyManagementCard(): Boolean {
        if (!FamilyUtils.shouldShowFamilyCard()) {
            return true
        }
        return if (!FamilyUtils.areFamilySizeConstraintsEnabled(requireContext())) {
            CLog.i(Companion.TAG, "Family size constraints not enabled.")
            false
        } else {
            CLog.i(
                Companion.TAG,
                "Family size constraints enabled. Size: " + FamilyUtils.familyMemberSize
            )
            FamilyUtils.familyMemberSize < mActivity.resources.getInteger(
                R.integer.minimum_family_size
            )
        }
    }

    /**
     * Needs mFragmentView to be set, so it can only run once the view exists. Each call replaces
     * the adapter with a new one over the given list.
     */
    open fun setAdapter(values: List<MoreItem>) {
        val list = mFragmentView!!.findViewById<ListView>(R.id.more_list)
        list.adapter = MoreAdapter(mActivity, R.layout.more_item, values)
        setFooterIfRequired(list)
    }

    /**
     * A hook for subclasses to add a list footer; the default does nothing.
     */
    open fun setFooterIfRequired(list: ListView?) {}

    /**
     * Returns the icon resource at attribute index 1, or 0 when it is missing.
     */
    fun getIconForStyle(style: Int, a: TypedArray): Int {
        return a.getResourceId(1, 0)
    }

    /**
     * The title comes from the string resource at attribute index 3, and a must not be null.
     */
    fun getTitle(tag: String?, a: TypedArray?): String {
        return getString(a!!.getResourceId(3, 0))
    }

    /**
     * One list row. A null section means no header is drawn; an empty string means a header row
     * with blank text, used when section headers are switched off.
     */
    inner class MoreItem {
        val tag: String? //tag must be translation-independent
        val text: String //text must be displayable to user on screen (translated)
        val section: String?

        val iconResId: Int
        val iconUrl: String?
        var enableMoreHeader: Boolean

        constructor(tag: String?, text: String, section: Int, iconId: Int) {
            // Each constructor reads the header switch again, from the mobile config key with the
            // enableMoreSectionHeader boolean as default.
            this.enableMoreHeader = ConfigUtils.isConfigEnabled(mActivity, mActivity.resources.getString(R.string.mobile_config_key_enable_more_section_header), R.bool.enableMoreSectionHeader)
            this.tag = tag
            this.text = text
            // For example, section 0 gives null. A non-zero id gives its string when headers are
            // enabled, and "" when they are disabled.
            this.section = if (section == 0) null else if (this.enableMoreHeader) getString(section) else ""
            this.iconResId = iconId
            this.iconUrl = null
        }

        constructor(tag: String?, text: String, section: String?, iconId: Int) {
            this.enableMoreHeader = ConfigUtils.isConfigEnabled(mActivity, mActivity.resources.getString(R.string.mobile_config_key_enable_more_section_header), R.bool.enableMoreSectionHeader)
            this.tag = tag
            this.text = text
            this.section = section
            this.iconResId = iconId
            this.iconUrl = null
        }

        constructor(tag: String?, text: String, section: String?, iconUrl: String?) {
            this.enableMoreHeader = ConfigUtils.isConfigEnabled(mActivity, mActivity.resources.getString(R.string.mobile_config_key_enable_more_section_header), R.bool.enableMoreSectionHeader)
            this.tag = tag
            this.text = text
            this.section = section
            // -1 is not a drawable; the adapter loads iconUrl instead whenever it is non-empty.
            this.iconResId = -1 // Indicating we want to fetch from URL
            this.iconUrl = iconUrl
        }
    }

    /**
     * getView inflates a new row for every call and never reuses convertView, so all state is set
     * fresh on each row.
     */
    inner class MoreAdapter(
        private val context: Context,
        layout: Int, values: List<MoreItem>
    )
        : ArrayAdapter<MoreItem>(context, layout, values) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // Only the new design adjusts the bottom divider and row background in the branches
            // below.
            val isNewDesign = context.resources.getBoolean(R.bool.isNewDesignEnabled)
            val item = getItem(position)
            // 1. Create inflater
            val inflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // 2. Get rowView from inflater
            val rowView = inflater.inflate(R.layout.more_item, parent, false)

            // 3. Get icon, text and arrow views from the rowView
            val textView = rowView.findViewById<TextView>(R.id.row_name)
            val divideView_top = rowView.findViewById<View>(R.id.divider_top)
            val divideView_bot = rowView.findViewById<View>(R.id.divider_bottom)
            val frameLayout = rowView.findViewById<View>(R.id.more_layout)
            // 4. Set the text and arrow for the view
            textView.text = item!!.text

            val header = rowView.findViewById<View>(R.id.section_name) as TextView
            val navigateArrow: ImageView? = rowView.findViewById(R.id.more_navigate_arrow)

            // The arrow is only ever made visible here; if the flag is off the layout's own
            // visibility stays.
            if (resources.getBoolean(R.bool.tileNavigationIconEnabled) && navigateArrow != null) {
                navigateArrow.visibility = View.VISIBLE
            }

            var iconView = rowView.findViewById<View>(R.id.row_icon) as ImageView
            // Rows with an icon URL load that URL. Rows without one whose tag contains
            // "mobileui" load the fixed app_tour_icon drawable. All other rows use iconResId.
            if (TextUtils.isEmpty(item.iconUrl) && !item.tag!!.contains("mobileui")) {
                iconView.setImageResource(item.iconResId)
            } else if (!TextUtils.isEmpty(item.iconUrl)) {
                Picasso.get()
                    .load(item.iconUrl)
                    .into(iconView)
            } else {
                Picasso.get()
                    .load(R.drawable.app_tour_icon)
                    .into(iconView)
            }

            // A row with no header: if the next row also has no header, the bottom divider is
            // hidden and the bordered background is used; if the next row starts a section, or
            // this is the last row, the divider shows on white. For example, with rows [header X,
            // none, none, header Y], row 1 is bordered and row 2 gets a divider.
            if (item.section == null) {
                header.visibility = View.GONE
                divideView_top.visibility = View.GONE

                if (isNewDesign && divideView_bot != null) {
                    val size = count
                    if (size != position + 1) {
                        val nextItem = getItem(position + 1)
                        if (nextItem!!.section == null) {
                            divideView_bot.visibility = View.GONE
                            frameLayout.setBackgroundResource(R.drawable.border_set)
                        } else {
                            divideView_bot.visibility = View.VISIBLE
                            frameLayout.setBackgroundResource(R.color.white)
                        }
                    } else {
                        divideView_bot.visibility = View.VISIBLE
                        frameLayout.setBackgroundResource(R.color.white)
                    }
                }
            } else {
                header.text = item.section
                header.visibility = View.VISIBLE

                // A header row only changes when the next row continues its section; otherwise the
                // layout defaults stay.
                if (isNewDesign && divideView_bot != null) {
                    val size = count
                    if (size != position + 1) {
                        val nextItem = getItem(position + 1)
                        if (nextItem!!.section == null) {
                            divideView_bot.visibility = View.GONE
                            frameLayout.setBackgroundResource(R.drawable.border_set)
                        }
                    }
                }
            }

            // Routes through the outer fragment, so a subclass that overrides processItemSelection
            // also handles adapter taps.
            rowView.setOnClickListener { this@MoreFragment.processItemSelection(item) }

            // 5. return rowView
            return rowView
        }
    }

    /**
     * Rebuilt on every access from the enabled tutorials. Each row's tag is the tutorial's
     * mobileConfigKey, which processItemSelection later recognises as a tutorial tag. Entries
     * whose more-menu config is missing, or whose enabled flag is null or false, are skipped.
     */
    private val tutorialEntries: ArrayList<MoreItem>
        get() {
            val ret = ArrayList<MoreItem>()
            val act = mActivity
            if (act != null) {
                for (t in TutorialUtils.getAllEnabledTutorials(
                    act,
                    act.tutorialConfigKeysMapper
                )) {
                    val tem = t.moreMenuConfig

                    // check for sane config
                    if (tem != null && tem.enabled != null && tem.enabled) {
                        ret.add(
                            MoreItem(
                                t.mobileConfigKey,
                                TutorialUtils.textFromServerContent(
                                    mActivity, tem.moreMenuTitle!!
                                ), null, tem.moreMenuIconUrl
                            )
                        )
                    }
                }
            }

            return ret
        }

    /**
     * Checked in order: an empty tag does nothing, a tutorial tag shows the tutorial, the impact
     * tag starts an activity, and Trends or Streaks without confirmed data are blocked (silently
     * while unknown, with a toast when false). Everything else goes to handleItemClick.
     */
    open fun processItemSelection(item: MoreItem) {
        if (!item.tag!!.isEmpty()) {
            if (TutorialUtils.isTutorialTag(mActivity, item.tag, mActivity.tutorialConfigKeysMapper)) {
                showTutorial(item.tag)
            } else if (isActivityTag(item.tag)) {
                showActivity(item.tag)
            } else if (item.tag == "TrendsFragment" && trendsDataAvailable != true) {
                if (trendsDataAvailable == false) {
                    mActivity.toast(Companion.TAG, mActivity.getString(R.string.dash_no_trends), 0)
                }
            } else if (item.tag == "StreaksFragment" && streaksDataAvailable != true) {
                if (streaksDataAvailable == false) {
                    mActivity.toast(Companion.TAG, mActivity.getString(R.string.dash_no_streaks), 0)
                }
            } else {
                handleItemClick(item.tag)
            }
        }
    }

    /**
     * A subclass hook; the default opens the fragment named by the tag.
     */
    open fun handleItemClick(tag: String) {
        showFragment(tag)
    }

    private fun showTutorial(tag: String) {
        val config = TutorialUtils.tutorialFromKey(tag)
        if (config != null) {
            // The fragment is the lifecycle owner, and each emission of the current profile while
            // it is active launches the tutorial.
            DataCache.get().currentProfile.observe(this) { profile -> onTutorialProfileChanged(config, profile) }
        }
    }

    /**
     * Matches only the impact activity tag, ignoring case.
     */
    private fun isActivityTag(tag: String): Boolean {
        return tag.equals(ImpactActivity.TAG, ignoreCase = true)
    }

    /**
     * True only when the root tabs include the profile title. disableMoreTags then hides the
     * duplicate Profile row. An empty root list gives false.
     */
    private fun shouldShowProfile(): Boolean {
        val rootTitles = sRootFragmentTitles
        return if (!rootTitles.isEmpty()) {
            rootTitles.contains(getString(R.string.menu_profile))
        } else {
            false
        }
    }

    /**
     * Only the impact tag starts an activity; the extra tells it that it was opened from this
     * menu.
     */
    fun showActivity(tag: String) {
        if (tag.equals(ImpactActivity.TAG, ignoreCase = true)) {
            val intent = Intent(mActivity, ImpactActivity::class.java)
            intent.putExtra("FROM_MORE_MENU", true)
            startActivity(intent)
        }
    }

    /**
     * Invite drivers and vehicle class get a from-more-menu flag in a bundle, safety reminder and
     * profile get new fragment instances, and any other tag is opened by name only.
     */
    open fun showFragment(tag: String) {
        when (tag) {
            "InviteDriversFragment" -> {
                val inviteBundle = Bundle()
                inviteBundle.putBoolean("IS_ROUTE_FROM_MORE_MENU", true)
                mActivity.showFragment(tag, inviteBundle)
            }
            "SafetyReminderFragment" -> mActivity.showFragment(tag, SafetyReminderFragment.newInstance(true))
            "ProfileFragment" -> mActivity.showFragment(tag, ProfileFragment.newInstance())
            "VehicleClassFragment" -> {
                val ecoBundle = Bundle()
                ecoBundle.putBoolean("FROM_MORE_MENU", true)
                mActivity.showFragment(tag, ecoBundle)
            }
            else -> mActivity.showFragment(tag)
        }
    }

    /**
     * A non-null config value wins. Otherwise the menu shows outside release mode when mConfig
     * exists, and falls back to the shouldShowDiagnosticsMenuDefault resource.
     */
    fun shouldShowOptionsMenu(): Boolean {
        val optionsMenuConfig = ConfigUtils.isConfigEnabled(
            context,
            resources.getString(R.string.mobile_config_key_diagnostics_menu)
        )
        return optionsMenuConfig ?: if (mConfig != null) {
            !mConfig.isReleaseMode
        } else {
            resources.getBoolean(R.bool.shouldShowDiagnosticsMenuDefault)
        }
    }

    /**
     * The diagnostic and QA menus are inflated only when allowed, but the upload-logs menu is
     * always inflated; onPrepareOptionsMenu then sets its visibility.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        CLog.v(Companion.TAG, "onCreateOptionsMenu")
        super.onCreateOptionsMenu(menu, inflater)

        if (!shouldShowOptionsMenu()) {
            CLog.v(Companion.TAG, "Not showing manual record")
        } else {
            CLog.v(Companion.TAG, "Showing manual record")
            inflater.inflate(R.menu.menu_manual_record, menu)
            // The check mark mirrors the stored fast-reporting preference that the realtime
            // analytics toggle writes below.
            if (mActivity.getSharedPreferences().getBoolean("PREF_FAST_ANALYTIC_REPORTING", false)) {
                val item = menu.findItem(R.id.menu_realtime_analytics)
                item.isChecked = true
            }

            if (!mActivity.isSafetyReminderEnabled()) {
                menu.findItem(R.id.menu_clear_safety_reminder_flag).isVisible = false
            }

            if (!mActivity.getDwApplication().isEcoScoreFeatureEnabled) {
                menu.findItem(R.id.menu_clear_eco_score_fetched_date).isVisible = false
            }

            inflater.inflate(R.menu.menu_apptimize_qa_console, menu)

            // The item is hidden only when crash assist is explicitly false; a null enabled value
            // leaves it visible.
            val isCrashAssistEnable = mActivity.crashConfigProvider.getConfigSynchronous().enabled
            if(isCrashAssistEnable != null && !isCrashAssistEnable) {
                menu.findItem(R.id.menu_clear_ca_np_pref).isVisible = false
            }
        }

        inflater.inflate(R.menu.menu_upload_device_logs, menu)
    }

    /**
     * Only ever makes the upload item visible; it never hides it here, so it keeps the menu
     * resource's visibility when diagnostics are off.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val item = menu.findItem(R.id.menu_upload_device_logs)
        if (item != null && shouldShowOptionsMenu()) {
            item.isVisible = true
        }
    }

    /**
     * Only the manual record and shared preferences branches return true directly. All other
     * handled items fall through to the superclass result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_upload_analytics -> tickUploaderRotate(mActivity)

            R.id.menu_manual_record -> {
                mActivity.showFragment("ManualRecordFragment")
                return true
            }

            R.id.menu_realtime_analytics -> {
                // Flips the check state, stores it, then sets the Google Analytics local dispatch
                // period in seconds: 1 when checked, 30 when not.
                item.isChecked = !item.isChecked
                putSharedPreference("PREF_FAST_ANALYTIC_REPORTING", item.isChecked, Companion.TAG)
                if (item.isChecked) {
                    GoogleAnalytics.getInstance(mActivity).setLocalDispatchPeriod(1)
                } else {
                    GoogleAnalytics.getInstance(mActivity).setLocalDispatchPeriod(30)
                }
            }

            R.id.menu_upload_device_logs -> {
                model.serviceManager.uploadDeviceLogs()
            }

            // Both sequence counters are set back to 0 in one editor commit through apply.
            R.id.menu_reset_sequences -> {
                val sp = Sp.get()
                val editor = sp.edit()
                editor.putInt("com.talvario.drivewell.DRIVE_LIST_SEQUENCE", 0)
                editor.putInt("com.talvario.drivewell.DRIVE_LABEL_SEQUENCE", 0)
                editor.apply()
                CLog.i(Companion.TAG, "reset sequences")
            }

            R.id.menu_enable_debug_log -> {
                // Toggles verbose logcat; the toast reports the new state, so a previously enabled
                // setting shows "Disabled verbose logging".
                val enabled = model.configuration!!.isLogcatVerbose
                model.configuration!!.enableVerboseLogcat(!enabled)
                toast(Companion.TAG, if (enabled) "Disabled verbose logging" else "Enabled verbose logging", 1)
            }

            R.id.menu_enable_toasts -> {
                val enabled = model.configuration!!.canShowToasts()
                model.configuration!!.enableToasts(!enabled)
                toast(Companion.TAG, if (enabled) "Disabled toasts" else "Enabled toasts", 1)
            }

            R.id.menu_fetch_config -> {
                AppConfiguration.refreshConfig(context)
            }

            R.id.menu_crash_now -> {
                // Throws on purpose so the crash path can be exercised from the menu.
                throw RuntimeException("Manually crashed from more menu")
            }
            R.id.menu_shared_preferences -> {
                mActivity.showFragment("SharedPreferencesFragment")
                return true
            }

            R.id.menu_clear_safety_reminder_flag -> {
                // The per-user shown flag is overwritten with an empty string rather than removed.
                mActivity.getSharedPreferences().edit()
                    .putString(
                        "SAFETY_REMINDER_SHOWN_" + UserManager.get(
                            mActivity
                        ).userID, ""
                    ).apply()
            }

            // Removes the rating dialog count and date and the impact shown date together, so
            // those prompts can be shown again.
            R.id.menu_clear_app_rating_flag -> {
                val editor = mActivity.getSharedPreferences().edit()
                editor.remove("RATING_DIALOG_SHOWN_COUNT_IN_DASHBOARD")
                editor.remove("RATING_DIALOG_SHOWN_DATE_IN_DASHBOARD")
                editor.remove("IMPACT_SHOWN_DATE")
                editor.apply()
            }

            R.id.menu_clear_eco_score_fetched_date -> {
                viewModel.clearEcoScoreLastExecutedDate()
            }
            R.id.menu_apptimize_qa_console -> {
                mActivity.launchExperimentQaConsole()
            }
            R.id.menu_clear_ca_np_pref -> {
                viewModel.clearCANotificationPermPref()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    fun isTwScoringUser(): Boolean {
        return mModel.accountManager.isTwScoring
    }

    /**
     * Needs an attached context because requireContext throws otherwise.
     */
    private fun shouldShowTrends(): Boolean {
        return !ConfigUtils.shouldHideTrendsCard(requireContext())
    }

    /**
     * Unlike shouldShowTrends, this returns false without a context, and TW scoring users never
     * see streaks.
     */
    private fun shouldShowStreaks(): Boolean {
        return context != null &&
                !isTwScoringUser() &&
                !ConfigUtils.shouldHideStreaksCard(context)
    }

    /**
     * Null without an activity, so each impact check below returns false in that case. Each access
     * looks the manager up again.
     */
    private val impactManager: ImpactManager?
        get() {
            if (mActivity == null) {
                return null
            }
            return ImpactManager.getInstance(mActivity.applicationContext)
        }

    fun isImpactEnabled(): Boolean {
        val mgr = impactManager ?: return false
        return mgr.isDetectionEnabled()
    }

    fun isImpactMenuEnabled(): Boolean {
        val mgr = impactManager ?: return false
        return mgr.isImpactMenuEnabled()
    }

    fun hasImpactToDisplay(): Boolean {
        val mgr = impactManager ?: return false
        return mgr.hasRetryImpact()
    }

    /**
     * All three conditions are evaluated, even when an earlier one is already false.
     */
    private fun shouldShowImpactMenuOption(): Boolean {
        val sdkImpactEnabled = isImpactEnabled()
        val menuEnabled = isImpactMenuEnabled()
        val hasImpactToDisplay = hasImpactToDisplay()
        return sdkImpactEnabled && menuEnabled && hasImpactToDisplay
    }

    fun isMoreMenuCrashAssistRequirementsEnabled(): Boolean {
        val mgr = impactManager ?: return false
        return mgr.isMoreMenuCrashAssistRequirementsEnabled()
    }

    /**
     * Rebuilds the list on every resume so the impact row follows the current retry impact state.
     */
    override fun onResume() {
        super.onResume()
        checkForImpact()
    }

    /**
     * Adjusts only the impact tag in the existing disabled set and then rebuilds. The other rules
     * keep whatever disableMoreTags last computed.
     */
    private fun checkForImpact() {
        if (shouldShowImpactMenuOption()) {
            allowMoreItemTag(ImpactActivity.TAG)
        } else {
            disableMoreItemTag(ImpactActivity.TAG)
        }
        addItems()
    }

    /**
     * Disabled when there is no activity or when the config lookup yields null or false.
     */
    private fun shouldDisableTagStatement(): Boolean {
        val activity = mActivity ?: return true
        val configEnabled = ConfigUtils.isConfigEnabled(
            activity,
            mActivity.getString(R.string.mobile_config_key_show_tag_statement),
            R.bool.show_tag_statement
        )
        return configEnabled == null || !configEnabled
    }

    /**
     * True only with an activity that has neither connected nor non-connected drivers.
     */
    private fun noOtherDriversInPolicy(): Boolean {
        return (mActivity != null && mActivity.getConnectedDrivers().isEmpty()
                && mActivity.getNonConnectedDrivers().isEmpty())
    }

    fun allowMoreItemTag(tag: String) {
        mDisabledMoreTags!!.remove(tag)
    }

    fun disableMoreItemTag(tag: String) {
        mDisabledMoreTags!!.add(tag)
    }

    /**
     * mNoOtherDriverInPolicy lives here, so once disableMoreTags sets it, later instances reuse
     * the cached value instead of checking drivers again.
     */
    companion object {
        const val TAG = "MoreFragment"

        // shared by all instances once computed
        @JvmField
        var mNoOtherDriverInPolicy: Boolean? = null

        @JvmStatic
        fun newInstance(): MoreFragment {
            return MoreFragment()
        }
    }
}
