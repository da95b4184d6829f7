/*
 * Keeps a local SQLite cache of the user's trips and of their transportation and business labels,
 * and keeps that cache in step with the server. Otto bus events drive most of the work.
 * Authentication starts a trip-list pull and deregistration wipes the tables. Trip-list changes
 * reload the most recent driver trip and the visible list on worker threads, then publish the
 * results on the bus and to optional callbacks. Server summaries enter through recordDriveList,
 * which upserts rows, protects completed results, hides pending drives with no position and
 * recomputes phone-motion streaks; user labels are stored as dirty rows for a later upload.
 * Database access here is serialized on one lock object, which is also handed to the geocode and
 * download helpers.
 */
package com.talvario.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.tuple.DeviceEvent;
import com.talvario.sdk.tuple.DeviceEventTuple;
import com.talvario.sdk.types.AppEvent;
import com.talvario.sdk.types.AuthStateChange;
import com.talvario.sdk.types.Callback;
import com.talvario.sdk.types.CompetitionMode;
import com.talvario.sdk.types.DateTimePosition;
import com.talvario.sdk.types.Delay;
import com.talvario.sdk.types.DriveStartStopMethod;
import com.talvario.sdk.types.MapScoredTrip;
import com.talvario.sdk.types.MapUnscoredTrip;
import com.talvario.sdk.types.MyStreaks;
import com.talvario.sdk.types.ProcessedTripSummary;
import com.talvario.sdk.types.QueuedNetworkCallback;
import com.talvario.sdk.types.TripLabel;
import com.talvario.sdk.types.TripLabelsResponse;
import com.talvario.sdk.types.TripList;
import com.talvario.sdk.types.TripListChange;
import com.talvario.sdk.types.TripListResponse;
import com.talvario.sdk.types.TripState;
import com.talvario.sdk.types.TripSummary;
import com.talvario.sdk.types.UserSummaryResponse;
import com.talvario.sdk.types.UserTransportationMode;
import com.talvario.sdk.types.Vehicle;
import com.talvario.sdk.util.GsonHelper;
import com.talvario.sdk.util.PolylineEncoding;
import com.talvario.sdk.util.Sp;
import com.talvario.sdk.util.StringUtils;
import com.talvario.sdk.util.TimeZoneUtils;
import com.google.gson.reflect.TypeToken;

import com.squareup.otto.Subscribe;


import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import io.reactivex.Observable;

/**
 * Lifecycle follows the event bus: started records that the one-time sync setup has run, and
 * unregisterBus clears it again so the next authenticated start or resume repeats that setup.
 */
public class TripManager extends AbstractManager {
   private static final String TAG = "TripManager";
   private boolean started = false;
   /**
    * True while the last batch passed to recordDriveList held at least one WAITING_FOR_RESULTS
    * drive; heartbeat polls the server only then. It is written and read under dbLock.
    */
   private boolean awaitingResults = false;
   private SharedPreferences polyEncodingPrefs;
   /**
    * Stays null until the first user summary reports a mode; null counts as not in competition in
    * isCompetition.
    */
   private CompetitionMode competitionMode;
   private VehicleTagsManager vehicleTagsManager;
   private GeocodeManager geocodeManager;
   private S3Downloader driveSyncManager;
   /**
    * Projection used by updateFactoid, which reads index 6 (star_rating_motion) by position, so
    * reordering these entries changes what the streak count reads.
    */
   private static final String[] summaryColumns = new String[]{
      "drive_id as _id",
      "star_rating",
      "star_rating_accel",
      "star_rating_brake",
      "star_rating_turn",
      "star_rating_speeding",
      "star_rating_motion",
      "star_rating_night",
      "star_rating_smoothness",
      "star_rating_awareness",
      "drive_score"
   };
   /**
    * buildTripSummary and dumpDrivesTable read this projection by position (0 drive_id, 1 state, 2
    * start_ts, 18 tag_mac_address, 30 to 35 the start and end geocode fields), so any insertion or
    * reorder must be matched at every index there.
    */
   private static final String[] tripColumns = new String[]{// a superset of summaryColumns
      "drive_id as _id",
      "state",
      "start_ts",
      "start_lat",
      "start_lon",
      "end_ts",
      "end_lat",
      "end_lon",
      "star_rating",
      "trip_distance",
      "tz",
      "processing_sequence",
      "star_rating_accel",
      "star_rating_brake",
      "star_rating_turn",
      "star_rating_speeding",
      "star_rating_motion",
      "night",
      "tag_mac_address",
      "primary_driver",
      "passenger_star_rating",
      "tag_only",
      "classification_label",
      "star_rating_night",
      "star_rating_smoothness",
      "star_rating_awareness",
      "drive_score",
      "passenger_score",
      "stop_reason",
      "star_rating_roads",
      "start_geo_locality",
      "start_geo_admin_area",
      "start_geo_country_code",
      "end_geo_locality",
      "end_geo_admin_area",
      "end_geo_country_code"
   };
   /**
    * readTripLabel and dumpDriveLabelsTable read this by position: 1 drive_id, 2 mode, 3 is_dirty,
    * 4 business_mode, 5 business_note.
    */
   private static final String[] labelColumns = new String[]{
      "_id",
      "drive_id",
      "mode",
      "is_dirty",
      "business_mode",
      "business_note"
   };
   /**
    * Monitor guarding the trips and drive_labels tables and awaitingResults. Java monitors are
    * reentrant, so a method that already holds it can take it again, as recordDriveList does
    * through getTripState.
    */
   private final Object dbLock = new Object();
   /**
    * The long cast comes first, so the product, 7,776,000,000 ms, is computed in long arithmetic;
    * in int it would overflow past 2,147,483,647. getMinStartTime uses it as the oldest trip start
    * that may be listed.
    */
   private long retentionPeriod = (long)90 * 24 * 60 * 60 * 1000; //90 days
   private final VehicleDb vehicleDb;

   public TripManager(Model model) {
      super(model);
      this.vehicleTagsManager = new VehicleTagsManager(model);
      // The geocode and download helpers receive the same lock object, so their database work can
      // be serialized with this class's.
      this.geocodeManager = new GeocodeManager(model, this.dbLock);
      this.driveSyncManager = new S3Downloader(model, this.dbLock);
      this.vehicleDb = VehicleDb.get(this.model.getContext());
   }

   /**
    * Otto calls this for each AuthStateChange posted while this manager is registered on the bus.
    * Only AUTHENTICATED and DEREGISTERED lead to any action.
    */
   @Subscribe
   public void onAuthStateChange(AuthStateChange state) {
      CLog.v(TAG, "onAuthStateChange " + state);
      switch (state) {
         case AUTHENTICATED:
            // Sign-in requests the pull with Delay.NONE, while onResume passes Delay.OK; the task
            // scheduler interprets the difference.
            startSync(Delay.NONE);
            break;
         case DEREGISTERED:
            // Deregistration drops all cached trips, labels and polylines, and it stops heartbeat
            // polling.
            clearAllData();
            break;
         default:
            break;
      }
   }

