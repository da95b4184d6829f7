/*
 * Keeps daily, weekly and monthly trip-metric maps keyed by date, filled from the cached summaries
 * JSON, together with the latest trip list and user profile, and answers date and summary
 * questions from them. The inner Subscriber updates the profile from bus events, onTripListChanged
 * stores the trip list, and loadDataFromCache or notifyOnSummaryDataChanged fill the maps. Week
 * math here treats Sunday as the first day, while Joda week numbers run Monday to Sunday, so
 * several methods shift Sundays by one day before comparing week numbers. Trip filtering expects
 * the trip list ordered newest first, with the oldest trip last.
 */
package com.talvario.drivewell.managers;

import android.content.Context;


import com.talvario.drivewell.R;
import com.talvario.drivewell.api.pojo.TripMetric;
import com.talvario.drivewell.api.pojo.UserTripMetric;
import com.talvario.drivewell.app.DwApplication;
import com.talvario.drivewell.app.configuration.SharedPreferencesConfigProvider;
import com.talvario.drivewell.util.DataCache;
import com.talvario.sdk.CLog;
import com.talvario.sdk.MapDataReader;
import com.talvario.sdk.Model;
import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.AuthPinResponse;
import com.talvario.sdk.types.AuthStateChange;
import com.talvario.sdk.types.MapEvent;
import com.talvario.sdk.types.MapEventType;
import com.talvario.sdk.types.MapScoredTrip;
import com.talvario.sdk.types.ProcessedTripSummary;
import com.talvario.sdk.types.Profile;
import com.talvario.sdk.types.RegisterResponse;
import com.talvario.sdk.types.TripList;
import com.talvario.sdk.types.UserTransportationMode;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import com.squareup.otto.Subscribe;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.joda.time.DateTime;
import org.joda.time.DateTimeComparator;

public abstract class AbstractEventsManager implements EventsManager, SummarySubscriber {

    public static final String TAG = "AbstractEventsManager";

    /**
     * Keyed by dates from SummaryManager.getFormattedDateForMap; being ConcurrentHashMaps, these
     * maps reject null keys and values.
     */
    public Map<Date, TripMetric> mDailySummaryMap = new ConcurrentHashMap<>();

    public Map<Date, TripMetric> mWeeklySummaryMap = new ConcurrentHashMap<>();

    public Map<Date, TripMetric> mMonthlySummaryMap = new ConcurrentHashMap<>();

    /**
     * Gson type used to read the whole cached summaries file into one UserTripMetric.
     */
    protected static final Type METRICS_TYPE_TOKEN = new TypeToken<UserTripMetric>() {
    }.getType();

    protected MapDataReader mapDataReader;

    protected DataCacheManager cacheManager;
    protected TripList mTripList;

    protected Profile userProfile;

    protected Context context;

    public AbstractEventsManager(Context context) {
        this.context = context;
        mapDataReader = new MapDataReader(context);
        cacheManager = DataCacheManager.getDataCacheManagerInstance(context);
        // Registers a separate inner Subscriber rather than this object; its handlers write this
        // manager's userProfile.
        BusProvider.getInstance().register(new Subscriber());
    }

    public class Subscriber {
        private Subscriber() {
        }

        @Subscribe
        public void onProfileLoaded(Profile profile) {
            // Only cached or successful profiles replace the stored one; a failed load keeps the
            // previous profile.
            if (profile.isCached() || profile.isSuccess) {
                userProfile = profile;
            }
        }

        @Subscribe
        public void onRegisterResponse(RegisterResponse<Profile> response) {
            // Responses with any other HTTP code leave the stored profile unchanged.
            if (response.httpCode == 200) {
                userProfile = response.profile;
            }
        }

        @Subscribe
        public void onAuthPinResponse(AuthPinResponse<Profile> response) {
            if (response.httpCode == 200) {
                userProfile = response.profile;
            }
        }

        @Subscribe
        public void onAuthStateChange(AuthStateChange event) {
            if (event == AuthStateChange.DEREGISTERED) {
                // Clearing the profile makes getFirstSummaryDate reach for DataCache again and
                // makes isFirstWeek return false until a new profile arrives.
                userProfile = null;
            }
        }
    }

