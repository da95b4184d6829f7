/*
 * Fills one trip's score-breakdown rows, each showing either a star rating in one of three
 * score-banded rating bars or, for a negative score, a text value for the metric. fillViews
 * chooses the rows and their scores from one of three layouts (TW, the OCTO resource flag, or
 * default) and stores the mean of the scores it used in averageScore. The effective transportation
 * label, read once in the constructor, forces distraction values to zero for DRIVER_NO_DISTRACTION
 * and replaces ratings with an empty low bar for non-driving labels. scoreValue maps string metric
 * keys to ratings and returns -1 for keys that are shown as text. updateWithDriveDetails then
 * writes idle, night and handheld-call text into the rows found through viewsByType.
 */
package com.talvario.drivewell.adapters;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvario.drivewell.R;
import com.talvario.drivewell.api.pojo.DriveDetailsNew;
import com.talvario.drivewell.api.pojo.EventV1;
import com.talvario.drivewell.app.AppModelActivity;
import com.talvario.drivewell.app.DwApp;
import com.talvario.drivewell.managers.SummaryManager;
import com.talvario.drivewell.util.Utils;
import com.talvario.sdk.CLog;
import com.talvario.sdk.Model;
import com.talvario.sdk.types.MapEventType;
import com.talvario.sdk.types.ProcessedTripSummary;
import com.talvario.sdk.types.UserTransportationMode;

import java.util.Locale;
import java.util.Map;

public class ScoreBreakdownAdapter extends BaseScoreBreakdownAdapter {

    /**
     * Read once from the account manager; when true, fillViews uses the three-row layout and
     * ignores the OCTO flag.
     */
    final boolean mIsTwScoring;
    protected final Model mModel;
    protected final ProcessedTripSummary mTrip;
    /**
     * May be null. getValueForMetricByKeyResId checks for this before it calls getDurationFor,
     * which does not check.
     */
    protected SummaryManager mSummaryManager;
    /**
     * The trip's effective label, fixed at construction. Every distraction value in this class
     * reads 0 when it is DRIVER_NO_DISTRACTION.
     */
    UserTransportationMode mLabel;

    public ScoreBreakdownAdapter(AppModelActivity activity, ProcessedTripSummary trip, SummaryManager summaryManager) {
        super(activity);
        mModel = activity.getModel();
        mTrip = trip;
        mIsTwScoring = mModel.getAccountManager().isTwScoring();
        this.showMiles = activity.isMilesPreferred();
        mSummaryManager = summaryManager;
        mLabel = mModel.getTripManager().getEffectiveLabel(trip);
    }

    /**
     * A null sum counts as 0. Seconds are split into whole minutes and leftover seconds with no
     * hour part, so 3725 gives 62 and 5 for the format string.
     */
    private String formatDurationValue(Integer durationSum) {
        if (durationSum == null)
            durationSum = 0;

        return String.format(Locale.getDefault(),
                getMContext().getString(R.string.distraction_duration_format),
                (long) (durationSum / 60),
                (long) (durationSum % 60));
    }

    /**
     * A null count, such as an event type with no map entry, is shown as "0".
     */
    private String formatIntegerValue(Integer value) {
        if (value == null)
            value = 0;

        return String.format(Locale.getDefault(), "%d", value);
    }

    /**
     * Returns "" when there is no context. Milliseconds are truncated to seconds, so 59,999 ms
     * still reads as less than a minute. 5,430,000 ms is 5430 s, which is at least 3600, so it
     * gives 1 hour and (5430 % 3600) / 60 = 30 minutes.
     */
    private String formatTimeValue(long timeMS) {
        if (getMContext() == null) { return ""; }
        long timeS = timeMS / 1000;
        if (timeS < 60) {
            return getMContext().getString(R.string.tripListDurationLessThanOneMinute);
        } else if (timeS < 3600){
            return String.format(getMContext().getString(R.string.tripListDurationMinutes), timeS / 60);
        } else {
            return String.format(getMContext().getString(R.string.tripListDurationHours), timeS / 3600, (timeS % 3600) / 60);
        }
    }

