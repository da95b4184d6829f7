/*
 * Builds display text for trip lists: distance and duration strings, start and end times and
 * cities, and styled location phrases in which the place names are coloured and bold. The
 * constructor reads the mile preference and picks a distance format. refresh then caches the
 * localized from, to and in labels and their lengths, which formatIn and formatFromTo use as span
 * offsets. GeoStartStopSpec wraps a ProcessedTripSummary or a Drive and formats its endpoints
 * through the adapter's shared time formatter. getGeoLocation picks an in-phrase or a from/to
 * phrase depending on which country, admin area and locality values each end has.
 */
package com.talvario.drivewell.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.AppPrefs;
import com.talvario.drivewell.types.groups.Drive;
import com.talvario.drivewell.util.ConfigUtils;
import com.talvario.sdk.types.DateTimePosition;
import com.talvario.sdk.types.ProcessedTripSummary;
import com.talvario.sdk.types.UserTransportationMode;

import java.text.DateFormat;

import androidx.core.content.ContextCompat;

public class GeocodeAdapter {
    /**
     * LONG starts formatFromTo output with the from label and a space; SHORT starts directly with
     * the first place name.
     */
    public enum Length {
        SHORT,
        LONG;
    }

    final Context mContext;

    /**
     * Shared by every GeoStartStopSpec; each spec built from a summary changes its time zone.
     */
    final DateFormat mTimeFormatter;

    /**
     * Read once from AppPrefs at construction; later changes need a new adapter.
     */
    final boolean mShowMiles;

    /**
     * Pattern applied to the distance in formatDistance, chosen once by unit.
     */
    String mFloatDistanceFormat;

    String mGeolocationIn;
    String mGeolocationFrom;
    String mGeolocationTo;

    /**
     * Cached label lengths, kept in step with the labels by refresh.
     */
    int mInLength;
    int mFromLength;
    int mToLength;

    /**
     * Exclusive spans do not grow when text is inserted at their edges.
     */
    final int flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

    public GeocodeAdapter(Context context) {
        mContext = context;
        mTimeFormatter = ConfigUtils.getDateFormat(mContext, false);

        mShowMiles = AppPrefs.get().getBoolean("show_miles_preference", false);
        if (mShowMiles) {
            mFloatDistanceFormat = mContext.getString(R.string.floatDistanceMiles);
        } else {
            mFloatDistanceFormat = mContext.getString(R.string.floatDistanceKm);
        }
        refresh();
    }

    /**
     * Input is in kilometres, and a negative value means no GPS distance. In miles mode the value
     * is converted first, so 1.5 km becomes about 0.93 mi and reads "< 1 mi", while 10 km becomes
     * 6.2137 mi and goes through the format pattern.
     */
    public String formatDistance (double distance) {
        if (distance < 0) {
            return mContext.getString(R.string.noGPSfound);
        } else {
            if (mShowMiles) {
                // km to miles
                distance = distance * 0.62137;
                if (distance < 1d) {
                    return "< 1 mi";
                }
            } else {
                if (distance < 1d) {
                    return "< 1 km";
                }
            }
            return String.format(mFloatDistanceFormat, distance);
        }
    }

    /**
     * Input is in milliseconds and is divided by 1000 into seconds before the thresholds. 45,000
     * ms gives the under-a-minute text, 600,000 ms gives 10 minutes, and 5,400,000 ms gives 5,400
     * s, shown as 1 hour and 30 minutes.
     */
    public String formatDuration (long tripDuration) {
        long tripDurationMinutes = tripDuration / 1000;
        if (tripDurationMinutes < 60) {
            return mContext.getString(R.string.tripListDurationLessThanOneMinute);
        } else if (tripDurationMinutes < 60L * 60L) {
            return String.format(mContext.getString(R.string.tripListDurationMinutes), tripDurationMinutes / 60);
        } else {
            return String.format(mContext.getString(R.string.tripListDurationHours), tripDurationMinutes / 3600,
                    tripDurationMinutes % 3600 / 60);
        }
    }

