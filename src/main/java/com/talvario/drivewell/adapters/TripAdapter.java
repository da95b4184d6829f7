/*
 * Binds processed trip summaries to trip-list rows and dashboard cards, and runs the dialogs that
 * let the user label trips with a transportation mode, either one trip or a bulk selection.
 * getView delegates to fillView. fillView inflates a row or reuses one, caches its child views in
 * a DriveHolder tag, and fills in location, distance, duration, vehicle, map, rating or status,
 * and the label icon using the formatting helpers. Tapping a label opens the dialog built by
 * getTransportationDialog. Its grid click handlers save the chosen mode through the trip manager
 * and post it on the bus. Shared state includes the day calendars and unit format set by refresh,
 * the config flags read by getLatestConfigValues, and the selection set that setBulkEdit creates
 * and bulkEditClicked consumes.
 */
package com.talvario.drivewell.adapters;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import androidx.core.text.HtmlCompat;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.AppModelActivity;
import com.talvario.drivewell.app.DwApp;
import com.talvario.drivewell.app.MarketingMaterialsManager;
import com.talvario.drivewell.types.AppAnalyticsScreenDw;
import com.talvario.drivewell.util.AppAnalyticsLogger;
import com.talvario.drivewell.util.ConfigUtils;
import com.talvario.drivewell.util.Utils;
import com.talvario.sdk.AppAnalyticsManager;
import com.talvario.sdk.CLog;
import com.talvario.sdk.MapDataReader;
import com.talvario.sdk.Model;
import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.AppAnalyticsScreen;
import com.talvario.sdk.types.AppAnalyticsScreenDefault;
import com.talvario.sdk.types.DriveDetectorType;
import com.talvario.sdk.types.DriveStartStopMethod;
import com.talvario.sdk.types.ProcessedTripSummary;
import com.talvario.sdk.types.TripLabel;
import com.talvario.sdk.types.TripState;
import com.talvario.sdk.types.UserTransportationMode;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observer;

/**
 * Adapter over ProcessedTripSummary items. Besides list rows it also renders single cards and owns
 * every labeling dialog, so most methods need the hosting activity set in the constructor.
 */
public class TripAdapter extends ArrayAdapter<ProcessedTripSummary> {
    public static String TAG = "TripAdapter";
    /**
     * Shared-preferences key holding the epoch milliseconds at which the label dialog was last
     * marked as shown; an absent key reads back as 0, which the getter turns into null.
     */
    public static String PREF_SHOWED_LABEL_DIALOG_TIME = "PREF_SHOWED_LABEL_DIALOG_TIME";
    /**
     * Same scheme as the label key, for the recording dialog: epoch milliseconds are written by
     * the setter and 0 is read as "never shown".
     */
    public static String PREF_SHOWED_RECORDING_DIALOG_TIME = "PREF_SHOWED_RECORDING_DIALOG_TIME";
    /**
     * Analytics screen reported with popup appear and dismiss events. Each label flow overwrites
     * it when it opens, TRIPLIST for bulk or the caller's screen for a single trip. The dialog's
     * cancel listeners read it back through getScreen at click time.
     */
    private AppAnalyticsScreen SCREEN = AppAnalyticsScreenDefault.TRIP_DETAILS; //the screen in which the trip label flow is triggered, trip detal screen by default

    /**
     * Bundles a built but not yet shown label dialog with its grids, so the show methods can
     * attach item click listeners before calling show.
     */
    public class GridAlertDialog{
        public GridAlertDialog(AlertDialog dialog, GridView grid, GridView gridNotDriving){
            this.dialog = dialog;
            this.gridView = grid;
            this.gridViewNotDriving = gridNotDriving;
        }
        final AlertDialog dialog;
        final GridView gridView;
        /**
         * Second grid, for the non-driving modes; it is non-null only when the two-grid new-design
         * layout was inflated, so users check the same flags before touching it.
         */
        private final GridView gridViewNotDriving;
    }

    /**
     * Captures a trip together with the row view and parent it was drawn into, so that a
     * single-trip selection can redraw exactly that row through fillView once the dialog closes.
     */
    public static class EditRow {
        public EditRow(ProcessedTripSummary drive, View view, ViewGroup parent) {
            this.drive = drive;
            this.view = view;
            this.parent = parent;
        }
        final ProcessedTripSummary drive;
        final View view;
        final ViewGroup parent;
    }

    /**
     * Hosting activity; it also serves as the context for resources, preferences, dialogs and
     * system services throughout the adapter.
     */
    final protected AppModelActivity mActivity;
    /**
     * View holder stored in a row view's tag so child lookups happen once per inflated row. A
     * field is null when the inflated layout (trip_summary_new or trip_summary2) lacks that id,
     * which is why fillView null-checks several of them before use.
     */
    public static class DriveHolder {
        TextView status;
        TextView startTime;
        TextView location;
        TextView vehicleName;
        TextView distanceForDuration;
        ViewGroup mapContainer;
        ImageView labelImage;
        TextView labelText;
        CardView labelLayout;
        ImageView notScoredView;
        ImageView lowBattery;
        RatingBar ratingBar;
        RatingBar ratingBarLow;
        RatingBar ratingBarMedium;
        CheckBox checkBox;
        ViewGroup container;
        ViewGroup tripStatusView;
        ImageView mapNavigationLeft;
        ImageView mapNavigationRight;
        ViewGroup startStopSummary;
        ImageView map;
        CardView tripCard;
        RelativeLayout bottomContainer;
        LinearLayout checkBoxContainer;
        FrameLayout ratingBarContainer;
    }
    /**
     * Reassigned each time fillView has to inflate a new row.
     */
    LayoutInflater mInflater;
    /**
     * Date-only and time-only formatters from ConfigUtils (flag true gives the date form, false
     * the time form); formatDateTime changes the time formatter's zone per trip.
     */
    final DateFormat mDateFormatter;
    final DateFormat mTimeFormatter;
    final GeocodeAdapter mGeocodeAdapter;
    /**
     * Current day and previous day, captured by refresh; formatDate and formatDateTime compare
     * year and day-of-year against them, so "today" only moves forward when refresh runs again.
     */
    Calendar mToday;
    Calendar mYesterday;
    /**
     * Format pattern for distances of one unit or more, picked by refresh from the miles or
     * kilometres string resource.
     */
    String mFloatDistanceFormat;
    boolean mShowMiles = false;
    /**
     * Upload-on-Wi-Fi-only setting, read by refresh; a WAITING_FOR_UPLOAD trip then shows the
     * "waiting for Wi-Fi" status instead of the generic network one.
     */
    boolean mIsWiFiOnlyPreference = false;
    /**
     * Formatter for tag-only trips, fixed to GMT and to the device's 12- or 24-hour setting;
     * refresh rebuilds it.
     */
    DateFormat mTagOnlyTimeFormatter;
    MapDataReader mReader;
    AppAnalyticsManager mAnalyticsManager;
    protected AppAnalyticsLogger manalyticsLogger;
    /**
     * When true, setVehiclesName appends a business or personal suffix taken from the trip
     * manager's stored label.
     */
    final protected boolean mEnableBusinessPrivateLabels; //if we're enabling business/private labeling for drive summaries
    /**
     * Kept so that setBulkEdit(false) can dismiss the bulk dialog if it is still showing.
     */
    Dialog bulkEditDialog;

    /**
     * Drive ids checked in bulk mode. It is non-null exactly while bulk edit is active. fillView
     * uses that nullness to decide whether rows show checkboxes and whether a label tap opens the
     * single-trip dialog.
     */
    Set<String> mBulkEditTripIds;
    boolean mBulkActive = false;
    final protected Model mModel;
    /**
     * Resource flag. When true, showTransportationLabel colors row texts by the effective (user or
     * resolved) label; otherwise it uses the classifier's label.
     */
    final boolean mTripListColorBackgroundByEffectiveLabel;

    /**
     * Remote-config flags refreshed by getLatestConfigValues. getTransportationDialog can then
     * overwrite isTripLabelNewDesignEnabled, and the show methods read the adjusted value to
     * decide which grids get listeners.
     */
    boolean isTripLabelNewDesignEnabled = false;
    boolean isDriverPhoneUseByPassengerEnabled = false;
    boolean isLabelDefinitionListEnabled = false;

    public TripAdapter(AppModelActivity activity) {
        super(activity, R.layout.trip_summary_new);
        // Adding or removing items no longer triggers a redraw on its own; whoever changes the
        // contents must call notifyDataSetChanged.
        setNotifyOnChange(false);
        mModel = activity.getModel();
        mActivity = activity;
        manalyticsLogger = activity.getDwApplication().getAppAnalyticsLogger();
        mReader = new MapDataReader(activity);
        mGeocodeAdapter = new GeocodeAdapter(activity);
        mDateFormatter = ConfigUtils.getDateFormat(getContext(), true);
        mTimeFormatter = ConfigUtils.getDateFormat(getContext(), false);
        mTripListColorBackgroundByEffectiveLabel = activity.getResources().getBoolean(R.bool.tripListColorBackgroundByEffectiveLabel);
        mEnableBusinessPrivateLabels = activity.getResources().getBoolean(R.bool.enableBusinessPrivateLabels);
        // Loads the three config flags before refresh or any getString call that depends on the
        // definition-list flag.
        getLatestConfigValues();
        // Must come after mGeocodeAdapter and mModel are assigned, since refresh reads the model
        // configuration and refreshes the geocoder.
        refresh();
    }

    /**
     * Opens the bulk dialog only when at least one trip is checked. With an empty selection, or
     * with bulk mode off (set is null), it just finishes the action mode so the user leaves
     * selection mode.
     */
    public void bulkEditClicked(androidx.appcompat.view.ActionMode callback) {
        if (mBulkEditTripIds!=null && mBulkEditTripIds.size() > 0) {
            showTransportationDialogBulk(callback);
        } else {
            callback.finish();
        }
    }

    /**
     * A trip can be labeled only within a configured number of whole hours after it ends. For
     * example, with a 72-hour window a trip that ended 71h59m ago truncates to 71 and passes,
     * while one at exactly 72h fails. When the labeling feature flag is off, every trip passes.
     * Requires d.end and its timestamp to be non-null.
     */
    public boolean canLabelTrip(ProcessedTripSummary d) {
        if (mActivity == null)
            return false;
        if (!ConfigUtils.isTripLabelingFeatureEnabled(mActivity))
            return true;
        int tripLabelingHours = ConfigUtils.getTripLabelingHours(mActivity);
        Date tripDate = d.end.ts;
        Date today = new Date();
        long diff = today.getTime() - tripDate.getTime();
        // toHours truncates toward zero, so partial hours never count against the window; an end
        // time in the future gives negative hours and is therefore labelable.
        long h = TimeUnit.MILLISECONDS.toHours(diff);
        return h < tripLabelingHours;
    }