   /**
    * REMOTE means the server's list changed, so both local views are reloaded and the user summary
    * is also fetched. LOCAL only reloads the views from the database.
    */
   @Subscribe
   public void onTripsChanged(TripListChange event) {
      CLog.v(TAG, "onTripsChanged " + event);
      switch (event) {
         case REMOTE:
            this.loadMostRecentTrip(null);
            this.loadTripList();
            // The request yields the raw JSON string that savedJson turns into a
            // UserSummaryResponse.
            Observable opd = PassThruRequester.get(this.getModel().getContext()).get("/mobile/v3/get_user_summary", (Map) null, (Map) null, true);
            io.reactivex.functions.Function savedJson = new io.reactivex.functions.Function() {
               // Parses the JSON and stores it through saveToJson under the user summary key. It
               // then feeds the competition flag to updateCompetitionMode, which posts an event
               // only on a change.
               public UserSummaryResponse parseSummary(String jsonGot) {
                  UserSummaryResponse pojoGson = (UserSummaryResponse) GsonHelper.getGson().fromJson(jsonGot, UserSummaryResponse.class);
                  TripManager.this.saveToJson(TripManager.TAG, "com.talvario.drivewell.USER_SUMMARY_JSON", pojoGson, new TypeToken<UserSummaryResponse>() {
                  }.getType());
                  TripManager.this.updateCompetitionMode(pojoGson.competitionMode);
                  return pojoGson;
               }

               // The raw RxJava Function interface passes Object, so apply casts the value to
               // String and delegates to parseSummary.
               @Override
               public Object apply(Object o) {
                  return parseSummary((String) o);
               }
            };
            // The parsing, the saving and the subscriber all run on the RxJava io scheduler, off
            // the main thread.
            opd.map(savedJson)
               .observeOn(io.reactivex.schedulers.Schedulers.io())
               .subscribeOn(io.reactivex.schedulers.Schedulers.io())
               .subscribe(new OnNextObserver() {
                  @Override
                  public void onNext(Object o) {
                     onNext((UserSummaryResponse) o);
                  }

                  // The parsed summary is posted on the bus for any subscriber.
                  public void onNext(UserSummaryResponse userSummaryResponse) {
                     BusProvider.getInstance().post(userSummaryResponse);
                  }
               });
            break;
         case LOCAL:
            this.loadMostRecentTrip(null);
            this.loadTripList();
            break;
         default:
            break;
      }
   }

   /**
    * Every call schedules a trip-list pull. The locale and bus setup run only on the first call
    * after construction, or after unregisterBus has reset started.
    */
   private void startSync(Delay delay) {
      pullTripList(delay, null);
      if (!this.started) {
         this.geocodeManager.setLocale(Locale.getDefault());
         this.driveSyncManager.registerBus();
         this.started = true;
      }
   }

   /**
    * Deletes trips that started before getExpirationTime. Their cached polylines are removed
    * first, because the drive ids needed to find those preference keys are gone once the rows are
    * deleted.
    */
   private void cleanOldTrips() {
      // Zero means there is no service manager to supply the time, so nothing is deleted.
      if (this.getExpirationTime() <= 0L) { // no service time available
         return;
      }
      String queryArgs[] = new String[]{"" + this.getExpirationTime()};
      synchronized (this.dbLock) {
         // drop cached polylines of expired trips
         Cursor cursor = null;
         try {
            cursor = this.getDatabase().query("trips", new String[]{"drive_id"}, "start_ts < ?", queryArgs, null, null, null);

            // All removals are batched in one editor and applied once after the scan.
            final SharedPreferences.Editor editor = this.getPolyEncodingPrefs().edit();
            if (cursor.moveToFirst()) {
               do {
                  if (this.getPolyEncodingPrefs().contains(cursor.getString(0))) {
                     editor.remove(cursor.getString(0));
                  }
               } while (cursor.moveToNext());
            }
            editor.apply();
         } finally {
            if (cursor != null) {
               cursor.close();
            }
         }
         // The delete reuses the cutoff argument while still holding the lock, so the rows removed
         // are those whose polylines were just dropped.
         int rows = this.getDatabase().delete("trips", "start_ts < ?", queryArgs);
         if (rows > 0) {
            CLog.i(TAG, "cleaning " + rows + " trips from db");
         }
      }
   }

   /**
    * Hides non-completed drives (state not 0) that started more than 24 hours before the end of
    * the most recent driver trip, so they leave the lists that filter on hide=0. Example: a latest
    * end of 1,000,000,000 ms gives a cutoff of 1,000,000,000 - 86,400,000 = 913,600,000, so a
    * pending drive that started at 900,000,000 is hidden.
    */
   private void clearMissedPendingDrives() {
      TripSummary latest = this.getLastProcessedTrip();
      // Without a latest driver trip that has an end time there is nothing to measure from, so
      // nothing is hidden.
      if (latest != null && latest.end != null && latest.end.ts != null) {
         long eclipse = latest.end.ts
            .getTime()
            - (long)24
               * 60
               * 60
               * 1000; //pending drives started more than 24 hours before the latest drive end
         CLog.d(TAG, "eclipse=" + eclipse + " latest=" + latest.end.ts.getTime());
         ContentValues updateValues = new ContentValues();
         updateValues.put("hide", 1);
         int rows = 0;
         synchronized (this.dbLock) {
            // The hide != 1 clause limits the reported count to rows this call actually changed.
            rows = this.getDatabase()
               .update("trips", updateValues, "state!=0 and start_ts < ? and hide != 1", new String[]{eclipse + ""});
         }
         CLog.d(TAG, "clearMissedPendingDrives hid=" + rows);
      } else {
         CLog.d(TAG, "clearMissedPendingDrives no drive found");
      }
   }

   /**
    * Walks visible state-0 trips in the listing window, newest first, and returns the first one
    * whose effective label is DRIVER and that is not tagOnly. It returns null when there are no
    * rows or no match, or when an error is logged before a match is found.
    */
   private ProcessedTripSummary getLastProcessedTrip() {
      synchronized (this.dbLock) {
         Cursor cursor = null;
         ProcessedTripSummary ret = null;
         try {
            // maxRows 0 means no LIMIT, and mmOnly true adds the state=0 clause.
            cursor = this.queryTrips(null, 0, true);
            if (cursor.getCount() == 0) {
               return null;
            } else {
               //find the first trip where the user is the driver
               while (cursor.moveToNext()) {
                  ProcessedTripSummary t = this.buildTripSummary(cursor);
                  // getEffectiveLabel queries drive_labels for each row, re-entering dbLock.
                  if (getEffectiveLabel(t) == UserTransportationMode.DRIVER) {
                     if ((t.tagOnly)) { // ignore tagOnly
                        continue;
                     }
                     ret = t;
                     break;
                  }
               }
            }
            CLog.v(TAG, "getLastProcessedTrip: " + (ret != null ? getEffectiveLabel(ret) : "") + "  " + ret);
         } catch (Exception ex) {
            CLog.e(TAG, "getLastProcessedTrip " + ex.getMessage());
         } finally {
            if (cursor != null) {
               cursor.close();
            }
         }
         return ret;
      }
   }

   /**
    * Precedence is a user-set mode from drive_labels, then the server classification (used only
    * for COMPLETE trips), then DRIVER. Example: a RECORDING trip with no user label and a
    * non-DRIVER classification resolves to DRIVER.
    */
   public UserTransportationMode getEffectiveLabel(ProcessedTripSummary t) {
      UserTransportationMode effectiveLabel = this.getUserTransportationMode(t.driveId);
      if (effectiveLabel == null && t.tripState == TripState.COMPLETE) {//no override by user
         effectiveLabel = t.classificationLabel;
      }
      if (effectiveLabel == null) {
         effectiveLabel = UserTransportationMode.DRIVER; //final fallback is DRIVER
      }
      return effectiveLabel;
   }

   /**
    * Empties both tables and the polyline cache. Each table delete is attempted even if the other
    * one throws.
    */
   private void clearAllData() {
      this.awaitingResults = false;
      for (String table : new String[]{"trips", "drive_labels"}) {
         try {
            synchronized (this.dbLock) {
               this.getDatabase().delete(table, null, null);
            }
         } catch (Exception ex) {
            CLog.w(TAG, ex.getMessage());
         }
      }
      SharedPreferences.Editor editor = this.getPolyEncodingPrefs().edit();
      editor.clear();
      editor.apply();
   }