    /** Start/stopSpec **/
    public GeoStartStopSpec getGeoSpec(final ProcessedTripSummary item) {
        return new GeoStartStopSpec(item);
    }
    public GeoStartStopSpec getGeoSpec(final Drive item) {
        return new GeoStartStopSpec(item);
    }

    /**
     * As an inner class it uses the adapter's formatter and helpers; only summary-based specs can
     * be tag-only, so getDuration's tag-only branch is reached only when _processedTripSummary is
     * set.
     */
    public class GeoStartStopSpec {
        DateTimePosition _start;
        DateTimePosition _end;
        boolean _tagOnly;
        ProcessedTripSummary _processedTripSummary;
        Drive _drive;

        public GeoStartStopSpec(final ProcessedTripSummary item) {
            _start = item.start;
            _end = item.end;
            _tagOnly = item.tagOnly;
            _processedTripSummary = item;
            // Changes the adapter-wide formatter, so times from any spec are formatted in the zone
            // of the most recently built summary spec.
            mTimeFormatter.setTimeZone(item.tz);
        }
        public GeoStartStopSpec(final Drive item) {
            _start = item.start;
            _end = item.end;
            // Drives are never tag-only and do not change the formatter's time zone.
            _tagOnly = false;
            _drive = item;
        }

        /**
         * Returns null when there is no end position; tag-only trips get the map-matched distance
         * combined with the duration, and all others use the single-argument template.
         */
        public String getDuration() {
            if (_end != null) {
                // Needs a non-null start; the difference is in milliseconds, as formatDuration
                // expects.
                long tripDuration = _end.ts.getTime() - _start.ts.getTime();

                String durationString = formatDuration(tripDuration);
                if (_tagOnly) {
                    final String distanceString = formatDistance(_processedTripSummary.distanceMapmatchedKm);
                    durationString = String.format(mContext.getString(R.string.tripItemDistanceForDuration), distanceString,
                            durationString);
                } else {
                    durationString = String.format(mContext.getString(R.string.tripItemDistanceForDurationTagOnly),
                            durationString);
                }
                return durationString;
            } else {
                return null;
            }
        }

        /**
         * These getters dereference _end or _start directly, so unlike getDuration they need both
         * positions present.
         */
        public String getEndCity() {
            return _end.getLocality();
        }

        public String getEndTime() {
            return mTimeFormatter.format(_end.ts);
        }

        public String getStartCity() {
            return _start.getLocality();
        }

        public String getStartTime() {
            return mTimeFormatter.format(_start.ts);
        }
    }