    /**
     * The result goes to formatDurationValue, which reads it as seconds.
     */
    private int getDurationFor(MapEventType eventType) {
        return mSummaryManager.calculateTripEventDurationsForEventType(mTrip.driveId, eventType);
    }

    /**
     * Maps a row's key string id to its text value. The lint suppression covers switching on
     * R.string ids, which lint does not treat as guaranteed constants.
     */
    @SuppressLint("NonConstantResourceId")
    private String getValueForMetricByKeyResId(int keyResId) {
        if(mSummaryManager == null){
            CLog.w("ScoreBreakdownAdapter","getValueForMetricByKeyResId with null mSummaryManager; aborting lookup");
            return "";
        }

        // The counts are recalculated for this drive on every call, including for keys that show
        // durations or distance.
        Map<MapEventType, Integer> tripEvents = mSummaryManager.calculateTripEventsCount(mTrip.driveId);

        switch (keyResId) {
            case R.string.scoreBreakdownKeyEventsAcceleration:
                return formatIntegerValue(tripEvents.get(MapEventType.HARD_ACCEL));
            case R.string.scoreBreakdownKeyTimeDriving:
                return formatTimeValue(mTrip.getDurationMillis());
            case R.string.scoreBreakdownKeyEventsPhoneTapping:
                // The DRIVER_NO_DISTRACTION label forces the phone tapping and phone motion counts
                // and durations to zero.
                if(mLabel == UserTransportationMode.DRIVER_NO_DISTRACTION){
                    return formatIntegerValue(0);
                } else {
                    return formatIntegerValue(tripEvents.get(MapEventType.TAPPING));
                }

            case R.string.scoreBreakdownKeyEventsPhoneMotion:
                if(mLabel == UserTransportationMode.DRIVER_NO_DISTRACTION){
                    return formatIntegerValue(0);
                } else {
                    return formatIntegerValue(tripEvents.get(MapEventType.PHONE_MOVED));
                }

            // Handheld-call, idle and nighttime rows show "-" here. updateWithDriveDetails can
            // later overwrite the idle, nighttime and handheld-call rows it finds in viewsByType.
            case R.string.scoreBreakdownKeyEventsPhoneHandheldCall:
                return "-";
            case R.string.scoreBreakdownKeyEventsBraking:
                return formatIntegerValue(tripEvents.get(MapEventType.HARD_BRAKE));
            case R.string.scoreBreakdownKeyEventsCornering:
                return formatIntegerValue(tripEvents.get(MapEventType.HARD_TURN));
            case R.string.scoreBreakdownKeyEventsSpeeding:
                return formatIntegerValue(tripEvents.get(MapEventType.SPEEDING));
            case R.string.scoreBreakdownKeyTimeIdle:
            case R.string.scoreBreakdownKeyTimeNighttime:
                return "-";
            case R.string.scoreBreakdownKeyDistanceKms:
            case R.string.scoreBreakdownKeyDistanceMiles:
                // Both distance keys follow showMiles, not the key itself. 10 km becomes 6.2137
                // and prints as "6.2 mi". The unit text is fixed, not a string resource.
                float drivenDistance = mTrip.distanceMapmatchedKm;
                if (showMiles) {
                    drivenDistance = drivenDistance * (float)0.621371; //from kms to miles
                }
                String drivenDistanceUnit = (showMiles) ? "mi" : "km";

                return String.format(Locale.getDefault(),"%.1f %s", drivenDistance, drivenDistanceUnit);
            case R.string.scoreBreakdownKeyTimeSpeeding:
                return formatDurationValue(getDurationFor(MapEventType.SPEEDING));
            case R.string.scoreBreakdownKeyTimePhoneHandheldCall:
                return "-";
            case R.string.scoreBreakdownKeyTimePhoneTapping:
                if(mLabel == UserTransportationMode.DRIVER_NO_DISTRACTION){
                    return formatDurationValue(0);
                } else {
                    return formatDurationValue(getDurationFor(MapEventType.TAPPING));
                }
            case R.string.scoreBreakdownKeyTimePhoneMotion:
                if(mLabel == UserTransportationMode.DRIVER_NO_DISTRACTION){
                    return formatDurationValue(0);
                } else {
                    return formatDurationValue(getDurationFor(MapEventType.PHONE_MOVED));
                }
            // Unknown keys give "". fillView then skips setText, so the view keeps its previous
            // text.
            default:
                return "";
        }
    }