   public boolean isDriveSyncRunning() {
      return this.driveSyncManager.isDownloadNeeded();
   }

   /**
    * Refreshes the geocode locale on every resume. When signed in, it also schedules a trip-list
    * pull and runs OnStartTask on a new thread for the database work.
    */
   public void onResume() {
      CLog.v(TAG, "onResume");
      this.geocodeManager.setLocale(Locale.getDefault());
      if (this.model.isAuthenticated()) {
         this.startSync(Delay.OK);
         new Thread(new OnStartTask()).start();
      }
   }

   /**
    * Runs on its own thread: it hides missed pending drives, checks for labels not yet uploaded,
    * and then moves to the main handler to push them.
    */
   public class OnStartTask implements Runnable {
      private OnStartTask() {
      }

      @Override
      public void run() {
         TripManager.this.clearMissedPendingDrives();
         // Counts drive_labels rows with is_dirty=1 that remain from earlier label changes.
         boolean anyDirtyLabel = TripManager.this.model.getTripManager().getDirtyLabels().size() > 0;
         if (anyDirtyLabel) {
            CLog.i(TAG, "dirty trip labels onStart");
         }
         final boolean finalDirtyFlag = anyDirtyLabel;
         // The push is posted to the main handler and is skipped if the manager was unregistered
         // from the bus in the meantime.
         TripManager.this.getModel().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
               if (TripManager.this.registered) {
                  if( finalDirtyFlag) {
                     TripManager.this.pushDriveLabels(null);
                  }
               }
               else {
                  CLog.w(TAG,"OnStartTask: busNotRegistered");
               }
            }
         });
      }
   }
   /**
    * Acts only if startSync ran since the last stop. It starts cleanup of expired trips on a new
    * thread, pushes pending labels, detaches the download helper from the bus and clears started,
    * so the next start repeats setup.
    */
   @Override
   public void unregisterBus() {
      super.unregisterBus();
      CLog.d(TAG, "onStop");
      if ((this.started)) {
         new Thread(new CleanupTask()).start();
         this.pushDriveLabels(null);
         this.driveSyncManager.unregisterBus();
         this.started = false;
      }
   }

   /**
    * Runs cleanOldTrips off the calling thread; cleanOldTrips takes dbLock itself.
    */
   public class CleanupTask implements Runnable {
      private CleanupTask() {
      }

      @Override
      public void run() {
         TripManager.this.cleanOldTrips();
      }
   }

   /**
    * Posts a CompetitionMode event only when the flag changes. Because competitionMode starts as
    * null, a first summary with false posts nothing, while one with true posts ACTIVE.
    */
   private void updateCompetitionMode(boolean isCompetition) {
      if (this.isCompetition() != isCompetition) {
         // The assignment inside post both stores the new mode and publishes it.
         BusProvider.getInstance().post(this.competitionMode = isCompetition ? CompetitionMode.ACTIVE : CompetitionMode.NOT_ACTIVE);
      }
   }

   public boolean isCompetition() {
      return this.competitionMode == CompetitionMode.ACTIVE;
   }

   /**
    * Maps the current row of a tripColumns cursor into a summary. The indices must match that
    * array; for example index 11 is processing_sequence and 29 is star_rating_roads. The vehicle
    * is looked up in vehicleDb by the tag MAC address in column 18.
    */
   private ProcessedTripSummary buildTripSummary(Cursor cursor) {
      //NB: if any changes are made to the structure of this method, remember to keep tripColumns in sync
      final DateTimePosition start = new DateTimePosition(
         new Date(cursor.getLong(2)),
         (float)cursor.getDouble(3),
         (float)cursor.getDouble(4),
         cursor.getString(30),
         cursor.getString(31),
         cursor.getString(32)
      );
      final DateTimePosition end = new DateTimePosition(
         new Date(cursor.getLong(5)),
         (float)cursor.getDouble(6),
         (float)cursor.getDouble(7),
         cursor.getString(33),
         cursor.getString(34),
         cursor.getString(35)
      );
      Vehicle vehicle = this.vehicleDb.getVehicle(cursor.getString(18));
      return new ProcessedTripSummary(
         cursor.getString(0),
         //drive_id
         cursor.getLong(11),
         //seq
         false,
         TimeZone.getTimeZone(cursor.getString(10)),
         //tz
         start,
         end,
         cursor.getFloat(9),
         TripState.getDriveState(cursor.getInt(1)),
         cursor.getFloat(8),
         cursor.getFloat(12),
         cursor.getFloat(13),
         cursor.getFloat(14),
         cursor.getFloat(15),
         cursor.getFloat(16),
         cursor.getFloat(23),
         //star_rating night
         cursor.getFloat(24),
         //star_rating smoothness
         cursor.getFloat(25),
         //star_rating awareness
         cursor.getFloat(29),
         //star_rating roads
         cursor.getInt(17) == 1,
         //night
         cursor.getString(18),
         //tag address
         cursor.getInt(19) == 1,
         //primary driver
         cursor.getFloat(20),
         //passenger_star_rating
         cursor.getInt(21) == 1,
         //tag only
         UserTransportationMode.getUserTransportationMode(cursor.getInt(22)),
         //classification_label
         cursor.getFloat(26),
         //drive score
         cursor.getFloat(27),
         //passenger score
         DriveStartStopMethod.getDriveStartStopMethod(cursor.getInt(28)), //stop_reason
         vehicle
      );
   }

   /**
    * Returns the stored state of one drive, or null when the drive is not stored or the query
    * throws.
    */
   public TripState getTripState(String driveId) {
      Cursor cursor = null;

      synchronized (this.dbLock) {
         try {
            // LIMIT 1 is used because only the first match is read.
            cursor = this.getDatabase().query("trips", new String[]{"state"}, "drive_id=?", new String[]{driveId + ""}, null, null, null, "1");
            if (cursor.getCount() <= 0) {
               return null;
            } else {
               cursor.moveToNext();
               return TripState.getDriveState(cursor.getInt(0));
            }
         } catch (Exception ex) {
            CLog.e(TAG, "getTripState " + ex.getMessage());
            return null;
         } finally {
            if (cursor != null) {
               cursor.close();
            }
         }
      }
   }

   /**
    * Stores the newest end time among state-0 trips; getStoredLatestMMEndTime returns 0 if nothing
    * was ever stored.
    */
   private void saveLatestMMEndTime(final long latestEnd) {
      Sp.putSharedPreference("com.talvario.drivewell.LATEST_MM_END_TIME", latestEnd, TAG);
   }

   public long getStoredLatestMMEndTime() {
      return Sp.get().getLong("com.talvario.drivewell.LATEST_MM_END_TIME", 0);
   }

   /**
    * Returns the oldest start time a listed trip may have. That is the policy effective date when
    * it is set, already reached and no older than the retention window; otherwise it is now minus
    * retentionPeriod. Example: now 10,000,000,000 and retention 7,776,000,000 give 2,224,000,000.
    * An effective date of 5,000,000,000 is returned as is, while 12,000,000,000 (in the future) or
    * 1,000,000,000 (too old) yields 2,224,000,000.
    */
   private long getMinStartTime() {
      long effectiveDate = Sp.get().getLong("com.talvario.drivewell.TRIP_LIST_POLICY_EFFECTIVE_DATE", 0L);
      long currentTime = System.currentTimeMillis();
      boolean passedEffectiveDate = currentTime > effectiveDate;
      if (Sp.get().contains("com.talvario.drivewell.TRIP_LIST_POLICY_EFFECTIVE_DATE")) {
         // The logged flag defaults to the opposite of the current status, so the first check
         // after a date is stored always logs. After that it logs only when the date is crossed.
         boolean loggedEffectiveDate = Sp.get().getBoolean("TRIP_LIST_POLICY_EFFECTIVE_DATE_LOGGED", passedEffectiveDate != true);
         if (loggedEffectiveDate != passedEffectiveDate) {
            CLog.i(
               TAG,
               "User effective_date has "
                  + (passedEffectiveDate ? "passed" : "not passed")
                  + ". effective_date is set to "
                  + TimeZoneUtils.ISO_8610_DATEFORMAT.format(new Date(effectiveDate))
            );
            Sp.get().edit().putBoolean("TRIP_LIST_POLICY_EFFECTIVE_DATE_LOGGED", passedEffectiveDate).apply();
         }

      }
      long maxDurationTime = currentTime - this.retentionPeriod;
      // effectiveDate > 0 excludes the default of 0 used when no date is stored.
      if (effectiveDate > 0 && currentTime >= effectiveDate && effectiveDate >= maxDurationTime) {
         return effectiveDate;
      }
      return maxDurationTime;
   }

   private String[] getMinStartTimeArgs() {
      return new String[]{this.getMinStartTime() + ""};
   }

   /**
    * Returns the largest end_ts among state-0 trips that started after getMinStartTime, or -1 when
    * there are none. Hidden rows count too, because hide is not filtered.
    */
   private long queryLatestMMEndTime() {
      long latestEndTS = 0;
      Cursor cursor = null;
      synchronized (this.dbLock) {
         try {
            cursor = this.getDatabase().query("trips", new String[]{"drive_id", "end_ts"}, "start_ts>? and state=0", this.getMinStartTimeArgs(), null,
               null, "end_ts desc", "1"
            );
            if (cursor.getCount() == 0) {
               CLog.w(TAG, "getLatestMMEndTime no trips in MM table");
               return -1;
            } else {
               cursor.moveToNext();
               final String driveId = cursor.getString(0);
               latestEndTS = cursor.getLong(1);
               CLog.d(TAG, "latest driveID=" + driveId + " endTS=" + latestEndTS);
               return latestEndTS;
            }
         } finally {
            if (cursor != null) {
               cursor.close();
            }
         }
      }
   }

   private Cursor queryTripCursor(String tagMac) {
      return this.queryTrips(tagMac, 0, false);
   }

   /**
    * Builds a newest-first query over visible rows inside the window. Example: mmOnly with a
    * tagMac gives the where clause "hide=0 and start_ts>?  and state=0 and tag_mac_address=?" with
    * args [minStartTime, tagMac]; a null or empty tagMac drops the MAC clause. The caller must
    * close the returned cursor, and the callers here hold dbLock.
    */
   private Cursor queryTrips(String tagMac, int maxRows, final boolean mmOnly) {
      // A maxRows of 0 or less passes a null limit, which returns all rows.
      String limit = maxRows > 0 ? maxRows + "" : null;
      String order = "start_ts desc";
      final long minStartTime = this.getMinStartTime();
      String where = "hide=0 and start_ts>? " + (mmOnly ? " and state=0" : "");
      String[] args;
      if (tagMac != null && !tagMac.isEmpty()) {
         args = new String[]{minStartTime + "", tagMac};
         where += " and tag_mac_address=?";
      } else {
         args = new String[]{minStartTime + ""};
      }
      return this.getDatabase().query("trips", tripColumns, where, args, null, null, order, limit);
   }

   public void loadTripList() {
      this.loadTripList(null);
   }

   /**
    * Returns at once: the list is built on a new thread and delivered both on the bus and to the
    * callback.
    */
   public void loadTripList(Callback<TripList> callback) {
      this.checkMainThreadAndBus();
      new Thread(new LoadTripListTask(null, callback)).start();
   }

   public void loadFilteredTripList(String tagMac) {
      this.loadFilteredTripList(tagMac, null);
   }

   /**
    * Works like loadTripList, but only trips recorded with the given tag MAC address are listed.
    */
   public void loadFilteredTripList(String tagMac, Callback<TripList> callback) {
      this.checkMainThreadAndBus();
      new Thread(new LoadTripListTask(tagMac, callback)).start();
   }

   //loads the most recent processed trip where the user is the driver
   public void loadMostRecentTrip() {
      this.loadMostRecentTrip(null);
   }

   /**
    * Returns at once; the lookup runs on a new thread, and no main-thread check is made here.
    */
   public void loadMostRecentTrip(Callback<ProcessedTripSummary> callback) {
      new Thread(new LoadLastTripTask(callback)).start();
   }

   public class LoadLastTripTask implements Runnable {
      final Callback callback;

      private LoadLastTripTask(Callback cb) {
         this.callback = cb;
      }

      @Override
      public void run() {
         final ProcessedTripSummary summary = TripManager.this.getLastProcessedTrip();
         ProcessedTripSummary outgoingSummary = summary;
         // An empty ProcessedTripSummary is sent when no trip matches, so subscribers and the
         // callback always receive a reply.
         if (outgoingSummary == null) {
            outgoingSummary = new ProcessedTripSummary();
         }
         BusProvider.getInstance().post(outgoingSummary);
         TripManager.this.postToCallback(this.callback, outgoingSummary);
      }
   }

   /**
    * driveIdFilter is passed to queryTripCursor as the tag MAC filter and is carried into the
    * TripList.
    */
   public class LoadTripListTask implements Runnable {
      final String driveIdFilter;
      final Callback callback;

      public LoadTripListTask(String driveIdFilter, Callback cb) {
         this.driveIdFilter = driveIdFilter;
         this.callback = cb;
      }

      @Override
      public void run() {
         ArrayList<ProcessedTripSummary> entries = new ArrayList<>();
         Cursor cursor = null;
         // Rows are read and mapped under dbLock, and posting happens after the lock is released,
         // so bus subscribers run without holding it.
         synchronized (TripManager.this.dbLock) {
            try {
               cursor = TripManager.this.queryTripCursor(this.driveIdFilter);
               while (cursor.moveToNext()) {
                  ProcessedTripSummary summary = TripManager.this.buildTripSummary(cursor);
                  entries.add(summary);
               }
            } finally {
               if (cursor != null) {
                  cursor.close();
               }
            }
         }
         // An empty list is still posted when no rows match.
         TripList tripList = new TripList(entries, this.driveIdFilter);
         BusProvider.getInstance().post(tripList);
         TripManager.this.postToCallback(this.callback, tripList);
      }
   }

   /**
    * Returns labels with is_dirty=1, meaning they were changed locally and the flag has not yet
    * been reset by clearChangedDriveLabels.
    */
   public List getDirtyLabels() {
      synchronized (this.dbLock) {
         ArrayList<TripLabel> entries = new ArrayList<>();
         Cursor cursor = null;
         try {
            cursor = this.getDatabase().query("drive_labels", labelColumns, "is_dirty=1", null, null, null, null, null);
            while (cursor.moveToNext()) {
               TripLabel entry = this.readTripLabel(cursor);
               entries.add(entry);
            }
         } finally {
            if (cursor != null) {
               cursor.close();
            }
         }
         return entries;
      }
   }

   /**
    * Debug log of every non-hidden row, including rows older than getMinStartTime; vis shows
    * whether a row passes the window filter used by queryTrips.
    */
   public void dumpDrivesTable() {
      final long minStartTime = this.getMinStartTime();
      CLog.i(TAG, "minStartTime=" + minStartTime);
      synchronized (this.dbLock) {
         Cursor cursor = null;
         try {
            cursor = this.getDatabase().query("trips", tripColumns, "hide=0", null, null, null, "start_ts desc", null);
            while (cursor.moveToNext()) {
               boolean vis = minStartTime < cursor.getLong(2);
               //start_ts
               CLog.i(
                  TAG,
                  "drive_id="
                     + cursor.getString(0)
                     + " vis="
                     + vis
                     + " state="
                     + TripState.getDriveState(cursor.getInt(1))
                     + " start_ts="
                     + cursor.getLong(2)
                     + " start_lat="
                     + cursor.getFloat(3)
                     + " start_lon="
                     + cursor.getFloat(4)
                     + " end_ts="
                     + cursor.getLong(5)
                     + " end_lat="
                     + cursor.getFloat(6)
                     + " end_lon="
                     + cursor.getFloat(7)
                     + " star_rating="
                     + cursor.getFloat(8)
                     + " trip_distance="
                     + cursor.getFloat(9)
                     + " tz="
                     + cursor.getString(10)
                     + " seq="
                     + cursor.getLong(11)
                     + " night="
                     + cursor.getInt(17)
                     + " mac="
                     + cursor.getString(18)
                     + " is_primary_driver="
                     + cursor.getInt(19)
                     + " passenger_star_rating="
                     + cursor.getFloat(20)
                     + " tag_only="
                     + cursor.getInt(21)
                     + " classification_label="
                     + cursor.getInt(22)
                     + " star_rating_accel="
                     + cursor.getFloat(12)
                     + " star_rating_brake="
                     + cursor.getFloat(13)
                     + " star_rating_turn="
                     + cursor.getFloat(14)
                     + " star_rating_speeding="
                     + cursor.getFloat(15)
                     + " star_rating_motion="
                     + cursor.getFloat(16)
                     + " star_rating_night="
                     + cursor.getFloat(23)
                     + " star_rating_smoothness="
                     + cursor.getFloat(24)
                     + " star_rating_awareness="
                     + cursor.getFloat(25)
                     + " star_rating_roads="
                     + cursor.getFloat(29)
                     + " drive_score="
                     + cursor.getFloat(26)
                     + " stop_reason="
                     + cursor.getInt(28)
               );
            }
         } catch (Exception ex) {
            CLog.e(TAG, "dumpDrivesTable " + ex.getMessage());
         } finally {
            if (cursor != null) {
               cursor.close();
            }
         }
      }
   }

   /**
    * Debug log of every label row with a running index and its dirty flag.
    */
   public void dumpDriveLabelsTable() {
      CLog.i(TAG, "dumpDriveLabelsTable");
      synchronized (this.dbLock) {
         Cursor cursor = null;
         try {
            cursor = this.getDatabase().query("drive_labels", labelColumns, null, null, null, null, null, null);

            for (int count = 0; cursor.moveToNext(); ++count) {
               CLog.i(TAG, count + " driveID=" + cursor.getString(1) + " label=" + "[" + this.readTripLabel(cursor) + "]" + " is_dirty=" + cursor.getInt(3));
            }
         } finally {
            if (cursor != null) {
               cursor.close();
            }
         }
      }
   }

   /**
    * NULL columns map to null, so an unset mode or business flag stays distinct from a stored
    * value; business_mode 1 means business.
    */
   private TripLabel readTripLabel(Cursor cursor) {
      UserTransportationMode userTransportationMode = cursor.isNull(2) ? null : UserTransportationMode.getUserTransportationMode(cursor.getInt(2)); //mode
      Boolean isBusinessMode = cursor.isNull(4) ? null : (cursor.getInt(4) == 1); //business_mode
      String businessNote = !cursor.isNull(5) ? cursor.getString(5) : null; //business_note
      return new TripLabel(cursor.getString(1), userTransportationMode, isBusinessMode, businessNote);
   }

   /**
    * Resets is_dirty for the drive id of each given label, all within one hold of dbLock.
    */
   public void clearChangedDriveLabels(List labels) {
      synchronized (this.dbLock) {
         for (TripLabel label : (List<TripLabel>) labels) {
            ContentValues values = new ContentValues();
            values.put("is_dirty", 0);
            int rows = this.getDatabase().update("drive_labels", values, "drive_id = ?", new String[]{label.driveId});
            CLog.v(TAG, "clearChangedDriveLabels rows=" + rows + " id=" + label.driveId);
         }
      }
   }

   /**
    * Upserts the mode for one drive: it tries an update first and inserts when no row matched. A
    * null mode stores NULL, which removes the user override so getEffectiveLabel falls back.
    * isDirty false leaves an existing is_dirty value unchanged rather than clearing it.
    */
   private void writeDriveLabel(String driveId, UserTransportationMode mode, boolean isDirty) {
      synchronized (this.dbLock) {
         ContentValues values = new ContentValues();
         if (mode == null) {
            values.putNull("mode");
         } else {
            values.put("mode", UserTransportationMode.getUserTransportationModeCode(mode));
         }
         if (isDirty) {
            values.put("is_dirty", 1);
         }

         int rows = this.getDatabase().update("drive_labels", values, "drive_id = ?", new String[]{driveId});
         if (rows > 0) {
            CLog.v(TAG, "setUserTransportationMode update rows=" + rows + " driveID=" + driveId + " mode=" + mode);
         } else {
            // drive_id is added only for the insert; the update already matched on it.
            values.put("drive_id", driveId);
            this.getDatabase().insert("drive_labels", null, values);
            CLog.v(TAG, "setUserTransportationMode insert rows=" + rows + " driveID=" + driveId + " mode=" + mode);
         }
      }
      //a user labeling a RECORDING drive also sets its stop_reason
      if (this.getTripState(driveId) == TripState.RECORDING) {
         // This step runs after dbLock is released; getTripState and the stop_reason update each
         // take the lock separately.
         ContentValues values = new ContentValues();
         values.put("stop_reason", DriveStartStopMethod.getDriveStartStopMethodCode(DriveStartStopMethod.USER_LABEL));
         int stop_reason_rows;
         synchronized (this.dbLock) {
            stop_reason_rows = this.getDatabase().update("trips", values, "drive_id = ?", new String[]{driveId});
         }
         CLog.i(TAG, "User labeled recording drive mode=" + mode);
         // A device event is recorded only when a mode was given.
         CoreEnv coreEnv = new DefaultCoreEnv(this.getModel().getContext());

         if (mode != null) {
            coreEnv.getEventsManager().record(new DeviceEventTuple(DeviceEvent.USER_LABEL_WHILE_RECORDING, "label", mode.toString()));
         } else {
            CLog.v(TAG,"User labeled recording drive mode is null");
         }
         CLog.i(
            TAG, "setUserTransportationMode updated recording driveId=" + driveId + " label=" + mode + " stop_reason_rows=" + stop_reason_rows
         );
      }
   }

   /**
    * Upserts business_mode (1 for business, 0 for private) for one drive. A null note is not
    * written, so an update keeps the stored note, and isDirty false leaves is_dirty untouched.
    */
   private void writeBusinessLabel(String driveId, boolean isBusiness, String businessNote, boolean isDirty) {
      ContentValues values = new ContentValues();
      values.put("business_mode", isBusiness ? 1 : 0);
      if (businessNote != null) {
         values.put("business_note", businessNote);
      }
      if (isDirty) {
         values.put("is_dirty", 1);
      }
      synchronized (this.dbLock) {
         int rows = this.getDatabase().update("drive_labels", values, "drive_id = ?", new String[]{driveId});
         if (rows > 0) {
            CLog.v(
               TAG,
               "setBusinessPrivateMode update rows="
                  + rows
                  + " driveID="
                  + driveId
                  + " isBusiness="
                  + isBusiness
                  + " businessNote="
                  + businessNote
            );
         } else {
            values.put("drive_id", driveId);
            this.getDatabase().insert("drive_labels", null, values);
            CLog.v(
               TAG,
               "setBusinessPrivateMode insert rows="
                  + rows
                  + " driveID="
                  + driveId
                  + " isBusiness="
                  + isBusiness
                  + " businessNote="
                  + businessNote
            );
         }
      }
   }

   /**
    * Rejects a null or empty id. It then stores the label as dirty, recomputes the streaks (they
    * count only DRIVER trips) and schedules an upload.
    */
   public void setUserTransportationMode(String driveId, UserTransportationMode label) {
      if (driveId == null || driveId.length() == 0) {
         throw new IllegalStateException("driveId cannot be null or empty");
      }
      this.writeDriveLabel(driveId, label, true);
      this.updateFactoid();
      this.pushDriveLabels(null);
   }

   /**
    * Only writes the dirty row. It goes out with the next pushDriveLabels call, for example from a
    * later mode change, from onResume when dirty rows exist, or from unregisterBus.
    */
   public void setBusinessPrivateMode(String driveId, boolean isBusiness, String businessNote) {
      //isBusiness: true: business mode, false: private mode, optional businessNote given
      this.writeBusinessLabel(driveId, isBusiness, businessNote, true);
   }

   /**
    * All labels are written first, so the streaks are recomputed and the push is scheduled once
    * for the whole set.
    */
   public void setUserTransportationMode(Set<String> driveIds, UserTransportationMode label) {
      if (driveIds == null || driveIds.size() == 0) {
         throw new IllegalStateException("driveIds cannot be null or empty");
      }
      for (String driveId : driveIds) {
         this.writeDriveLabel(driveId, label, true);
      }
      this.updateFactoid();
      this.pushDriveLabels(null);
   }

   /**
    * Stores labels without setting is_dirty, so they are not queued for upload. The mode is always
    * written, so a label with a null mode removes any local mode; the business fields are written
    * only when business is non-null.
    */
   public void applyTripLabels(List labels) {
      if (labels == null || labels.size() == 0) {
         return;
      }
      for (TripLabel tripLabel : (List<TripLabel>) labels) {
         if (tripLabel.business != null) {
            this.writeBusinessLabel(tripLabel.driveId, tripLabel.business, tripLabel.businessNote, false);
         }
         this.writeDriveLabel(tripLabel.driveId, tripLabel.userTransportationMode, false);
      }
   }

   /**
    * Counts runs of trips with a perfect phone-motion rating over visible state-0 trips, newest
    * first. Non-DRIVER trips and negative ratings are skipped and neither extend nor end a run.
    * current is the run before the first rating below 5, and best is the longest run. Example with
    * ratings 5,5,3,5,5,5,2: at the 3, current becomes 2 and best 2; at the 2, best becomes 3; the
    * result is current 2, best 3. With no rows both end at 0.
    */
   private void updateFactoid() {
      int current = -1, best = -1, streak = 0;
      synchronized (this.dbLock) {
         Cursor cursor = null;
         try {
            cursor = this.getDatabase().query("trips", summaryColumns, "hide=0 and state=0", null, null, null, "start_ts desc", null);
            while (cursor.moveToNext()) {
               String driveId = cursor.getString(0);
               // Only the stored user label counts here: a missing label means DRIVER, and the
               // server classification is not consulted.
               UserTransportationMode label = this.getUserTransportationMode(driveId);
               if (label == null) {
                  label = UserTransportationMode.DRIVER;
               }
               if (label != UserTransportationMode.DRIVER) {
                  continue;
               }
               float star_rating_phone_motion = cursor.getFloat(6);
               if (star_rating_phone_motion == 5f) {
                  ++streak;
                  continue;
               }
               if (star_rating_phone_motion < 0) {
                  continue;
               }
               // best is still -1 only at the first run end, so current is set exactly once inside
               // the loop.
               if (best == -1) {
                  current = streak;
               }
               if (best < streak) {
                  best = streak;
               }
               streak = 0;
            }
            // Covers a run still open when the rows end; for example four ratings of 5 and nothing
            // else give current 4 and best 4.
            if (best == -1) {
               current = streak;
            }
            if (best < streak) {
               best = streak;
            }
            CLog.v(TAG, "updateFactoid current=" + current + " best=" + best);
         } catch (Exception ex) {
            CLog.e(TAG, "updateFactoid " + ex.getMessage());
            // On a query error the stored streaks are kept and no event is posted.
            return;
         } finally {
            if (cursor != null) {
               cursor.close();
            }
         }
      }
      // The streaks are stored and posted after dbLock is released.
      SharedPreferences.Editor editor = Sp.get().edit();
      editor.putInt("com.talvario.drivewell.FACTOID_CURRENT_STREAK", current);
      editor.putInt("com.talvario.drivewell.FACTOID_BEST_STREAK", best);
      editor.apply();
      final MyStreaks myStreaks = new MyStreaks( current,best);
      BusProvider.getInstance().post(myStreaks);
   }

   /**
    * Cached encodings in the poly_encodings preferences are keyed by drive id; on a miss the
    * polyline is built from map data and cached.
    */
   public String getPolyline(String driveId, MapDataReader mapDataReader,boolean isScoredDrive) {
      if ((this.getPolyEncodingPrefs().contains(driveId))) {
         return this.getPolyEncodingPrefs().getString(driveId, "");
      }
      return this.cacheTripPolyline(driveId, mapDataReader,isScoredDrive);
   }

   /**
    * Returns null both when the drive has no label row and when that row's mode is NULL.
    */
   public UserTransportationMode getUserTransportationMode(String driveId) {
      synchronized (this.dbLock) {
         Cursor cursor = null;
         try {
            cursor = this.getDatabase().query("drive_labels", labelColumns, "drive_id=?", new String[]{driveId}, null, null, null, null);

            if (cursor.getCount() <= 0) {
               return null;
            }
            cursor.moveToNext();
            UserTransportationMode mode = (cursor.isNull(2)) ? null : UserTransportationMode.getUserTransportationMode(cursor.getInt(2)); //mode
            return mode;
         } finally {
            if (cursor != null) {
               cursor.close();
            }
         }
      }
   }

   /**
    * Returns the full label row for the drive, or null when none exists.
    */
   public TripLabel getDriveLabel(String driveId) {
      synchronized (this.dbLock) {
         Cursor cursor = null;
         try {
            cursor = this.getDatabase().query("drive_labels", labelColumns, "drive_id=?", new String[]{driveId}, null, null, null, null);

            if (cursor.getCount() <= 0) {
               return null;
            }
            cursor.moveToNext();
            return this.readTripLabel(cursor);
         } finally {
            if (cursor != null) {
               cursor.close();
            }
         }
      }
   }

   /**
    * Merges a batch of server trip summaries into trips. Each item is upserted unless it would
    * replace a COMPLETE row with another state, or it started before getExpirationTime; such items
    * are skipped. An item that throws is logged and the rest continue. The result is true if any
    * row was inserted or updated.
    */
   public boolean recordDriveList(List summaries, long seq, String consumerKey) {
      CLog.d(TAG, "recordDriveList start");
      if (summaries == null || summaries.size() == 0) {
         CLog.d(TAG, "recordDriveList trips null or 0");
         return false;
      }
      // The cutoff is read once so every item is compared with the same value.
      final long expiration = this.getExpirationTime();
      int rowsInserted = 0;
      int rowsUpdated = 0;
      int rowsHidden = 0;
      int rowsSkipped = 0;
      int completedCount = 0;
      boolean newResults = false;
      final ArrayList<String> completedDriveIds = new ArrayList<>();
      // The whole batch runs under one hold of dbLock.
      synchronized (this.dbLock) {
         boolean awaiting = false;
         for (TripSummary summary : (List<TripSummary>) summaries) {
            try {
               ContentValues values = new ContentValues();
               // Counted only for the summary log; the hide value itself is written further down.
               if (summary.hide) {
                  rowsHidden++;
               }
               if (summary.start != null && summary.start.ts != null) {
                  values.put("start_ts", summary.start.ts.getTime());
               } else {
                  // A missing timestamp becomes 0, which is before any positive minimum start
                  // time, so list queries leave such a row out.
                  values.put("start_ts", 0);
               }
               if (summary.end != null && summary.end.ts != null) {
                  values.put("end_ts", summary.end.ts.getTime());
               } else {
                  values.put("end_ts", 0);
               }
               if (summary.tripState == null) {
                  summary.tripState = TripState.COMPLETE;//default DRIVE_STATE_COMPLETE
               }
               if (summary.tripState == TripState.WAITING_FOR_RESULTS) {
                  awaiting = true;
               }
               // getTripState re-enters dbLock.
               TripState existingState = this.getTripState(summary.driveId);
               boolean exception = false;
               boolean stateChanged = false;
               // A stored COMPLETE result is never downgraded by a later non-complete report.
               if (existingState != null
                  && existingState == TripState.COMPLETE
                  && summary.tripState != TripState.COMPLETE) { //keep already completed results
                  exception = true;
               }
               if (existingState == null || existingState != summary.tripState) {
                  stateChanged = true;
               }
               // With an expiration of 0 (no service time) no item is skipped for age.
               if (expiration > 0 && summary.start != null && summary.start.ts != null && summary.start.ts.getTime() < expiration) {
                  CLog.d(
                     TAG, "Skipping old trip " + StringUtils.getShortenedString(summary.driveId) + " startTs=" + summary.start.ts.getTime() + " < expiration=" + expiration
                  );
                  exception = true;
               }
               // The id is added even when the item is skipped, so DriveDb.delete runs for every
               // completed drive in the batch, written or not.
               if (summary.tripState == TripState.COMPLETE) {
                  completedDriveIds.add(summary.driveId);//to be deleted from DriveDb
               }
               if (!exception) {
                  values.put("start_lat", (summary.start != null ? summary.start.lat : 0.0));
                  values.put("start_lon", (summary.start != null ? summary.start.lon : 0.0));
                  values.put("end_lat", (summary.end != null ? summary.end.lat : 0.0));
                  values.put("end_lon", (summary.end != null ? summary.end.lon : 0.0));
                  values.put("tag_mac_address", summary.tagMacAddress);
                  if (summary.tripState == TripState.COMPLETE) {
                     // COMPLETE items must be ProcessedTripSummary instances; any other type
                     // throws here, and the catch skips the item.
                     ProcessedTripSummary pSummary = (ProcessedTripSummary)summary;
                     values.put("star_rating", pSummary.starRating);
                     values.put("star_rating_accel", pSummary.starRatingAccel);
                     values.put("star_rating_brake", pSummary.starRatingBrake);
                     values.put("star_rating_turn", pSummary.starRatingTurn);
                     values.put("star_rating_speeding", pSummary.starRatingSpeeding);
                     values.put("star_rating_motion", pSummary.starRatingPhoneMotion);
                     values.put("star_rating_night", pSummary.starRatingNight);
                     values.put("star_rating_smoothness", pSummary.starRatingSmoothness);
                     values.put("star_rating_awareness", pSummary.starRatingAwareness);
                     values.put("star_rating_roads", pSummary.starRatingRoads);
                     values.put("night", (pSummary.night ? 1 : 0));
                     values.put("drive_score", pSummary.score);
                     values.put("passenger_score", pSummary.passengerScore);
                     // stop_reason and classification_label are written only when present, so an
                     // update keeps their earlier values.
                     if (pSummary.stopReason != null) {
                        CLog.v(
                           TAG, "recordDriveList " + summary.driveId + " stopReason=" + pSummary.stopReason
                        );
                        values.put("stop_reason", DriveStartStopMethod.getDriveStartStopMethodCode(pSummary.stopReason));
                     }
                     values.put("primary_driver", (pSummary.primaryDriver ? 1 : 0));
                     values.put("passenger_star_rating", pSummary.passengerStarRating);
                     values.put("tag_only", (pSummary.tagOnly ? 1 : 0));
                     if (pSummary.classificationLabel != null) {
                        values.put("classification_label", UserTransportationMode.getUserTransportationModeCode(
                           pSummary.classificationLabel));
                     }
                     // For tagOnly trips the device time zone replaces the reported one.
                     if (pSummary.tagOnly) {
                        summary.tz = TimeZone.getDefault();
                     }
                     ++completedCount;
                  } else { //pending drive
                     if (!summary.hide) {
                        // A pending drive is hidden when neither end has a position, each being
                        // null or exactly 0,0. Example: a start at 0,0 with a null end is hidden,
                        // while a start at 0,0 with any real end stays visible.
                        if (!summary.hide && (summary.start == null || ((summary.start.lat == 0) && (summary.start.lon == 0)))
                           && (summary.end == null || ((summary.end.lat == 0) && (summary.end.lon == 0)))) {
                           CLog.v(TAG, "hiding pending drive with no GPS or phantom");
                           values.put("hide", 1);
                        } else {
                           values.put("hide", 0);
                        }
                     } else {
                        CLog.v(TAG, "hiding pending drive with no GPS or phantom");
                        values.put("hide", 1);
                     }
                  }
                  // newResults is set only when a drive first becomes COMPLETE, not when an
                  // already complete row is updated.
                  if (summary.tripState == TripState.COMPLETE && existingState != TripState.COMPLETE) {
                     newResults = true;
                  }
                  values.put("processing_sequence", summary.processingSequence);
                  values.put("trip_distance", summary.distanceMapmatchedKm);
                  if (summary.tz == null) {
                     summary.tz = TimeZone.getDefault();
                  }
                  values.put("tz", summary.tz.getID());
                  // For COMPLETE rows the server hide flag is written here; pending rows got their
                  // hide value in the branch above.
                  if (summary.tripState == TripState.COMPLETE) {
                     values.put("hide", (summary.hide ? 1 : 0));
                  }
                  values.put("state", (summary.tripState != null ? TripState.getCode(summary.tripState) : 0));

                  // Upsert: update by drive_id, and insert when no row matched.
                  int rows = this.getDatabase().update("trips", values, "drive_id = ?", new String[]{summary.driveId});
                  if (rows == 0) {
                     values.put("drive_id", summary.driveId);
                     this.getDatabase().insert("trips", null, values);
                     ++rowsInserted;
                  } else {
                     ++rowsUpdated;
                  }
                  // State changes are logged at info level, repeats at verbose.
                  if (stateChanged) {
                     CLog.i(TAG, "INCL " + summary);
                  } else {
                     CLog.v(TAG, "INCL " + summary);
                  }
               } else {
                  // With a negative seq, skips are logged at verbose level.
                  if (seq >= 0) {
                     CLog.i(TAG, "SKIP " + summary);
                  } else {
                     CLog.v(TAG, "SKIP " + summary);
                  }
                  ++rowsSkipped;
                  // Even for a skipped item, a server hide on a completed drive is applied to any
                  // existing row, so it leaves the visible list.
                  if (summary.tripState == TripState.COMPLETE && summary.hide) {
                     ContentValues updateValues = new ContentValues();
                     updateValues.put("hide", 1);
                     this.getDatabase().update("trips", updateValues, "drive_id = ?", new String[]{summary.driveId});
                  }
               }
            } catch (Exception ex) {
               CLog.e(TAG, "recordDriveList " + ex.getMessage());
            }
         }
         // Heartbeat keeps polling only if this batch contained a drive still waiting for results.
         this.awaitingResults = awaiting;
      }

      try {
         // This runs after the per-item loop; a failure here is logged and does not change the
         // return value.
         long latestEnd = queryLatestMMEndTime();
         // The -1 returned for no matching trips is not stored.
         if (latestEnd > 0) {
            saveLatestMMEndTime(latestEnd);
         }
         if (completedCount > 0) {
            this.updateFactoid();
         }
      } catch (Exception ex) { //post processing failures do not fail recordDriveList
         CLog.e(TAG, "getLatestMMEndTime exception", ex);
      }
      for (String driveId : completedDriveIds) {
         DriveDb.get(this.getModel().getContext()).delete(driveId);
      }
      CLog.i(
         TAG, "recordDriveList seq=" + seq + " received=" + summaries.size() + " inserted=" + rowsInserted + " updated=" + rowsUpdated + " hidden=" + rowsHidden
            + " skipped=" + rowsSkipped
      );
      // NEW_DRIVE_RESULTS is posted at most once per batch.
      if (newResults) {
         BusProvider.getInstance().post(AppEvent.NEW_DRIVE_RESULTS);
      }
      return rowsUpdated > 0 || rowsInserted > 0;
   }

   /**
    * Returns the cutoff for keeping trips: service time minus number_days_to_keep_trip days, 30 by
    * default. Example: 30 days is 2,592,000,000 ms, so a service time of 10,000,000,000 gives
    * 7,408,000,000. It returns 0 without a service manager, which callers treat as no cutoff.
    */
   private long getExpirationTime() {
      int maxDays = Sp.getPreferenceAsPositiveInteger(Sp.get(), 30, "number_days_to_keep_trip", "30");
      if (this.model.getServiceManager() != null) {
         long currentTs = this.model.getServiceManager().getTime();
         CLog.v(TAG, "expiration" + " currentTs=" + currentTs + " system=" + System.currentTimeMillis());
         return currentTs - (long)maxDays * 24 * 60 * 60 * 1000;
      }
      return 0;
   }

   /**
    * Encodes the drive's points as a polyline, URL-encodes it and stores it under the drive id. It
    * returns null without caching when the drive or its points are missing or empty, so a later
    * call tries again.
    */
   public String cacheTripPolyline(String driveId, MapDataReader mapDataReader,boolean isScoredDrive) {
      String polyline = null;
      if (isScoredDrive) {
         MapScoredTrip inClearPathDrive = mapDataReader.getScoredDrive(driveId);
         if (inClearPathDrive == null || inClearPathDrive.points == null || inClearPathDrive.points.isEmpty()) {
            return null;
         }
         polyline = URLEncoder.encode(PolylineEncoding.encode(inClearPathDrive.points));
      } else {
         MapUnscoredTrip inClearPathDrive = mapDataReader.getPendingDrive(driveId);
         if (inClearPathDrive == null || inClearPathDrive.points == null || inClearPathDrive.points.isEmpty()) {
            return null;
         }
         polyline = URLEncoder.encode(PolylineEncoding.encode(inClearPathDrive.points));

      }
      SharedPreferences.Editor editor = this.getPolyEncodingPrefs().edit();
      editor.putString(driveId, polyline);
      editor.apply();
      return polyline;
   }

   /**
    * Opened lazily; the method is synchronized on this instance rather than dbLock, so concurrent
    * first calls open the preferences only once.
    */
   private synchronized SharedPreferences getPolyEncodingPrefs() {
      if (this.polyEncodingPrefs == null) {
         this.polyEncodingPrefs = this.getModel().getContext().getSharedPreferences("poly_encodings", Context.MODE_PRIVATE);
      }
      return this.polyEncodingPrefs;
   }

   /**
    * Schedules a label download through the task scheduler with the given delay and callback.
    */
   public void pullTripLabels(Delay delay, QueuedNetworkCallback<TripLabelsResponse> callback) {
      this.checkMainThreadAndBus();
      GetDriveLabelsTask task = new GetDriveLabelsTask(callback, this.model);
      this.model.getTaskScheduler().runTask(task, delay, callback);
   }

   /**
    * Hands the label upload to runUniqueTask; unlike the pulls, it takes no delay and makes no
    * thread check.
    */
   public void pushDriveLabels(QueuedNetworkCallback<TripLabelsResponse> callback) {
      SetDriveLabelsTask config = new SetDriveLabelsTask(callback, this.model);
      this.model.getTaskScheduler().runUniqueTask(config, callback);
   }

   /**
    * Schedules a trip-list download with the given delay; the task receives the delay as well.
    */
   public void pullTripList(Delay delay, QueuedNetworkCallback<TripListResponse> callback) {
      this.checkMainThreadAndBus();
      GetDriveListTask task = new GetDriveListTask(delay, callback, this.model);
      this.model.getTaskScheduler().runTask(task, delay, callback);
   }

   public VehicleTagsManager getVehicleTagsManager() {
      return this.vehicleTagsManager;
   }

   public GeocodeManager getGeocodeManager() {
      return this.geocodeManager;
   }

   public S3Downloader getDriveSyncManager() {
      return this.driveSyncManager;
   }

   /**
    * Polls the trip list only while signed in and while the last recorded batch had drives waiting
    * for results. The pull is posted to the main handler and dropped if the manager is no longer
    * on the bus when it runs.
    */
   public void heartbeat() {
      if (!this.model.isAuthenticated()) {
         CLog.v(TAG, "heartbeat: no auth");
         return;
      }
      boolean awaiting;
      synchronized (this.dbLock) {
         // Read under dbLock, the same lock recordDriveList holds when it writes the flag.
         awaiting = this.awaitingResults;
      }
      if (awaiting) {
         CLog.v(TAG, "heartbeat polling drive list");
         this.model.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
               if (TripManager.this.registered) {
                  TripManager.this.pullTripList(Delay.OK, null);
               }
            }
         });
      }
   }

   /**
    * Each call asks TripDatabaseHelper for the database belonging to the model's context.
    */
   public SQLiteDatabase getDatabase() {
      return TripDatabaseHelper.getDatabase(this.getModel().getContext());
   }

   /**
    * Stores the date only when it differs from the stored one; the -1 default makes the first call
    * store it. Removing the logged flag makes getMinStartTime log whether the date has passed
    * again.
    */
   public void setPolicyEffectiveDate(Date effectiveDate) {
      long policyEffectiveTime = effectiveDate.getTime();
      SharedPreferences sp = Sp.get();
      boolean oldPolicyEffectiveTime = sp.getLong("com.talvario.drivewell.TRIP_LIST_POLICY_EFFECTIVE_DATE", -1) != policyEffectiveTime;
      if (oldPolicyEffectiveTime) {
         SharedPreferences.Editor editor = sp.edit();
         editor.putLong("com.talvario.drivewell.TRIP_LIST_POLICY_EFFECTIVE_DATE", policyEffectiveTime);
         editor.remove("TRIP_LIST_POLICY_EFFECTIVE_DATE_LOGGED");
         editor.apply();
      }
   }
}