    /**
     * The prefix is the cached in label, and the span covers only atText: with a three-character
     * prefix and a five-character atText it runs from 3 to 8.
     */
    public CharSequence formatIn (CharSequence atText, int textColor) {
        SpannableString ss = new SpannableString(mGeolocationIn + atText);
        int start = mInLength;
        int end = start + atText.length();
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, textColor)), start, end, flags);
        ss.setSpan(new StyleSpan(Typeface.BOLD), start, end, flags);
        return ss;
    }

    /**
     * For LONG with a four-character from label, the text starts with that label and a space, so
     * from is 5 and a six-character first name ends at 11; SHORT starts the name at 0.
     */
    public CharSequence formatFromTo(CharSequence fromText, CharSequence toText, Length length, int color) {
        StringBuilder sb = new StringBuilder();

        // Add from.
        int from = 0;
        if (length == Length.LONG) {
            sb.append(mGeolocationFrom).append(" ");
            from = 1 + mFromLength;
        }
        sb.append(fromText);
        int fromTextEnd = from + fromText.length();
        //Add to.
        sb.append(" ").append(mGeolocationTo).append(" ");
        int toStart = 1 + mToLength + fromTextEnd;
        sb.append(toText);
        int toEnd = 1 + toText.length() + toStart;
        //Set colors/bold.
        ForegroundColorSpan location1 = new ForegroundColorSpan(ContextCompat.getColor(mContext, color));
        ForegroundColorSpan location2 = new ForegroundColorSpan(ContextCompat.getColor(mContext, color));
        StyleSpan bold1 = new StyleSpan(Typeface.BOLD);
        StyleSpan bold2 = new StyleSpan(Typeface.BOLD);

        SpannableString ss = new SpannableString(sb);
        ss.setSpan(location1, from, fromTextEnd, flags);
        ss.setSpan(bold1, from, fromTextEnd, flags);
        ss.setSpan(location2, toStart, toEnd, flags);
        ss.setSpan(bold2, toStart, toEnd, flags);
        return ss;
    }

    /**
     * The colour depends only on the mode: both driver modes get the driver colour, and every
     * other mode, null included, gets the non-driver colour.
     */
    public CharSequence getGeoLocation(DateTimePosition startLocation, DateTimePosition endLocation, Length length, UserTransportationMode listItemDataMode) {
        int color;
        if (listItemDataMode == UserTransportationMode.DRIVER || listItemDataMode == UserTransportationMode.DRIVER_NO_DISTRACTION) {
            color = R.color.driver_trip_card_location;
        } else {
            color = R.color.non_driver_trip_card_location;
        }

        // The colour is chosen first, but no text is produced without both a start and an end position.
        if (startLocation == null || endLocation == null) {
            return null;
        }

        /* Geo format
         To avoid repeating the same values, order must be: countryCode -> adminArea -> locality
        message = "FROM:"+countryCode+"-"+adminArea+"-"+localty+"   TO:"+countryCode+"-"+adminArea+"-"+localty
        rules:
            0.
            if ( !start_country && !end_country && !start_admin && !end_admin && !start_local && !end_local)
                show nothing
            else

            1. if !start.country && end.country
                show nothing
            2. if start.country && !end.country
                if start.local && start.admin exist
                    message = "in "+start.local+","+start.admin
                else
                    show nothing
            3. if start.country && end.country
                if start.country != end.country, then
                    message = "from "+start.country+" to "+end.country
                else

                    4. if start.admin exists and end.admin not exists OR start.admin does not exist and end.admin exists
                    {
                        if start.local != end.local
                            message = "from "+start.local+" to "+end.local
                        else
                            message = "in "+start.local
                    }
                    else if start.admin===undefined && end.admin !== undefined
                    {
                        //use end.admin only
                        message = "in "+end.admin
                    }else if start.admin !== undefined && end.admin === undefined
                    {
                        //use start.admin only
                        message = "in "+start.admin
                    }
                    else
                    {
                        //start.admin===undefined && end.admin===undefined
                        //use countryCode only
                        if start.local === undefined AND end.local ===undefined
                            message = "in "+countryCode
                        else
                            5. if (start.admin === end.admin)
                                    message = "in "+start.admin
                                else
                                    message = "from "+start.admin+" to"+end.admin
                 }
         */

        // 0.
        if (startLocation.getCountryCode() == null
                && endLocation.getCountryCode() == null
                && startLocation.getAdminArea() == null
                && endLocation.getAdminArea() == null
                && startLocation.getLocality() == null
                && endLocation.getLocality() == null)
            return null;

        // 1.
        if (startLocation.getCountryCode() == null && endLocation.getCountryCode() != null)
            return null;

        // 2.
        if (startLocation.getCountryCode() != null && endLocation.getCountryCode() == null) {
            // With only the start country known, both the start locality and admin area are needed
            // and are joined with a comma; otherwise nothing is shown.
            if (startLocation.getLocality() != null && startLocation.getAdminArea() != null)
                return formatIn(startLocation.getLocality() + ", " +startLocation.getAdminArea(), color);
            return null;
        }

        // 3
        if (startLocation.getCountryCode() == null && endLocation.getCountryCode() == null)
            return null;
        // Earlier checks have returned whenever a country code is missing, so both codes are
        // non-null here; different codes produce a from/to phrase of the two codes.
        if (!startLocation.getCountryCode().equals(endLocation.getCountryCode())) {
            return formatFromTo(startLocation.getCountryCode(), endLocation.getCountryCode(), length, color);
        }

        else {
            // Both countries are the same

            // 4.
            if ((startLocation.getAdminArea() == null && endLocation.getAdminArea() != null && startLocation.getLocality() != null && endLocation.getLocality() != null)
                    || (startLocation.getAdminArea() != null && endLocation.getAdminArea() == null && startLocation.getLocality() != null && endLocation.getLocality() != null)) {
                // Reached only when exactly one admin area is missing and both localities exist;
                // matching localities collapse into a single in-phrase.
                if (!startLocation.getLocality().equals(endLocation.getLocality()))
                    return formatFromTo(startLocation.getLocality(), endLocation.getLocality(), length, color);
                return formatIn(startLocation.getLocality(), color);
            } else if (startLocation.getAdminArea() == null && endLocation.getAdminArea() != null)
                //use end admin area only
                return formatIn(endLocation.getAdminArea(), color);

            else if (startLocation.getAdminArea() != null && endLocation.getAdminArea() == null)
                //use start admin area only
                return formatIn(startLocation.getAdminArea(), color);
            else {
                // From here both admin areas are null or both are set; when the admin areas and
                // localities are all missing, only the start country code is shown.
                if (startLocation.getAdminArea() == null && endLocation.getAdminArea() == null && startLocation.getLocality() == null && endLocation.getLocality() == null)
                    //use countryCode only
                    //There are no admin_area data
                    return formatIn(startLocation.getCountryCode(), color);

                else {
                    // Two different admin areas win over localities. Otherwise localities decide,
                    // and admin areas are used only when neither end has a locality. For example,
                    // DE/BY/Munich to DE/BY/Augsburg passes this check and ends as a from/to
                    // phrase of the two cities.
                    if (startLocation.getAdminArea() != null && endLocation.getAdminArea() != null && !startLocation.getAdminArea().equals(endLocation.getAdminArea()))
                        return formatFromTo(startLocation.getAdminArea(), endLocation.getAdminArea(), length, color);
                    else if (startLocation.getLocality() == null && endLocation.getLocality() != null)
                        return formatIn(endLocation.getLocality(), color);
                    else if (startLocation.getLocality() != null && endLocation.getLocality() == null)
                        return formatIn(startLocation.getLocality(), color);
                    else if (startLocation.getLocality() == null && endLocation.getLocality() == null) {
                        if ((startLocation.getAdminArea() == null && endLocation.getAdminArea() == null))
                            return formatIn(startLocation.getCountryCode(), color);
                        if (startLocation.getAdminArea() != null && endLocation.getAdminArea() != null)
                            if (!startLocation.getAdminArea().equals(endLocation.getAdminArea()))
                                return formatFromTo(startLocation.getAdminArea(), endLocation.getAdminArea(), length, color);
                            else
                                return formatIn(startLocation.getAdminArea(), color);
                        else if(startLocation.getAdminArea() == null)
                            return formatIn(endLocation.getAdminArea(), color);
                        else
                            return formatIn(startLocation.getAdminArea(), color);
                    } else if (!startLocation.getLocality().equals(endLocation.getLocality()))
                        return formatFromTo(startLocation.getLocality(), endLocation.getLocality(), length, color);
                    else
                        return formatIn(startLocation.getLocality(), color);
                }
            }
        }
    }

    /**
     * Reloads the localized from/to/in labels and their lengths
     */
    public void refresh() {
        // Must run before formatIn or formatFromTo, since their span offsets come from these
        // cached lengths; the constructor calls it, and calling it again reloads the labels from
        // the context's current resources.
        mGeolocationFrom = mContext.getString(R.string.tripListFrom);
        mGeolocationTo = mContext.getString(R.string.tripListTo);
        mGeolocationIn = mContext.getString(R.string.tripListIn) + " ";
        // Length 1 means only the appended space is present because the label had no characters;
        // the prefix is cleared so formatIn output begins with the place name.
        if (mGeolocationIn.length() == 1) {
            mGeolocationIn =  "";
        }
        mInLength = mGeolocationIn.length();
        mFromLength = mGeolocationFrom.length();
        mToLength = mGeolocationTo.length();
    }
}