    /**
     * Sums durationSec of the scored drive's events of the given type, giving 0 when the drive or
     * its events are missing; the double total is cast to int, so any fraction is dropped, e.g. a
     * total of 4.3 gives 4.
     */
    public int calculateTripEventDurationsForEventType(String driveId, MapEventType mapEventType) {
        MapScoredTrip mst = mapDataReader.getScoredDrive(driveId);
        double count = 0;
        if (mst != null && mst.events != null) {
            for (MapEvent me : mst.events) {
                if (me.eventType == mapEventType) {
                    count += me.durationSec;
                } else {
                    continue;
                }
            }
        }
        return (int) count;
    }

    public Map<MapEventType, Integer> calculateTripEventsCount(String driveId) {
        // Counts events per type; types that do not occur are absent rather than 0, e.g. events A,
        // B, A give {A=2, B=1}, and an unknown drive gives an empty map.
        Map<MapEventType, Integer> result = new HashMap<>();
        MapScoredTrip mst = mapDataReader.getScoredDrive(driveId);
        if (mst != null && mst.events != null) {
            for (MapEvent me : mst.events) {
                if (result.get(me.eventType) != null) {
                    int count = result.get(me.eventType) + 1;
                    result.put(me.eventType, count);
                } else {
                    result.put(me.eventType, 1);
                }
            }
        }
        return result;
    }

    /**
     * Starts from the daily metric seven days before today and merges each later day up to the day
     * of week of maxTimeStamp, using Joda day numbers (Monday 1 to Sunday 7). With today a
     * Wednesday and maxTimeStamp a Friday, it merges last Wednesday, Thursday and Friday. If
     * maxTimeStamp's day number is lower than the start day's, such as a Monday after a Wednesday
     * start, the loop does not run and only the start day counts. Returns null when no day in
     * range has a metric.
     */
    public TripMetric calculateWeekToDateSummary(DateTime today, DateTime maxTimeStamp) {
        TripMetric avgsTillToday = null;
        DateTime startTs = today.minusDays(7);
        Date dateKey = SummaryManager.getFormattedDateForMap(startTs);
        TripMetric todayMetric = mDailySummaryMap.get(dateKey);

        if (todayMetric != null) {
            // Merging works on a clone, so updateMetrics is called on a copy rather than on the
            // map's own entry object.
            avgsTillToday = (TripMetric) todayMetric.clone();
        }


        if (startTs.getDayOfWeek() != maxTimeStamp.getDayOfWeek()) {
            DateTime curDateTime = startTs.plusDays(1);
            while (curDateTime.getDayOfWeek() <= maxTimeStamp.getDayOfWeek()) {
                Date date = SummaryManager.getFormattedDateForMap(curDateTime);
                // Days whose map key cannot be formed are skipped, but the walk still advances.
                if (date != null) {
                    todayMetric = mDailySummaryMap.get(date);
                    // The first metric found seeds the total; later ones are merged into it.
                    if (avgsTillToday == null && todayMetric != null) {
                        avgsTillToday = (TripMetric) todayMetric.clone();
                    } else if (todayMetric != null) {
                        avgsTillToday.updateMetrics(todayMetric);
                    }
                }
                if (curDateTime.getDayOfWeek() == maxTimeStamp.getDayOfWeek()) {
                    break;
                }
                curDateTime = curDateTime.plusDays(1);
            }
        }
        return avgsTillToday;
    }

    public void clearData() {
        // Empties only the summary maps; the trip list and profile stay.
        mDailySummaryMap.clear();
        mWeeklySummaryMap.clear();
        mMonthlySummaryMap.clear();
    }

    @Override
    public TripMetric getCurrentOrPreviousWeekSummary(boolean isCurrentWeek) {
        DateTime edges[] = getEdgeDatesWeek(new DateTime());
        // The current week's key is its Sunday from getEdgeDatesWeek, the previous week's the
        // Sunday seven days earlier; a week with no stored summary gives null.
        DateTime date = isCurrentWeek ? edges[0] : edges[0].minusDays(7);
        Date key = SummaryManager.getFormattedDateForMap(date);
        return mWeeklySummaryMap == null ? null : mWeeklySummaryMap.get(key);
    }


