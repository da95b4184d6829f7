/*
 * Collects stateless display helpers. They rewire links inside a TextView to caller-supplied
 * handlers, format reward values as currency or points according to RewardCardConfig, and build
 * date formatters for a time zone given as an offset string. Other helpers measure map bounds,
 * convert and round numbers, and open URLs in an external activity. Patterns come from string
 * resources and the default locale, numbers are rendered with Locale.US, and the df formatter is
 * the only shared object.
 */
package com.talvario.drivewell.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;
import com.talvario.drivewell.adapters.RewardsHelper;
import com.talvario.drivewell.types.RewardCardConfig;
import com.talvario.sdk.CLog;
import com.google.android.gms.maps.model.LatLngBounds;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import io.reactivex.functions.Consumer;

public class FrontendUtilities {

    private static final String TAG = "FrontendUtilities";

    /**
     * Backs getFormattedDate; the quoted 'Z' is printed as literal text.
     */
    public final static SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");

    // replaces each URL span with a clickable span that calls the handler at the same index
    public static void configureOnClickForUrls(TextView textView, Consumer<String>... onUrlClickHandlers) {

        // Working copy of the current text so spans can be removed and added; it replaces the
        // view's text only at the end.
        SpannableString mspannable = new SpannableString(textView.getText());

        // make links clickable
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        int spanLength = mspannable.length();
        // The order getSpans returns is the order used for handler indexes, so handler 0 goes with
        // the first span returned.
        URLSpan[] spans =
                mspannable.getSpans(0, spanLength, URLSpan.class);

        if (spans != null) {

            for (int spanIndex = 0; spanIndex < spans.length; ++spanIndex) {

                final URLSpan span = spans[spanIndex];
                int start = mspannable.getSpanStart(span);
                int end = mspannable.getSpanEnd(span);
                // Removing the URL span keeps its own click action from running alongside the new
                // clickable span.
                mspannable.removeSpan(span);

                // Effectively final copy of the loop index so the anonymous class can capture it.
                final int spanIndex2 = spanIndex;



                ClickableSpan clickable = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // If fewer handlers than spans were passed, the index lookup throws and is
                        // logged like any handler failure, so that click does nothing.
                        try {
                            onUrlClickHandlers[spanIndex2].accept(span.getURL());
                        } catch (Exception e) {
                            CLog.e(TAG, e.getMessage());
                        }

                    }
                };

                mspannable.setSpan(clickable, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }

            textView.setText(mspannable);
        }
    }

    /**
     * Fills the rewards format with the currency symbol (empty when hidden) and the value; with
     * roundToWhole the value is rounded first and the whole-number format is used, e.g. 12.6
     * becomes 13.0 before formatting.
     */
    public static String formatCurrencyWithRewardSettings(final Context context, float value){
        RewardCardConfig settings = RewardUtils.getRewardCardConfig(context);
        String currencySymbol = settings.showCurrencySymbol ? RewardsHelper.settings().rewardUnits : "";
        String  format = context.getString(R.string.rewards_value_format);
        if (settings.roundToWhole) {
            value = Math.round(value);
            format = context.getString(R.string.rewards_whole_value_format);
        }
        return String.format(Locale.US, format, currencySymbol, value);
    }

    /**
     * Creates a new formatter on each call, using the default locale and time zone.
     */
    static public String formatDateWithPattern(final Date triggerTime, String pattern){
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        return f.format(triggerTime);
    }

    @NonNull
    static public String getFormattedDate(Date date) {
        return df.format(date);

    }

    /**
     * Month and day in the default locale, with the day suffix added for country JP; the zone
     * comes from the offset string, so a Date can print a different day than the device clock
     * shows.
     */
    static public DateFormat getShortDateFormatter(String timeZoneOffset) {
        Locale locale = Locale.getDefault();
        SimpleDateFormat format;
        if (locale.getCountry().equals("JP")) {
            format = new SimpleDateFormat("MMM dd日", locale);
        } else {
            format = new SimpleDateFormat("MMM dd", locale);
        }
        format.setTimeZone(FrontendUtilities.getTimeZomeFromOffset(timeZoneOffset));
        return format;
    }

    /**
     * Short time style in the default locale, shifted to the given offset.
     */
    static public DateFormat getTimeDateFormatter(String timeZoneOffset) {
        DateFormat format = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault());
        format.setTimeZone(FrontendUtilities.getTimeZomeFromOffset(timeZoneOffset));
        return format;
    }

    /**
     * Drops the last three characters and prefixes GMT, adding a plus when there is no leading
     * minus: "-08:00" becomes GMT-08 and "05:30" becomes GMT+05, so minutes are discarded. An
     * empty string throws on charAt(0), and an ID Java cannot parse gives GMT.
     */
    static public TimeZone getTimeZomeFromOffset(String timeZoneOffset) {
        String formatedOffset;
        if (timeZoneOffset.charAt(0) == '-') {
            formatedOffset = "GMT" + timeZoneOffset.substring(0, timeZoneOffset.length() - 3);
        } else {
            formatedOffset = "GMT+" + timeZoneOffset.substring(0, timeZoneOffset.length() - 3);
        }
        return TimeZone.getTimeZone(formatedOffset);
    }

    /**
     * Latitude span of the bounds in degrees, never negative.
     */
    public static double getLatLngBoundsNS(LatLngBounds bounds) {
        return Math.abs(bounds.northeast.latitude - bounds.southwest.latitude);
    }

    public static double getLatLngBoundsEW(LatLngBounds bounds) {
        return Math.abs(bounds.northeast.longitude - bounds.southwest.longitude);
    }

    public static float kilometersToMiles(float km) {
        return (float) (0.62137 * km);
    }

    /**
     * Rounds half up to a whole number, e.g. 2.5 gives "3" and -2.5 gives "-2".
     */
    public static String roundToString(float value) {
        long rounded = Math.round(value);
        return "" + rounded;
    }

    /**
     * Null, empty and whitespace-only URLs return without action; a failure to start the view
     * intent is logged, not thrown.
     */
    public static void gotoExternalUrl(Context context, @Nullable String url) {
        if (url == null || url.length() == 0) {
            return;
        }
        if (url.chars().allMatch(Character::isWhitespace)) {
            return;
        }

        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(browserIntent);
        } catch (ActivityNotFoundException anfe) {
            CLog.e(TAG, "Invalid url " + url, anfe);
        } catch (Exception e) {
            CLog.e(TAG, "Unable to open url " + url, e);
        }
    }

    /**
     * Multiplies the currency value by currencyToPointsMultiplier. With roundToWhole and no
     * grouping separator the whole-number format is used; with grouping the value is cast to int
     * for the grouped format; otherwise its floor is returned as a double string. Example:
     * multiplier 100 and value 1.237 give 123.7, which rounds to 124 for the whole format, or
     * prints "123.0" with neither option set.
     */
    public static String getRewardBalanceAsPoints(float value, Context context) {
        RewardCardConfig settings = RewardUtils.getRewardCardConfig(context);
        try {
            double pointsvalue = settings.currencyToPointsMultiplier * value;
            if (settings.roundToWhole) {
                pointsvalue = Math.round(pointsvalue);
                if (!settings.showPointsGroupingSeparator) {
                    return String.format(Locale.US,
                            context.getString(R.string.rewards_points_whole_format),
                            (int) pointsvalue);
                }
            }
            if (settings.showPointsGroupingSeparator) {
                return String.format(Locale.US,
                        context.getString(R.string.rewards_points_value_format),
                        (int) pointsvalue);
            } else {
                return String.valueOf(Math.floor(pointsvalue));
            }
        } catch (Exception e) {
            CLog.e(TAG, "Failed to convert to reward points", e);
        }

        // Reached only when formatting threw, so the raw currency value is returned instead of
        // points.
        return String.valueOf(value);
    }

    /**
     * Truncates toward zero instead of rounding: 3.149 with 2 places gives 314 / 100.0 = "3.14",
     * and 0 places returns the integer part.
     */
    public static String toStringWithMaxDecimalPlaces( float num, int decimalPlaces )
    {
        if (decimalPlaces == 0)
            return String.valueOf((long)num);
        double multiplierDivisor = Math.pow(10, decimalPlaces);
        long multiplierDividend = (long) (num * multiplierDivisor);
        return String.valueOf(multiplierDividend / multiplierDivisor);
    }
}
