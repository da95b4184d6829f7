/*
 * Fills a dashboard speedometer card with a rotating gauge needle, the score text, and scored trip
 * and distance counts. The data can come from a user summary, a family-sharing score, a cumulative
 * score or a team. The constructor looks up the card's views once and reads the unit and
 * font-scale settings. It then applies accessibility margins, hides the trip labels where
 * configured and sets typefaces. Each public setter goes through setGauge, which positions the
 * needle and shows either the rounded score or a no-score message, and then writes the trips and
 * distance. The isTeamToggleChecked flag is set by setTeam and cleared by set(UserSummary), and it
 * decides whether setScoreTextColor may overwrite the score colour.
 */
package com.talvario.drivewell.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.DwApp;
import com.talvario.drivewell.types.UserSummary;
import com.talvario.drivewell.features.familysharing.data.model.Score;
import com.talvario.drivewell.util.Utils;
import com.talvario.sdk.Model;
import com.talvario.sdk.types.Team;

import androidx.core.content.ContextCompat;


public class DashScoreAdapter implements DashScoreAdapterIF{
    public static final String TAG = "DashScoreAdapter";

    /**
     * Threshold compared with both the system font scale and the density ratio in
     * shouldAdjustAccessibility; values above it count as enlarged.
     */
    private final double NORMAL_SCALE = 1.0;
    /**
     * Font scale above which the compact sizes and margins are used whatever the display density.
     */
    private final double FONT_LARGE = 1.15;
    protected final Context mContext;
    public final DwApp mActivity;
    final Model mModel;
    protected final View mFragmentView;
    protected ImageView mGauge;
    public final TextView mSpeedoScoreTextView;
    protected TextView mSpeedoLabel;
    public final ImageView mSpeedo;
    protected final TextView mScoredTripLabel;
    protected final TextView mScoredDistanceLabel;
    public final TextView trips;
    public final TextView distance;
    /**
     * True while the card shows a team; while true, setScoreTextColor does not reset a scored text
     * to score_color, so team colours stay.
     */
    protected boolean isTeamToggleChecked;
    /**
     * Read once in the constructor; later preference changes do not reach an existing instance.
     */
    protected boolean showMiles;

    private final boolean isAioiSpeedo;
    /**
     * Ratio of the configured density bucket to the physical horizontal dpi; for example 480 / 400
     * gives 1.2, which exceeds NORMAL_SCALE.
     */
    private double mDisplayDensity;
    private View mTripContainer;
    private View mDistanceContainer;
    private double mFontScale;

    /**
     * Looks up all card views in the passed layout, so every id used here must exist there; the
     * trip and distance containers are looked up through dwApp instead of the layout.
     */
    public DashScoreAdapter(DwApp dwApp, View view) {
        mContext = dwApp;
        mActivity = dwApp;
        mModel = dwApp.getModel();
        mFragmentView = view;
        mGauge = view.findViewById(R.id.speedoGaugeImageView);
        mSpeedoScoreTextView = view.findViewById(R.id.speedoScoreTextView);
        mSpeedoLabel = view.findViewById(R.id.speedo_label);
        mSpeedo = view.findViewById(R.id.speedoScoreImageView);
        isTeamToggleChecked = false;
        final boolean isTWScoring = dwApp.getModel().getAccountManager().isTwScoring();
        // With TW scoring the label gets its own text and an explicit pixel size taken from a
        // dimension resource.
        if (isTWScoring) {
            mSpeedoLabel.setText(R.string.dash_your_score_tw);
            mSpeedoLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getResources().getDimension(R.dimen.dash_speedo_label_font_size));
        }
        showMiles = dwApp.isMilesPreferred();
        trips = view.findViewById(R.id.scored_trips_value);
        distance = view.findViewById(R.id.scored_distance_value);
        mScoredTripLabel = view.findViewById(R.id.scored_trips_label);
        mScoredDistanceLabel = view.findViewById(R.id.scored_distance_label);
        isAioiSpeedo = dwApp.getResources().getBoolean(R.bool.angleForGaugeAtSpeedoMiddle);
        mTripContainer = dwApp.findViewById(R.id.scored_trips_container);
        mDistanceContainer = dwApp.findViewById(R.id.scored_distance_container);
        mFontScale = dwApp.getResources().getConfiguration().fontScale;
        mDisplayDensity = dwApp.getResources().getConfiguration().densityDpi / dwApp.getResources().getDisplayMetrics().xdpi;

