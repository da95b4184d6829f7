/*
 * Shows the user's trips in a ListView backed by the activity's TripAdapter, optionally with a
 * daily summary card as a header row, and toggles between loading, list and no-trips views. Views
 * are found in onViewCreated, then onActivityCreated adds the header, attaches the adapter and
 * picks which TextView serves as mHint; onTripListChanged needs all of these in place.
 * onTripListChanged, an Otto subscriber, picks the visible views, the hint text and whether bulk
 * edit is offered by setting mIsBulkEditButtonActive. That flag gates onEditClick and the menu
 * icon, and mIsBulkEditActive is held true by the ActionMode callback while bulk edit runs.
 */
package com.talvario.drivewell.app;

import com.squareup.otto.Subscribe;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ActionMode;
import androidx.cardview.widget.CardView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.adapters.TripAdapter;
import com.talvario.drivewell.types.AppAnalyticsScreenDw;
import com.talvario.drivewell.types.BrandingFeatures;
import com.talvario.drivewell.types.MarketingMaterial;
import com.talvario.drivewell.util.ConfigUtils;
import com.talvario.sdk.CLog;
import com.talvario.sdk.TripManager;
import com.talvario.sdk.types.AppAnalyticsScreenDefault;
import com.talvario.sdk.types.Delay;
import com.talvario.sdk.types.ProcessedTripSummary;
import com.talvario.sdk.types.TripList;
import com.talvario.sdk.types.TripState;
import com.google.android.material.appbar.AppBarLayout;
import com.squareup.picasso.Picasso;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * This shows a list of the User's trips.
 */
public class TripListFragment extends DwFragment implements AdapterView.OnItemClickListener {

    public static final String TAG = "TripListFragment";

    TripAdapter mAdapter;
    ProgressBar mLoadingView;
    ListView mListView;
    ViewGroup mNoDataView;
    CardView mWaitingToRecordContainer;
    ImageView mInfoIcon;
    /**
     * A hint is shown only when the list holds strictly more trips than this, so with 2 at least 3
     * trips are needed.
     */
    public static int USER_LABEL_HINT_MIN_TRIP_COUNT = 2;

    /**
     * Set only when summaries are enabled; onActivityCreated reads it only under that same check.
     */
    @Nullable
    protected View summaryCard;

    ActionMode mActionMode;
    MenuItem mBulkEditIcon;
    /**
     * Written only by toggleListViewVisibility; read by onPrepareOptionsMenu to hide the icon and
     * by onEditClick to refuse starting bulk edit.
     */
    boolean mIsBulkEditButtonActive = false;
    /**
     * True from onCreateActionMode until onDestroyActionMode, so onEditClick cannot start a second
     * action mode.
     */
    boolean mIsBulkEditActive = false;
    View mHintWebView;
    TextView mHint;

    public TripListFragment() {
        mShowMenuEditTrips = true;
    }

    public static TripListFragment newInstance() {
        TripListFragment f = new TripListFragment();
        CLog.v(TAG, "TripListFragment newInstance");
        return f;
    }

    private void onInfoIconClicked(View v){
        addInfoPopupIcon();
    }

    private void addInfoPopupIcon() {
        // Nothing is shown when the marketing entry is missing or its text is empty.
        MarketingMaterial infoMessage = mMarketing.resolve("TRIP_RECORDING_DESCRIPTION");
        if(infoMessage != null && !TextUtils.isEmpty(infoMessage.getText())){
            View view = mActivity.getWebView(infoMessage.getText());
            mActivity.showWebView(view);
        }
    }

    private void onHintTextClicked(View v){
        onHintClicked();
    }

    /**
     * Expects a non-empty trip list, because it reads index 0; the only caller checks size first.
     * The card is shown and then hidden again when the first trip is still recording. If the
     * resource flag is off, the card's visibility is left untouched.
     */
    public void displayWaitingToRecordTrip(TripList tripList) {
        if (mActivity != null && mActivity.getResources().getBoolean(R.bool.showWaitingToRecordStatus)) {
            mWaitingToRecordContainer.setVisibility(View.VISIBLE);
            mInfoIcon.setOnClickListener(this::onInfoIconClicked);
            ProcessedTripSummary trip = tripList.trips.get(0);
            if(trip.tripState == TripState.RECORDING){
                mWaitingToRecordContainer.setVisibility(View.GONE);
            }
        }
    }

