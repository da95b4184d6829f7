/*
 * Shows a phone-distraction summary: a weekly distraction view, plus a card for one completed
 * driver trip with its phone-distraction time and count. onActivityCreated gets the
 * DistractionManager, fills the weekly view and binds the card's views. TripList events reach
 * onTripListChanged through the Otto bus; it filters the trips, stores the chosen trip in
 * latestTrip and redraws the card through showLatestTripCard. Between onStart and onStop, metrics
 * updates from the manager redraw the weekly view on the main thread. setupLatestTripCardViews
 * must run before the card is filled, because it assigns the two highlight TextViews that both
 * card states write to.
 */
package com.talvario.drivewell.app;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.adapters.TripAdapter;
import com.talvario.drivewell.managers.DistractionManager;
import com.talvario.drivewell.managers.MetricType;
import com.talvario.drivewell.types.AppAnalyticsScreenDw;
import com.talvario.drivewell.types.MarketingMaterial;
import com.talvario.drivewell.util.ConfigUtils;
import com.talvario.drivewell.util.SummaryUtils;
import com.talvario.drivewell.widgets.DistractionView;
import com.talvario.sdk.CLog;
import com.talvario.sdk.types.MapEventType;
import com.talvario.sdk.types.ProcessedTripSummary;
import com.talvario.sdk.types.TripList;
import com.talvario.sdk.types.TripState;
import com.talvario.sdk.types.TripSummary;
import com.talvario.sdk.types.UserTransportationMode;

import com.squareup.otto.Subscribe;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

public class DistractionSummaryFragment extends DwFragment {

    public static final String TAG = "DistractionSummaryFragment";
    private static final AppAnalyticsScreenDw SCREEN = AppAnalyticsScreenDw.VIEW_DISTRACTION_SUMMARY;
    /**
     * Set in onActivityCreated; the trip-based helpers still check it for null and fall back to
     * default text or 0.
     */
    protected DistractionManager mDistractionManager;
    /**
     * The included latest-trip layout; null when the fragment layout lacks it, in which case
     * showLatestTripCard logs and returns.
     */
    protected View mLatestTripCard;
    /**
     * Assigned only in onTripListChanged and never cleared here, so an event that selects no trip
     * leaves the previous one in place.
     */
    protected ProcessedTripSummary latestTrip;
    /**
     * Assigned in setupLatestTripCardViews; shows either the duration text or a placeholder.
     */
    protected TextView durationTextViewMain;
    protected TextView countTextViewMain;
    /**
     * Per-event-type counts for latestTrip, replaced on each getLatestTripDistractions call and
     * read by getLatestTripDistractionHelper.
     */
    private Map<MapEventType, Integer> mDistractionCountResult;
    /**
     * Holds the metrics subscription from onStart until onStop disposes it.
     */
    private Disposable updateDisposable;

    public DistractionSummaryFragment() {
    }

    public static DistractionSummaryFragment newInstance() {
        return new DistractionSummaryFragment();
    }

    /**
     * Splits the manager's total seconds into minutes and remainder seconds for the format
     * resource; for example, 135 seconds gives 2 and 15. If the trip is not valid or there is no
     * manager, the default duration string is returned instead.
     */
    private String getDistractionTimeAsString() {
        if (isValidTrip() && mDistractionManager != null) {
            long phoneDistractionSec = mDistractionManager.calculatePhoneDistractionDuration(latestTrip.driveId);

            long minutes = phoneDistractionSec / 60;
            long seconds = phoneDistractionSec % 60;
            return getString(R.string.distraction_duration_format, new Object[] {minutes, seconds});
        }

        return getString(R.string.default_distraction_duration);
    }

    /**
     * Returns 0 when no counts have been loaded, when the type is absent, or when its value is
     * null; otherwise it unboxes the stored count.
     */
    private int getLatestTripDistractionHelper(MapEventType type) {
        if (mDistractionCountResult == null) return 0;
        return (mDistractionCountResult.containsKey(type)
                && mDistractionCountResult.get(type) != null)
                ? mDistractionCountResult.get(type) : 0;
    }

    /**
     * Binds the trip data into the card through the adapter, then removes the click listener from
     * the drive label image so that tapping it does nothing on this screen.
     */
    private void handleClicks(TripAdapter tripAdapter, ProcessedTripSummary latestTrip) {
        tripAdapter.fillView(latestTrip, mLatestTripCard, null, false, true);
        mLatestTripCard.findViewById(R.id.driveLabelImageView).setOnClickListener(null);
    }