        // Runs after mFontScale and mDisplayDensity are assigned, because
        // shouldAdjustAccessibility reads both.
        if (shouldAdjustAccessibility()){
            adjustAccessibilitySettings();
        }
        if (dwApp.getResources()
                .getBoolean(R.bool.hideSpeedometerScoreAndTrip)) {
            // The labels and values become INVISIBLE rather than GONE, so they keep their space in
            // the layout.
            hideTripScoreViews();
        }
        textSetTypeface();
    }

    /**
     * Sets the distance container's left margin and the trip container's right margin to
     * margin_tiny when large fonts are in use; containers whose layout params carry no margins are
     * left unchanged.
     */
    private void adjustAccessibilitySettings() {
        if (mDistanceContainer.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            //change distance margin
            ((ViewGroup.MarginLayoutParams)mDistanceContainer.getLayoutParams()).leftMargin = (int) mActivity.getResources().getDimension(R.dimen.margin_tiny);
        }

        if (mTripContainer.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            //change trip margin
            ((ViewGroup.MarginLayoutParams)mTripContainer.getLayoutParams()).rightMargin = (int) mActivity.getResources().getDimension(R.dimen.margin_tiny);
        }
    }

    private void hideTripScoreViews(){
        mScoredTripLabel.setVisibility(View.INVISIBLE);
        mScoredDistanceLabel.setVisibility(View.INVISIBLE);
        distance.setVisibility(View.INVISIBLE);
        trips.setVisibility(View.INVISIBLE);
    }

    /**
     * If some specific resources is available - change speedometer gauge and text color
     */
    private void setDifferentGaugeAndScoreTextColorForTeam() {
        // Without this resource flag, team mode keeps the regular gauge and score colour.
        if (mActivity.getResources().getBoolean(R.bool.useDifferentSpeedometerColorsForTeam)) {
            mGauge.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.gauge_team));
            mSpeedoScoreTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.group_switch_checked));
        }
    }

    /**
     * Used when there is no data: setGauge(0.0) hides the needle and shows the no-score message,
     * and both counters read 0.
     */
    private void setEmptySpeedoCard() {
        setGauge(0.0);
        //change unknown label with 0
        trips.setText("0");
        distance.setText("0");
    }

    /**
     * Callers here pass the km or cumulativeKm fields; on the metric path the value is rounded, so
     * 12.6 is shown as 13.
     */
    private void setSpeedoCardMetrics(double score, int trip, double distanceFromMeters) {
        setGauge(score);
        //set trips count
        trips.setText(String.valueOf(trip));

        // set total distance
        if (showMiles) {
            // The helper's result is cast to int, which drops any fraction.
            int miles = (int) Utils.getAsRoundedMiles(distanceFromMeters);
            distance.setText(String.valueOf(miles));
        } else {
            distance.setText(String.valueOf(Math.round(distanceFromMeters)));
        }
    }
    private void textSetTypeface(){
        mSpeedoLabel.setTypeface(Typeface.SANS_SERIF);
        mScoredDistanceLabel.setTypeface(Typeface.SANS_SERIF);
        mScoredTripLabel.setTypeface(Typeface.SANS_SERIF);
        distance.setTypeface(Typeface.SANS_SERIF , Typeface.BOLD);
        trips.setTypeface(Typeface.SANS_SERIF , Typeface.BOLD);

    }
    /**
     * Switches the score text to the smaller no-score size and removes the gauge from the layout;
     * setGauge calls it for scores of zero or less.
     */
    public void adjustGaugeAndScoreText() {
        mSpeedoScoreTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                mContext.getResources()
                        .getDimension(R.dimen.dash_speedo_no_score_font_size));
        mGauge.setVisibility(View.GONE);
    }

    /**
     * Restores the default speedo image, gauge and score colour first, because setTeam may have
     * swapped them.
     */
    public void set(UserSummary userSummary) {
        isTeamToggleChecked = false;
        mSpeedo.setImageResource(R.drawable.speedo);
        mGauge.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.gauge));
        mSpeedoScoreTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.score_color));

        if (userSummary == null) {
            setEmptySpeedoCard();
        } else {
            setGauge(userSummary.score);
            // When tripMetrics is null, the trips and distance texts keep whatever they showed
            // before.
            if (userSummary.tripMetrics != null) {
                // With showNonCarTripsOnDashboard set, carfreeTrips fills the trips field and
                // totalTrips fills the distance field.
                boolean showCarfreeTrips = mActivity.getResources().getBoolean(R.bool.showNonCarTripsOnDashboard);
                updateTripLabel(userSummary, showCarfreeTrips);
                updateDistanceLabel(userSummary, showCarfreeTrips);
            }
        }
    }


    public void setCumulative(Score cumulativeScore) {
        if (cumulativeScore == null) {
            setEmptySpeedoCard();
        } else {
            // Each missing field defaults to zero, so a score without cumulativeOverall is shown
            // in the no-score state.
            double score = (cumulativeScore.cumulativeOverall !=null) ? cumulativeScore.cumulativeOverall : 0d;
            int trip = (cumulativeScore.cumulativeTrips !=null)  ? cumulativeScore.cumulativeTrips : 0;
            double distance = (cumulativeScore.cumulativeKm !=null)  ? cumulativeScore.cumulativeKm : 0;
            setSpeedoCardMetrics(score, trip, distance);

        }
    }

    public void setGauge(double a) {
        // Mid-speedo gauges rotate linearly: 260 * a / 100, so a score of 50 gives 130 degrees.
        if (mActivity.getResources().getBoolean(R.bool.angleForGaugeAtSpeedoMiddle)) {
            final double v = 260.0 * a / 100;
            mGauge.setRotation((float) v);
        } else {
            double percantage = 0.25 * a;
            // Other gauges move in 4-point steps: a = 80 gives floor(20) * 9.04 = 180.8, and the
            // -135.8 offset puts the needle at about 45 degrees; 79 gives 19 steps, the same as
            // 76.
            Integer gaugePercentage = Double.valueOf(Math.floor(percantage)).intValue();
            final float angle = (float) (gaugePercentage * 9.04f);
            mGauge.setRotation((float) (-135.80000305175781+angle));
        }
        // Zero and negative scores both take the no-score path below.
        setScoreTextColor(a > 0);
        if (a > 0) {
            mGauge.setVisibility(View.VISIBLE);
            setSpeedoTextSize(a);
            // Any top padding is cleared whenever a score is shown.
            if (mSpeedoScoreTextView.getPaddingTop() != 0)
                mSpeedoScoreTextView.setPadding(0, 0, 0, 0);
        } else {
            String noScoreNoDataMessage = mContext.getString(R.string.dash_streak_body_no_score);
            mSpeedoScoreTextView.setText(noScoreNoDataMessage);
            adjustGaugeAndScoreText();
        }

    }

    /**
     * Without a score, and unless sameColorForScoredAndNoScoreText is set,
     * - change speedometer score color to @tool_bar color
     * Otherwise - change speedometer score color to color score_color,
     * unless team colors are in use
     * @param b True if there is a positive score
     */
    public void setScoreTextColor(final boolean b) {
        boolean sameColor = mActivity.getResources()
                .getBoolean(R.bool.sameColorForScoredAndNoScoreText);
        boolean differentColorForTeam = mActivity.getResources()
                .getBoolean(R.bool.useDifferentSpeedometerColorsForTeam);
        // With no score and sameColor unset, the text turns tool_bar; otherwise it turns
        // score_color only when neither team colours nor the team toggle are active, and in every
        // other case the current colour stays.
        if (!sameColor && !b) {
            mSpeedoScoreTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.tool_bar));
        } else {
            if (!differentColorForTeam && !isTeamToggleChecked) {
                mSpeedoScoreTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.score_color));
            }
        }
    }

    /**
     * Besides the size, writes the rounded score, so 72.5 becomes 73; the dimension is truncated
     * to whole pixels.
     */
    public void setSpeedoTextSize(double a) {
        mSpeedoScoreTextView.setText(String.valueOf(Math.round(a)));
        if (shouldAdjustAccessibility()) {
            mSpeedoScoreTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) mContext.getResources()
                    .getDimension(R.dimen.dash_speedo_score_font_size_small));
        } else {
            mSpeedoScoreTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) mContext.getResources().getDimension(R.dimen.dash_speedo_score_font_size));
        }
    }

    /**
     * Font scale 1.1 with density ratio 1.2 qualifies through the first clause, font scale 1.2
     * qualifies on its own, and 1.1 with ratio 1.0 does not.
     */
    public boolean shouldAdjustAccessibility() {
        return (mFontScale > NORMAL_SCALE && mDisplayDensity > NORMAL_SCALE) || mFontScale > FONT_LARGE;
    }

    /**
     * Needs ts.tripMetrics to be non-null. When the flag is false, userScoreKm is rounded to whole
     * km before any conversion, so the mile value is derived from the rounded figure.
     */
    public void updateDistanceLabel(UserSummary ts, boolean prefDiff) {
        if (prefDiff) {
            distance.setText(String.valueOf(ts.tripMetrics.totalTrips));
        } else {
            int distance1 = (int) Math.round(ts.tripMetrics.userScoreKm);
            if (showMiles) {
                //set distance in miles
                int miles = (int) Utils.getAsRoundedMiles(distance1);
                distance.setText(String.valueOf(miles));
            } else {
                distance.setText(String.valueOf(distance1));
            }
        }
    }

    /**
     * Needs tripMetrics to be non-null; the flag picks carfreeTrips over userScoreTrips.
     */
    public void updateTripLabel(UserSummary dashboardItemSummary, boolean showNonCarTrips) {
        if (showNonCarTrips) {
            trips.setText(String.valueOf(dashboardItemSummary.tripMetrics.carfreeTrips));
        } else {
            //set total trips
            trips.setText(String.valueOf(dashboardItemSummary.tripMetrics.userScoreTrips));
        }
    }

    /**
     * Same flow as setCumulative but with the overall, trips and km fields; unlike
     * set(UserSummary) it leaves isTeamToggleChecked unchanged.
     */
    public void set(final com.talvario.drivewell.features.familysharing.data.model.Score score) {
        mSpeedo.setImageResource(R.drawable.speedo);
        mGauge.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.gauge));

        mSpeedoScoreTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.score_color));

        if (score == null) {
            setEmptySpeedoCard();
        } else {
            double overall = (score.overall != null) ? score.overall : 0d;
            int trips = (score.trips != null) ? score.trips : 0;
            double km = (score.km != null) ? score.km : 0;
            setSpeedoCardMetrics(overall, trips, km);
        }
    }

    public void setTeam(Team team) {
        isTeamToggleChecked = true;
        // The team colours are applied before setGauge so that a null team also shows them.
        setDifferentGaugeAndScoreTextColorForTeam();
        if (team == null) {
            setEmptySpeedoCard();
        } else {
            setGauge(Math.round(team.score));
            // Applied again because setScoreTextColor inside setGauge may have set the score text
            // to tool_bar; this puts the team colour back.
            setDifferentGaugeAndScoreTextColorForTeam();
            if (team.tripMetrics != null) {

                    //set trips count
                trips.setText(String.valueOf(team.tripMetrics.userScoreTrips));

                    // set total distance
                int distanceKm = (int) Math.round(team.tripMetrics.userScoreKm);
                // Kilometres are rounded first, as in updateDistanceLabel, so miles derive from
                // the whole-km value.
                if (showMiles) {
                    //set distance in miles
                    int miles = (int) Utils.getAsRoundedMiles(distanceKm);
                    distance.setText(String.valueOf(miles));
                } else {
                    distance.setText(String.valueOf(distanceKm));
                }

            }
        }
    }
}