    public void enableEditMode(boolean enable) {
        mAdapter.setBulkEdit(enable);
    }

    /**
     * Uses v3 unless the legacy card is configured; legacy uses v2 when the duration config is on
     * and the original card otherwise.
     */
    @LayoutRes
    public int getSummaryCardResId() {
        if(!usesLegacyExpandedDailyMetricCard()) {
            return R.layout.daily_summary_card_v3;
        }
        else if (ConfigUtils.shouldShowSummaryCardDuration(mActivity, TAG))  {
            return R.layout.daily_summary_card_v2;
        }
        else {
            return R.layout.daily_summary_card ;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter comes from the activity, and onTripListChanged and the bulk-edit calls use
        // it.
        mAdapter = mActivity.getTripAdapter();

        // Adds the header before setAdapter, which older ListView versions require for header
        // views.
        inflateSummaryDetailsCards();

        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        // Image loads tagged with TripAdapter.TAG are resumed when the list is idle or
        // finger-dragged and paused during a fling, so a fast fling does not queue loads for rows
        // that scroll past.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                Picasso picasso = Picasso.get();
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE ||
                        scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    picasso.resumeTag(TripAdapter.TAG);
                } else {
                    picasso.pauseTag(TripAdapter.TAG);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        // With summaries on, the hint lives inside the header card and the layout's own hint view
        // is hidden; otherwise the layout's hint is used.
        if (mActivity.enabledSummaries()) {
            mHint = (TextView) summaryCard.findViewById(R.id.summaryTripListLabelHint);
            final View summaryTripListLabelHint = mFragmentView.findViewById(R.id.tripListLabelHint);
            if(summaryTripListLabelHint != null) {
                summaryTripListLabelHint.setVisibility(View.GONE);
            }
        } else {
            mHint = (TextView) mFragmentView.findViewById(R.id.tripListLabelHint);
        }
    }

    public void onBulkEdit(ActionMode actionMode) {
        mAdapter.bulkEditClicked(actionMode);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (ConfigUtils.shouldEnableTripLabelling(mActivity)) {
            inflater.inflate(R.menu.menu_context_edit, menu);
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared so resetScrollIfNeeded, which null-checks it, does not touch a destroyed view.
        mListView = null;
        super.onDestroyView();
    }

    /**
     * Starts the bulk-edit action mode only when onTripListChanged enabled the button and no
     * action mode is already running.
     */
    public void onEditClick() {
        CLog.v(TAG, "onEditClick");
        if (!mIsBulkEditButtonActive) {
            CLog.v(TAG, "nothing to edit");
            return;
        }
        if (mIsBulkEditActive) {
            CLog.v(TAG, "already in bulk edit mode");
            return;
        }
        mActionMode = mActivity.startSupportActionMode(getActionModeCallback());
    }

    /**
     * Follows the same order as onTripListChanged: the recording hint comes first, and the
     * labelling hint only once the recording dialog time is stored. Storing each time makes later
     * list updates stop showing that hint.
     */
    public void onHintClicked() {
        Date showedRecordingDialogTime = mAdapter.getShowedRecordingDialogTime();
        Date showedLabelingDialogTime = mAdapter.getShowedLabelDialogTime();
        if (showedRecordingDialogTime == null) {
            int hintMessageId = ConfigUtils.shouldHideScoreText(mActivity) ? R.string.trip_recording_hint_body_without_score_text
                    : R.string.trip_recording_hint_body;
            mAdapter.setShowedRecordingDialogTime();
            mHint.setVisibility(View.GONE);
            mActivity.getAnalyticsLogger().logCustomEvent(AppAnalyticsScreenDefault.TRIPLIST, "button_tap", AppAnalyticsScreenDw.TRIP_RECORDING_INFO_BANNER, null);
            mActivity.showTripRecordingInfoPopup(hintMessageId);
        } else if (showedLabelingDialogTime == null && ConfigUtils.shouldShowTripLabellingDialog(mActivity)) {
            mActivity.getAnalyticsLogger().logCustomEvent(AppAnalyticsScreenDefault.TRIPLIST, "button_tap", AppAnalyticsScreenDw.TRIP_LABEL_INFO_BANNER, null);
            // When the tutorial material is missing, nothing happens: the hint stays visible and
            // no labelling time is stored.
            if (MarketingMaterialsManager.get(mActivity).resolve("TRIP_LABELING_TUTORIAL_DESCRIPTION") != null) {
                String labelInfoMessage = mMarketing.resolve("TRIP_LABELING_TUTORIAL_DESCRIPTION").getText();

                if(ConfigUtils.isConfigEnabled(
                        mActivity,
                        mActivity.getString(R.string.mobile_config_key_label_dialog_definition_list),
                        R.bool.shouldUseLabelDialogDefinitionList)) {
                    // Replaces every occurrence of the token in the text before it is loaded into
                    // the web view.
                    labelInfoMessage = labelInfoMessage.replace("trip_label_tip","trip_label_tip_list");
                }
                mHintWebView = mActivity.getWebView(labelInfoMessage);
                mAdapter.setShowedLabelDialogTime();

                mHint.setVisibility(View.GONE);
                mActivity.showWebView(mHintWebView);
                mActivity.getAnalyticsLogger().logCustomEvent(AppAnalyticsScreenDefault.TRIPLIST, "popup_appear", AppAnalyticsScreenDw.TRIP_LABEL_INFO_POPUP, null);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        analyticsLogger.logEvent(AppAnalyticsScreenDefault.TRIPLIST, AppAnalyticsScreenDw.TRIP_CARD);
        if(!ConfigUtils.hideTripDetailsScreen(requireContext())) {
            // Positions count header rows. With the summary header, row 1 maps to adapter index 0,
            // and a tap on the header itself gives -1, which the range check ignores.
            position -= mListView.getHeaderViewsCount();
            if (position >= 0 && position < mAdapter.getCount()) {
                ProcessedTripSummary trip = (ProcessedTripSummary) mAdapter.getItem(position);
                // Only completed trips open details; recording or other states do nothing.
                if (trip != null && trip.tripState == TripState.COMPLETE) {
                    viewTrip(trip);
                }
            }
        }
    }

    @Subscribe
    public void onLeaveTripsEvent(TabFragment.LeaveTripsEvent event) {
        if (mActionMode != null) {
            mActionMode.finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_bulk_edit) {
            analyticsLogger.logEvent(AppAnalyticsScreenDefault.TRIPLIST, AppAnalyticsScreenDw.TRIPLIST_BULK_LABEL);
            onEditClick();
            return true;
        }
        return true;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The reference is kept so toggleListViewVisibility can show or hide the icon later; here
        // it is only hidden, and only when bulk edit is inactive.
        mBulkEditIcon = menu.findItem(R.id.menu_bulk_edit);
        if (mBulkEditIcon != null && !mIsBulkEditButtonActive) {
            mBulkEditIcon.setVisible(false);
        }
    }

    /**
     * Labelling enabled with trips: bulk edit is offered only while the trip at index 0 ended
     * fewer than labelingHours ago. Hours truncate, so with labelingHours 24 an end 23h59m ago
     * gives 23 and the button shows, while 30h ago hides it. Labelling off with trips: bulk edit
     * is offered and a hint may appear. No trips: bulk edit is off.
     */
    @Subscribe
    public void onTripListChanged(TripList tripList) {
        CLog.v(TAG, "onTripListChanged " + tripList);
        boolean hasLabelablePrevTrips = false;
        boolean hideNumberedLabels = true;
        // Filtering runs before the size checks below.
        if(!getResources().getBoolean(R.bool.showRecordingTripInList)) {
            mActivity.removeRecordingTripFromList(tripList.trips);
        }

        if(ConfigUtils.isTripLabelingFeatureEnabled(mActivity) && tripList.trips.size() > 0) {
            int labelingHours = ConfigUtils.getTripLabelingHours(mActivity);

            // Get end time of most recent trip
            Date mostRecentTripEndTsDate = tripList.trips.get(0).end.ts;

            // Get duration of hours between current time and most recent trip end time
            Date todaysDate = new Date();
            long differenceInMilliSeconds = todaysDate.getTime() - mostRecentTripEndTsDate.getTime();
            long totalHours = TimeUnit.MILLISECONDS.toHours(differenceInMilliSeconds);

            hasLabelablePrevTrips = true;
            hideNumberedLabels = false;
            // The flag goes to toggleListViewVisibility as its second argument, so it is what
            // turns the bulk-edit button on.
            if (totalHours < labelingHours) {
                hideNumberedLabels = true;
            }

            this.toggleListViewVisibility(true, hideNumberedLabels);
        } else if (tripList.trips.size() > 0) {
            displayWaitingToRecordTrip(tripList);
            hideNumberedLabels = true;
            this.toggleListViewVisibility(true, hideNumberedLabels);

            boolean showHint = false;
            Date showedRecordingDialogTime = mAdapter.getShowedRecordingDialogTime();
            Date showedLabelingDialogTime = mAdapter.getShowedLabelDialogTime();

            // The size test (more than 2) keeps last() from being called on an empty list. The
            // last trip must be complete for a hint.
            if (tripList.trips.size() > USER_LABEL_HINT_MIN_TRIP_COUNT
                    && ((ProcessedTripSummary) kotlin.collections.CollectionsKt.last(tripList.trips)).tripState == TripState.COMPLETE) {
                if ((showedRecordingDialogTime == null || showedLabelingDialogTime == null)) {
                    if (showedRecordingDialogTime == null) {
                        mHint.setText(R.string.trip_recording_hint);
                        showHint = true;
                    } else if (showedLabelingDialogTime == null) {
                        if (ConfigUtils.shouldShowTripLabellingDialog(mActivity)) {
                            mHint.setText(R.string.trip_label_hint);
                            showHint = true;
                        }
                    }
                    // Attached whether or not text was set; visibility below decides whether it
                    // can be tapped.
                    mHint.setOnClickListener(this::onHintTextClicked);
                }
            }

            if (showHint) {
                mHint.setVisibility(View.VISIBLE);
            } else {
                mHint.setVisibility(View.GONE);
            }
            // Returns early so the hint visibility set just above is not overwritten by the hide
            // at the end.
            return;

        } else {
            this.toggleListViewVisibility(false, hasLabelablePrevTrips);
        }

        // Reached only by the labelling branch and the empty branch, which never show a hint.
        mHint.setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These must be set here, because onActivityCreated runs after onViewCreated and uses
        // mListView.
        mLoadingView = (ProgressBar) view.findViewById(R.id.tripListLoading);
        mListView = (ListView) view.findViewById(R.id.tripList);
        mNoDataView = (ViewGroup) view.findViewById(R.id.tripListNoDrivesFoundLayout);
        mWaitingToRecordContainer = (CardView) view.findViewById(R.id.notRecordingStatusContainer);
        mInfoIcon = (ImageView) view.findViewById(R.id.trip_recording_info_icon);
    }

    /**
     * Expands the profile app bar only when the branding feature is on and the list is scrolled to
     * its first row; it does nothing if the fragment is detached or its view was destroyed.
     */
    public void resetScrollIfNeeded() {
        if (mActivity == null) {
            CLog.d(TAG, "Cannot reset TripListFragment scroll position | Profile Card may not be visible");
            return;
        }

        if (ConfigUtils.isBrandingFeatureEnabled(mActivity, BrandingFeatures.BRANDING)
                && mListView != null && mListView.getFirstVisiblePosition() == 0) {
            AppBarLayout profileCard = mActivity.findViewById(R.id.profile_card_container);
            if (profileCard != null) {
                profileCard.setExpanded(true);
            }
        }
    }

    private void inflateSummaryDetailsCards() {
        if (mActivity.enabledSummaries()) {
            // Inflated with a null parent, so the card root's XML layout params are not resolved
            // against a parent.
            summaryCard = getLayoutInflater().inflate(getSummaryCardResId(), null);

            if (mListView != null) {
                mListView.addHeaderView(summaryCard);
            }
        }
    }

    /**
     * With no trips and summaries on, both the list and the no-data view are hidden. The second
     * argument drives bulk edit; if the menu has not been prepared yet, the icon is null and
     * onPrepareOptionsMenu applies the stored flag later.
     */
    public void toggleListViewVisibility(boolean hasTrips, boolean hasLabelablePrevTrips) {
        mLoadingView.setVisibility(View.GONE);
        if(hasTrips){
            mListView.setVisibility(View.VISIBLE);
            mNoDataView.setVisibility(View.GONE);
        }else{
            mListView.setVisibility(View.GONE);
            if (mActivity.enabledSummaries()) {
                mNoDataView.setVisibility(View.GONE);
            } else {
                mNoDataView.setVisibility(View.VISIBLE);
                TextView label = (TextView) mNoDataView.findViewById(R.id.noTripsText3);
                // Picks the variant without score wording when score text is hidden by config.
                int noTripsTextResourceId = !ConfigUtils.shouldHideScoreText(mActivity) ? R.string.tripListNoContent3
                        : R.string.tripListNoContent3WithoutScoreText;
                label.setText(noTripsTextResourceId);
                View tripListNoContent2 = mNoDataView.findViewById(R.id.noTripsText2);
                tripListNoContent2.setVisibility(!mActivity.getResources().getBoolean(R.bool.hideNoTripsText2) ? View.VISIBLE : View.GONE);
            }
        }

        if (hasLabelablePrevTrips) {
            mIsBulkEditButtonActive = true;
            if (mBulkEditIcon != null) {
                mBulkEditIcon.setVisible(true);
            }
        } else {
            mIsBulkEditButtonActive = false;
            if (mBulkEditIcon != null) {
                mBulkEditIcon.setVisible(false);
            }
        }
    }

    public boolean usesLegacyExpandedDailyMetricCard() {
            return ConfigUtils.usesLegacyExpandedDailyMetricCard(getContext());
    }

    @NonNull
    private ActionMode.Callback getActionModeCallback() {
        return new ActionMode.Callback() {

            @Override
            public boolean onActionItemClicked(ActionMode bulkEditCallback, MenuItem item) {
                if (item.getItemId() == R.id.menu_bulk_edit) {
                    onBulkEdit(bulkEditCallback);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onCreateActionMode(ActionMode bulkEditCallback, Menu menu) {
                MenuInflater inflater = bulkEditCallback.getMenuInflater();
                inflater.inflate(R.menu.menu_context_edit, menu);
                bulkEditCallback.setTitle(R.string.menu_trip_list_edit);
                // Assumes the first item of menu_context_edit is the edit item.
                MenuItem bulkEditMenuItem = menu.getItem(0);
                bulkEditMenuItem.setIcon(R.drawable.ic_action_edit);
                mIsBulkEditActive = true;
                enableEditMode(true);
                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode bulkEditCallback) {
                mIsBulkEditActive = false;
                enableEditMode(false);
            }

            @Override
            public boolean onPrepareActionMode(ActionMode bulkEditCallback, Menu menu) {
                return false;
            }
        };
    }

    public void viewTrip(ProcessedTripSummary trip) {
        if (trip == null) {
            return;
        }
        // Tag-only trips get an explanatory dialog instead of the details screen.
        if (trip.tagOnly) {
            mActivity.showDialog(R.string.mapTripTagOnlyTitle, R.string.mapTripTagOnlyBody, true);

        } else {
            CLog.v(TAG, "Showing " + trip);
            // The details screen receives the trip and whether summaries, and so day filtering,
            // are enabled.
            mActivity.startActivity(mActivity.getTripDetailsIntent()
                    .putExtra("processedTripSummary", trip)
                    .putExtra("filterByDay", mActivity.enabledSummaries()));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutResId = R.layout.fragment_trip_list;
        mTitleResId = R.string.menu_trip_list;
        mShowMenuManualRecord = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ending bulk edit on pause clears the adapter's edit mode through onDestroyActionMode.
        if (mActionMode != null) {
            mActionMode.finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On each resume the trip list and trip labels are requested with Delay.OK and no
        // callback, and then the list is loaded.
        mModel.getTripManager().pullTripList(Delay.OK, null);

        TripManager tripManager = mModel.getTripManager();
        tripManager.pullTripLabels(Delay.OK, null);

        mModel.getTripManager().loadTripList();
    }


}
