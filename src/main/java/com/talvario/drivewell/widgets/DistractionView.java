/*
 * Card that shows this week's count of distraction events together with a week-over-week trend and
 * a feedback line. init inflates the layout and starts in a placeholder state.
 * setCurrentWeekDistractions fills in the count. showWeeklyTrend hides the trend views, and then
 * calculateTrend picks this week's summary and a comparison summary from the DistractionManager
 * and passes both to setTrendViews. The trend stays hidden in the first week, in the second week
 * when the first was partial, and when either week has no driver trips.
 */
package com.talvario.drivewell.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvario.drivewell.R;
import com.talvario.drivewell.api.pojo.TripMetric;
import com.talvario.drivewell.managers.DistractionManager;
import com.talvario.drivewell.managers.SummaryManager;
import com.talvario.sdk.types.UserTransportationMode;

import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

public class DistractionView extends ConstraintLayout {

    private TextView countView;
    private TextView feedbackTextView;
    /**
     * When false, setTrendViews leaves the feedback text and its visibility untouched.
     */
    private boolean showFeedback = true;
    protected TextView trendTextView;
    protected ImageView trendIcon;
    /**
     * This week's count minus the comparison count from the last setTrendViews call; a positive
     * value means more events.
     */
    protected int difference;

    private boolean hasTrips(DistractionManager distMan) {
        return !distMan.isTripListNullOrEmpty();
    }