    /**
     * gets the first and last days of the week for the given day
     * Sunday is the first day of the week
     *
     * @param day the day of the week of interest
     * @return array of two DateTimes: first and last day of the week for the given day
     */
    @Override
    public DateTime[] getEdgeDatesWeek(DateTime day) {
        if (day == null) {
            return null;
        }
        DateTime now = new DateTime(day);
        DateTime startOfWeek;
        DateTime endOfWeek;
        int dayOfWeek = now.getDayOfWeek();
        // Joda numbers Sunday 7, and mapping it to 0 makes Sunday start the week. For a Wednesday
        // (3) the end is 3 days later, the Saturday, and the start the Sunday 6 days before that;
        // a Sunday gives itself through the following Saturday. Both results keep the input's time
        // of day.
        if (dayOfWeek == 7) dayOfWeek = 0;
        endOfWeek = now.plusDays(6 - dayOfWeek);
        startOfWeek = endOfWeek.minusDays(6);
        return new DateTime[]{startOfWeek, endOfWeek};
    }

    /**
     * when we should start showing weekly summaries.
     *
     * @return the registration date, or the end of the week in which the summaries range
     * starts if that is later. The oldest visible date if the profile is not known yet.
     */
    public DateTime getFirstSummaryDate() {
        if (null == userProfile) {
            // Falls back to the profile held in DataCache when no bus event has supplied one yet.
            userProfile = (Profile) DataCache.get().currentProfile.getValue();
        }
        if (null != context && null != userProfile) {
            String key = context.getString(R.string.mobile_config_key_summary_range);
            // The summary range in days comes from client config, with the resource default when
            // the config has no value.
            Integer dayRange = DwApplication.mClientConfigManager.getInteger(key);
            if (null == dayRange) {
                dayRange = context.getResources().getInteger(R.integer.default_value_summary_range);
            }
            DateTime startTime = new DateTime(userProfile.registrationDate).withTimeAtStartOfDay();
            DateTime rangeStart = DateTime.now().minusDays(dayRange).withTimeAtStartOfDay();
            int compareDate = DateTimeComparator.getDateOnlyInstance().compare(startTime, rangeStart);
            // Compares dates only: a registration on or after the range start is returned as that
            // day at midnight.
            if (compareDate >= 0) {
                return startTime;
            } else {
                // Otherwise moves forward by 7 minus Joda's day number to the next Sunday: a
                // Tuesday (2) range start gives +5 days, and a Sunday (7) gives itself.
                int dayOfWeek = rangeStart.getDayOfWeek();
                int remainingDays = 7 - dayOfWeek;
                return rangeStart.plusDays(remainingDays);
            }
        } else {
            // Without a context or profile, the oldest visible trip date is used.
            return getOldestVisibleDate();
        }
    }

    /**
     * return the trips for the week containing the given day
     * Sunday is the first day of the week
     *
     * @param day       the day of the week of interest
     * @param selLabels value of the selected label
     * @return trips for this week
     */
    public List<ProcessedTripSummary> getLabelTripsForWeek(DateTime day, UserTransportationMode selLabels) {
        DateTime[] bounds = getEdgeDatesWeek(day);
        ArrayList<ProcessedTripSummary> trips = new ArrayList<>();
        // An empty list results when there are no trips or when day is null.
        if (!isTripListNullOrEmpty(mTripList) && bounds != null) {
            for (ProcessedTripSummary trip : mTripList.trips) {
                DateTime tripDate = new DateTime(trip.start.ts);

                boolean isOutsideLowerBound = tripDate.toLocalDate().isBefore(bounds[0].toLocalDate());
                if (isOutsideLowerBound) {
                    // The break relies on trips ordered newest first; trips newer than the week
                    // fail the upper-bound check below but do not end the loop.
                    break; //won't be any more in range
                }

                // Comparing local dates ignores time of day; trips before the retention limit are
                // treated as out of range too.
                boolean isOutsideUpperBound = tripDate.toLocalDate().isAfter(bounds[1].toLocalDate())
                        || isBeforeTripVisibleDate(tripDate.toLocalDateTime().toDateTime());

                if (!isOutsideUpperBound) { //check label.
                    // With a label selected, a trip is kept only when its effective label from the
                    // trip manager equals it; without a trip manager no label filter is applied,
                    // and a null label keeps every trip in range.
                    if (selLabels != null) {
                        DwApplication app = ((DwApplication) context.getApplicationContext());
                        Model model = app.getModel();
                        if (model.getTripManager() != null) {
                            boolean doAddTrip = (model.getTripManager().getEffectiveLabel(trip) == selLabels);
                            if (doAddTrip) {
                                trips.add(trip);
                            }
                        } else {
                            trips.add(trip);
                        }
                    } else {
                        trips.add(trip);
                    }
                }
            }
        }
        return trips;
    }