    /**
     * Fills the footer for a shown trip. getLatestTripDistractions also refreshes the cached count
     * map. This method makes visible the two detail texts that resetFooterViews hides, and writes
     * the same values into the main highlight views.
     */
    private void handleFooterOnDriveAvailable() {
        handlePhoneDistractionExplanation();
        String phoneDistractionTime = getDistractionTimeAsString();
        int phoneDistractionCount = getLatestTripDistractions();

        TextView timeText = mLatestTripCard.findViewById(R.id.distraction_details_time_text);
        timeText.setVisibility(View.VISIBLE);

        TextView countText = mLatestTripCard.findViewById(R.id.distraction_details_count_text);
        countText.setVisibility(View.VISIBLE);

        SpannableString phoneDistractionString = getFormattedString(getString(R.string.distraction_details_time_string, new Object[] {phoneDistractionTime}),
                phoneDistractionTime,
                androidx.core.content.ContextCompat.getColor(mActivity, R.color.metric_color));
        timeText.setText(phoneDistractionString);

        // The count serves as both the plural quantity and the format argument, so a count of 1
        // picks the singular form and a count of 3 picks the plural form with 3 inserted.
        String phoneDistractionLabel = getResources().getQuantityString(R.plurals.distraction_details_count_string_highlight, phoneDistractionCount, phoneDistractionCount);
        phoneDistractionString = getFormattedString(getString(R.string.distraction_details_count_string,
                phoneDistractionLabel),
                phoneDistractionLabel,
                androidx.core.content.ContextCompat.getColor(mActivity, R.color.metric_color));
        countText.setText(phoneDistractionString);

        durationTextViewMain.setText(phoneDistractionTime);
        countTextViewMain.setText(String.valueOf(phoneDistractionCount));
    }

    /**
     * Reverses handleFooterOnDriveAvailable for the empty state. It hides the detail texts, puts
     * placeholders in the highlight views, and shows the no-drives explanation in body colour
     * without the dialog click action.
     */
    private void resetFooterViews() {
        mLatestTripCard.findViewById(R.id.distraction_details_time_text).setVisibility(View.GONE);
        mLatestTripCard.findViewById(R.id.distraction_details_count_text).setVisibility(View.GONE);
        durationTextViewMain.setText(getString(R.string.dash_distraction_card_placeholder));
        countTextViewMain.setText(getString(R.string.dash_distraction_card_placeholder));

        TextView phoneDistractionExplanationTextView =
            mLatestTripCard.findViewById(R.id.phone_distraction_explanation_text_view);
        phoneDistractionExplanationTextView.setText(R.string.distraction_explanation_no_drives);
        phoneDistractionExplanationTextView.setTextColor(androidx.core.content.ContextCompat.getColor(mActivity, R.color.dw_body_text));
        phoneDistractionExplanationTextView.setOnClickListener(null);
    }

    /**
     * Returns false as soon as any trip's effective label is DRIVER or DRIVER_NO_DISTRACTION, and
     * true otherwise, including for an empty list.
     */
    private boolean tripsPresentWithoutDriverLabel(List<ProcessedTripSummary> trips) {
        for (ProcessedTripSummary trip : trips) {
            UserTransportationMode mode = mModel.getTripManager().getEffectiveLabel(trip);
            if (mode == UserTransportationMode.DRIVER || mode == UserTransportationMode.DRIVER_NO_DISTRACTION) {
                return false;
            }
        }
        return true;
    }

