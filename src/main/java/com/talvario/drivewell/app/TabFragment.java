/*
 * Builds a ViewPager of child fragments from the tab order config and binds it to a TabLayout
 * whose tab labels are icon spans. onActivityCreated loads the parallel icon, title, key and tag
 * lists. initAdapter turns them into fragments, dropping the leaderboard tab when leaderboards are
 * disabled, and the TabLayout is then wired to the pager. ViewPagerListener swaps selected and
 * unselected icons, updates the action bar title, logs analytics and may start a background
 * summary fetch. selectedTab is the shared cursor read by the adapter, the listener and back
 * handling, and selectTab defers a request to onResume through selectTabOnResume while the
 * fragment is not visible.
 */
package com.talvario.drivewell.app;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talvario.drivewell.R;
import com.talvario.drivewell.common.util.MarketingMaterialUtilKt;
import com.talvario.drivewell.types.BrandingFeatures;
import com.talvario.drivewell.types.TabOrderConfig;
import com.talvario.drivewell.util.ConfigUtils;
import com.talvario.sdk.CLog;
import com.talvario.sdk.bus.BusProvider;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.internal.observers.EmptyCompletableObserver;

import java.util.ArrayList;
import java.util.List;


/**
 * Sets up a paged ui for the tab navigation
 */
public class TabFragment extends Hilt_TabFragment {

    public static final String TAG = "TabFragment";
    /**
     * Argument key read in onActivityCreated; the tab at this index is selected once the pager is
     * bound, and 0 is used when the key is absent.
     */
    static final String TAB_INDEX_TO_SHOW = "TAB_INDEX_TO_SHOW";
    ArrayList<Integer> tabIcons;
    ArrayList<Integer> tabIconsSelected;
    protected ArrayList<String> tabTitles;
    protected ArrayList<String> tabTitleMMKeys;
    protected ArrayList<String> tabFragmentTags;

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ViewPagerListener mViewPageChangeListener;

    /**
     * Adapter position of the current tab. It is updated last in onPageSelected, so during that
     * callback it still holds the previous tab.
     */
    private int selectedTab = 0;
    private ViewPagerAdapter adapter;

    /**
     * -1 means no pending selection. Any value of 0 or more is a tab index requested by selectTab
     * while the fragment was hidden; onResume applies and clears it. It also changes what
     * logTabAnalytics records.
     */
    private int selectTabOnResume = -1;

    /**
     * Returns the dashboard title override from the mobile config with "" as its default, and also
     * "" when no activity is attached, so callers can test isEmpty instead of null.
     */
    private String getCustomDashboardTitle() {
        if (mActivity == null) {
            return "";
        }
        return ConfigUtils.getConfigValue(mActivity.getString(R.string.mobile_config_key_dashboard_title_override), "");
    }

    /**
     * getTabLayout repeats this branding check, looking the tabs up in the activity for branded
     * builds and in the fragment view otherwise.
     */
    private int getLayout() {
        if (getContext() != null && ConfigUtils.isBrandingFeatureEnabled(getContext(), BrandingFeatures.BRANDING)) {
            return R.layout.fragment_tab_brand;
        }
        return R.layout.fragment_tab;
    }

    /**
     * These lists run parallel in the order of the tab order config; initAdapter drops the entries
     * it skips, so they follow the adapter positions. The config is fetched synchronously on the
     * calling thread.
     */
    private void getTabItems() {
        TabOrderConfig tabOrderConfig = tabOrderConfigProvider.getConfigSynchronous();

        // Each list is copied into a new ArrayList, so removals in initAdapter touch only these
        // copies.
        tabIcons = new ArrayList<>(tabOrderConfig.getIconsArrayList());
        tabIconsSelected = new ArrayList<>(tabOrderConfig.getSelectedIconsArrayList());
        tabTitles = new ArrayList<>(tabOrderConfig.getTitlesArrayList());
        tabTitleMMKeys = new ArrayList<>(tabOrderConfig.getTitleMMKeysArrayList());
        tabFragmentTags = new ArrayList<>(tabOrderConfig.getFragmentsArrayList());
    }

    private TabLayout getTabLayout() {
        if (getContext() != null && ConfigUtils.isBrandingFeatureEnabled(getContext(), BrandingFeatures.BRANDING)) {
            return mActivity.findViewById(R.id.tabs);
        }
        return mFragmentView.findViewById(R.id.tabs);
    }

    /**
     * Posted on the bus when the user moves off tab 1; it carries no data.
     */
    public class LeaveTripsEvent {
    }

    public TabFragment() {
    }

    public static TabFragment newInstance() {
        final TabFragment frag = new TabFragment();

        CLog.v(TAG, "newInstance");

        return frag;
    }