    /**
     * The oldest date from which we should show summary information.
     * The time data is only useful for determining which day it is.
     *
     * @return the later of the oldest trip's date and the trip list visible limit date
     */
    public DateTime getOldestVisibleDate() {
        // The last trip in the list is treated as the oldest. With a retention of 30 days, an
        // oldest trip 10 days ago gives that trip's start, one 40 days ago gives the limit 30 days
        // back, and an empty list gives the limit; the same day counts as within.
        DateTime oldestVisibleDate = new DateTime().minusDays(SharedPreferencesConfigProvider.getNumDaysToKeepDrives());
        if (!isTripListNullOrEmpty(mTripList)) {
            ProcessedTripSummary olderDate = (ProcessedTripSummary) mTripList.trips.get(mTripList.trips.size() - 1);
            DateTime temp = new DateTime(olderDate.start.ts);
            int compareDate = DateTimeComparator.getDateOnlyInstance().compare(temp, oldestVisibleDate);
            if (compareDate >= 0) {
                return temp;
            }
        }
        return oldestVisibleDate;
    }

    /**
     * Return the limit on how many days of trip data to show,
     * based on the number of days to keep drives.
     * The time data is only useful for determining which day it is.
     *
     * @return the limit for trip list data
     */
    public DateTime getTripListVisibleLimitDate() {
        // Now minus the retention days from shared preferences, keeping the current time of day.
        return new DateTime().minusDays(SharedPreferencesConfigProvider.getNumDaysToKeepDrives());
    }

    /**
     * return the trips for the week containing the given day
     * Sunday is the first day of the week
     *
     * @param day the day of the week of interest
     * @return trips for this week
     */
    @Override
    public List<ProcessedTripSummary> getTripsForWeek(DateTime day) {
        // A null label disables label filtering.
        return getLabelTripsForWeek(day, null);
    }

    @Override
    public boolean isBeforeTripVisibleDate(DateTime date) {
        // Both sides are reduced to start of day, so a date on the limit day itself is not before
        // the limit; only earlier days return true.
        DateTime now = new DateTime(date.getMillis()).withTimeAtStartOfDay();
        DateTime limitDate = getTripListVisibleLimitDate().withTimeAtStartOfDay();
        int compareDate = DateTimeComparator.getDateOnlyInstance().compare(now, limitDate);
        return compareDate < 0;
    }

    public boolean isFirstWeek(DateTime fDate) {
        // Without a registration date the answer is false, which also covers a missing profile.
        if (null == userProfile || userProfile.registrationDate == null) {
            return false;
        }
        DateTime firstDate = getEdgeDatesWeek(fDate)[0];
        DateTime registrationDate = new DateTime(userProfile.registrationDate);
        DateTime fDateTime = getFirstSummaryDate();
        int weekOfK = firstDate.getWeekOfWeekyear();

        // First case: the Sunday starting fDate's week lies in a later ISO week than registration
        // and in the same ISO week as the first summary date, so the first shown week counts as
        // first even when registration fell in an earlier week.
        boolean registeredBeforeFirstDateWeek =
                (weekOfK > registrationDate.getWeekOfWeekyear()) && firstDate.getYear() >= registrationDate.getYear();
        boolean fDateEarlierThanWeekOfK = firstDate.getWeekOfWeekyear() == fDateTime.getWeekOfWeekyear()
                && firstDate.getYear() == fDateTime.getYear();
        if (registeredBeforeFirstDateWeek && fDateEarlierThanWeekOfK) {
            return true;
        }

        // The Sunday starting this week belongs to the previous ISO week, so it is moved to Monday
        // to land in the ISO week covering Monday to Saturday; a Sunday registration is itself in
        // that earlier ISO week, so no shift is made. E.g. a Wednesday registration matches the
        // week whose Sunday is three days before it.
        if (registrationDate.getDayOfWeek() != 7) {
            // up the date by one day unless registered on a sunday:
            firstDate = firstDate.plusDays(1);
        }
        return firstDate.getWeekOfWeekyear() == registrationDate.getWeekOfWeekyear() &&
                firstDate.getYear() == registrationDate.getYear();
    }