    /**
     * Colours and bolds the first occurrence of highlightText. For example, a highlight found at
     * index 10 with length 4 is styled over 10 to 14. highlightText must occur in string, since
     * indexOf returns -1 otherwise and setSpan is then given a negative start. colorId is applied
     * as a resolved colour value, which is what the callers pass from ContextCompat.getColor.
     */
    public SpannableString getFormattedString(String string, String highlightText, int colorId) {
        int startIndex = string.indexOf(highlightText);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(colorId);
        StyleSpan boldStyle = new StyleSpan(Typeface.BOLD);
        SpannableString text = new SpannableString(string);
        text.setSpan(foregroundColorSpan, startIndex, startIndex + highlightText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(boldStyle, startIndex, startIndex + highlightText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /**
     * Recomputes the event counts for latestTrip on every call and returns only the PHONE_MOVED
     * count; it returns 0 without touching the cache when the trip is not valid.
     */
    public int getLatestTripDistractions() {
        if (isValidTrip() && mDistractionManager != null) {
            mDistractionCountResult = mDistractionManager.calculateTripEventsCount(latestTrip.driveId);
            return getLatestTripDistractionHelper(MapEventType.PHONE_MOVED);
        }
        return 0;
    }

    /**
     * Switches the explanation line to the phone-distraction text and colour. When the
     * FEEDBACK_DISTRACTION material resolves, its HTML is converted to plain text once, and a tap
     * opens a dialog with the metric title. The lambda checks mActivity again at tap time, because
     * the fragment may have been detached by then.
     */
    public void handlePhoneDistractionExplanation() {
        TextView phoneDistractionExplanationTextView =
            mLatestTripCard.findViewById(R.id.phone_distraction_explanation_text_view);
        phoneDistractionExplanationTextView.setText(R.string.phone_distraction_special_text);
        phoneDistractionExplanationTextView.setTextColor(androidx.core.content.ContextCompat.getColor(mActivity, R.color.phone_metric_help_text_color));

        String title = mActivity.getString(R.string.metric_info_title,
            SummaryUtils.getWeeklyMetricLabel(mActivity, MetricType.PHONE_DISTRACTION));
        MarketingMaterial m = mMarketing.resolve("FEEDBACK_DISTRACTION");
        if (m != null) {
            final String htmlText = Html.fromHtml(m.getHtml()).toString().trim();
            phoneDistractionExplanationTextView.setOnClickListener(v -> {
                if (mActivity != null) {
                    mActivity.showDialog(title, htmlText, true, false);
                }
            });
        } else {
            CLog.e(TAG, "Missing description for metric type FEEDBACK_DISTRACTION");
        }
    }

    /**
     * Requires the exact DRIVER label and a COMPLETE state. A DRIVER_NO_DISTRACTION trip can still
     * be selected by onTripListChanged, but it then shows the default duration and a count of 0.
     */
    public boolean isValidTrip() {
        if (latestTrip != null
                && mActivity != null
                && latestTrip.driveId != null
                && mActivity.getModel().getTripManager() != null
                && mActivity.getModel().getTripManager().getEffectiveLabel(latestTrip) == UserTransportationMode.DRIVER
                && latestTrip.tripState == TripState.COMPLETE) {
            return true;
        }
        return false;
    }

    /**
     * The manager is fetched first because updateViews, reached through setupDistractionView,
     * passes it to the DistractionView.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mDistractionManager = mActivity.getDwApplication().getDistractionManager();

        setupDistractionView();
        setupLatestTripCardViews();
    }

    /**
     * A null trip list, or one without trips, skips filtering and falls into the early branch
     * below. Filtering goes through the application's getFilteredList and keeps tagMacAddress.
     * With no trips, or none labelled as driver, the card is redrawn with whatever latestTrip
     * already holds.
     */
    @Subscribe
    public void onTripListChanged(TripList tripList) {
        TripList filteredTripList = tripList;
        if(tripList != null && tripList.trips != null) {
            filteredTripList = new TripList(((DwApplication)mActivity.getApplication()).getFilteredList(tripList.trips), tripList.tagMacAddress);
        }
        if (filteredTripList == null || filteredTripList.trips == null || filteredTripList.trips.isEmpty() || tripsPresentWithoutDriverLabel(filteredTripList.trips)) {
            showLatestTripCard();
            return;
        }

        // Picks the first matching trip in list order that is complete, not tag-only and labelled
        // as driver. If none matches, for example when the only driver trip is still in progress,
        // latestTrip and the card stay unchanged.
        for (ProcessedTripSummary summary : filteredTripList.trips) {
            if (summary.tripState == TripState.COMPLETE
                && !summary.tagOnly
                && (mModel.getTripManager().getEffectiveLabel(summary) == UserTransportationMode.DRIVER
                        || mModel.getTripManager().getEffectiveLabel(summary) == UserTransportationMode.DRIVER_NO_DISTRACTION)) {
                latestTrip = summary;
                showLatestTripCard();
                break;
            }
        }
    }

    public void setupDistractionView() {
        updateViews();
    }

    /**
     * Returns early when the layout has no card, which leaves the highlight views null;
     * showLatestTripCard guards against this by checking mLatestTripCard.
     */
    public void setupLatestTripCardViews() {
        mLatestTripCard = mFragmentView.findViewById(R.id.latest_trip_card);
        if (mLatestTripCard == null) return;

        CardView cardViewContainer = mLatestTripCard.findViewById(R.id.trip_card);
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) cardViewContainer.getLayoutParams();
        if (marginParams != null) {
            // Clears the card's top margin in place; requestLayout is needed so the changed params
            // take effect.
            marginParams.topMargin = 0 ;
            cardViewContainer.requestLayout();
        }

        TextView mLatestTripCardTitle = mLatestTripCard.findViewById(R.id.latest_trip_title);
        if (ConfigUtils.shouldHideScoreText(mActivity)) {
            mLatestTripCardTitle.setText(mActivity.getString(R.string.dash_latest_trip_without_score_text));
        } else {
            mLatestTripCardTitle.setText(mActivity.getString(R.string.dash_latest_trip));
        }
        mLatestTripCardTitle.setTypeface(mLatestTripCardTitle.getTypeface(), Typeface.BOLD);

        durationTextViewMain = mLatestTripCard.findViewById(R.id.distraction_time_highlight);
        durationTextViewMain.setTypeface(durationTextViewMain.getTypeface(), Typeface.BOLD);

        countTextViewMain = mLatestTripCard.findViewById(R.id.distraction_count_highlight);
        countTextViewMain.setTypeface(countTextViewMain.getTypeface(), Typeface.BOLD);
    }

    /**
     * Switches between the drive view and the empty view. A missing trip or driveId leads to
     * resetFooterViews, and otherwise the card is filled and the footer populated.
     */
    public void showLatestTripCard() {
        if (mLatestTripCard == null) {
            CLog.e(TAG, "Latest Trip Card is null.");
            return;
        }
        LinearLayout driveContainer = mLatestTripCard.findViewById(R.id.driveContainer);
        RelativeLayout emptyTripContainer = mLatestTripCard.findViewById(R.id.empty_trip_container);
        if (latestTrip == null || latestTrip.driveId == null) {
            driveContainer.setVisibility(View.GONE);
            emptyTripContainer.setVisibility(View.VISIBLE);
            resetFooterViews();
        } else {
            driveContainer.setVisibility(View.VISIBLE);
            emptyTripContainer.setVisibility(View.GONE);
            // The listener reads the latestTrip field at tap time, so it opens whichever trip is
            // current then, not the one present when the listener was set.
            driveContainer.setOnClickListener(view -> {
                Intent i = mActivity.getTripDetailsIntent().putExtra("processedTripSummary", latestTrip);
                mActivity.startActivity(i);
            });
            TripAdapter tripAdapter = mActivity.getTripAdapter();
            handleClicks(tripAdapter, latestTrip);
            handleFooterOnDriveAvailable();
        }
    }

    /**
     * Looks the DistractionView up on every call, then sets it to non-dashboard mode and fills the
     * current week and trend from the manager. It runs at setup and on each metrics emission.
     */
    public void updateViews() {
        DistractionView distractionView = (DistractionView) mFragmentView.findViewById(R.id.distraction_view);
        distractionView.setDashboard(false);
        distractionView.setCurrentWeekDistractions(mDistractionManager);
        distractionView.showWeeklyTrend(mDistractionManager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores the layout and title resource ids in inherited fields during onCreate, which runs
        // before the fragment's view is created.
        mLayoutResId = R.layout.fragment_distraction_summary;
        mTitleResId = R.string.menu_phone_distraction;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the true logged in onResume, marking the screen as no longer shown.
        analyticsLogger.logAnalytics(SCREEN, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the trip list on each resume; TripList events that reach onTripListChanged
        // update the card.
        mModel.getTripManager().loadTripList();
        analyticsLogger.logAnalytics(SCREEN, true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Results are observed on the main thread because updateViews touches views. Errors are
        // only logged and completion does nothing. onStop disposes each subscription, so repeated
        // start and stop cycles do not stack them.
        updateDisposable = mDistractionManager.getMetricsUpdates()
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(metricsResponse -> updateViews(),
                e -> CLog.e(TAG, "Unable to update distraction data"),
                io.reactivex.internal.functions.Functions.EMPTY_ACTION);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The check avoids disposing twice when the stream has already ended or been disposed.
        if (updateDisposable != null && !updateDisposable.isDisposed()) {
            updateDisposable.dispose();
        }
    }

}
