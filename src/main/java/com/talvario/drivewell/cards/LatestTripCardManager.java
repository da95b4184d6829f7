/*
 * Drives a dashboard card that shows the first completed driver trip from the trip list, or an
 * empty state when there is none. Resuming the dashboard creates a fresh disposable container,
 * registers on the event bus and asks the trip manager to load trips. A trip list event then
 * filters the trips, searches them on an IO thread and updates the card on the main thread. A
 * transport-mode event reloads the list, and pausing unregisters from the bus and cancels any
 * search still running.
 */
package com.talvario.drivewell.cards;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.adapters.TripAdapter;
import com.talvario.drivewell.types.AppAnalyticsScreenDw;
import com.talvario.drivewell.util.ConfigUtils;
import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.AppAnalyticsScreenDefault;
import com.talvario.sdk.types.ProcessedTripSummary;
import com.talvario.sdk.types.TripList;
import com.talvario.sdk.types.TripState;
import com.talvario.sdk.types.UserTransportationMode;


import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class LatestTripCardManager extends DashboardCardManager {

    public static String TAG = "LatestTripCardManager";
    private CardView tripCard;
    private LinearLayout tripParentLayout;
    private TextView mNavigateIcon;
    private io.reactivex.disposables.CompositeDisposable compositeDisposable;

    public LatestTripCardManager() {
        super(R.layout.last_trip_layout);
    }

    /**
     * Sets up the card for one trip: refreshes the adapter, styles the label block, fills the card
     * from the summary and attaches one shared listener. The label image always gets the listener.
     * With the nav icon enabled and present, the listener goes on the parent layout and inner trip
     * card; otherwise the whole card view is clickable instead.
     */
    private void handleClicks(TripAdapter tripAdapter, ProcessedTripSummary summary) {
        tripAdapter.refresh();
        showLabelLayout();
        tripAdapter.fillView(summary, mCardView, null, false, true);
        View.OnClickListener onClickListener = getTripCardClickListener(summary);
        mCardView.findViewById(R.id.driveLabelImageView).setOnClickListener(onClickListener);
        if (mActivity.getResources().getBoolean(R.bool.isDashTripCardNavIconEnabled) && mNavigateIcon != null) {
            mNavigateIcon.setVisibility(View.VISIBLE);
            tripParentLayout.setOnClickListener(onClickListener);
            tripCard.setOnClickListener(onClickListener);
        } else {
            mCardView.setOnClickListener(onClickListener);
        }
    }

    /**
     * The stars are hidden if either the runtime config or the resource flag asks for it; both
     * must allow them for the bar to show.
     */
    private void hideOrShowStars() {
        RatingBar ratingBar = mCardView.findViewById(R.id.trip_card_rating_bar);
        ratingBar.setVisibility(ConfigUtils.shouldHideRatingBar(mActivity) ||
                mActivity.getResources().getBoolean(R.bool.hideTripRatingStarsOnDashboardCard) ?
                View.GONE : View.VISIBLE);
    }

    private void openTripDetails(ProcessedTripSummary summary, View v) {
        mActivity.getAnalyticsLogger().logCustomEvent(
                AppAnalyticsScreenDefault.OVERVIEW,
                "button_tap",
                AppAnalyticsScreenDw.LATEST_TRIP_CARD,
                null);

        mActivity.
                startActivity(mActivity.
                        getTripDetailsIntent().
                        putExtra("processedTripSummary", summary));
    }

    private static void doNothing(View v) {

    }

    /**
     * Returns the first summary in list order that is complete, not tag-only, and labelled DRIVER
     * or DRIVER_NO_DISTRACTION; null means no match, which updateView turns into the empty state.
     * Runs on an IO thread, so it must not touch views.
     */
    private ProcessedTripSummary findDriverTripSummary(TripList tripList) {
        List<ProcessedTripSummary> trips = (tripList).trips;
        for (ProcessedTripSummary summary : trips) {
            if (summary.tripState == TripState.COMPLETE
                    && !summary.tagOnly
                    && (mModel.getTripManager().getEffectiveLabel(summary) == UserTransportationMode.DRIVER
                    || mModel.getTripManager().getEffectiveLabel(summary) == UserTransportationMode.DRIVER_NO_DISTRACTION)
                    ) {
                return summary;
            }
        }
        return null;
    }

    /**
     * Any failure in the background search degrades to the empty state rather than leaving stale
     * trip content.
     */
    private void handleTripListError(Throwable e) {
        showEmptyState();
    }

    /**
     * The rating bar is only ever hidden here, never made visible, so its current visibility is
     * kept unless a hide flag is set. The nav icon is shown even with no trip.
     */
    private void showEmptyState() {
        LinearLayout driveContainer = mCardView.findViewById(R.id.drive_container);
        LinearLayout emptyTripContainer = mCardView.findViewById(R.id.empty_trip_container);
        RatingBar ratingBar = mCardView.findViewById(R.id.trip_card_rating_bar);
        if (mActivity.getResources().getBoolean(R.bool.hideTripRatingStarsOnDashboardCard) ||
                ConfigUtils.shouldHideRatingBar(mActivity))
            ratingBar.setVisibility(View.GONE);
        driveContainer.setVisibility(View.GONE);
        emptyTripContainer.setVisibility(View.VISIBLE);
        if (mNavigateIcon != null) {
            mNavigateIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only acts when the dashShowLabelLayout resource is true. Elevation and padding are raw pixel
     * values, not dp.
     */
    private void showLabelLayout() {
        if (mActivity.getResources().getBoolean(R.bool.dashShowLabelLayout)) {
            TextView labelTitle = mCardView.findViewById(R.id.label_title);
            if (labelTitle != null) {
                labelTitle.setVisibility(View.VISIBLE);
            }
            CardView labelLayoutCardView = mCardView.findViewById(R.id.label_layout);

            if (labelLayoutCardView != null) {
                labelLayoutCardView.setCardBackgroundColor(mActivity.getColor(android.R.color.white));
                labelLayoutCardView.setCardElevation(8f);
                labelLayoutCardView.setContentPadding(16, 16, 16, 16);

            }
        }
    }

    private void updateView(ProcessedTripSummary summary) {
        hideOrShowStars();
        // A summary without a driveId is treated the same as no summary and shows the empty state.
        if (summary != null && summary.driveId != null) {
            LinearLayout driveContainer = mCardView.findViewById(R.id.drive_container);
            LinearLayout emptyTripContainer = mCardView.findViewById(R.id.empty_trip_container);
            driveContainer.setVisibility(View.VISIBLE);
            emptyTripContainer.setVisibility(View.GONE);

            TripAdapter tripAdapter = mActivity.getTripAdapter();
            handleClicks(tripAdapter, summary);
        } else {
            showEmptyState();
        }
    }

    @Override
    public View createView() {
        super.createView();

        // Title and no-trips texts are switched together so both omit score wording when scores
        // are hidden.
        TextView latestTripTitle = mCardView.findViewById(R.id.latest_trip_title);
        tripParentLayout = mCardView.findViewById(R.id.last_trip_parent_layout);
        if (ConfigUtils.shouldHideScoreText(mActivity)) {
            latestTripTitle.setText(mActivity.getString(R.string.dash_latest_trip_without_score_text));
            TextView noTripsYet = mCardView.findViewById(R.id.no_trips_yet);
            noTripsYet.setText(R.string.dash_no_trips_without_score_text);
        } else {
            latestTripTitle.setText(mActivity.getString(R.string.dash_latest_trip));
            TextView noTripsYet = mCardView.findViewById(R.id.no_trips_yet);
            noTripsYet.setText(R.string.dash_no_trips);
        }
        latestTripTitle.setTypeface(latestTripTitle.getTypeface(), Typeface.BOLD);

        // The nav icon starts hidden and is only revealed later by handleClicks or showEmptyState,
        // after data arrives.
        mNavigateIcon = mCardView.findViewById(R.id.navigate_arrow);
        if (mNavigateIcon != null) {
            mNavigateIcon.setVisibility(View.GONE);
        }

        tripCard = mCardView.findViewById(R.id.trip_card);
        // The cast assumes the trip card's parent gives it margin-capable layout params; the top
        // margin is zeroed and a relayout requested.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tripCard.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.topMargin = 0;
            tripCard.requestLayout();
        }

        return mCardView;
    }

    /**
     * When trip details are hidden, a no-op listener is returned, so the views still receive a
     * click listener but a tap does nothing.
     */
    public View.OnClickListener getTripCardClickListener(ProcessedTripSummary summary) {
        return !ConfigUtils.hideTripDetailsScreen(mActivity) ?
                (view) -> openTripDetails(summary, view) : LatestTripCardManager::doNothing;
    }

    @Override
    public void onDashboardPaused() {
        super.onDashboardPaused();
        BusProvider.getInstance().unregister(this);
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }

    @Override
    public void onDashboardResumed() {
        super.onDashboardResumed();
        // The disposable container is created before bus registration, so trip list events
        // delivered after registering always find it set.
        compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        BusProvider.getInstance().register(this);
        mModel.getTripManager().loadTripList();
    }

    @com.squareup.otto.Subscribe
    public void onTransportModeChanged(UserTransportationMode mode) {
        mModel.getTripManager().loadTripList();
    }

    @com.squareup.otto.Subscribe
    public void onTripListChanged(TripList tripList) {
        // Filtering happens before the emptiness check, so a list whose trips are all filtered out
        // also shows the empty state.
        if (tripList != null && tripList.trips != null) {
            List<ProcessedTripSummary> filteredTrips =
                    mActivity.getDwApplication().
                            getFilteredList(tripList.trips);
            tripList = new TripList(filteredTrips, tripList.tagMacAddress);
        }
        if (tripList == null || tripList.trips == null || tripList.trips.isEmpty()) {
            showEmptyState();
            return;
        }
        // Pick the latest driver trip in the background, then show it on the main thread
        compositeDisposable.add(io.reactivex.Observable.just(tripList)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).map(list -> findDriverTripSummary((TripList) list))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(summary -> updateView((ProcessedTripSummary) summary),
                        e -> handleTripListError((Throwable) e)));
    }

}