    public boolean isFirstWeekPartial() {
        // Reads userProfile.registrationDate directly, so a profile must already be loaded.
        // Returns false when the first summary date falls in a later ISO week than registration;
        // otherwise the first week is partial unless registration was on a Sunday, the first day
        // of a week here.
        DateTime firstSumDateTemp = getFirstSummaryDate().withTimeAtStartOfDay();
        DateTime registrationDateTemp = new DateTime(userProfile.registrationDate).withTimeAtStartOfDay();

        if (firstSumDateTemp.getWeekOfWeekyear() > registrationDateTemp.getWeekOfWeekyear() &&
                firstSumDateTemp.getYear() >= registrationDateTemp.getYear()) {
            return false;
        }
        int dayOfWeek = registrationDateTemp.getDayOfWeek();
        return dayOfWeek != 7;
    }

    /**
     * Whether both dates fall in the same week, considering Sunday as first day
     */
    public boolean isSameMetricWeek(DateTime fDate1, DateTime fDate2) {
        // A Sunday is moved to Monday so it groups with the following Monday to Saturday under ISO
        // weeks: a Sunday and the next Wednesday match, a Saturday and the next Sunday do not.
        DateTime compareDate1 = fDate1;
        DateTime compareDate2 = fDate2;
        if (fDate1.getDayOfWeek() == 7) {
            compareDate1 = fDate1.plusDays(1);
        }

        if (fDate2.getDayOfWeek() == 7) {
            compareDate2 = fDate2.plusDays(1);
        }

        return (compareDate1.getWeekOfWeekyear() == compareDate2.getWeekOfWeekyear()) &&
                (compareDate1.getYear() == compareDate2.getYear());
    }

    public boolean isSecondWeek(DateTime secondDate) {
        // The week before is found by stepping back seven days and asking isFirstWeek.
        DateTime firstDate = secondDate.minusDays(7).withTimeAtStartOfDay();

        return isFirstWeek(firstDate);
    }

    @Override
    public boolean isTripListNullOrEmpty(TripList aTripList) {
        // Assumes a non-null list has a non-null trips field.
        return aTripList == null || aTripList.trips.size() <= 0;
    }

    public void loadDataFromCache() {
        // Merges into the current maps without clearing them: keys in the file replace existing
        // entries and other entries remain. A parse error is logged and leaves the maps as they
        // were.
        String jsonString = cacheManager.readJsonData("summaries_api.json");
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.enableComplexMapKeySerialization();
        Gson gson = gsonBuilder.create();
        try {

            UserTripMetric userTripMetric = gson.fromJson(jsonString, METRICS_TYPE_TOKEN);
            if (userTripMetric != null) {
                mDailySummaryMap.putAll(userTripMetric.getDailySummaryMap());
                mWeeklySummaryMap.putAll(userTripMetric.getWeeklySummaryMap());
                mMonthlySummaryMap.putAll(userTripMetric.getMonthlySummaryMap());
            }
        } catch (JsonIOException | JsonSyntaxException e) {
            CLog.e(TAG, "Unable to load local file with new Metrics api data", e);
        }
    }

    @Override
    public void notifyOnSummaryDataChanged() {
        // Unlike loadDataFromCache, this replaces the maps' contents. They are cleared only after
        // a parse gives a non-null result, so an unreadable or empty file keeps the old data, and
        // each map is refilled only when the file provides it.
        String jsonString = cacheManager.readJsonData("summaries_api.json");
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.enableComplexMapKeySerialization();
        Gson gson = gsonBuilder.create();
        try {
            UserTripMetric userTripMetric = gson.fromJson(jsonString, METRICS_TYPE_TOKEN);

            if (userTripMetric != null) {
                mDailySummaryMap.clear();
                mWeeklySummaryMap.clear();
                mMonthlySummaryMap.clear();

                if (userTripMetric.getDailySummaryMap() != null) {
                    mDailySummaryMap.putAll(userTripMetric.getDailySummaryMap());
                }

                if (userTripMetric.getWeeklySummaryMap() != null) {
                    mWeeklySummaryMap.putAll(userTripMetric.getWeeklySummaryMap());
                }

                if (userTripMetric.getMonthlySummaryMap() != null) {
                    mMonthlySummaryMap.putAll(userTripMetric.getMonthlySummaryMap());
                }
            }
        } catch (JsonIOException | JsonSyntaxException e) {
            CLog.e(TAG, e.getLocalizedMessage(), e);
        }
    }

    @Override
    public void onTripListChanged(TripList aTripList) {
        // A null list is ignored and the previous one kept.
        if (aTripList != null) {
            this.mTripList = aTripList;
        }
    }

    /**
     * Same check as the one-argument form, applied to the stored trip list.
     */
    public boolean isTripListNullOrEmpty() {
        return mTripList == null || mTripList.trips.size() <= 0;
    }
}