    /**
     * Finds the row container registered under type in viewsByType and returns its value text
     * view. Returns null when no row is registered for that type.
     */
    private TextView getValueTextViewForType(String type) {
        ConstraintLayout constraintLayoutScoreBreakdown = (ConstraintLayout) viewsByType.get(type);
        if (constraintLayoutScoreBreakdown == null)
            return null;
        return (TextView) constraintLayoutScoreBreakdown.findViewById(R.id.scoreBreakdownValueTextView);
    }

    /**
     * Sets the row's key text, then shows exactly one of the three rating bars by score band: at
     * most RATING_LOW, at most RATING_MEDIUM, or above. A negative score switches the row to a
     * text value instead.
     */
    @Override
    public void fillView(View v, int strId, float score) {

        TextView key = (TextView) v.findViewById(R.id.scoreBreakdownRatingKey);
        key.setText(getMContext().getString(strId));

        RatingBar valueRatingBar = (RatingBar) v.findViewById(R.id.scoreBreakdownValueRatingBar);
        RatingBar valueRatingBarLow = (RatingBar) v.findViewById(R.id.scoreBreakdownValueRatingBarLow);
        RatingBar valueRatingBarMedium = (RatingBar) v.findViewById(R.id.scoreBreakdownValueRatingBarMedium);
        TextView valueTextView = (TextView) v.findViewById(R.id.scoreBreakdownValueTextView);

        // A non-driving label overrides the score: the low bar is shown at 0 stars, whatever the
        // score.
        if (Utils.isTransportationLabelNonDriving(mLabel)) {
            valueRatingBarLow.setRating(0);
            valueTextView.setVisibility(View.INVISIBLE);
            valueRatingBar.setVisibility(View.INVISIBLE);
            valueRatingBarMedium.setVisibility(View.INVISIBLE);
            valueRatingBarLow.setVisibility(View.VISIBLE);
        } else if (score >= 0) {
            if (score <= DwApp.RATING_LOW) {
                valueRatingBarLow.setRating(score);
                valueTextView.setVisibility(View.INVISIBLE);
                valueRatingBar.setVisibility(View.INVISIBLE);
                valueRatingBarMedium.setVisibility(View.INVISIBLE);
                valueRatingBarLow.setVisibility(View.VISIBLE);
            } else if (score <= DwApp.RATING_MEDIUM) {
                valueRatingBarMedium.setRating(score);
                valueTextView.setVisibility(View.INVISIBLE);
                valueRatingBar.setVisibility(View.INVISIBLE);
                valueRatingBarLow.setVisibility(View.INVISIBLE);
                valueRatingBarMedium.setVisibility(View.VISIBLE);
            } else {
                valueRatingBar.setRating(score);
                valueTextView.setVisibility(View.INVISIBLE);
                valueRatingBarMedium.setVisibility(View.INVISIBLE);
                valueRatingBarLow.setVisibility(View.INVISIBLE);
                valueRatingBar.setVisibility(View.VISIBLE);
            }
        } else {

            //show a text view instead with event count or empty
            valueTextView.setVisibility(View.VISIBLE);

            // The text is looked up by the same string id used for the key label.
            String value = getValueForMetricByKeyResId(strId);
            if (!value.isEmpty()) {
                valueTextView.setText(value);
            }

            valueRatingBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Distraction counts as 0 stars for DRIVER_NO_DISTRACTION, both in its row and in
     * averageScore.
     */
    public void fillViews(View v) {
        float distractedScoreVal = mLabel == UserTransportationMode.DRIVER_NO_DISTRACTION ? 0 : mTrip.starRatingPhoneMotion;
        if (mIsTwScoring) {
            fillView(v.findViewById(R.id.scoreBreakdown1), R.string.scoreBreakdownKeyNight, mTrip.starRatingNight);
            fillView(v.findViewById(R.id.scoreBreakdown2), R.string.scoreBreakdownKeySmoothness, mTrip.starRatingSmoothness);
            fillView(v.findViewById(R.id.scoreBreakdown3), R.string.scoreBreakdownKeyRoads, mTrip.starRatingRoads);

            // TW doesn't use this - we remove it from the layout
            v.findViewById(R.id.scoreBreakdown4).setVisibility(View.GONE);
            v.findViewById(R.id.scoreBreakdown5).setVisibility(View.GONE);

            // Mean of the three shown ratings. Night 3, smoothness 4 and roads 5 give 12 / 3.0 =
            // 4.0.
            averageScore = (mTrip.starRatingNight
                    + mTrip.starRatingSmoothness
                    + mTrip.starRatingRoads) / 3.0;
        } else {
            // In this layout row 5 is filled and then hidden, and row 4 is left untouched. The
            // hidden distraction score still counts in the average over four.
            if (getMContext().getResources().getBoolean(R.bool.isOctoScoringEnabled)) {
                fillView(v.findViewById(R.id.scoreBreakdown1), R.string.scoreBreakdownKeySmoothness, mTrip.starRatingSmoothness);
                fillView(v.findViewById(R.id.scoreBreakdown2), R.string.scoreBreakdownKeyRoads, mTrip.starRatingRoads);
                fillView(v.findViewById(R.id.scoreBreakdown3), R.string.scoreBreakdownKeyNight, mTrip.starRatingNight);
                fillView(v.findViewById(R.id.scoreBreakdown5), R.string.scoreBreakdownKeyPhoneMotion, distractedScoreVal);
                // OCTO doesn't use this - we remove it from the layout
                v.findViewById(R.id.scoreBreakdown5).setVisibility(View.GONE);

                averageScore = (mTrip.starRatingSmoothness
                        + mTrip.starRatingRoads
                        + mTrip.starRatingNight
                        + distractedScoreVal) / 4.0;
            } else { // default scoring
                fillView(v.findViewById(R.id.scoreBreakdown1), R.string.scoreBreakdownKeyBreaking, mTrip.starRatingBrake);
                fillView(v.findViewById(R.id.scoreBreakdown2), R.string.scoreBreakdownKeyAccel, mTrip.starRatingAccel);
                fillView(v.findViewById(R.id.scoreBreakdown3), R.string.scoreBreakdownKeyCornering, mTrip.starRatingTurn);
                fillView(v.findViewById(R.id.scoreBreakdown4), R.string.scoreBreakdownKeySpeeding, mTrip.starRatingSpeeding);
                // Only the key text of row 5 depends on the premium distraction flag; the score is
                // the same.
                if (!isPremiumDistractionEventsEnabled) {
                    fillView(v.findViewById(R.id.scoreBreakdown5), R.string.scoreBreakdownKeyPhoneMotion, distractedScoreVal);
                } else {
                    fillView(v.findViewById(R.id.scoreBreakdown5), R.string.scoreBreakdownKeyDistraction, distractedScoreVal);
                }
                // Mean over the five default rows. Scores of 4, 3, 5, 4 and 4 give 20 / 5.0 = 4.0.
                averageScore = (mTrip.starRatingBrake
                        + mTrip.starRatingAccel
                        + mTrip.starRatingTurn
                        + mTrip.starRatingSpeeding
                        + distractedScoreVal) / 5.0;
            }
        }
    }

    /**
     * Maps a metric key to a rating. Event, time and distance keys return -1, so fillView shows
     * text for them, and unknown keys return 0.
     */
    @Override
    public float scoreValue(String type) {
        switch (type) {
            case "phoneMotion":
                if(mLabel == UserTransportationMode.DRIVER_NO_DISTRACTION){
                    return 0;
                } else {
                    return mTrip.starRatingPhoneMotion;
                }
            case "braking":
                return mTrip.starRatingBrake;
            case "acceleration":
                return mTrip.starRatingAccel;
            case "cornering":
                return mTrip.starRatingTurn;
            case "speeding":
                return mTrip.starRatingSpeeding;
            case "braking_events":
            case "acceleration_events":
            case "cornering_events":
            case "speeding_time":
            case "driving_time":
            case "speeding_events":
            case "idle_time":
            case "nighttime_driving_time":
            case "phone_handheld_call_events":
            case "phone_handheld_call_time":
            case "phone_tapping_events":
            case "phone_tapping_time":
            case "phone_motion_events":
            case "phone_motion_time":
            case "distance_driven":
                return -1.0f;
            default:
                return 0.0f;
        }
    }

    // Fills the text values of the header view v from the drive details
    public void updateWithDriveDetails(View v, DriveDetailsNew details) {
        // Does nothing without a context or details, and nothing at all when details.drive is
        // null, not even the handheld counts.
        if (v.getContext() == null || details == null) return;

        // We get the Idle time in seconds, we need to convert it to a more user friendly format
        if(details.drive != null) {
            // A missing idle time is shown as 0 minutes 0 seconds.
            int values = details.drive.idleSeconds != null ? details.drive.idleSeconds : 0;

            TextView textView = getValueTextViewForType("idle_time");
            if(textView != null) {
                long seconds = values;
                // formatDurationValue gets all the seconds and splits them itself: 125 s gives 2 min 5 s.
                textView.setText(formatDurationValue((int) seconds));
            }

            // We get the Night driving seconds, we need to convert it to minutes
            long seconds = details.drive.nightDrivingSeconds != null ? details.drive.nightDrivingSeconds : 0;
            // Night seconds are rounded to the nearest minute: 90 s gives 1.5, printed as "2 min",
            // and 29 s prints as "0 min". The "min" unit is fixed text.
            textView = getValueTextViewForType("nighttime_driving_time");
            if (textView != null) {
                long minutes = Math.round(seconds / 60f);
                textView.setText(String.format(Locale.getDefault(), "%d min", minutes));
            }

            //Get the handheld phone metrics from the summary
            int fiftyFivePlus = 0;
            int fiftyFivePlusTime = 0;

            if (details.events != null) {
                for (EventV1 event : details.events) {
                    if (event.subType != null) {
                        // Calculating the total number of "handheld" events.
                        if (event.subType.equalsIgnoreCase("handheld")) {
                            fiftyFivePlus ++;
                            fiftyFivePlusTime +=  event.durationSec;
                        }
                    }
                }
            }

            // The DRIVER_NO_DISTRACTION label shows 0 for both the handheld count and the handheld
            // time, whatever the events hold.
            textView = getValueTextViewForType("phone_handheld_call_events");
            if (textView != null) {
                textView.setText(formatIntegerValue(mLabel == UserTransportationMode.DRIVER_NO_DISTRACTION ? 0 : fiftyFivePlus));
            }

            textView = getValueTextViewForType("phone_handheld_call_time");
            if (textView != null) {
                textView.setText(formatDurationValue(mLabel == UserTransportationMode.DRIVER_NO_DISTRACTION ? 0 : fiftyFivePlusTime));
            }
        }
    }
}
