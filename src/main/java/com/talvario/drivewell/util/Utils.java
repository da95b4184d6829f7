/*
 * Static helpers for the driving app that convert units, map tab and config keys to handles, gate
 * features on Android and target SDK versions, check permissions and notification channels,
 * translate and filter trip event types, and format text. The notification checks build on each
 * other. hasNotificationSupport and createNotificationChannelsOnStart pick the branch in
 * showNotificationPermissionScreen, which together with notificationsEnabled feeds
 * showNotificationPermissionLockout and then willShowLockout. getTrendsHandle normalises tab keys
 * before getScoreHandle maps them, and getMapEventType and getRawEventType convert between raw
 * event integers and MapEventType. Several methods read shared app state: the current profile in
 * DataCache, the AppPrefs and Sp preferences, and remote configuration through ConfigUtils and
 * DwApplication.mClientConfigManager.
 */
package com.talvario.drivewell.util;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BulletSpan;
import android.view.Gravity;

import androidx.annotation.ColorInt;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.AppPrefs;
import com.talvario.drivewell.app.DwApp;
import com.talvario.drivewell.app.DwApplication;
import com.talvario.drivewell.app.configuration.ClientConfigurationManager;
import com.talvario.drivewell.types.ScoreHistory;
import com.talvario.sdk.CLog;
import com.talvario.sdk.NotificationHelper;
import com.talvario.sdk.types.CoreProfile;
import com.talvario.sdk.types.MapEventType;
import com.talvario.sdk.types.Profile;
import com.talvario.sdk.types.UserTransportationMode;
import com.talvario.sdk.types.Vehicle;
import com.talvario.sdk.util.PermissionUtils;
import com.talvario.sdk.util.Sp;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeComparator;
import org.joda.time.LocalDate;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
    // region Constants

    private static final double KM_TO_MILES_PARAMETER = 0.621371;
    /**
     * Approximate reciprocal of the private factor used by getAsMiles, so a round trip drifts
     * slightly: 100 km becomes 62.1371 miles and then about 99.9997 km through getAsKilometers.
     */
    public static final double MILES_TO_KM_PARAMETER = 1.60934;

    /**
     * Raw event type that getMapEventType has no case for, so it reaches shouldSuppressEvent as
     * UNKNOWN and is then routed to the idle-time suppression check.
     */
    private static final int IDLE_TIME_ID = 9;

    /**
     * getCrashAssistSettingsSPKey joins this prefix with the current user's shortUserId, giving
     * one preference key per user.
     */
    public static final String CRASH_ASSIST_SETTINGS = "crash_assist_setting_enabled_";

    /**
     * Upper bound on the whole address enforced by isValidEmail, so a 255-character address fails
     * even when it matches the pattern.
     */
    private static final int maxEmailLength = 254;

    /**
     * getTrendsHandle returns these values and getScoreHandle switches on them; OVERALL is the
     * fallback for any unrecognised tab key.
     */
    public static final String TRENDS_OVERALL = "OVERALL";
    public static final String TRENDS_DISTANCE = "DISTANCE";
    public static final String TRENDS_BRAKE = "BRAKING";
    public static final String TRENDS_SPEEDING = "SPEEDING";
    public static final String TRENDS_CORNERING = "CORNERING";
    public static final String TRENDS_ACCEL = "ACCELERATION";
    public static final String TRENDS_DISTRACTION = "DISTRACTION";
    public static final String TRENDS_SMOOTHNESS = "SMOOTHNESS";
    public static final String TRENDS_NIGHT = "NIGHT";
    public static final String TRENDS_COVERAGE = "COVERAGE";
    public static final String TRENDS_ROADS = "ROADS";
    public static final String TRENDS_TIME_OF_DAY = "TIME_OF_DAY";

    /**
     * Compares only the calendar date and ignores the time of day, so isDateWithinGivenRange
     * treats any two instants on the same day as equal.
     */
    public static final DateTimeComparator dateOnlyComparator =  DateTimeComparator.getDateOnlyInstance();

    // endregion

    public enum VerticalSpacingLevel {
        /**
         * Sets the spacing after each entry in getBulletFormattedText: NONE appends nothing,
         * MEDIUM one newline and LARGE two newlines.
         */
        NONE,
        MEDIUM,
        LARGE
    }

    /**
     * Matching is case-sensitive and expects lower-case keys, so "Speeding" falls to the default
     * "TOTAL"; a null category throws NullPointerException from the string switch.
     */
    public static String getAchievementHandle(String category) {
        switch(category) {
            case "speeding":
                return "SPEEDING";
            case "braking":
                return "BRAKE";
            case "distraction":
                return "DISTRACTION";
            case "accel":
                return "ACCEL";
            case "turning":
                return "TURN";
            case "smoothness":
                return "SMOOTH";
            case "timeofday":
                return "TOD";
            default:
                return "TOTAL";
        }
    }

    /**
     * Rounds to the nearest whole mile with Math.round, for example 10 km becomes 6.21371 miles
     * and then 6.0.
     */
    public static double getAsRoundedMiles(double km) {
        return Math.round((getAsMiles(km)));
    }

    public static double getAsMiles(double km) {
        return KM_TO_MILES_PARAMETER * km;
    }

    public static double getAsKilometers(double miles) {
        return miles * MILES_TO_KM_PARAMETER;
    }

    /**
     * Matching is case-sensitive. "right" maps to END and everything else to START, both of which
     * Android mirrors in right-to-left layouts, so "Right" also ends up at START.
     */
    public static int getGravityFromConfig(String configValue) {
        switch(configValue) {
            case "center":
                return Gravity.CENTER;
            case "right":
                return Gravity.END;
            // Default to left aligned.
            default:
                return Gravity.START;
        }
    }

    /**
     * Multiplies by ten, rounds to the nearest long and divides back, so 3.14159 becomes 31.4159,
     * then 31, then 3.1.
     */
    public static double roundToOneDecimal(double num) {
        return Math.round(num * 10.0) / 10.0;
    }

    public static String getTrendsHandle(String tabKey) {
        // Lower-casing with Locale.ROOT keeps the match independent of the device language, so
        // "BRAKE" and "Braking" both reach TRENDS_BRAKE; a null key throws here.
        switch(tabKey.toLowerCase(Locale.ROOT)) {
            case "braking":
            case "brake":
                return TRENDS_BRAKE;
            case "speeding":
                return TRENDS_SPEEDING;
            case "accel":
            case "acceleration":
                return TRENDS_ACCEL;
            case "night":
                return TRENDS_NIGHT;
            case "turn":
            case "cornering":
                return TRENDS_CORNERING;
            case "distraction":
                return TRENDS_DISTRACTION;
            case "smoothness":
                return TRENDS_SMOOTHNESS;
            case "coverage":
                return TRENDS_COVERAGE;
            case "roads":
                return TRENDS_ROADS;
            case "distance":
                return TRENDS_DISTANCE;
            case "timeofday":
            case "time_of_day":
                return TRENDS_TIME_OF_DAY;
        }
        // Any key not listed above, including an empty string, yields the overall trend.
        return TRENDS_OVERALL;
    }

    public static ScoreHistory.Handle getScoreHandle(String tabKey) {

        // Normalising through getTrendsHandle first lets every alias accepted there, such as
        // "turn" and "cornering", reach the same ScoreHistory handle.
        switch(getTrendsHandle(tabKey)) {
            case TRENDS_BRAKE:
                return ScoreHistory.Handle.BRAKING;
            case TRENDS_SPEEDING:
                return ScoreHistory.Handle.SPEEDING;
            case TRENDS_ACCEL:
                return ScoreHistory.Handle.ACCELERATION;
            case TRENDS_NIGHT:
                return ScoreHistory.Handle.NIGHT;
            case TRENDS_CORNERING:
                return ScoreHistory.Handle.CORNERING;
            case TRENDS_DISTRACTION:
                return ScoreHistory.Handle.DISTRACTION;
            case TRENDS_SMOOTHNESS:
                return ScoreHistory.Handle.SMOOTHNESS;
            case TRENDS_COVERAGE:
                return ScoreHistory.Handle.COVERAGE;
            case TRENDS_ROADS:
                return ScoreHistory.Handle.ROADS;
            case TRENDS_DISTANCE:
                return ScoreHistory.Handle.DISTANCE;
            case TRENDS_TIME_OF_DAY:
                return ScoreHistory.Handle.TIME_OF_DAY;
        }
        return ScoreHistory.Handle.OVERALL;
    }

    /**
     * A null context yields false rather than throwing, so callers without a context treat the
     * permission as missing.
     */
    public static boolean permissionGranted(Context context, String permission) {
        if (context == null) {
            return false;
        }
        return androidx.core.content.ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Every permission must be granted, and the loop stops at the first missing one; an empty
     * array with a non-null context returns true.
     */
    public static boolean permissionsGranted(Context context, String[] permissions) {
        if (context == null) {
            return false;
        }
        for (String permission : permissions) {
            if (!permissionGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * An unset preference yields false, so kilometres are the default unit.
     */
    public static boolean isMilesPreferred() {
        return AppPrefs.get().getBoolean("show_miles_preference", false);
    }

    /**
     * Always returns a JSONObject. It stays empty when there is no current profile, when the raw
     * body is null or empty, or when parsing fails, and a parse failure is logged.
     */
    public static JSONObject getProfileRawBodyAsJSONObject() {
        JSONObject profileRaw = new JSONObject();
        Profile profile = DataCache.get().currentProfile.getValue();

        if (profile != null) {
            String rawData = profile.rawBody;

            if ((rawData != null) && (! rawData.isEmpty())) {
                try {
                    profileRaw = new JSONObject(profile.rawBody);
                } catch (JSONException e) {
                    CLog.e("JSONException: ", "Unable to parse profile raw to JSONObject: ", e);
                }
            }
        }

        return profileRaw;
    }

    /**
     * Returns null when no profile is loaded, so callers must check the result before using it as
     * a preference key.
     */
    public static String getCrashAssistSettingsSPKey() {
        CoreProfile profile = DataCache.get().currentProfile.getValue();
        String SPKey = null;

        if (profile != null) {
            SPKey = CRASH_ASSIST_SETTINGS + profile.shortUserId;
        }

        return SPKey;
    }

    /**
     * Subtracts the given number of days from the current time in the default zone and returns
     * only the date as an ISO yyyy-MM-dd string; a value of 0 gives today.
     */
    public static String getStartDate(int days) {
        DateTime today = DateTime.now();
        DateTime daysAgo = today.minusDays(days);
        Date todayDate = daysAgo.toDate();
        return LocalDate.fromDateFields(todayDate).toString();
    }

    /**
     * A color of 0 skips tinting and returns the drawable as passed. SRC_IN keeps the drawable's
     * alpha shape and replaces its colours with the given color.
     */
    public static Drawable getTintedDrawable(Context context, Drawable unwrappedDrawable, @ColorInt int color) {
        if (color == 0) {
            return unwrappedDrawable;
        }

        // Tint a mutable copy so the shared constant state is left untouched
        Drawable wrappedDrawable;
        Drawable.ConstantState constantState = unwrappedDrawable.getConstantState();
        if (constantState != null) {
            wrappedDrawable = constantState.newDrawable(context.getResources()).mutate();
        } else {
            // Without a constant state no copy can be made, so the filter lands on the passed
            // drawable itself.
            wrappedDrawable = unwrappedDrawable;
        }

        wrappedDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return wrappedDrawable;
    }

    public static boolean showNotificationPermissionScreen(Context context) {
        boolean result;

        // On an Android 13 device with a target of 13 or above, the screen shows while
        // POST_NOTIFICATIONS is not granted and the PREF_SHOW_NOTIFICATION_SCREEN flag, true by
        // default, has not been cleared.
        if (Utils.hasNotificationSupport(context)) {
            result = !permissionGranted(context, Manifest.permission.POST_NOTIFICATIONS) &&
                Sp.get().getBoolean("PREF_SHOW_NOTIFICATION_SCREEN", true);
        } else {
            // In this branch createNotificationChannelsOnStart is false only on an Android 13 or
            // newer device with a target below 13 and onboarding enabled. The screen can therefore
            // appear only there, and only while no channel exists yet.
            boolean createNotificationChannels = createNotificationChannelsOnStart(context);
            boolean notificationChannelExists = hasNotificationChannels(context);
            result = !createNotificationChannels &&
                !notificationChannelExists &&
                ConfigUtils.notificationsPermissionConfig(context).getOnboardingEnabled();
        }

        return result;
    }

    /**
     * Both strings must be ISO-8601 timestamps with an offset, or OffsetDateTime.parse throws
     * DateTimeParseException. The bounds are exclusive, so an instant equal to either bound
     * returns false.
     */
    public static boolean isDateWithinTwoBoundaryDates(String startDate, String endDate) {
        boolean isDateWithinDates = false;

        Instant startTime = OffsetDateTime.parse(startDate).toInstant();
        Instant endTime = OffsetDateTime.parse(endDate).toInstant();
        Instant currentTime = Instant.now();

        if (currentTime.isAfter(startTime) && currentTime.isBefore(endTime)) {
            isDateWithinDates = true;
        }

        return isDateWithinDates;
    }

    /**
     * Returns true when the date's calendar day is later than the day that lies the given number
     * of days back. With 7, a date exactly seven days back returns false, a date six days back
     * returns true, and future dates also return true.
     */
    public static boolean isDateWithinGivenRange(Date date, int days) {
        DateTime datePriorToGivenDays = new DateTime().minusDays(days);

        return dateOnlyComparator.compare(datePriorToGivenDays, date) < 0;
    }

    public static boolean isValidEmail(String email) {

        return !email.isEmpty() && email.matches(".+@.+\\.[A-Za-z]{2}[A-Za-z]*") && email.length() <= maxEmailLength;
    }

    /**
     * Each entry gets its own BulletSpan with the given gap width. The spacing chosen by
     * verticalGap is also appended after the last entry, and an empty array yields an empty
     * builder.
     */
    public static SpannableStringBuilder getBulletFormattedText(String[] content, int gap, VerticalSpacingLevel verticalGap) {
        SpannableStringBuilder spannablePointsStringBuilder = new SpannableStringBuilder();

        for (int i=0; i<content.length; i++) {
            SpannableString spannableString = new SpannableString(content[i]);
            spannableString.setSpan(new BulletSpan(gap), 0, content[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannablePointsStringBuilder.append(spannableString);

            if (verticalGap == VerticalSpacingLevel.MEDIUM) {
                spannablePointsStringBuilder.append("\n");
            }

            if (verticalGap == VerticalSpacingLevel.LARGE) {
                spannablePointsStringBuilder.append("\n\n");
            }
        }

        return spannablePointsStringBuilder;
    }

    public static String getFormattedDistractionString(Context context, String exceptionDescription,
                                                        double speed, String userSpeedUnitString,
                                                        String titleText, boolean isNightTrip) {
        String body;

        // Night trips and missing speeds are shown without a speed
        if (!(speed >= 0) || isNightTrip) {
            // The test !(speed >= 0) is also true for NaN, so NaN speeds take the no-speed format
            // along with negative ones; this format receives only the title and the description.
            body = String.format(context.getString(R.string.mapTripPremiumEventDefaultNoSpeed),
                    titleText, exceptionDescription);
        } else {
            // The full format receives title, description, speed and unit in that order, and the
            // placeholders in the resource follow these positions.
            body = String.format(context.getString(R.string.mapTripPremiumEventDefault),
                    titleText, exceptionDescription,
                    speed, userSpeedUnitString);
        }

        return body;
    }

    /**
     * Raw types 1 and 6 both map to PHONE_MOVED. Any other value, including the idle-time type 9
     * and the 10 produced by getRawEventType, becomes UNKNOWN.
     */
    public static MapEventType getMapEventType(int eventType) {
        switch(eventType) {
            case 2:
                return MapEventType.HARD_BRAKE;
            case 3:
                return MapEventType.HARD_TURN;
            case 4:
                return MapEventType.HARD_ACCEL;
            case 5:
                return MapEventType.SPEEDING;
            case 1:
            case 6:
                return MapEventType.PHONE_MOVED;
            case 7:
                return MapEventType.CALLING;
            case 8:
                return MapEventType.TAPPING;
            default:
                return MapEventType.UNKNOWN;
        }
    }

    public static boolean showNotificationPermissionLockout(Context context) {
        // Both conditions must hold, so a user on Android 13 with a matching target who cleared
        // PREF_SHOW_NOTIFICATION_SCREEN gets no lockout even when notifications are off.
        return !notificationsEnabled(context) && showNotificationPermissionScreen(context);
    }

    // True only when channels exist and every one of them is turned off
    private static boolean notificationChannelsDisabled(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        boolean hasChannels = !nm.getNotificationChannels().isEmpty();

        if (hasChannels) {
            for(NotificationChannel channel : nm.getNotificationChannels()) {
                // The first channel with any importance other than IMPORTANCE_NONE ends the check
                // with false.
                if (channel.getImportance() != NotificationManager.IMPORTANCE_NONE) {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    /**
     * Considered only when the settings flag of the notification permission config is on. It then
     * shows when notifications are off for the whole app or every existing channel is blocked.
     */
    public static boolean showNotificationPermissionSettingsBanner(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        boolean result = false;

        if (ConfigUtils.notificationsPermissionConfig(context).getSettingsEnabled()) {
            result = !nm.areNotificationsEnabled() || notificationChannelsDisabled(context);
        }

        return result;
    }

    public static boolean willShowLockout(DwApp app) {
        // The checks short-circuit in this order, so later ones run only when the earlier ones
        // return false.
        boolean willShowLockout = app.shouldShowLockout() ||
            app.shouldShowBatteryOptimizationLockout() ||
            app.shouldShowRestrictionLockout() ||
            app.shouldShowNearbyDevicesLockout() ||
            app.showDisabledBluetoothDismissibleLockout() ||
            showNotificationPermissionLockout(app) ||
            showNotificationPermissionScreen(app);

        if (!willShowLockout) {
            // When no lockout check fires, a permission screen already on display is detected by
            // its fragment tag, compared ignoring case; a null tag leaves the result false.
            String currentFragmentTag = app.getCurrentFragmentTag();

            if (currentFragmentTag != null) {
                willShowLockout = currentFragmentTag.equalsIgnoreCase("OnboardingPermissionsFragment") ||
                    currentFragmentTag.equalsIgnoreCase("RequestAllLocationPermissionsFragment") ||
                    currentFragmentTag.equalsIgnoreCase("RequestLocationPermissionFragment") ||
                    currentFragmentTag.equalsIgnoreCase("RequestActivityRecognitionPermissionFragment") ||
                    currentFragmentTag.equalsIgnoreCase("PermissionsLockout") ||
                    currentFragmentTag.equalsIgnoreCase("DismissibleLockoutFragment") ||
                    currentFragmentTag.equalsIgnoreCase("OnboardingBluetoothPermissionFragment") ||
                    currentFragmentTag.equalsIgnoreCase("OnboardingNotificationPermissionFragment");
            }
        }

        return willShowLockout;
    }

    // region App version specific checks

    public static boolean hasNotificationSupport(Context context) {
        // Both the device and the app's target must be TIRAMISU or above; a null context gives a
        // target of -1 and therefore false.
        return isAndroid13OrAbove() && sdkTargetVersion(context) >= Build.VERSION_CODES.TIRAMISU;
    }

    /**
     * Returns false only on a TIRAMISU or newer device whose target is below TIRAMISU while
     * notification onboarding is enabled.
     */
    public static boolean createNotificationChannelsOnStart(Context context) {
        return !isAndroid13OrAbove() ||
            sdkTargetVersion(context) >= Build.VERSION_CODES.TIRAMISU ||
            !ConfigUtils.notificationsPermissionConfig(context).getOnboardingEnabled();
    }

    /**
     * Returns true only when at least one channel exists and all three required IDs are
     * registered: the two fixed IDs plus the ID from the app's NotificationHelper. The loop stops
     * at the first missing ID.
     */
    public static boolean hasAllNotificationChannels(DwApp app) {
        NotificationManager unCasted = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        boolean hasAllChannels = !unCasted.getNotificationChannels().isEmpty();

        if (hasAllChannels) {
            NotificationHelper helper = app.getNotificationHelper();

            if (helper == null) {
                // Falls back to the overload that takes the app when no helper is available yet,
                // so the helper's channel ID can still be read.
                helper = app.getNotificationHelper(app);
            }

            String[] channelIds = {"CMT_WARNING_CHANNEL", "CMT_SILENCE_CHANNEL", helper.getNotificationChannelId()};
            for (String channelId : channelIds) {
                if (unCasted.getNotificationChannel(channelId) == null) {
                    hasAllChannels = false;
                    break;
                }
            }
        }

        return hasAllChannels;
    }

    public static boolean hasNotificationChannels(Context context) {
        NotificationManager unCasted = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        return !unCasted.getNotificationChannels().isEmpty();
    }

    public static boolean shouldRequestTagBluetoothPermissions(Context context) {
        if (context == null) {
            return false;
        }
        // Both BLUETOOTH_CONNECT and BLUETOOTH_SCAN are required, so missing either one on an S
        // device with an S or higher target triggers the request.
        return Utils.deviceAndTarget12OrAbove(context) && !Utils.hasNearbyDevicesPermission(context);
    }

    public static boolean hasNearbyDevicesPermission(Context context) {
        return
            Utils.permissionGranted(context, Manifest.permission.BLUETOOTH_CONNECT) &&
                Utils.permissionGranted(context, Manifest.permission.BLUETOOTH_SCAN);
    }

    public static boolean shouldRequestBluetoothConnectPermission(Context context) {
        if (context == null) {
            return false;
        }
        // Unlike shouldRequestTagBluetoothPermissions, this looks only at BLUETOOTH_CONNECT.
        return Utils.deviceAndTarget12OrAbove(context) && !Utils.permissionGranted(context, Manifest.permission.BLUETOOTH_CONNECT);
    }

    public static boolean Android10OrBelow() {
        return Build.VERSION.SDK_INT <= 29;
    }

    public static boolean deviceAndTarget12OrAbove(Context context) {
        // Requires both the running device and the target SDK to be S or above.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && sdkTargetVersion(context) >= Build.VERSION_CODES.S;
    }

    public static boolean isAndroid10() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.Q;
    }

    public static boolean useAndroid11() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    public static int sdkTargetVersion(Context context) {
        if (context == null) {
            // Returning -1 for a null context makes every ">= version" comparison against it
            // false.
            return -1;
        }
        return context.getApplicationInfo().targetSdkVersion;
    }

    public static boolean isAndroid13OrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    public static boolean shouldDisplayPreciseLocationLanguage(Context context) {
        Boolean enablePreciseLocationLanguage = ConfigUtils.isConfigEnabled(context, context.getResources().getString(R.string.mobile_config_key_enable_precise_location_language), R.bool.shouldUsePreciseLocationLanguage);

        // Requires an API level strictly above R, and the precise-location flag enabled through
        // ConfigUtils, either by remote config or by the resource default.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.R && enablePreciseLocationLanguage;
    }

    public static boolean notificationsEnabled(Context context) {
        boolean result;
        // With notification support, the check reads the runtime permission. Otherwise it asks
        // NotificationManager whether notifications are enabled for the app as a whole, not per
        // channel.
        if (Utils.hasNotificationSupport(context)) {
            result = permissionGranted(context, Manifest.permission.POST_NOTIFICATIONS);
        } else {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            result = nm.areNotificationsEnabled();
        }

        return result;
    }

    // endregion

    // region Event Types Checks

    public static boolean isLocaleLanguageEnglish() {
        String languageName = Locale.getDefault().getLanguage();
        String englishLanguageName = Locale.ENGLISH.getLanguage();

        // Compares only the language code, so every English region counts as English.
        return languageName.equals(englishLanguageName);
    }

    public static int getRawEventType(MapEventType eventType) {
        // Inverse of getMapEventType. PHONE_MOVED yields 6, and UNKNOWN or any other value yields
        // 10, so raw type 1 read through getMapEventType and back here becomes 6.
        int rawType = 10;
        switch(eventType) {
            case PHONE_MOVED:
                rawType = 1;
                break;
            case HARD_BRAKE:
                rawType = 2;
                break;
            case HARD_TURN:
                rawType = 3;
                break;
            case HARD_ACCEL:
                rawType = 4;
                break;
            case SPEEDING:
                rawType = 5;
                break;
            case CALLING:
                rawType = 7;
                break;
            case TAPPING:
                rawType = 8;
                break;
        }

        // Phone movement is reported with raw type 6
        if (eventType == MapEventType.PHONE_MOVED) {
            rawType = 6;
        }

        return rawType;
    }

    public static boolean isTransportationLabelNonDriving(UserTransportationMode userMode) {
        // Anything other than the two driver modes, including null, counts as non-driving.
        return (userMode != UserTransportationMode.DRIVER &&
                userMode != UserTransportationMode.DRIVER_NO_DISTRACTION);
    }

    public static boolean getPermissionRequested(Context context, String permission) {
        // The permission name itself is the preference key, and the value stays false until
        // setPermissionRequested has stored true for it.
        return AppPrefs.get(context).getBoolean(permission, false);
    }

    public static void setPermissionRequested(Context context, String permission) {
        // Nothing here clears this flag. Once it is set, permissionRequestDenied and
        // permissionRequestUnavailable start consulting the rationale check.
        AppPrefs.get(context).edit()
                .putBoolean(permission, true)
                .apply();
    }

    public static boolean canRequestFullLocationPermissions(Activity activity) {
        // Returns true if any of fine, coarse or background location still has a rationale to
        // show.
        return canRequestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION});
    }

    public static boolean canRequestPermissions(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    /**
     * Returns true when at least one permission has a rationale. The loop visits every entry, and
     * an empty array gives false.
     */
    public static boolean canRequestPermissions(Activity activity, String[] permissions) {
        boolean canRequest = false;

        for (String permission: permissions) {
            if (activity.shouldShowRequestPermissionRationale(permission)) {
                canRequest = true;
            }
        }

        return canRequest;
    }

    public static void requestBackgroundPermission(Activity activity) {
        // Below R this does nothing. Request code 200 is shared with
        // requestFullLocationPermissions, so a result handler must tell the two apart by the
        // permissions returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{ Manifest.permission.ACCESS_BACKGROUND_LOCATION }, 200);
        }
    }

    public static void requestFullLocationPermissions(Activity activity) {
        String[] requestPermissions = new String[] { Manifest.permission.ACCESS_FINE_LOCATION };

        // Background location is added to the same request only on exactly Q; on other versions
        // only fine location is asked for here.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            requestPermissions = new String[] { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION };
        }

        androidx.core.app.ActivityCompat.requestPermissions(activity, requestPermissions, 200);
    }

    public static boolean shouldShowEducationalPopup(Activity activity) {
        // Requires R or above, at least minimal GPS permission, and a pending rationale for
        // background location.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                PermissionUtils.hasMinimalGpsPermission(activity) &&
                activity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    public static boolean permissionRequestUnavailable(Activity activity, String permission) {
        // Returns true when a request was recorded earlier and the system now offers no rationale
        // for the permission.
        return getPermissionRequested(activity, permission) && !canRequestPermissions(activity, permission);
    }

    public static boolean permissionRequestDenied(Activity activity, String permission) {
        boolean requested = Utils.getPermissionRequested(activity, permission);
        // Fine location is judged by the whole location group through
        // canRequestFullLocationPermissions, so a pending rationale for coarse or background
        // location still counts as requestable.
        if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
            return requested && !Utils.canRequestFullLocationPermissions(activity);
        } else {
            return requested && !Utils.canRequestPermissions(activity, permission);
        }
    }

    public static boolean shouldSuppressEvent(Context context, Integer eventType) {
        // Passes a null mode, which makes calling events suppressed.
        return shouldSuppressEvent(context, eventType, null);
    }

    public static boolean shouldSuppressEvent(Context context, Integer eventType, String mode) {
        // Checks run in this order: the global hide-events config, then the configured list of
        // suppressed raw types, then per-type rules. Speeding, phone movement, tapping and unknown
        // types other than idle time pass through. Raw type 7 returns false with mode "handheld"
        // and true with "handsfree".
        if (ConfigUtils.isConfigEnabled(context, context.getString(R.string.mobile_config_key_hide_trip_events), R.bool.suppress_all_events)) {
            return true;
        }

        List<Integer> suppressedEvents = ConfigUtils.getSingleKeyList(context, Integer.class, R.string.mobile_config_key_suppressed_events, R.string.mobile_sub_config_events);

        // Membership uses Integer equality, so list entries are compared with the boxed event type
        // by value.
        if (suppressedEvents.contains(eventType)) {
            return true;
        }

        MapEventType mapEventType = getMapEventType(eventType);

        switch (mapEventType) {
            case HARD_BRAKE:
                return context.getResources().getBoolean(R.bool.suppress_hard_braking_events);
            case HARD_TURN:
                return context.getResources().getBoolean(R.bool.suppress_hard_turn_events);
            case HARD_ACCEL:
                return context.getResources().getBoolean(R.bool.suppress_hard_accel_events);
            case UNKNOWN:
                // Raw type 9 lands in UNKNOWN because getMapEventType has no case for it.
                if (eventType == IDLE_TIME_ID) {
                    return shouldSuppressIdleTimeEvents(context);
                }
                break;
            case CALLING:
                return mode == null || mode.equalsIgnoreCase("handsfree");
        }

        return false;
    }

    private static boolean shouldSuppressIdleTimeEvents(Context context) {
        String remoteConfigKey = context.getResources().getString(R.string.mobile_config_key_disable_idle_time);
        boolean defaultSuppressionValue = context.getResources().getBoolean(R.bool.suppress_idle_time_events);
        ClientConfigurationManager clientConfigManager = DwApplication.mClientConfigManager;

        // Remote configuration overrides the bundled resource default only when the manager exists
        // and holds the key.
        return clientConfigManager != null && clientConfigManager.hasKey(remoteConfigKey)
                ? clientConfigManager.getBoolean(remoteConfigKey)
                : defaultSuppressionValue;
    }

    public static int getDistractionTitle(MapEventType eventType) {
        int title;

        // Only PHONE_MOVED gets the phone-motion title; every other type, calling included, gets
        // the tapping title.
        if (eventType == MapEventType.PHONE_MOVED) {
            title = R.string.mapTripLegendPhoneMotion;
        } else {
            title = R.string.mapTripTapping;
        }

        return title;
    }

    // endregion

    // region App message or string formatting checks


    public static String getVehicleName(Vehicle vehicle){
        // Prefers a non-empty nickname, then make and model joined by one space when both are
        // non-null, then the vehicle ID; a null vehicle returns null.
        String vehicleName = null;
        if(vehicle == null) return vehicleName;
        if(!TextUtils.isEmpty(vehicle.nickname)){
            vehicleName = vehicle.nickname;
        } else if (vehicle.make != null && vehicle.model != null) {
            vehicleName = vehicle.make + " " + vehicle.model;
        } else {
            vehicleName = vehicle.vehicleId;
        }

        return vehicleName;
    }

    public static long getRoundedTime(double value, boolean wantMinutes) {
        // The cast applies to value before the division, so fractional seconds are dropped before
        // the integer division into hours.
        int hour = (int) value / 3600;
        double min = value >= 3600
                ? (value % 3600) / 60
                : value / 60;

        // Without wantMinutes, hours are truncated while the leftover is below 59.5 minutes, so
        // 5400 s gives 1. A leftover of 59.5 or more rounds up instead: 7170 s gives hour 1 and
        // 59.5 minutes, which rounds to 60, so the result is 2 hours or 0 minutes.
        if (!wantMinutes && min < 59.5) {
            return hour;
        } else {
            min = Math.round(min);
            long m = (long) min;

            // Minutes rounded up to a full hour
            if (m % 60 == 0 && m > 0 && min >= 59.5) {
                min = 0;
                // Go up to next hour
                hour++;
            }

            // With wantMinutes, the result is the leftover after whole hours, from 0 to 59.
            return wantMinutes ? (long) min : hour;
        }
    }

    // endregion
}