    private void setDefaultState() {
        countView.setBackgroundResource(R.drawable.bg_default_distraction_card);
        countView.setText(R.string.dash_distraction_card_placeholder);
        countView.setTypeface(countView.getTypeface(), Typeface.BOLD);
        countView.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.dw_body_text));
    }

    public void calculateTrend(DistractionManager distMan) {

        DateTime dt = new DateTime();
        DateTime[] edgeDates = distMan.getEdgeDatesWeek(dt);
        // Without both edge dates or the weekly map there is nothing to compare, and the trend
        // stays hidden as showWeeklyTrend left it.
        if (edgeDates == null || edgeDates.length < 2) return;
        if (distMan.mWeeklySummaryMap == null) return;
        DateTime currentWeekDateStart = edgeDates[0];
        // Map keys are formatted week start dates, so every lookup must go through
        // getFormattedDateForMap.
        Date weekMapKey = SummaryManager.getFormattedDateForMap(currentWeekDateStart);
        if (!distMan.isFirstWeek(dt) && !(distMan.isSecondWeek(dt) && distMan.isFirstWeekPartial()) && !hideTrendForNonDriverTrips(distMan, dt)) {
            TripMetric currentWeekMetric = distMan.mWeeklySummaryMap.get(weekMapKey);
            boolean isSameMetricWeek = distMan.isSameMetricWeek(new DateTime(), currentWeekDateStart);
            TripMetric previousWeekMetric;
            if (isSameMetricWeek) {
                // Same metric week: compare against the summary of this week to date
                previousWeekMetric = distMan.calculateWeekToDateSummary(currentWeekDateStart, new DateTime());
            } else {
                // Otherwise use the stored summary of the previous week
                Date previousWeekMapKey = SummaryManager.getFormattedDateForMap(currentWeekDateStart.minusDays(7));
                previousWeekMetric = previousWeekMapKey != null ? distMan.mWeeklySummaryMap.get(previousWeekMapKey) : null;
            }
            // If either summary is missing, no trend is drawn and the views stay hidden.
            if (currentWeekMetric != null && previousWeekMetric != null) {
                setTrendViews(currentWeekMetric, previousWeekMetric);
            }
        }
    }

    public void setTrendViews(TripMetric currentWeekMetric, TripMetric previousWeekMetric) {
        int previousWeekEventCount = getDistractionEventsCount(previousWeekMetric);
        int currentWeekEventCount = getDistractionEventsCount(currentWeekMetric);
        // Example: 3 events this week and 5 last week give -2, which shows the down text with the
        // count 2 and the good feedback.
        difference = (currentWeekEventCount - previousWeekEventCount);

        // Set trend text
        if (difference == 0) {
            // No Change
            trendTextView.setText(R.string.phone_distraction_trend_no_change);
            trendIcon.setImageResource(R.drawable.no_change);
        } else {
            String bold = String.valueOf(Math.abs(difference));

            int textId = (difference > 0
                    ? R.string.phone_distraction_trend_up
                    : R.string.phone_distraction_trend_down);

            String text = getResources().getString(textId, bold);
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            SpannableString spannableString = new SpannableString(text);
            // The bold span covers the first bold.length() characters of the formatted text, so it
            // falls on the count only when the string resource starts with the count.
            spannableString.setSpan(boldSpan, 0, bold.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            trendTextView.setText(spannableString);
            trendIcon.setImageResource((difference > 0
                    ? R.drawable.ic_trend_arrow_up
                    : R.drawable.ic_trend_arrow_down));
        }

        // Set feedback view
        if (showFeedback) {
            // No events in both weeks, or fewer events than last week, counts as good. The same
            // nonzero count is neutral. The last branch is reached only when this week has more
            // events.
            if ((currentWeekEventCount == 0 && previousWeekEventCount == 0)
                    || currentWeekEventCount < previousWeekEventCount) {
                // Good job feedback - 0 for this week and 0 for last week OR fewer distracted than last week
                feedbackTextView.setText(R.string.phone_distraction_feedback_good);
            } else if (currentWeekEventCount > 0
                    && currentWeekEventCount == previousWeekEventCount) {
                // Consistent feedback - > 0 and same as last week
                feedbackTextView.setText(R.string.phone_distraction_feedback_neutral);
            } else {
                feedbackTextView.setText(R.string.phone_distraction_feedback_bad);
            }
            feedbackTextView.setVisibility(View.VISIBLE);
        }

        // The trend views are made visible only here, so they appear only after both summaries
        // were found.
        trendTextView.setVisibility(View.VISIBLE);
        trendIcon.setVisibility(View.VISIBLE);
    }


    public int getDistractionEventsCount(TripMetric tripMetric) {
        return tripMetric.getTotalDistractionEventsCount();
    }


    public boolean hideTrendForNonDriverTrips(DistractionManager distMan, DateTime dt) {
        List<?> currentTrips = distMan.getLabelTripsForWeek(dt, UserTransportationMode.DRIVER);
        List<?> previousTrips = distMan.getLabelTripsForWeek(dt.minusDays(7), UserTransportationMode.DRIVER);

        // Returns true, which hides the trend, when either this week or the week seven days
        // earlier has no trips labelled as driver.
        return (currentTrips.size() == 0 || previousTrips.size() == 0);
    }

    public DistractionView(Context context) {
        super(context);
        init();
    }

    public DistractionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DistractionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor runs this, so the child views exist before any setter is called; the
     * layout must contain all four ids.
     */
    public void init() {
        View.inflate(getContext(), R.layout.view_distraction_summary, this);
        countView = findViewById(R.id.metric_value);
        trendTextView = findViewById(R.id.trend_text);
        trendIcon = findViewById(R.id.trend_icon);

        feedbackTextView = findViewById(R.id.feedback);
        feedbackTextView.setTypeface(feedbackTextView.getTypeface(), Typeface.BOLD);

        setDefaultState();
    }

    /**
     * Display current week values
     */
    public void setCurrentWeekDistractions(DistractionManager distMan) {
        if (distMan == null) {
            setDefaultState();
            return;
        }

        TripMetric dm = distMan.getCurrentOrPreviousWeekSummary(true);

        // The count is shown only when the manager has trips, this week has trips labelled as
        // driver, and a summary exists; otherwise the placeholder is restored.
        if (!hasTrips(distMan) || distMan.getLabelTripsForWeek(new DateTime(), UserTransportationMode.DRIVER).isEmpty() || dm == null) {
            setDefaultState();
        } else {
            int val = getDistractionEventsCount(dm);

            countView.setText(String.valueOf(val));
            countView.setBackgroundResource(R.drawable.metric_value_text_view);
            countView.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.white));
        }
    }

    /**
     * Hide or show trend text based on weekly summary present, also call to calculate trend
     */
    public void showWeeklyTrend(DistractionManager distMan) {
        // Hiding first keeps a trend from an earlier call from lingering when calculateTrend
        // returns early or draws nothing.
        trendTextView.setVisibility(View.GONE);
        trendIcon.setVisibility(View.GONE);

        if (distMan == null || !hasTrips(distMan)) return;

        calculateTrend(distMan);
    }

    public void setDashboard(boolean isDash) {
    }

    public void setShowFeedback(boolean show) {
        showFeedback = show;
    }
}