    /**
     * Falls back to the app name when the title is null or empty, so null or "" both give
     * app_name.
     */
    @NonNull
    public SpannableString getDashboardTitle(@Nullable String configuredTitle) {
        return new SpannableString(TextUtils.isEmpty(configuredTitle) ? getString(R.string.app_name) : configuredTitle);
    }

    /**
     * Holds the fragments and their action bar titles in two lists that addFragment keeps the same
     * length. The text shown in the tab strip comes from getPageTitle instead, built by position
     * from the fragment's icon lists.
     */
    public class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<CharSequence> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager, int behavior) {
            super(manager, behavior);
        }

        /**
         * The label always starts with a space so that the icon span can cover that character.
         * With hasToDisplayTabLabel true and a title and key at this position, it is a space, a
         * newline and the resolved marketing text, with the raw title as default, so the text sits
         * below the icon. Otherwise it is a single space.
         */
        private String getTabLabel(int position) {
            boolean isBoolean = mActivity.getResources().getBoolean(R.bool.hasToDisplayTabLabel);

            return (isBoolean && tabTitles.size() > position && tabTitleMMKeys.size() > position) ?
                    String.join("", " \n", MarketingMaterialUtilKt.resolveTextOrDefault(mMarketing, tabTitleMMKeys.get(position), tabTitles.get(position))) : " ";

        }

        public SpannableString getImageSpan(int imageID, int position) {
            Drawable image = androidx.core.content.ContextCompat.getDrawable(mActivity, imageID);
            // An ImageSpan draws the drawable within its bounds, so the bounds are set to the
            // intrinsic size first.
            image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
// replace blank spaces with image icon
            SpannableString sb = new SpannableString(getTabLabel(position));
            ImageSpan imageSpan = new ImageSpan(image,
                    ImageSpan.ALIGN_BOTTOM);
            // The span covers only index 0, the leading space from getTabLabel, leaving any
            // newline and text after it as plain text.
            sb.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return sb;
        }


        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Each title is stored at the same index as its fragment; getTitle and the listener read
         * it by adapter position.
         */
        public void addFragment(Fragment fragment, CharSequence title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        public boolean contains(Fragment fragment) {
            return mFragmentList.contains(fragment);
        }

        /**
         * TabLayout calls this when it builds tabs from the pager. The current tab gets the
         * selected icon and also reports the selection to the activity; other tabs get the plain
         * icon.
         */
        @Override
        public CharSequence getPageTitle(int position) {

            if (selectedTab == position) {
                mActivity.onPageSelected(position, selectedTab);
                return getImageSpan(tabIconsSelected.get(position), position);
            } else {
                return getImageSpan(tabIcons.get(position), position);
            }
        }

        public CharSequence getTitle(int i) {
            return mFragmentTitleList.get(i);
        }
    }

    public ViewPagerAdapter getFragmentAdapter() {
        // Behavior 0 is FragmentStatePagerAdapter's legacy mode, in which setUserVisibleHint is
        // still called on the pages.
        return new ViewPagerAdapter(getChildFragmentManager(), 0);
    }

    /**
     * Requires setupViewPager to have run. The position is an adapter index, counted after any
     * tabs that initAdapter dropped.
     */
    public Fragment getFragmentAtPosition(int position) {
        return adapter.getItem(position);
    }

    /**
     * Returns null until initAdapter has created the adapter.
     */
    @Nullable
    public Fragment getSelectedFragment() {
        if (adapter != null) {
            return adapter.getItem(selectedTab);
        }
        return null;
    }


    /**
     * A single instance is created lazily in setupViewPager and is removed from the pager in
     * onDestroyView.
     */
    public class ViewPagerListener implements ViewPager.OnPageChangeListener {

        private ViewPagerListener() {
        }

        /**
         * Runs only when an activity is attached and both summary flags are on. The fetch is
         * synchronous, so it runs inside a Completable on the io scheduler and its result is
         * ignored through EmptyCompletableObserver; the catch covers only exceptions thrown while
         * building or subscribing.
         */
        private void requestSummariesIfEnabled() {
            if (mActivity != null) {
                final DwApplication dwApp = mActivity.getDwApplication();
                if (dwApp.isSummaryCallEnabled() && dwApp.enabledSummaries()) {
                    try {
                        io.reactivex.Completable.fromRunnable(() -> ViewPagerListener.fetchSummaries(dwApp))
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .subscribe(new EmptyCompletableObserver());
                    } catch (Exception exception) {
                        CLog.e(TAG, "Unable to refresh summaries", exception);
                    }
                }
            }
        }

        public static void fetchSummaries(DwApplication dwApplication) {
            fetchSummaryDataSync(dwApplication);
        }

        private static void fetchSummaryDataSync(DwApplication application) {
            application.getSummaryNetworkHandler().fetchSummaryDataSynchronous();
        }


        /**
         * Relies on selectedTab still holding the previous page: that tab is repainted with its
         * plain icon, the new tab gets its selected icon, and selectedTab is updated last.
         * Example: moving from 1 to 2 posts LeaveTripsEvent, repaints tab 1 plain and tab 2
         * selected, sets tab 2's title, logs analytics, then sets selectedTab to 2.
         */
        @Override
        public void onPageSelected(int position) {
            CLog.v(TAG, "onPageSelected " + position);
            mActivity.onPageSelected(position, selectedTab);
            if (position != selectedTab && selectedTab == 1) {
                BusProvider.getInstance().post(new LeaveTripsEvent());
            }
            TabLayout.Tab tab = tabLayout.getTabAt(selectedTab);
            tab.setText(adapter.getImageSpan(tabIcons.get(selectedTab), selectedTab));
            tabLayout.getTabAt(position).setText(adapter.getImageSpan(tabIconsSelected.get(position), position));

            mActivity.setActionBarTitle(adapter.mFragmentTitleList.get(position));
            // Arriving on position 1 starts the background summary fetch.
            if (position == 1) {
                requestSummariesIfEnabled();
            }
            logTabAnalytics(position);
            selectedTab = position;
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {
            CLog.v(TAG, "onPageScrolled " + i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {
            CLog.v(TAG, "onPageScrolled " + i);
        }
    }

    /**
     * Builds the adapter and logs the current tab as shown, then attaches the listener before
     * setting the adapter. A null pager only skips the binding; the adapter is still built.
     */
    public void setupViewPager(ViewPager viewPager) {
        initAdapter();
        analyticsLogger.logAnalytics(selectedTab, true);

        if (viewPager != null) {
            if (mViewPageChangeListener == null) {
                mViewPageChangeListener = new ViewPagerListener();
            }

            viewPager.addOnPageChangeListener(mViewPageChangeListener);
        }

        if (viewPager != null && adapter != null) {
            viewPager.setAdapter(adapter);
        }
    }

    public void initAdapter() {
        adapter = getFragmentAdapter();

        String customTitle = getString(R.string.dash_title);

        // After a locale change the config is refreshed and the parallel lists are reloaded before
        // the loop below reads them.
        if (TabActivity.localeLanguageChanged) {
            tabOrderConfigProvider.refreshConfig();
            getTabItems();
        }
        final boolean enabledSummaries = mActivity.enabledSummaries();

        // The tags drive the loop. Titles and keys may be shorter, so a missing entry falls back
        // to "".
        for (int i = 0; i < tabFragmentTags.size(); i++) {
            String fragmentTag = tabFragmentTags.get(i);
            String rawResolvedTextPerMM = tabTitles.size() > i ? tabTitles.get(i) : "";
            String resolveKey = tabTitleMMKeys.size() > i ? tabTitleMMKeys.get(i) : "";
            String resolvedTextPerMM = MarketingMaterialUtilKt.resolveTextOrDefault(mMarketing, resolveKey, rawResolvedTextPerMM);

            // The dashboard uses the dash_title string through getDashboardTitle instead of the
            // marketing text. TripListFragment is replaced by SummaryTripListFragment when
            // summaries are enabled.
            if ("DashboardFragment".equals(fragmentTag)) {
                adapter.addFragment(mActivity.getNewFragment("DashboardFragment"), getDashboardTitle(customTitle));
            } else if (enabledSummaries && "TripListFragment".equals(fragmentTag)) {
                adapter.addFragment(mActivity.getNewFragment("SummaryTripListFragment"), resolvedTextPerMM);
            } else {
                // Any other tag is added unless its raw title equals the leaderboard menu string
                // while leaderboards are disabled.
                if (!getResources().getString(R.string.menu_leaderboard).equals(rawResolvedTextPerMM)
                    || getConfigsManager().shouldEnableLeaderboards()) {
                    adapter.addFragment(mActivity.getNewFragment(fragmentTag), resolvedTextPerMM);
                } else {
                    // Keep the parallel lists aligned with the adapter positions.
                    if (tabIcons.size() > i) tabIcons.remove(i);
                    if (tabIconsSelected.size() > i) tabIconsSelected.remove(i);
                    if (tabTitles.size() > i) tabTitles.remove(i);
                    if (tabTitleMMKeys.size() > i) tabTitleMMKeys.remove(i);
                    tabFragmentTags.remove(i);
                    // Stepping i back stops the next tag, which has shifted into index i, from
                    // being skipped. Example: with tags [A, Leaderboard, C] and leaderboards off,
                    // index 1 is dropped, i returns to 1 and C is handled there, so A and C end up
                    // at adapter positions 0 and 1.
                    i--;
                }
            }
        }
    }

    /**
     * Restores the action bar title of the current tab from the adapter's title list.
     */
    @Override
    public void resetTitle() {
        mActivity.setActionBarTitle(adapter.getTitle(selectedTab));
    }


    /**
     * Returns false both before the adapter exists and for fragments it does not hold.
     */
    public boolean isInTabFragment(Fragment fragment) {
        boolean compatibleAdapter = adapter != null;
        return compatibleAdapter && adapter.contains(fragment);
    }

    /**
     * While a deferred selection is pending, only the pending tab is logged as shown and any other
     * position returns early. Otherwise, if the position differs from selectedTab, the old tab is
     * logged as left before the new one is logged as shown. Example: with nothing pending,
     * selectedTab 0 and position 2 log (0,false) then (2,true); with 3 pending, position 2 logs
     * nothing.
     */
    public void logTabAnalytics(int position) {
        final boolean viewPagerInProcessOfUpdating = selectTabOnResume != -1;
        final boolean selectedTabIsOld = selectedTab != position;
        final boolean selectedTabIsNew = selectTabOnResume == position;
        if (viewPagerInProcessOfUpdating && !selectedTabIsNew) {
            return;
        } else if (!viewPagerInProcessOfUpdating && selectedTabIsOld) {
            analyticsLogger.logAnalytics(selectedTab, false);
        }
        analyticsLogger.logAnalytics(position, true);
    }

    /**
     * Order matters here. The lists must be loaded before setupViewPager builds the adapter, and
     * setupWithViewPager comes after setAdapter so the tabs can be filled from getPageTitle at
     * once.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewPager = mFragmentView.findViewById(R.id.viewpager);
        getTabItems();
        setupViewPager(viewPager);
        tabLayout = getTabLayout();
        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.setupWithViewPager(viewPager);
        String optionalCustomDashboardTitle = getCustomDashboardTitle();
        // An empty override falls back to dash_title.
        optionalCustomDashboardTitle = optionalCustomDashboardTitle.isEmpty() ? getString(R.string.dash_title) : optionalCustomDashboardTitle;
        mActivity.setActionBarTitle(optionalCustomDashboardTitle);

        final Bundle args = this.getArguments();
        if (args != null) {
            final int indexToShow = args.getInt(TAB_INDEX_TO_SHOW, 0);
            // Selecting a tab moves the pager, so when the index differs from the current page,
            // onPageSelected swaps the icons and updates selectedTab.
            tabLayout.getTabAt(indexToShow).select();
        }
    }

    /**
     * On the first tab this returns false and leaves the back press to the caller; from any other
     * tab it moves to tab 0 and consumes the press.
     */
    @Override
    public boolean onBackPressed() {
        if (selectedTab == 0) {
            return false;
        }

        selectTab(0);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is chosen in onCreate, before the view is created, using the same branding
        // check as getTabLayout.
        mLayoutResId = getLayout();

        Intent intent = getActivity().getIntent();
        // When the launching intent has showAudioAlertFragment set to true, the activity is asked
        // to show AudioAlertsFragment.
        boolean showAudioAlertFragment = intent.getBooleanExtra("showAudioAlertFragment", false);
        if (showAudioAlertFragment) {
            final String TAG = "TabFragment";
            CLog.i(TAG, "HBA opt out notification is clicked. App was in background.");
            mActivity.showFragment("AudioAlertsFragment");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Logs the current tab as left. The listener is detached because setupViewPager adds it
        // again when the view is recreated.
        if (analyticsLogger != null) {
            analyticsLogger.logAnalytics(selectedTab, false);
        }

        if (viewPager != null && mViewPageChangeListener != null) {
            viewPager.removeOnPageChangeListener(mViewPageChangeListener);
        }
    }

    @Override
    public void onResume() {
        // apply a tab selection that was requested while the fragment was not visible
        super.onResume();

        if (tabLayout != null) {
            tabLayout.setVisibility(View.VISIBLE);
        }

        if (selectTabOnResume >= 0) {
            tabLayout.getTabAt(selectTabOnResume).select();
            // selectedTab is set here as well, and the request is cleared afterwards so that
            // logTabAnalytics stops treating selections as pending.
            selectedTab = selectTabOnResume;
            selectTabOnResume = -1;
        }
    }

    public void selectTab(int index) {
        // While the fragment is not visible the index is only stored for onResume, and a later
        // call before resuming overwrites it.
        if (!isVisible()) {
            selectTabOnResume = index;
        } else {
            tabLayout.getTabAt(index).select();
            selectedTab = index;
        }
    }
}