    /**
     * Render path without a forced label; passing null makes fillView look up the effective label
     * from the trip manager.
     */
    public View fillView(final ProcessedTripSummary val, View view, ViewGroup parent, boolean renderOnly, boolean isDashboardCard) {
        return fillView(val, view, parent, null, renderOnly, isDashboardCard);
    }

    /**
     * Produces "today" or "yesterday" text when ts falls on the same year and day-of-year as the
     * cached calendars, otherwise the configured date format, all colored body_text. Checking the
     * year as well as the day keeps the same day number in different years apart. The calendar
     * here uses the device's default time zone.
     */
    public CharSequence formatDate(Date ts) {
        CharSequence result;
        Calendar cal = Calendar.getInstance();
        cal.setTime(ts);
        if ((cal.get(Calendar.YEAR) == mToday.get(Calendar.YEAR)) && (cal.get(Calendar.DAY_OF_YEAR) == mToday.get(Calendar.DAY_OF_YEAR))) {
            result = mActivity.getString(R.string.today);
        } else if ((cal.get(Calendar.YEAR) == mYesterday.get(Calendar.YEAR)) && (cal.get(Calendar.DAY_OF_YEAR) == mYesterday.get(Calendar.DAY_OF_YEAR))) {
            result = mActivity.getString(R.string.yesterday);
        } else {
            result = mDateFormatter.format(ts);
        }
        SpannableString ss = new SpannableString(result);
        int len = ss.length();
        ss.setSpan(new ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(mActivity.getApplicationContext(), R.color.body_text)), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /* date and time shown in human readable format
    */
    public Spanned formatDateTime(Date ts, boolean withTime, TimeZone tz, boolean isDashboardCardView, UserTransportationMode detectedMode, ProcessedTripSummary summary) {
        // The calendar gets tz after setTime, so its year and day fields describe the trip's local
        // day, while mToday and mYesterday stay in the device zone. The date string itself comes
        // from dateFormat, which is not given tz here.
        String date;
        Calendar cal;
        cal = Calendar.getInstance();
        cal.setTime(ts);
        cal.setTimeZone(tz);
        DateFormat dateFormat = mDateFormatter;
        // A date-only title with hidden time switches to a fixed pattern, yyyy/MM/dd for the ISO
        // variant or a spelled-out month otherwise. Both patterns use an English locale regardless
        // of device language.
        if (!withTime && getContext().getResources().getBoolean(R.bool.shouldHideTimeInTripTitle)) {
            if(getContext().getResources().getBoolean(R.bool.isISOFormatEnabledForTrip)) {
                dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
            } else {
                dateFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
            }
        }
        // The today and yesterday substitution is resource-controlled here, unlike formatDate,
        // which always applies it.
        if (getContext().getResources().getBoolean(R.bool.shouldUseAltTextsForRecentDays)) {
            if ((cal.get(Calendar.YEAR) == mToday.get(Calendar.YEAR)) && (cal.get(Calendar.DAY_OF_YEAR) == mToday.get(Calendar.DAY_OF_YEAR))) {
                date = mActivity.getString(R.string.today);
            } else if ((cal.get(Calendar.YEAR) == mYesterday.get(Calendar.YEAR)) && (cal.get(Calendar.DAY_OF_YEAR) == mYesterday.get(Calendar.DAY_OF_YEAR))) {
                date = mActivity.getString(R.string.yesterday);
            } else {
                date = dateFormat.format(ts);
            }
        } else {
            date = dateFormat.format(ts);
        }
        // Early return for date-only titles: plain text with no spans and no time part.
        if (!withTime && getContext().getResources().getBoolean(R.bool.shouldHideTimeInTripTitle)) {
            return new SpannableString(date);
        }
        // mTimeFormatter is shared, so this zone also applies to later formatTime calls for
        // non-tag trips until another formatDateTime changes it.
        mTimeFormatter.setTimeZone(tz);
        String format;
        boolean shouldUseAltDashText = false;
        if (mActivity != null) {
            shouldUseAltDashText = mActivity.getResources().getBoolean(R.bool.uses_alternate_dash_trip_text);
        }
        // The alternate "dash" template is used only for dashboard cards and only when the
        // resource enables it; every other case uses the "at" template with the date and the time.
        if (isDashboardCardView && shouldUseAltDashText) {
            format = mActivity.getString(R.string.at_dash, date, mTimeFormatter.format(ts));
        } else {
            format = mActivity.getString(R.string.at, date, mTimeFormatter.format(ts));
        }
        // The template is HTML, so it is parsed before spans are added. The span offsets below
        // assume the date text starts at index 0 of the parsed result.
        SpannableString result = new SpannableString(HtmlCompat.fromHtml(format, HtmlCompat.FROM_HTML_MODE_LEGACY));

        // Highlighting applies only to driver-type labels on trips that have phone data (not
        // tag-only).
        boolean highlightTripDateTime = ((detectedMode == UserTransportationMode.DRIVER || detectedMode == UserTransportationMode.DRIVER_NO_DISTRACTION) && !summary.tagOnly);
        // Without time, the two characters just after the date and its following character are
        // colored app_black, when the result is long enough. For a date of length 10 the span
        // covers indices 11 and 12. A shorter result falls through unstyled.
        if (!withTime) {
            SpannableString resultToCheck = new SpannableString(result);
            if (resultToCheck.toString().length() >= (date.length() + 3)) {
                resultToCheck.setSpan(new ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(mActivity.getApplicationContext(), R.color.app_black)), (date.length() + 1), (date.length() + 3), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return resultToCheck;
            }
        } else if (mActivity.getResources().getBoolean(R.bool.highlightTripDateTime) && highlightTripDateTime && result.length() > (date.length() + 4)) {
            result.setSpan(new ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(mActivity.getApplicationContext(), R.color.app_black)), 0, date.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            result.setSpan(new ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(mActivity.getApplicationContext(), R.color.app_black)), (date.length() + 4), result.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return result;
    }

    /*
   * return string value of distance summary in km or miles
   * */
    public String formatDistance(double distKm) {
        // Negative distance signals missing GPS and shows the no-GPS text. Values under one unit
        // show a fixed "< 1" string rather than a decimal, so 0.4 km in kilometre mode reads "< 1
        // km". Larger values go through mFloatDistanceFormat with Locale.ENGLISH, so any decimal
        // separator is a dot.
        String str;
        if (distKm < 0) {
            str = mActivity.getString(R.string.noGPSfound);
        } else {
            if (mShowMiles) {
                double distMile = Utils.getAsMiles(distKm);
                if (distMile < 1) {
                    str = "< 1 mi";
                } else {
                    str = String.format(Locale.ENGLISH, mFloatDistanceFormat, distMile);
                }
            } else {
                if (distKm < 1) {
                    str = "< 1 km";
                } else {
                    str = String.format(Locale.ENGLISH, mFloatDistanceFormat, distKm);
                }
            }
        }
        return str;
    }

    /*
    * formats milliseconds as minutes or hours and minutes
    * */
    public String formatDuration(long durationMs) {
        // Truncates to whole seconds, then chooses one of three templates. For example, 3,725,000
        // ms gives 3725 s, which is 1 hour and (3725 % 3600) / 60 = 2 minutes. 59,999 ms gives 59
        // s and the "less than a minute" text. Negative input also lands in the under-a-minute
        // branch.
        long durationSecs = durationMs / 1000;
        String duration;
        if (durationSecs < 60) {
            duration = mActivity.getString(R.string.tripListDurationLessThanOneMinute);
        } else if (durationSecs < 3600) {
            duration = String.format(Locale.ENGLISH, mActivity.getString(R.string.tripListDurationMinutes), durationSecs / 60);
        } else {
            long hrs = durationSecs / 3600;
            long mins = (durationSecs % 3600) / 60;
            duration = String.format(Locale.ENGLISH, mActivity.getString(R.string.tripListDurationHours), hrs, mins);
        }
        return duration;
    }

    /**
     * Colors and bolds the whole text. The color is resolved with the activity context, whereas
     * formatDate and formatTime use the application context.
     */
    public CharSequence formatString(CharSequence s, int colorResId) {
        SpannableString ss = new SpannableString(s);
        ss.setSpan(new ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(mActivity, colorResId)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Tag-only trips use the GMT formatter built in refresh. Others use mTimeFormatter, whose zone
     * is whatever formatDateTime last set.
     */
    public CharSequence formatTime(Date ts, boolean isTag) {
        String result = mTimeFormatter.format(ts);
        if (isTag){
            result = mTagOnlyTimeFormatter.format(ts);
        }
        SpannableString ss = new SpannableString(result);
        int len = ss.length();
        ss.setSpan(new ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(mActivity.getApplicationContext(), R.color.body_text)), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Maps a mode to its colored icon when isActive (the trip is still labelable), or to the grey
     * disabled variant otherwise. Unlisted modes fall back to the driver icons, and a null mode
     * throws NullPointerException at the switch.
     */
    public int getImageResId(UserTransportationMode mode, boolean isActive){
        switch (mode){
            case PASSENGER:
                return isActive ? R.drawable.passenger_color : R.drawable.ic_passenger_disabled;
            case FOOT:
                return isActive ? R.drawable.walking_color : R.drawable.ic_walking_disabled;
            case BIKE:
                return isActive ? R.drawable.bike_color :  R.drawable.ic_bike_disabled;
            case TRAIN:
                return isActive ? R.drawable.train_color : R.drawable.ic_train_disabled;
            case BOAT:
                return isActive ? R.drawable.boat_color : R.drawable.ic_boat_disabled;
            case BUS:
                return isActive ? R.drawable.bus_color : R.drawable.ic_bus_disabled;
            case DRIVER:
                return isActive ? R.drawable.driver_color : R.drawable.ic_driver_disabled;
            case DRIVER_NO_DISTRACTION:
                return isActive ? R.drawable.driver_no_distraction_color : R.drawable.ic_driver_no_distraction_disabled;
            case MOTORCYCLE:
                return isActive ? R.drawable.motorcycle_color : R.drawable.ic_motorcycle_disabled;
            case NOTCAR:
                return isActive ? R.drawable.no_driving_icon : R.drawable.ic_no_driving_disabled;
            case PLANE:
                return isActive ? R.drawable.plane_color : R.drawable.ic_airplane_disabled;
            case OTHER:
                return isActive ? R.drawable.other : R.drawable.ic_other_disabled;
            default:
                return isActive ? R.drawable.driver_color : R.drawable.ic_driver_disabled;

        }
    }

    /**
     * Looks up remotely managed text by property name and falls back to defaultValue when nothing
     * resolves; on a hit, resolve is called twice.
     */
    public String getMarketingMaterialString(String marketingMaterialProperty, String defaultValue) {
        MarketingMaterialsManager materialsManager = MarketingMaterialsManager.get(getContext());
        String marketingMaterialText;
        if (materialsManager.resolve(marketingMaterialProperty) != null) {
            marketingMaterialText = materialsManager.resolve(marketingMaterialProperty).getText();
        } else {
            marketingMaterialText = defaultValue;
        }
        return marketingMaterialText;
    }

    /**
     * Returns null when nothing was stored, because 0 is the absent default; otherwise the stored
     * epoch milliseconds as a Date.
     */
    public Date getShowedLabelDialogTime() {
        long ts = mActivity.getSharedPreferences().getLong(PREF_SHOWED_LABEL_DIALOG_TIME, 0);
        if (ts == 0) {
            return null;
        }
        return new Date(ts);
    }

    /**
     * Mirrors getShowedLabelDialogTime for the recording-dialog key.
     */
    public Date getShowedRecordingDialogTime() {
        long ts = mActivity.getSharedPreferences().getLong(PREF_SHOWED_RECORDING_DIALOG_TIME, 0);
        if (ts == 0) {
            return null;
        }
        return new Date(ts);
    }

    /**
     * Display name for a mode on the row label. NOTCAR reads as "other" while the definition-list
     * dialog is active, so the row matches the dialog's wording. A null mode throws
     * NullPointerException at the switch.
     */
    public String getString(UserTransportationMode mode){
        int resId =0;
        switch (mode) {
            case PASSENGER:
                resId = R.string.label_passenger;
                break;
            case FOOT:
                resId = R.string.label_foot;
                break;
            case BIKE:
                resId = R.string.label_bike;
                break;
            case TRAIN:
                resId = R.string.label_train;
                break;
            case BOAT:
                resId = R.string.label_boat;
                break;
            case BUS:
                resId = R.string.label_bus;
                break;
            case DRIVER:
                resId = R.string.label_driver;
                break;
            case DRIVER_NO_DISTRACTION:
                resId = R.string.label_driver_no_distraction;
                break;
            case MOTORCYCLE:
                resId = R.string.label_motorcycle;
                break;
            case NOTCAR:
                if (isLabelDefinitionListEnabled) {
                    resId = R.string.label_vehicle_other;
                } else {
                    resId = R.string.label_not_a_car;
                }
                break;
            case PLANE:
                resId = R.string.label_plane;
                break;
            case OTHER:
                resId = R.string.label_vehicle_other;
                break;
        }
        return mActivity.getString(resId);
    }

    /**
     * Re-reads three remote-config switches, each falling back to a bundled boolean resource. It
     * runs in the constructor and again before every dialog build, so a changed flag takes effect
     * without recreating the adapter.
     */
    private void getLatestConfigValues() {
        isDriverPhoneUseByPassengerEnabled = ConfigUtils.isConfigEnabled(mActivity, mActivity.getString(R.string.mobile_config_show_driver_phone_use_by_passenger) ,R.bool.showDriverPhoneUseByPassenger);
        isTripLabelNewDesignEnabled = ConfigUtils.isConfigEnabled(mActivity, mActivity.getString(R.string.mobile_config_enable_new_design_trip_label), R.bool.enableNewDesignTripLabel);
        isLabelDefinitionListEnabled = ConfigUtils.isConfigEnabled(mActivity, mActivity.getString(R.string.mobile_config_key_label_dialog_definition_list), R.bool.shouldUseLabelDialogDefinitionList);
    }

    /**
     * Returns the mode list for the non-tag dialog. getTransportationDialog passes it alongside a
     * title list (and splits both at the same index in the new design), so order and length must
     * line up with the matching string and icon resource arrays. Repeated OTHER entries fill slots
     * whose names and icons come from those arrays.
     */
    private UserTransportationMode[] tripLabelModeArray(boolean isTripLabelNewDesignEnabled, boolean isDriverPhoneUseByPassengerEnabled, boolean isLabelDefinitionListEnabled) {
        UserTransportationMode[] transportModes;
//        Config is enabled
        if (isLabelDefinitionListEnabled && isDriverPhoneUseByPassengerEnabled) {
            // Definition list with phone use by passenger: four choices, with NOTCAR standing for
            // every kind of non-car travel.
            transportModes = new UserTransportationMode[]{
                    UserTransportationMode.DRIVER,
                    UserTransportationMode.PASSENGER,
                    UserTransportationMode.DRIVER_NO_DISTRACTION,
                    UserTransportationMode.NOTCAR
            };
//        Config is disabled
        } else if (isLabelDefinitionListEnabled && !isDriverPhoneUseByPassengerEnabled) {
            // Definition list without phone use by passenger: the same choices minus
            // DRIVER_NO_DISTRACTION.
            transportModes = new UserTransportationMode[]{
                    UserTransportationMode.DRIVER,
                    UserTransportationMode.PASSENGER,
                    UserTransportationMode.NOTCAR
            };
        } else if (isTripLabelNewDesignEnabled) {
            // New design: the index of PASSENGER is where getTransportationDialog splits entries
            // between the driving grid and the not-driving grid. With phone use enabled, PASSENGER
            // sits at index 3 after DRIVER, DRIVER_NO_DISTRACTION and one more slot (OTHER or
            // MOTORCYCLE).
            if (isDriverPhoneUseByPassengerEnabled) {
                if (mActivity.getResources().getBoolean(R.bool.useCustomLabelsWhenNewDesignIsEnabled)) {
                    transportModes = new UserTransportationMode[]{
                            UserTransportationMode.DRIVER,
                            UserTransportationMode.DRIVER_NO_DISTRACTION,
                            UserTransportationMode.OTHER,
                            UserTransportationMode.PASSENGER,
                            UserTransportationMode.OTHER,
                            UserTransportationMode.OTHER
                    };
                } else {
                    transportModes = new UserTransportationMode[]{
                            UserTransportationMode.DRIVER,
                            UserTransportationMode.DRIVER_NO_DISTRACTION,
                            UserTransportationMode.MOTORCYCLE,
                            UserTransportationMode.PASSENGER,
                            UserTransportationMode.OTHER,
                            UserTransportationMode.BUS,
                            UserTransportationMode.OTHER,
                            UserTransportationMode.TRAIN,
                            UserTransportationMode.BOAT,
                            UserTransportationMode.OTHER,
                            UserTransportationMode.PLANE,
                            UserTransportationMode.OTHER,
                            UserTransportationMode.FOOT,
                            UserTransportationMode.OTHER,
                            UserTransportationMode.BIKE,
                            UserTransportationMode.OTHER,
                            UserTransportationMode.OTHER};
                }
            } else {
                // Without phone use, PASSENGER still sits at index 3 because a placeholder (OTHER,
                // or MOTORCYCLE then OTHER) stands where DRIVER_NO_DISTRACTION would be. This
                // matches the title list, where the dialog removes that title and inserts an empty
                // string at position 2.
                if (mActivity.getResources().getBoolean(R.bool.useCustomLabelsWhenNewDesignIsEnabled)) {
                    transportModes = new UserTransportationMode[]{
                            UserTransportationMode.DRIVER,
                            UserTransportationMode.OTHER,
                            UserTransportationMode.OTHER,
                            UserTransportationMode.PASSENGER,
                            UserTransportationMode.OTHER,
                            UserTransportationMode.OTHER
                    };
                } else {
                    transportModes = new UserTransportationMode[]{
                            UserTransportationMode.DRIVER,
                            UserTransportationMode.MOTORCYCLE,
                            UserTransportationMode.OTHER,
                            UserTransportationMode.PASSENGER,
                            UserTransportationMode.OTHER,
                            UserTransportationMode.BUS,
                            UserTransportationMode.OTHER,
                            UserTransportationMode.TRAIN,
                            UserTransportationMode.BOAT,
                            UserTransportationMode.OTHER,
                            UserTransportationMode.PLANE,
                            UserTransportationMode.OTHER,
                            UserTransportationMode.FOOT,
                            UserTransportationMode.OTHER,
                            UserTransportationMode.BIKE,
                            UserTransportationMode.OTHER,
                            UserTransportationMode.OTHER
                    };
                }
            }
        } else {
//  Plain trip label layout
            transportModes = new UserTransportationMode[]{UserTransportationMode.DRIVER,
                    UserTransportationMode.PASSENGER,
                    UserTransportationMode.TRAIN,
                    UserTransportationMode.MOTORCYCLE,
                    UserTransportationMode.BIKE,
                    UserTransportationMode.BUS,
                    UserTransportationMode.BOAT,
                    UserTransportationMode.PLANE,
                    UserTransportationMode.FOOT,
                    UserTransportationMode.OTHER,
                    UserTransportationMode.OTHER
            };
        }
        return transportModes;
    }

    /**
     * Mode lists for tag-detector users; they only ever contain driver-type modes and PASSENGER,
     * never non-car travel.
     */
    private UserTransportationMode[] tripLabelModeArrayTagUser(boolean isDriverPhoneUseByPassengerEnabled, boolean isLabelDefinitionListEnabled) {
        UserTransportationMode[] transportModes;
//        Config is enabled
        if (isLabelDefinitionListEnabled && isDriverPhoneUseByPassengerEnabled) {
             // Definition-list order puts PASSENGER second, matching the titles and descriptions
             // built from this same array.
             transportModes = new UserTransportationMode[]{
                      UserTransportationMode.DRIVER,
                      UserTransportationMode.PASSENGER,
                      UserTransportationMode.DRIVER_NO_DISTRACTION
              };
//        Config is disabled
        } else if (isDriverPhoneUseByPassengerEnabled && !isLabelDefinitionListEnabled) {
            // Grid order puts PASSENGER last, at index 2, so a new-design split leaves both driver
            // modes in the driving grid and PASSENGER alone in the other.
            transportModes = new UserTransportationMode[]{
                    UserTransportationMode.DRIVER,
                    UserTransportationMode.DRIVER_NO_DISTRACTION,
                    UserTransportationMode.PASSENGER
            };
        } else {
            // Without phone use, only driver and passenger remain.
            transportModes = new UserTransportationMode[] {
                    UserTransportationMode.DRIVER,
                    UserTransportationMode.PASSENGER
            };
        }
        return transportModes;
    }

    /**
     * No-op button handler; AlertDialog closes itself after a button click, so nothing more is
     * needed.
     */
    private static void ignoreClick(DialogInterface d, int id) {
    }

    /**
     * Negative-button handler that just closes the confirmation dialog.
     */
    private static void dismissDialog(DialogInterface d, int id) {
        d.dismiss();
    }

    /**
     * Applies one chosen mode to every checked trip in a single trip-manager call, then finishes
     * the action mode and closes the dialog. A network connection is required: without one, a
     * message dialog appears and the label dialog stays open so the user can retry.
     */
    private void showTransportationDialogBulk(final androidx.appcompat.view.ActionMode callback) {
        final GridAlertDialog alertDialogHolder = getTransportationDialog();
        // Set after the dialog is built, so appear, dismiss and selection analytics for this flow
        // are attributed to the trip list.
        SCREEN = AppAnalyticsScreenDefault.TRIPLIST;

        AdapterView.OnItemClickListener onItemClickListener = (parent, view, position, id) -> {
            if (!mModel.isNetworkAvailable()) {
                showDialog(R.string.network_unavailable, R.string.labelling_network_required);
            } else {
                UserTransportationMode mode;
                // The same listener serves whichever adapter type the dialog built (single grid,
                // driving grid or not-driving grid), so the mode is read from the clicked grid's
                // own adapter by position.
                if (parent.getAdapter() instanceof TransportationModeAdapter) {
                    mode = ((TransportationModeAdapter) parent.getAdapter()).getMode(position);
                } else if (parent.getAdapter() instanceof TransportationModeAdapterForDriving) {
                    mode = ((TransportationModeAdapterForDriving) parent.getAdapter()).getMode(position);
                } else if (parent.getAdapter() instanceof TransportationModeDefinitionAdapter) {
                    mode = ((TransportationModeDefinitionAdapter) parent.getAdapter()).getMode(position);
                } else {
                    CLog.e(TAG, "Parent adapter is null or invalid");
                    return;
                }
                CLog.v(TAG, "recording user selected mode " + mode);
                // The set is null once bulk mode has ended; the selection is then only logged, not
                // saved.
                if (mBulkEditTripIds != null) {
                    mModel.getTripManager().setUserTransportationMode(mBulkEditTripIds, mode);
                } else {
                    CLog.e(TAG, "mBulkEditTripIds was null, please resolve this issue");
                }
                manalyticsLogger.logEvent(AppAnalyticsScreenDw.LABEL_POPUP, getTripLabelAnalytics(mode));
                callback.finish();
                alertDialogHolder.dialog.dismiss();
                // Bulk labeling posts the mode only when summaries are enabled, whereas the
                // single-trip flow always posts it.
                if (mActivity.getDwApplication().enabledSummaries()) {
                    BusProvider.getInstance().post(mode);
                }
            }
        };
        // The not-driving grid exists only in the new-design layout, and getTransportationDialog
        // turns the new design off whenever the definition list is on.
        if (!isLabelDefinitionListEnabled) {
            if (isTripLabelNewDesignEnabled) {
                GridView notDrivingGrid = alertDialogHolder.gridViewNotDriving;
                notDrivingGrid.setOnItemClickListener(onItemClickListener);
            }
        }
        alertDialogHolder.gridView.setOnItemClickListener(onItemClickListener);
        // Stored so that leaving bulk mode can close this dialog.
        bulkEditDialog = alertDialogHolder.dialog;
        bulkEditDialog.show();
        // The definition-list dialog is resized after show(), once its window has been set up; the
        // other layouts keep their default size.
        if (isLabelDefinitionListEnabled) {
            setDialogHeightAndWidth(alertDialogHolder);
        }
        manalyticsLogger.logCustomEvent(SCREEN,
                "popup_appear",
                AppAnalyticsScreenDw.LABEL_POPUP,
                null);
    }

    /**
     * Sizes the dialog window to 90% of the display width and 80% of its height, with fractions
     * truncated. For example, a 1080×2400 px display gives 972×1920 px.
     */
    private void setDialogHeightAndWidth(GridAlertDialog alertDialogHolder) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        int displayWidth = displayMetrics.widthPixels;
        int displayHeight = displayMetrics.heightPixels;
        // Copying the current attributes first keeps everything except width and height as the
        // dialog already had it.
        layoutParams.copyFrom(alertDialogHolder.dialog.getWindow().getAttributes());
        int dialogWindowWidth = (int) (displayWidth * 0.9);
        int dialogWindowHeight = (int) (displayHeight * 0.8);
        layoutParams.width = dialogWindowWidth;
        layoutParams.height = dialogWindowHeight;
        alertDialogHolder.dialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * labelImage is required in both layouts, while labelLayout exists only in some, so only the
     * latter is null-checked.
     */
    private void setTripLabelVisibility(DriveHolder holder, boolean shouldShow) {
        int visibility = shouldShow ? View.VISIBLE : View.GONE;
        holder.labelImage.setVisibility(visibility);
        if (holder.labelLayout != null) {
            holder.labelLayout.setVisibility(visibility);
        }
    }

    /**
     * Analytics event for a chosen mode; DRIVER_NO_DISTRACTION is logged as a passenger-used-phone
     * label, and every non-driver, non-passenger mode as "other".
     */
    private AppAnalyticsScreenDw getTripLabelAnalytics(UserTransportationMode mode) {
        switch (mode) {
            case DRIVER:
                return AppAnalyticsScreenDw.DRIVER_LABEL;
            case PASSENGER:
                return AppAnalyticsScreenDw.PASSENGER_LABEL;
            case DRIVER_NO_DISTRACTION:
                return AppAnalyticsScreenDw.PASSENGER_USED_PHONE_LABEL;
            default:
                return AppAnalyticsScreenDw.OTHER_LABEL;
        }
    }

    /**
     * OK-only message dialog used for the network-required notice; tapping outside closes it too.
     */
    private void showDialog(int titleId, int messageId) {
        if (mActivity==null)
            return;
        Dialog d = new AlertDialog.Builder(mActivity)
        .setTitle(titleId)
        .setMessage(messageId)
        .setPositiveButton(R.string.OK, (dialog, which) -> ignoreClick(dialog, which))
        .create();
        d.setCanceledOnTouchOutside(true);
        d.show();
    }

    /**
     * Fills the score area of a row. A non-zero resId (a status or no-score reason) wins: it hides
     * all bars, shows that text and greys the card. Tag-only trips show neither bars nor text.
     * Driver-type labels pick a bar by score band. Any other label shows the no-score text on a
     * grey card.
     */
    private void showHideRatingBar(int resId, DriveHolder holder, UserTransportationMode effectiveLabel, ProcessedTripSummary val, boolean isDashboardCard) {
        boolean shouldHideRatingBar = ConfigUtils.shouldHideRatingBar(mActivity);
        // Only the container is hidden here; the branches below still set each bar's own
        // visibility and the status text.
        if (shouldHideRatingBar ||
                (isDashboardCard && mActivity.getResources().getBoolean(R.bool.hideTripRatingStarsOnDashboardCard))) {
            holder.ratingBarContainer.setVisibility(View.GONE);
        }
        if (resId != 0) {
            holder.ratingBar.setVisibility(View.GONE);
            holder.ratingBarLow.setVisibility(View.GONE);
            holder.ratingBarMedium.setVisibility(View.GONE);
            holder.status.setText(mActivity.getString(resId));
            holder.status.setVisibility(View.VISIBLE);
            holder.tripCard.setCardBackgroundColor(androidx.core.content.ContextCompat.getColor(mActivity, R.color.light_gray_7));
            // Returning here, as in the tag-only branch, skips the low-battery update at the end
            // of the method.
            return;
        } else if (val.tagOnly) {
            holder.ratingBar.setVisibility(View.GONE);
            holder.ratingBarLow.setVisibility(View.GONE);
            holder.ratingBarMedium.setVisibility(View.GONE);
            holder.status.setVisibility(View.GONE);
            holder.tripCard.setCardBackgroundColor(androidx.core.content.ContextCompat.getColor(mActivity, R.color.white));
            return;
        } else {
            holder.status.setVisibility(View.GONE);
            holder.tripCard.setCardBackgroundColor(androidx.core.content.ContextCompat.getColor(mActivity, R.color.white));
            if (effectiveLabel == UserTransportationMode.DRIVER || effectiveLabel == UserTransportationMode.DRIVER_NO_DISTRACTION) {
                // Phone-use-by-passenger trips are scored by passengerStarRating and driver trips
                // by starRating. A score at or below RATING_LOW uses the low bar, one at or below
                // RATING_MEDIUM the medium bar, and anything higher the normal bar.
                float score = effectiveLabel == UserTransportationMode.DRIVER_NO_DISTRACTION ? val.passengerStarRating : val.starRating;
                if (score <= DwApp.RATING_LOW) {
                    holder.ratingBarLow.setVisibility(View.VISIBLE);
                    holder.ratingBar.setVisibility(View.GONE);
                    holder.ratingBarMedium.setVisibility(View.GONE);
                    holder.ratingBarLow.setRating((float) (score));
                    holder.status.setVisibility(View.GONE);
                } else if (score <= DwApp.RATING_MEDIUM) {
                    holder.ratingBarMedium.setVisibility(View.VISIBLE);
                    holder.ratingBar.setVisibility(View.GONE);
                    holder.ratingBarLow.setVisibility(View.GONE);
                    holder.ratingBarMedium.setRating((float) (score));
                    holder.status.setVisibility(View.GONE);
                } else {
                    holder.ratingBar.setRating((float) (score));
                    holder.ratingBar.setVisibility(View.VISIBLE);
                    holder.ratingBarLow.setVisibility(View.GONE);
                    holder.ratingBarMedium.setVisibility(View.GONE);
                    holder.status.setVisibility(View.GONE);
                }
            } else {
                holder.ratingBar.setVisibility(View.GONE);
                holder.ratingBarLow.setVisibility(View.GONE);
                holder.ratingBarMedium.setVisibility(View.GONE);
                holder.status.setText(ConfigUtils.shouldHideScoreText(mActivity) ?
                        mActivity.getString(R.string.trip_status_no_score_without_score_text) :
                        mActivity.getString(R.string.trip_status_no_score));
                holder.status.setVisibility(View.VISIBLE);
                holder.tripCard.setCardBackgroundColor(androidx.core.content.ContextCompat.getColor(mActivity, R.color.light_gray_7));
            }
        }

        // Reached only for trips that show a score or the no-score text; the icon appears when the
        // trip was stopped because of low battery.
        if (val.stopReason == DriveStartStopMethod.LOW_BATTERY) {
            holder.lowBattery.setVisibility(View.VISIBLE);
        } else {
            holder.lowBattery.setVisibility(View.GONE);
        }
    }

    /**
     * Static bridge used by the new-design dialog's anonymous click listener to open the
     * definitions popup.
     */
    private static void openTripLabelDefinitions(TripAdapter tripAdapter) {
        tripAdapter.showTripLabelDefinitionsPopup();
    }

    /**
     * Shows the label-definitions popup on a transparent window, so only the layout's own
     * background is drawn. Tapping outside does not close it; the cancel icon does. The motorcycle
     * entry is hidden for tag users or when the resource flag asks for it.
     */
    private void showTripLabelDefinitionsPopup() {
        Dialog dialog = new Dialog(mActivity);
        dialog.setContentView(R.layout.trip_label_definitions_popup);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView title = dialog.findViewById(R.id.trip_label_definition_title);
        title.setTypeface(title.getTypeface(), Typeface.BOLD);
        TextView drivingTitle = dialog.findViewById(R.id.trip_label_driving_title);
        drivingTitle.setTypeface(drivingTitle.getTypeface(), Typeface.BOLD);
        TextView notDrivingTitle = dialog.findViewById(R.id.trip_label_not_driving_title);
        notDrivingTitle.setTypeface(notDrivingTitle.getTypeface(), Typeface.BOLD);
        ImageView cancel = dialog.findViewById(R.id.trip_label_definition_cancel_button);
        TextView motorcycle = dialog.findViewById(R.id.trip_label_motorcyle_text);
        TextView motorcycleDescription = dialog.findViewById(R.id.trip_label_motorcyle_description_text);
        boolean shouldHideMotorcycleLabel = mActivity.getResources().getBoolean(R.bool.hideMotorcycleTripLabelDefinitionsPopup);
        if (mModel.getAccountManager().isTagUser() || shouldHideMotorcycleLabel) {
            motorcycle.setVisibility(View.GONE);
            motorcycleDescription.setVisibility(View.GONE);
        }
        // Closing through the icon also logs a dismiss event for this popup.
        cancel.setOnClickListener(v -> dismissLabelDefinitionsPopup(this, dialog, v));
        dialog.show();
        manalyticsLogger.logCustomEvent(AppAnalyticsScreenDw.LABEL_POPUP,
                "popup_appear",
                AppAnalyticsScreenDw.TRIP_LABEL_DEFINITION_POPUP,
                null);
    }

    /**
     * Closes the popup, then logs the dismissal against the label popup screen.
     */
    private static void dismissLabelDefinitionsPopup(TripAdapter tripAdapter, Dialog dialog, View view) {
        dialog.dismiss();
        tripAdapter.manalyticsLogger.logCustomEvent(AppAnalyticsScreenDw.LABEL_POPUP,
                "popup_dismiss",
                AppAnalyticsScreenDw.TRIP_LABEL_DEFINITION_POPUP,
                null);
    }

    /**
     * Builds titles parallel to transportModes, each overridable through marketing material. Every
     * mode other than DRIVER, PASSENGER and DRIVER_NO_DISTRACTION (NOTCAR included) gets the
     * "other" title.
     */
    private String[] getLabelTitles(UserTransportationMode[] transportModes) {
        ArrayList<String> stringTitles = new ArrayList<String>();
        for (UserTransportationMode mode: transportModes) {
            switch (mode) {
                case DRIVER:
                    stringTitles.add(getMarketingMaterialString("DRIVER_TITLE", mActivity.getResources().getString(R.string.label_driver_car)));
                    break;
                case PASSENGER:
                    stringTitles.add(getMarketingMaterialString("PASSENGER_TITLE", mActivity.getResources().getString(R.string.label_passenger_car)));
                    break;
                case DRIVER_NO_DISTRACTION:
                    stringTitles.add(getMarketingMaterialString("DRIVER_BUT_PASSENGER_TITLE", mActivity.getResources().getString(R.string.label_driver_no_distraction)));
                    break;
                case OTHER:
                default:
                    stringTitles.add(getMarketingMaterialString("OTHER_TITLE", mActivity.getResources().getString(R.string.label_vehicle_other)));
                    break;
            }
        }
        // Returned as an array because getTransportationDialog wraps it with Arrays.asList like
        // the resource string arrays.
        return stringTitles.toArray(new String[stringTitles.size()]);
    }

    /**
     * Builds descriptions parallel to transportModes with the same fallback rules as
     * getLabelTitles, so titles, descriptions and modes share indices.
     */
    private List<String> getLabelDescription(UserTransportationMode[] transportModes) {
        ArrayList<String> stringDescription = new ArrayList<String>();
        for (UserTransportationMode mode: transportModes) {
            switch (mode) {
                case DRIVER:
                    stringDescription.add(getMarketingMaterialString("DRIVER_DESCRIPTION", mActivity.getResources().getString(R.string.driver_label_description)));
                    break;
                case PASSENGER:
                    stringDescription.add(getMarketingMaterialString("PASSENGER_DESCRIPTION", mActivity.getResources().getString(R.string.passenger_label_description)));
                    break;
                case DRIVER_NO_DISTRACTION:
                    stringDescription.add(getMarketingMaterialString("DRIVER_BUT_PASSENGER_DESCRIPTION", mActivity.getResources().getString(R.string.driver_but_passenger_label_description)));
                    break;
                case OTHER:
                default:
                    stringDescription.add(getMarketingMaterialString("OTHER_DESCRIPTION", mActivity.getResources().getString(R.string.other_label_description)));
                    break;

            }
        }
        return stringDescription;
    }

    /**
     * Builds the label dialog without showing it. It picks a mode list, matching titles, icon
     * arrays and a layout from three states in priority order: definition list, then tag detector,
     * then the default. The new design splits modes at PASSENGER into a driving grid and a
     * not-driving grid. Callers attach item listeners to the returned grids and then call show.
     */
    public GridAlertDialog getTransportationDialog() {
        // Flags are re-read on every build. The adjustments below are written to the fields, and
        // the show methods read them right after this returns.
        getLatestConfigValues();
        DriveDetectorType detectorType = mModel.getConfiguration().getActiveDriveDetector();
        // Phone use by passenger needs the two-grid layout, so it forces the new design on.
        if (!isTripLabelNewDesignEnabled && isDriverPhoneUseByPassengerEnabled) {
            isTripLabelNewDesignEnabled = true;
        }
        UserTransportationMode[] transportModes = null;
        TypedArray labelIcons = null;
        String[] stringList = null;
        TypedArray drivingIcons = null;
        List<String> labelDescription = null;
        boolean shouldUseOldLayout = false;
        int layout = 0;

        // The definition list takes precedence and turns the new design off, giving a single grid
        // whose entries carry descriptions.
        if (isLabelDefinitionListEnabled) {
            isTripLabelNewDesignEnabled = false;
            // Tag users get the shorter driver and passenger list here too; titles and
            // descriptions are derived from whichever list is chosen, so they stay parallel.
            transportModes = (detectorType == DriveDetectorType.TAG) ?
                    tripLabelModeArrayTagUser(isDriverPhoneUseByPassengerEnabled, isLabelDefinitionListEnabled)
                    : tripLabelModeArray(isTripLabelNewDesignEnabled, isDriverPhoneUseByPassengerEnabled, isLabelDefinitionListEnabled);
            stringList = getLabelTitles(transportModes);
            labelDescription = getLabelDescription(transportModes);
            labelIcons = getLabelIcons();
            layout = R.layout.transportation_mode_label_definition_layout;
        } else if (detectorType == DriveDetectorType.TAG) {
            if (isTripLabelNewDesignEnabled) {
                stringList = mActivity.getResources().getStringArray(R.array.user_transportation_modes_driver_phone_use_by_passenger_tag_only);
                labelIcons = mActivity.getResources().obtainTypedArray(R.array.user_transportation_modes_driver_phone_use_by_passenger_not_driving_color_icons);
                drivingIcons = mActivity.getResources().obtainTypedArray(R.array.user_transportation_modes_driver_phone_use_by_passenger_driving_color_icons);
                layout = R.layout.transportation_mode_new_layout_tag;
            } else {
                stringList = mActivity.getResources().getStringArray(R.array.user_transportation_modes_tag_only);
                labelIcons = mActivity.getResources().obtainTypedArray(R.array.user_transportation_color_icons_tag_only);
                layout = R.layout.transportation_mode_layout_tag;
            }
            transportModes = tripLabelModeArrayTagUser(isDriverPhoneUseByPassengerEnabled, isLabelDefinitionListEnabled);
        } else {
            // Default detector in the new design: the not-driving icons are fixed, while the
            // driving-grid icons depend on whether the phone-use slot is shown.
            if (isTripLabelNewDesignEnabled) {
               stringList = mActivity.getResources().getStringArray(R.array.user_transportation_modes_driver_phone_use_by_passenger);
               labelIcons = mActivity.getResources().obtainTypedArray(R.array.user_transportation_modes_driver_phone_use_by_passenger_not_driving_color_icons);
               layout = R.layout.transportation_mode_new_layout;
               if (!isDriverPhoneUseByPassengerEnabled) {
                   drivingIcons = mActivity.getResources().obtainTypedArray(R.array.user_transportation_modes_without_driver_phone_use_by_passenger_driving_mode_color_icons);
               } else {
                   drivingIcons = mActivity.getResources().obtainTypedArray(R.array.user_transportation_modes_driver_phone_use_by_passenger_driving_color_icons);
               }
            } else {
                stringList = mActivity.getResources().getStringArray(R.array.user_transportation_modes);
                labelIcons = mActivity.getResources().obtainTypedArray(R.array.user_transportation_color_icons);
                layout = R.layout.transportation_mode_layout;
                // Tells the adapter to use its older item layout for the plain dialog.
                shouldUseOldLayout = true;
            }
            transportModes = tripLabelModeArray(isTripLabelNewDesignEnabled,isDriverPhoneUseByPassengerEnabled, isLabelDefinitionListEnabled);
        }

        // Arrays.asList returns a fixed-size list, which is why the new-design branch copies it
        // into an ArrayList before removing and inserting.
        List<String> transportationModeList = Arrays.asList(stringList);
        List transportModeList = Arrays.asList(transportModes);
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View alertLayout = inflater.inflate(layout, null);
        // With more than one trip selected in bulk mode, the prompt switches to the plural
        // wording; mBulkActive guarantees the set exists.
        if (mBulkActive && mBulkEditTripIds.size() > 1) {
            TextView travelModeText = alertLayout.findViewById(R.id.travelModeText);
            travelModeText.setText(mActivity.getString(R.string.selectTransportationModeBodyMultiple));
        }
        final GridView grid = alertLayout.findViewById(R.id.trans_mode_grid);
        // The cancel button is wired only for the plain and definition-list layouts; the new
        // design uses its own close icon instead.
        Button cancelTripLabel = alertLayout.findViewById(R.id.cancel_trip_label);
        ImageView cancelTripsLabel = null;
        GridView gridNotDriving = null;
        TextView tripLabelDefinition = null;
        AlertDialog.Builder builder;
        if (isLabelDefinitionListEnabled ) {
            TransportationModeDefinitionAdapter modeDefinitionAdapter = new TransportationModeDefinitionAdapter(mActivity, transportationModeList, labelDescription, labelIcons, transportModeList);
            grid.setAdapter(modeDefinitionAdapter);
            builder = new AlertDialog.Builder(mActivity);
        } else if (isTripLabelNewDesignEnabled) {
            TextView drivingTitle = alertLayout.findViewById(R.id.trip_label_driving_text);
            drivingTitle.setTypeface(drivingTitle.getTypeface(), Typeface.BOLD);
            TextView notDrivingTitle = alertLayout.findViewById(R.id.trip_label_not_driving_text);
            notDrivingTitle.setTypeface(notDrivingTitle.getTypeface(), Typeface.BOLD);
            gridNotDriving = alertLayout.findViewById(R.id.trans_mode_grid_not_driving);
            cancelTripsLabel = alertLayout.findViewById(R.id.cancel_trips_label);
            tripLabelDefinition = alertLayout.findViewById(R.id.trip_label_definition);
            // PASSENGER's position splits both lists: entries before it fill the driving grid and
            // the rest the not-driving grid. For the non-tag arrays that index is 3.
            int index = transportModeList.indexOf(UserTransportationMode.PASSENGER);
            // Without phone use, the phone-use title is removed and an empty title is inserted at
            // position 2. The title list keeps its length and lines up with the mode list's
            // placeholder slot.
            if (!isDriverPhoneUseByPassengerEnabled) {
                transportationModeList = new ArrayList<>(transportationModeList);
                transportationModeList.remove(mActivity.getString(R.string.label_driver_no_distraction));
                transportationModeList.add(2, "");
            }
            // subList returns views of the backing lists, so each grid adapter gets its own slice
            // of titles and modes.
            TransportationModeAdapterForDriving drivingAdapter = new TransportationModeAdapterForDriving(mActivity, transportationModeList.subList(0, index), drivingIcons, transportModeList.subList(0, index), false);
            grid.setAdapter(drivingAdapter);
            TransportationModeAdapter adapter = new TransportationModeAdapter(mActivity, transportationModeList.subList(index, transportationModeList.size()), labelIcons, transportModeList.subList(index, transportModeList.size()), false);
            gridNotDriving.setAdapter(adapter);
            // Only the new-design dialog uses the custom dialog style.
            builder = new AlertDialog.Builder(mActivity, R.style.TransportationModeDialogStyle);
        } else {
            TransportationModeAdapter adapter = new TransportationModeAdapter(mActivity, transportationModeList, labelIcons, transportModeList, shouldUseOldLayout);
            grid.setAdapter(adapter);
            builder = new AlertDialog.Builder(mActivity);
        }
        // The close listeners capture alertDialog, so it is created before they are attached.
        AlertDialog alertDialog = builder.create();
        // The new-design layout has its own close icon and a link to the definitions popup; the
        // other layouts use the cancel button.
        if (!isLabelDefinitionListEnabled && isTripLabelNewDesignEnabled) {
            cancelTripsLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getScreen reads SCREEN when the user taps, so the event carries the screen
                    // set by whichever show method opened this dialog.
                    manalyticsLogger.logCustomEvent(getScreen(TripAdapter.this),
                            "popup_dismiss",
                            AppAnalyticsScreenDw.LABEL_POPUP,
                            null);
                    alertDialog.dismiss();
                }
            });

            tripLabelDefinition.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openTripLabelDefinitions(TripAdapter.this);
                }
            });
        } else {

            cancelTripLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    manalyticsLogger.logCustomEvent(getScreen(TripAdapter.this),
                            "popup_dismiss",
                            AppAnalyticsScreenDw.LABEL_POPUP,
                            null);
                    alertDialog.dismiss();
                }
            });
        }
        alertDialog.setView(alertLayout);
        // Outside taps are ignored, so the dialog closes through its own controls or a selection.
        alertDialog.setCanceledOnTouchOutside(false);
        // gridNotDriving stays null unless the new-design branch ran.
        return new GridAlertDialog(alertDialog, grid, gridNotDriving);
    }

    /**
     * Icon array for the definition-list dialog, chosen by detector type and the phone-use flag so
     * its entries line up with the mode list built for the same state. The caller receives the
     * TypedArray and passes it to the adapter.
     */
    private TypedArray getLabelIcons() {
        getLatestConfigValues();
        DriveDetectorType detectorType = mModel.getConfiguration().getActiveDriveDetector();
        TypedArray labelIcons = null;
        if (detectorType == DriveDetectorType.TAG && isDriverPhoneUseByPassengerEnabled) {
            labelIcons = mActivity.getResources().obtainTypedArray(R.array.user_transportation_dialog_color_icons_tag_only_with_driver_but_passenger);
        } else if (detectorType != DriveDetectorType.TAG && isDriverPhoneUseByPassengerEnabled) {
            labelIcons = mActivity.getResources().obtainTypedArray(R.array.user_transportation_dialog_color_icons);
        } else if (detectorType == DriveDetectorType.TAG) {
            labelIcons = mActivity.getResources().obtainTypedArray(R.array.user_transportation_color_icons_tag_only);
        } else {
            labelIcons = mActivity.getResources().obtainTypedArray(R.array.user_transportation_dialog_color_icons_without_driver_but_passenger);
        }
        return labelIcons;
    }

    /**
     * Every list row takes the full interactive path (not render-only, not a dashboard card) with
     * the stored effective label.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        return fillView(getItem(position), view, parent, false, false);
    }

    /**
     * Recomputes the day calendars, distance units, upload preference and tag-time formatter. Call
     * it after the date or settings change so that later rows pick up the new values. It does not
     * notify the list itself.
     */
    public void refresh() {
        mToday = Calendar.getInstance();
        mYesterday = Calendar.getInstance();
        // Subtracting one day of the month rolls correctly across month and year boundaries, so
        // the first of a month yields the last day of the previous month.
        mYesterday.add(Calendar.DAY_OF_MONTH, -1);
        mShowMiles = mActivity.isMilesPreferred();

        mIsWiFiOnlyPreference = mModel.getConfiguration().isUploadOnWifiOnly();
        if (mShowMiles) {
            mFloatDistanceFormat = mActivity.getString(R.string.floatDistanceMiles);
        } else {
            mFloatDistanceFormat = mActivity.getString(R.string.floatDistanceKm);
        }
        // The tag-only format follows the device's 12- or 24-hour setting and appends a literal
        // GMT, which matches the zone set just below.
        if (android.text.format.DateFormat.is24HourFormat(mActivity)) {
            mTagOnlyTimeFormatter = new SimpleDateFormat("HH:mm 'GMT'", Locale.getDefault());
        }
        else {
            mTagOnlyTimeFormatter = new SimpleDateFormat("h:mm a 'GMT'", Locale.getDefault());
        }
        mTagOnlyTimeFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        // Lets the geocoder refresh its own state along with the adapter.
        mGeocodeAdapter.refresh();
    }

    // enable multiple editing by setting mode
    public void setBulkEdit(boolean val) {
        // Turning bulk mode on starts an empty selection; turning it off drops the selection and
        // closes an open bulk dialog. Invalidating the data set makes every row redraw, so
        // checkboxes appear or disappear.
        mBulkActive = val;
        if (mBulkActive) {
            // Entering bulk mode again always discards any earlier selection.
            mBulkEditTripIds = new HashSet<>();
        } else {
            mBulkEditTripIds = null;
            if (bulkEditDialog != null && bulkEditDialog.isShowing()) {
                bulkEditDialog.dismiss();
            }
        }
        notifyDataSetInvalidated();
    }

    /**
     * Stores the current time; apply writes the preferences asynchronously, but later reads
     * through the same preferences object see the new value.
     */
    public void setShowedLabelDialogTime() {
        long ts = new Date().getTime();
        SharedPreferences.Editor editor = mActivity.getSharedPreferences().edit();
        editor.putLong(PREF_SHOWED_LABEL_DIALOG_TIME, ts);
        editor.apply();
    }

    /**
     * Same as setShowedLabelDialogTime, for the recording-dialog key.
     */
    public void setShowedRecordingDialogTime() {
        long ts = new Date().getTime();
        SharedPreferences.Editor editor = mActivity.getSharedPreferences().edit();
        editor.putLong(PREF_SHOWED_RECORDING_DIALOG_TIME, ts);
        editor.apply();
    }

    /**
     * Chooses the vehicle text in priority order: nickname; make plus a space and the model when
     * present (make M, model X gives "M X"); model alone; registration with any "|" removed. The
     * tag address set first survives only when the vehicle has none of these. The unknown text is
     * used only if that address is also empty.
     */
    public void setVehiclesName(ProcessedTripSummary val, boolean isRenderOnly, TextView vehicleName) {
        String v = "";
        if (val.tagMacAddress!=null) {
            v = val.tagMacAddress;
        }

        if(val.vehicle!=null){
            if(val.vehicle.nickname!=null && !val.vehicle.nickname.isEmpty()){
                v = val.vehicle.nickname;
            } else if(val.vehicle.make!=null && !val.vehicle.make.isEmpty()) {
                v = val.vehicle.make;
                if(val.vehicle.model!=null && !val.vehicle.model.isEmpty()) {
                    v = new StringBuilder().append(v).append(" ").append(val.vehicle.model).toString();
                }
            } else if(val.vehicle.model!=null && !val.vehicle.model.isEmpty()) {
                v = val.vehicle.model;
            } else if(val.vehicle.registration!=null) {
                v = val.vehicle.registration.replace("|","");
            } else if(v.isEmpty()){
                v = mActivity.getString(R.string.vehicle_nickname_unknown);
            }

            // The business or personal suffix is appended only when a vehicle exists and the
            // stored label has its business flag set; a null flag adds nothing.
            if (mEnableBusinessPrivateLabels) {
                TripLabel label = mModel.getTripManager().getDriveLabel(val.driveId);
                if (label != null && label.business != null) {
                    String businessLabel = label.business ? mActivity.getString(R.string.business) : mActivity.getString(R.string.personal);
                    v = new StringBuilder().append(v).append(" - ").append(businessLabel).toString();
                }
            }
        }

        // Empty text hides the view; render-only mode wraps the name in the map vehicle template.
        if (!v.isEmpty()) {
            vehicleName.setVisibility(View.VISIBLE);
            if (isRenderOnly) {
                vehicleName.setText(String.format(mActivity.getResources().getString(R.string.mapTripVehicleName), v));
            } else {
                vehicleName.setText(v);
            }
        } else {
            vehicleName.setVisibility(View.GONE);
        }
    }

    /**
     * Labels one trip. On selection it logs the event, posts the mode on the bus, closes the
     * dialog and redraws the row with the chosen mode, then saves the mode through the trip
     * manager. Passing the mode to fillView shows the new label without re-reading the stored
     * effective label. Like the bulk flow, it needs network access.
     */
    public void showTransportationDialogSingle(final EditRow row, final boolean isRenderOnly, AppAnalyticsScreen screen) {
        final GridAlertDialog alertDialogHolder = getTransportationDialog();
        // Set after the build so that later close events from this dialog report the caller's
        // screen.
        SCREEN = screen;

        AdapterView.OnItemClickListener onItemClickListener = (parent, view, position, id) -> {
            if (!mModel.isNetworkAvailable()) {
                showDialog(R.string.network_unavailable, R.string.labelling_network_required);
            } else {
                UserTransportationMode selectedMode;
                if (parent.getAdapter() instanceof TransportationModeAdapter) {
                    selectedMode = ((TransportationModeAdapter) parent.getAdapter()).getMode(position);
                } else if (parent.getAdapter() instanceof TransportationModeAdapterForDriving) {
                    selectedMode = ((TransportationModeAdapterForDriving) parent.getAdapter()).getMode(position);
                } else if (parent.getAdapter() instanceof TransportationModeDefinitionAdapter) {
                    selectedMode = ((TransportationModeDefinitionAdapter) parent.getAdapter()).getMode(position);
                } else {
                    CLog.e(TAG, "Parent adapter is null or invalid");
                    return;
                }
                manalyticsLogger.logEvent(AppAnalyticsScreenDw.LABEL_POPUP, getTripLabelAnalytics(selectedMode));
                CLog.i(TAG, "showTransportationDialogSingle | Setting transportation mode "+selectedMode);
                BusProvider.getInstance().post(selectedMode);
                alertDialogHolder.dialog.dismiss();
                // row.view still carries its DriveHolder tag, so this updates the existing row in
                // place rather than inflating a new one.
                fillView(row.drive, row.view, row.parent, selectedMode, isRenderOnly, false);

                // Saving happens after the redraw; the row already shows selectedMode either way.
                mModel.getTripManager().setUserTransportationMode(row.drive.driveId, selectedMode);
            }
        };
        if (!isLabelDefinitionListEnabled) {
            if (isTripLabelNewDesignEnabled) {
                GridView notDrivingGrid = alertDialogHolder.gridViewNotDriving;
                notDrivingGrid.setOnItemClickListener(onItemClickListener);
            }
        }
        alertDialogHolder.gridView.setOnItemClickListener(onItemClickListener);
        alertDialogHolder.dialog.show();
        // As in the bulk flow, only the definition-list dialog is resized, and only after it is
        // shown.
        if (isLabelDefinitionListEnabled) {
            setDialogHeightAndWidth(alertDialogHolder);
        }
        manalyticsLogger.logCustomEvent(SCREEN,
                "popup_appear",
                AppAnalyticsScreenDw.LABEL_POPUP,
                null);
    }

    /**
     * Fills one row. val, when non-null, overrides the stored effective label and is used right
     * after a selection. Render-only mode fills the text fields (summary, location, distance,
     * vehicle) only. Interactive mode also sets up the map, rating or status, checkbox and label
     * controls. A recycled view must have come from this method, because its tag is cast to
     * DriveHolder.
     */
    public View fillView(final ProcessedTripSummary d, View view, ViewGroup parent, final UserTransportationMode val, final boolean isRenderOnly, final boolean isDashboardCard) {
        DriveHolder holder;

        // A new view is inflated only when none is passed in; the layout depends on isRenderOnly,
        // and a recycled view's layout is not checked against it.
        if (view == null) {
            mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (isRenderOnly) {
                view = mInflater.inflate(R.layout.trip_summary_new, parent, false);
            } else {
                view = mInflater.inflate(R.layout.trip_summary2, parent, false);
            }
        };

        // Reuses cached child views from a recycled row; a fresh view gets a new holder filled by
        // id lookups.
        if (view.getTag() != null) {
            holder = (DriveHolder) view.getTag();
        } else {
            holder = new DriveHolder();
            holder.lowBattery = view.findViewById(R.id.low_battery_icon);
            holder.startTime = view.findViewById(R.id.driveStartTimeTextView);
            holder.location = view.findViewById(R.id.driveLocationTextView);
            holder.notScoredView = view.findViewById(R.id.driveNotScoredView);
            holder.ratingBar = view.findViewById(R.id.driveRatingBar);
            holder.status = view.findViewById(R.id.driveStatusTextView);
            holder.labelImage = view.findViewById(R.id.driveLabelImageView);
            holder.labelText = view.findViewById(R.id.label_title);
            holder.labelLayout = view.findViewById(R.id.label_layout);
            // labelText is bolded once, when the holder is created, and keeps that typeface across
            // later binds.
            if (holder.labelText != null) {
                holder.labelText.setTypeface(holder.labelText.getTypeface(), Typeface.BOLD);
            }
            holder.checkBox = view.findViewById(R.id.tripIsSelectedCheckBox);
            holder.checkBoxContainer = view.findViewById(R.id.driveLeftLayout);
            holder.ratingBarLow = view.findViewById(R.id.driveRatingBarLow);
            holder.ratingBarMedium = view.findViewById(R.id.driveRatingBarMedium);
            holder.container = view.findViewById(R.id.driveContainer);
            holder.vehicleName = view.findViewById(R.id.driveVehicleName);
            holder.map = view.findViewById(R.id.map);
            holder.distanceForDuration = view.findViewById(R.id.driveDistanceForDurationTextView);
            holder.mapNavigationLeft = view.findViewById(R.id.mapNavigationLeft);
            holder.mapNavigationRight = view.findViewById(R.id.mapNavigationRight);
            holder.mapContainer = view.findViewById(R.id.map_container);
            holder.startStopSummary = view.findViewById(R.id.mapTripSummaryContainer);
            holder.tripCard = view.findViewById(R.id.trip_card);
            holder.bottomContainer = view.findViewById(R.id.bottom_container);
            holder.ratingBarContainer = view.findViewById(R.id.rating_bar_container);

            // Caching the holder in the tag is what lets later binds skip all the findViewById
            // calls above.
            view.setTag(holder);
        }

        // The status text is reset first so a recycled row does not keep the previous trip's text;
        // showHideRatingBar may replace it.
        if(holder.status!=null) {
            // set default status
            holder.status.setText(ConfigUtils.shouldHideScoreText(mActivity) ?
                    mActivity.getString(R.string.trip_status_no_score_without_score_text) :
                    mActivity.getString(R.string.trip_status_no_score));
        }

        //Start stop summary with arrows, dates
        if (holder.startStopSummary != null) {
            // Start and end city, times and duration come from the geocoder spec; missing parts
            // become empty strings, and a duration is prefixed with " | ".
            GeocodeAdapter.GeoStartStopSpec geoStartStopSpec = mGeocodeAdapter.getGeoSpec(d);
            TextView startCityTextView = holder.startStopSummary.findViewById(R.id.txt_start_city);
            TextView endCityTextView = holder.startStopSummary.findViewById(R.id.txt_end_city);
            TextView startTimeTextView = holder.startStopSummary.findViewById(R.id.txt_start_time);
            TextView endTimeTextView = holder.startStopSummary.findViewById(R.id.txt_end_time);
            TextView durationTextView = holder.startStopSummary.findViewById(R.id.driveDistanceForDurationTextView);

            startCityTextView.setText(geoStartStopSpec.getStartCity() != null ? geoStartStopSpec.getStartCity() : "");
            endCityTextView.setText(geoStartStopSpec.getEndCity() != null ? geoStartStopSpec.getEndCity() : "");
            startTimeTextView.setText(geoStartStopSpec.getStartTime() != null ? geoStartStopSpec.getStartTime() : "");
            endTimeTextView.setText(geoStartStopSpec.getEndTime() != null ? geoStartStopSpec.getEndTime() : "");
            durationTextView.setText(geoStartStopSpec.getDuration() != null ? " | " + geoStartStopSpec.getDuration() : "");
        }

        // set trip location
        if (holder.location !=null) {
            // Tag-only trips have no geocoded route, so a fixed no-phone message in the location
            // color replaces it.
            if (d.tagOnly) {
                holder.location.setText(formatString(mActivity.getString(R.string.trip_status_no_phone_present), R.color.driver_trip_card_location));
            }
            else {
                // The geocoded text is built with the stored effective label, not val, even when a
                // label override was passed in.
                CharSequence trip = mGeocodeAdapter.getGeoLocation(d.start, d.end, GeocodeAdapter.Length.LONG, mModel.getTripManager().getEffectiveLabel(d));
                if(trip!=null){
                    holder.location.setText(trip);
                    holder.location.setVisibility(View.VISIBLE);
                } else if(isRenderOnly){
                    holder.location.setText("");
                    holder.location.setVisibility(View.VISIBLE);
                } else {
                    holder.location.setVisibility(View.GONE);
                }
            }
        }

        // set trip distance and duration
        if (holder.distanceForDuration !=null) {
            // Tag-only trips show only the duration; phone trips show distance plus duration
            // through an HTML template.
            String durationString = formatDuration(d.getDurationMillis());
            if (!d.tagOnly) {
                Object[] args = {formatDistance(d.distanceMapmatchedKm), durationString};
                holder.distanceForDuration.setText(HtmlCompat.fromHtml(mActivity.getString(R.string.tripItemDistanceForDuration, args), 0));
            }
            else {
                holder.distanceForDuration.setText(String.format(mActivity.getString(R.string.tripItemDistanceForDurationTagOnly), durationString));
            }
        }

        if (holder.vehicleName!=null){
            setVehiclesName(d, isRenderOnly, holder.vehicleName);
        }

        // Everything below is interactive-only, and render-only views never get these controls
        // bound.
        if (!isRenderOnly) {
            if (holder.lowBattery != null) {
                // The toast listener is reassigned on every bind; assigning the same behavior each
                // time keeps recycled rows consistent.
                holder.lowBattery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(mActivity, mActivity.getString(R.string.trip_low_battery_info), Toast.LENGTH_LONG).show();
                    }
                });
            }

            // set trip map image
            if(holder.map!=null) {
                // Completed phone trips request a static map bitmap asynchronously, and an error
                // shows the no-data image. Recording trips hide both the map and the bottom area.
                // Any other state shows the no-data image at once.
                if ((!d.tagOnly) && d.tripState == TripState.COMPLETE) {
                    holder.map.setVisibility(View.VISIBLE);
                    holder.bottomContainer.setVisibility(View.VISIBLE);
                    DwApp app = (DwApp) mActivity;
                    app.requestStaticMap(new Observer<Bitmap>() {
                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                        }
                        @Override
                        public void onNext(Bitmap bitmap) {
                            holder.map.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            holder.map.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onError(Throwable e) {
                            holder.map.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            holder.map.setImageResource(R.drawable.no_trip_data);
                        }

                        @Override
                        public void onComplete() {
                        }
                    }, TAG, d);
                } else if (d.tripState == TripState.RECORDING) {
                    holder.map.setVisibility(View.GONE);
                    holder.bottomContainer.setVisibility(View.GONE);
                } else {
                    holder.map.setVisibility(View.VISIBLE);
                    holder.bottomContainer.setVisibility(View.VISIBLE);
                    holder.map.setImageResource(R.drawable.no_trip_data);
                    holder.map.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
            }

            // resId 0 means no status text applies, so showHideRatingBar shows stars where the
            // label allows them.
            int resId = 0;
            UserTransportationMode effectiveLabel = null;
            // An override from a fresh selection wins over the stored effective label.
            if(val == null) {
                effectiveLabel = mModel.getTripManager().getEffectiveLabel(d);
            } else {
                effectiveLabel = val;
            }

            // the definition list only distinguishes driver, passenger and phone use by passenger
            if (ConfigUtils.isConfigEnabled(mActivity, mActivity.getString(R.string.mobile_config_key_label_dialog_definition_list), R.bool.shouldUseLabelDialogDefinitionList) &&
                    effectiveLabel !=UserTransportationMode.DRIVER && effectiveLabel != UserTransportationMode.PASSENGER &&
                    effectiveLabel != UserTransportationMode.DRIVER_NO_DISTRACTION) {
                // For example, a trip labeled BUS displays as NOTCAR while the definition list is
                // on, and getString then names NOTCAR as "other".
                effectiveLabel = UserTransportationMode.NOTCAR;
            }

            // set arrival time
            if(d.start!=null && d.start.ts!=null) {
                // The start time includes the time of day, and the effective label decides whether
                // the date and time parts are highlighted.
                holder.startTime.setText(formatDateTime(d.start.ts, true, d.tz, isDashboardCard, effectiveLabel, d));
            } else {
                holder.startTime.setText("");
            }

            // set rating or status
            if (d.tripState == TripState.COMPLETE) {
                // Completed driver-type trips get a reason instead of stars when they were stopped
                // by a user label, or, for phone trips, when starRating is negative.
                if ((effectiveLabel == UserTransportationMode.DRIVER) || (effectiveLabel == UserTransportationMode.DRIVER_NO_DISTRACTION) ) {
                    if (d.stopReason == DriveStartStopMethod.USER_LABEL) {
                        resId = R.string.trip_status_no_score_stopped_manually;
                    } else if ((!d.tagOnly) &&
                            (d.starRating < 0)) {
                        // if starRating is 0, we'll show the rating bar as if a user rated it 0 rather than showing a disabled rating bar
                        resId = R.string.trip_status_no_score_insufficient_data;
                    }
                }
            }
            else {
                // Incomplete states map to a status text; a state not listed keeps resId 0.
                switch(d.tripState) {
                    case RECORDING:
                        resId = R.string.trip_status_recording;
                        break;
                    case WAITING_FOR_RESULTS:
                        resId = R.string.trip_status_waiting_for_results;
                        break;
                    case WAITING_FOR_UPLOAD:
                        // The upload preference chooses between the Wi-Fi-only and the general
                        // waiting-for-network text.
                        if (mIsWiFiOnlyPreference)
                            resId = R.string.trip_status_waiting_for_wifi_network;
                        else
                            resId = R.string.trip_status_waiting_for_network;
                        break;
                    case ERROR:
                        resId = R.string.trip_status_error;
                        break;
                }
            }

            // The whole rating and status area is managed only when the score card is enabled;
            // otherwise those views keep their previous state.
            if (ConfigUtils.shouldShowScoreCard(mActivity)) {
                showHideRatingBar(resId, holder, effectiveLabel, d, isDashboardCard);
            }

            // In bulk mode, rows outside the labeling window, recording rows or tag-only rows get
            // an INVISIBLE checkbox that still takes up space and has no listener. Eligible rows
            // show their membership in the selection and toggle it when tapped.
            if (mBulkEditTripIds != null) {
                if (!canLabelTrip(d)) {
                    holder.checkBoxContainer.setVisibility(View.INVISIBLE);
                    holder.checkBox.setOnClickListener(null);
                } else if (d.tripState == TripState.RECORDING || d.tagOnly) {
                    holder.checkBoxContainer.setVisibility(View.INVISIBLE);
                    holder.checkBox.setOnClickListener(null);
                } else {
                    holder.checkBoxContainer.setVisibility(View.VISIBLE);
                    if (mBulkEditTripIds.contains(d.driveId)) {
                        // The checked state is set explicitly on every bind because recycled
                        // checkboxes keep the previous row's state.
                        holder.checkBox.setChecked(true);
                    } else {
                        holder.checkBox.setChecked(false);
                    }
                    holder.checkBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The captured summary's state is checked again at click time before
                            // the id is added or removed.
                            if (d.tripState != TripState.RECORDING) {
                                if (mBulkEditTripIds.contains(d.driveId)) {
                                    mBulkEditTripIds.remove(d.driveId);
                                } else {
                                    mBulkEditTripIds.add(d.driveId);
                                }
                            }
                        }
                    });
                }
            } else {
                // Outside bulk mode the checkbox area is removed from the layout (GONE) and loses
                // its listener.
                holder.checkBox.setOnClickListener(null);
                holder.checkBoxContainer.setVisibility(View.GONE);
            }

            // set label icon
            final boolean shouldEnableTripLabelling = ConfigUtils.shouldEnableTripLabelling(mActivity);
            // Label text, icon and text colors are set from the effective label whenever labelling
            // is enabled, before visibility is decided below.
            if (shouldEnableTripLabelling) {
                showTransportationLabel(holder, effectiveLabel, d);
            }

            // Label controls are hidden and unclickable for incomplete trips or when labelling is
            // disabled.
            if (d.tripState != TripState.COMPLETE || !shouldEnableTripLabelling) {
                setTripLabelVisibility(holder, false);
                holder.labelImage.setOnClickListener(null);
            } else {
                // Phone trips still inside the labeling window get a tappable label. Tag-only or
                // expired trips instead show the classifier's mode with the disabled icon.
                if (!d.tagOnly && canLabelTrip(d)) {
                    setTripLabelVisibility(holder, true);
                    // Analytics attribute the dialog to the latest-trip card or the trip list,
                    // depending on where this row is shown.
                    final AppAnalyticsScreen screen = isDashboardCard ? AppAnalyticsScreenDw.LATEST_TRIP_CARD : AppAnalyticsScreenDefault.TRIPLIST;
                    final View rowView = view;
                    final UserTransportationMode selectedLabel = effectiveLabel;
                    final View.OnClickListener labelClickListener = v -> {
                        // Label taps do nothing while bulk mode is active; selection goes through
                        // the checkboxes instead.
                        if (mBulkEditTripIds == null) {
                            final EditRow row = new EditRow(d, rowView, parent);
                            if (d.tripState == TripState.RECORDING) {
                                CLog.i(TAG, "labelClickListener invoked with d.tripState == TripState.RECORDING");
                                DialogInterface.OnClickListener dialogClickListener = (dialog, id) -> dismissDialog(dialog, id);
                                DialogInterface.OnClickListener recordingClickListener = (dialog, id) -> {
                                    dialog.dismiss();
                                    showTransportationDialogSingle(row, isRenderOnly, screen);
                                };
                                // if driving, the user can label trip before its complete
                                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                                builder.setTitle(R.string.selectTransporationModeRecordingDriveTitle)
                                        .setMessage(R.string.selectTransporationModeRecordingDriveMessage)
                                        .setPositiveButton(R.string.OK, recordingClickListener)
                                        .setNegativeButton(R.string.Cancel, dialogClickListener);
                                builder.show();
                            } else {
                                // user can label timeline trip card after trip has ended
                                if (selectedLabel != null) {
                                    showTransportationDialogSingle(row, isRenderOnly, screen);
                                }
                            }
                        }
                    };

                    // Both the icon and, when present, the surrounding card open the same dialog.
                    holder.labelImage.setOnClickListener(labelClickListener);
                    if (holder.labelLayout != null) {
                        holder.labelLayout.setOnClickListener(labelClickListener);
                    }
                } else {
                    holder.labelImage.setOnClickListener(null);
                    // Replaces any icon set by showTransportationLabel with the classifier's label
                    // in its disabled form.
                    holder.labelImage.setImageResource(getImageResId(d.classificationLabel, false));
                }
            }
        }
        return view;
    }

    /**
     * Static accessor that anonymous listeners use to read the current SCREEN at click time.
     */
    public static AppAnalyticsScreen getScreen(TripAdapter adapter) {
        return adapter.SCREEN;
    }

    /**
     * For phone trips, sets the label text and icon from val, using two lines for the longer
     * phone-use-by-passenger name; tag-only trips get a fixed text. It then colors location, start
     * time and distance as a driver or non-driver row. The coloring label is val or the
     * classifier's label, depending on the resource flag. It needs location, startTime and
     * distanceForDuration to be present in the layout.
     */
    private void showTransportationLabel(DriveHolder holder, UserTransportationMode val, ProcessedTripSummary d) {
        UserTransportationMode label = mTripListColorBackgroundByEffectiveLabel ? val : d.classificationLabel;
        if (!d.tagOnly) {
            if (holder.labelText != null) {
                if (val == UserTransportationMode.DRIVER_NO_DISTRACTION) {
                    holder.labelText.setLines(2);
                } else {
                    holder.labelText.setLines(1);
                }
                holder.labelText.setText(getString(val));
            }
            // The icon is drawn enabled only while the trip is still within its labeling window.
            boolean isEnabled = canLabelTrip(d);
            holder.labelImage.setImageResource(getImageResId(val, isEnabled));
        } else {
            if (holder.labelText != null) {
                holder.labelText.setText(mActivity.getString(R.string.label_tag_only));
            }
        }
        // Driver-type labels use the driver card colors for each text; every other label,
        // including null, uses the single non-driver color.
        if (label == UserTransportationMode.DRIVER || label == UserTransportationMode.DRIVER_NO_DISTRACTION) {
            holder.location.setTextColor(androidx.core.content.ContextCompat.getColor(mActivity, R.color.driver_trip_card_text));
            holder.startTime.setTextColor(androidx.core.content.ContextCompat.getColor(mActivity, R.color.driver_trip_start_time_color));
            holder.distanceForDuration.setTextColor(androidx.core.content.ContextCompat.getColor(mActivity, R.color.tertiary_text_color));
        } else {
            holder.location.setTextColor(androidx.core.content.ContextCompat.getColor(mActivity, R.color.non_driver_trip_card_text));
            holder.startTime.setTextColor(androidx.core.content.ContextCompat.getColor(mActivity, R.color.non_driver_trip_card_text));
            holder.distanceForDuration.setTextColor(androidx.core.content.ContextCompat.getColor(mActivity, R.color.non_driver_trip_card_text));
        }
    }
}
