/*
 * Keeps a local SQLite table of vehicles and forwards vehicle requests to the app server through
 * PassThruRequester. Replies from getVehicles and putVehicle are written into the table by
 * setVehicles, so the table then mirrors the server's list. Readers turn rows into Vehicle objects
 * with readVehicle, which reads columns by position, so VEHICLE_COLUMNS, the CREATE TABLE
 * statement and readVehicle must list the columns in the same order. Database methods are
 * synchronized on the instance, and get() hands out one shared instance.
 */
package com.talvario.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import io.reactivex.schedulers.Schedulers;

import com.talvario.sdk.internal.types.SetVehicleTagRequest;
import com.talvario.sdk.internal.types.SetVehicleTagResponse;
import com.talvario.sdk.types.AppServerResponseObserver;
import com.talvario.sdk.types.TagsLinkStateRequest;
import com.talvario.sdk.types.TagsLinkStateResponse;
import com.talvario.sdk.types.Vehicle;
import com.talvario.sdk.types.VehicleLocations;
import com.talvario.sdk.types.VehicleType;
import com.talvario.sdk.types.Vehicles;
import com.talvario.sdk.util.GsonHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class VehicleDb extends SQLiteOpenHelper {
	/**
	 * A single entry holding all twenty column names joined by commas. The query uses it as its
	 * column list, and readVehicle depends on its order.
	 */
	private static final String[] VEHICLE_COLUMNS = {"short_vehicle_id,vehicle_id,registration,vin,make,model,nickname," +
			"power_ratio,vehicle_type,allow_all_drivers,primary_driver_short_user_id,icon_id,policy_number,group_id," +
			"tag_mac_address,tag_link_date,tag_is_active,effective_date,expiration_date,start_recording_date"
	};
	private static final String[] SHORT_ID_COLUMNS = {"short_vehicle_id"};
	private static final String[] TAG_MAC_COLUMNS = { "tag_mac_address" };

	private static VehicleDb instance = null;

	public synchronized static VehicleDb get(Context context) {
		if (instance == null) {
			Sdk.throwIfNotInitialized();
			CLog.d("VehicleDb", "get");
			// Created only once; the first call throws if the SDK is not initialized.
			instance = new VehicleDb(context, PassThruRequester.get(context));
		}
		return instance;
	}

	private final PassThruRequester requester;

	public VehicleDb(Context context, PassThruRequester requester) {
		// Schema version 1; onUpgrade handles only a target version of 1.
		super(context, "vehicles.examplevendor.db", null, 1);
		this.requester = requester;
		CLog.d("VehicleDb","init");
	}

	/**
	 * Reads the cursor's current row by increasing column index, from 0 to 19. Integer flags
	 * become true only when the value is exactly 1, and a date stored as 0 becomes null.
	 */
	private Vehicle readVehicle(Cursor cursor) {
		int i =0;
		Vehicle vehicle = new Vehicle(
		cursor.getLong(i++), //short_vehicle_id INTEGER primary key not null
		cursor.getString(i++), //vehicle_id TEXT
		cursor.getString(i++), //registration TEXT
		cursor.getString(i++), //vin TEXT
		cursor.getString(i++), //make TEXT
		cursor.getString(i++), //model TEXT
		cursor.getString(i++), //nickname TEXT
		cursor.getFloat(i++), //power_ratio REAL
		VehicleType.getVehicleType(cursor.getInt(i++)), //vehicle_type INTEGER
		cursor.getInt(i++) == 1, //allow_all_drivers INTEGER
		cursor.getLong(i++), //primary_driver_short_user_id INTEGER
		cursor.getInt(i++), //icon_id INTEGER
		cursor.getString(i++), //policy_number TEXT
		cursor.getString(i++), //group_id TEXT
		cursor.getString(i++), //tag_mac_address TEXT
		toDate(cursor.getLong(i++)), //tag_link_date INTEGER
		cursor.getInt(i++) == 1, //tag_is_active INTEGER
		toDate(cursor.getLong(i++)), //effective_date INTEGER
		toDate(cursor.getLong(i++)), //expiration_date INTEGER
		toDate(cursor.getLong(i++))  //start_recording_date INTEGER
		);
		return vehicle;
	}

	/**
	 * Counterpart of toMillis: 0 means no date, so a date exactly at the epoch would read back as
	 * null.
	 */
	private Date toDate(long time) {
		if (time == 0) {
			return null;
		} else {
			return new Date(time);
		}
	}

	private long toMillis(Date date) {
		if (date == null) {
			return 0;
		} else {
			return date.getTime();
		}
	}

	/**
	 * Same query as getCachedVehicles(), but the result goes to the emitter: one list, even if
	 * empty, followed by completion. The cursor is closed before emitting.
	 */
	public synchronized void loadVehicles(ObservableEmitter subscriber) {
		List<Vehicle> vehicles = new ArrayList<>();
		Cursor cursor = null;
		try {
			cursor = getDb().query("vehicles", VEHICLE_COLUMNS, null, null, null, null, null);
			while (cursor.moveToNext()) {
				Vehicle vehicle = readVehicle(cursor);
				vehicles.add(vehicle);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		subscriber.onNext(vehicles);
		subscriber.onComplete();
	}

	/**
	 * Logs each cached vehicle with a running index, or a single line if the table is empty.
	 */
	public void dump() {
		List<Vehicle> vehicles = getCachedVehicles();
		int i = 0;
		for (Vehicle vehicle : vehicles) {
			CLog.i("VehicleDb", i++ + " " + vehicle);
		}
		if (vehicles.isEmpty()) {
			CLog.i("VehicleDb", "Database is empty");
		}
	}

	/**
	 * Returns every stored row as a new list, in the order the query yields them; the list is
	 * empty when the table is empty.
	 */
	public synchronized List<Vehicle> getCachedVehicles() {
		List<Vehicle> vehicles = new ArrayList<>();
		Cursor cursor = null;
		try {
			cursor = getDb().query("vehicles", VEHICLE_COLUMNS, null, null, null, null, null);
			while (cursor.moveToNext()) {
				Vehicle vehicle = readVehicle(cursor);
				vehicles.add(vehicle);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return vehicles;
	}

	public SQLiteDatabase getDb() {
		// Each database method goes through the writable database, including those that only read.
		return this.getWritableDatabase();
	}

	/**
	 * Collects every stored short_vehicle_id; setVehicles uses this to find rows missing from a
	 * new list.
	 */
	public synchronized List<Long> getShortVehicleIds() {
		Cursor cursor = null;
		try {
			cursor = getDb().query("vehicles", SHORT_ID_COLUMNS, null, null, null, null, null);
			List<Long> ids = new ArrayList<>();
			while (cursor.moveToNext()) {
				ids.add(cursor.getLong(0));
			}
			return ids;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public void getTagLinkState(TagsLinkStateRequest request, Observer observer) {
		requester.post("/mobile/v3/get_tags_link_state", request, TagsLinkStateRequest.class, TagsLinkStateResponse.class, observer);
	}

	public synchronized List<String> getTagMacAddresses() {
		Cursor cursor= null;
		try {
			// Rows without a tag address are excluded, so the list holds only non-null addresses.
			cursor = getDb().query("vehicles", TAG_MAC_COLUMNS, "tag_mac_address is not null", null, null, null, null);
			List<String> macs = new ArrayList<>();
			while (cursor.moveToNext()) {
				macs.add(cursor.getString(0));
			}
			return macs;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public synchronized Vehicle getVehicle(long index) {
		Cursor cursor = null;
		try {
			// The id is passed as a bound argument with a limit of 1. The method returns null when
			// no row matches.
			cursor = getDb().query("vehicles", VEHICLE_COLUMNS, "short_vehicle_id=?", new String[]{"" + index}, null, null, null, "1");
			if (cursor.getCount() > 0) {
				cursor.moveToNext();
				return readVehicle(cursor);
			} else {
				return null;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	@Deprecated
	public void getVehicleLocations(Observer observer) {
		requester.get("/mobile/v3/get_tag_locations", VehicleLocations.class, observer, false);
	}

	public void getVehicles(Observer observer) {
		// Passes no query map, unlike searchVehicles. Each successful reply replaces the local
		// table with the returned list before the caller's observer sees it.
		requester.get("/mobile/v3/get_vehicles_v2", null, null, null, Vehicles.class, new AppServerResponseObserver<Vehicles>(observer) {
			@Override
			public void onNext(Vehicles vehicles) {
				setVehicles(vehicles.vehicles);
				super.onNext(vehicles);
			}
		}, null, false);
	}

	public void linkVehicleToTag(final SetVehicleTagRequest request, Observer observer) {
		com.google.gson.GsonBuilder builder = GsonHelper.getBuilder();
		// With serializeNulls, null fields of the request are written out explicitly in the JSON
		// body instead of being left out.
		builder.serializeNulls();
		requester.post("/mobile/v3/set_vehicle_tag_v2", builder.create(), request, SetVehicleTagRequest.class, null, null, SetVehicleTagResponse.class, new AppServerResponseObserver<SetVehicleTagResponse>(observer) {
			@Override
			public void onError(Throwable t) {
				// Logs the request and the error, then passes the failure on to the caller's
				// observer.
				CLog.i("VehicleDb","Tag linking FAILED: " + request + " " + t);
				super.onError(t);
			}

			@Override
			public void onNext(SetVehicleTagResponse response) {
				CLog.i("VehicleDb","Tag linking SUCCESS: " + request);
				super.onNext(response);
			}
		}, null);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		CLog.d("VehicleDb", "Creating database");
		// The numbered column positions here must match the index order in readVehicle and
		// VEHICLE_COLUMNS.
		final String sqlCreate = "CREATE TABLE vehicles(" +
				"short_vehicle_id INTEGER not null primary key," + // 0
				"vehicle_id TEXT," + // 1
				"registration TEXT," + // 2
				"vin TEXT," + // 3
				"make TEXT," + // 4
				"model TEXT," + // 5
				"nickname TEXT," + // 6
				"power_ratio REAL," + // 7
				"vehicle_type INTEGER," + // 8
				"allow_all_drivers INTEGER," + // 9
				"primary_driver_short_user_id INTEGER," + // 10
				"icon_id INTEGER," + // 11
				"policy_number TEXT," + // 12
				"group_id TEXT," + // 13
				"tag_mac_address TEXT," + // 14
				"tag_link_date INTEGER," + // 15
				"tag_is_active INTEGER," + // 16
				"effective_date INTEGER," + // 17
				"expiration_date INTEGER," + // 18
				"start_recording_date INTEGER)"; // 19
		database.execSQL(sqlCreate);
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int from, int to) {
		// A target version of 1 drops the table, losing cached rows, and recreates it. Any other
		// target throws.
		switch (to) {
			case 1:
				CLog.i("VehicleDb", "Upgrading database");
				CLog.i("VehicleDb", "Upgrading database by dropping tables and recreating.");
				database.execSQL("DROP TABLE IF EXISTS vehicles");
				onCreate(database);
				break;
			default:
				CLog.w("VehicleDb", "someone updated the sqlite db version without updating OpenHelper");
				throw new SQLiteException("someone updated the sqlite db version without updating OpenHelper");
		}
	}

	public void putVehicle(Vehicle vehicle, Observer observer) {
		// A nonzero shortVehicleId sends an update; 0 sends an add. In both cases the returned
		// vehicle list replaces the local table.
		requester.post(vehicle.shortVehicleId != 0 ? "/mobile/v3/update_vehicle_v2" : "/mobile/v3/add_vehicle_v2", null, vehicle, Vehicle.class, null, null, Vehicles.class, new AppServerResponseObserver<Vehicles>(observer) {
			@Override
			public void onNext(Vehicles vehicles) {
				setVehicles(vehicles.vehicles);
				super.onNext(vehicles);
			}
		}, null);
	}

	public void searchVehicles(Map<String, String> queries, Observer observer) {
		// Unlike getVehicles, search results are passed straight to the observer and are not
		// written to the local table.
		requester.get("/mobile/v3/get_vehicles_v2", queries, null, null, Vehicles.class, new AppServerResponseObserver(observer), null, false);
	}

	/**
	 * Replace semantics: any stored vehicle absent from the list is deleted.
	 */
	public synchronized void setVehicles(List<Vehicle> vehicles) {
		setVehicles(vehicles, false);
	}

	/**
	 * Writes the list into the table. With appendSemantics false, the table ends up holding
	 * exactly the given vehicles. With true, it only inserts or updates them, and a null or empty
	 * list changes nothing.
	 */
	public synchronized void setVehicles(List<Vehicle> vehicles, boolean appendSemantics) {
		if (vehicles == null || vehicles.isEmpty()) {
			if (!appendSemantics) {
				// no vehicles present, therefore delete
				clearVehicles();
				return;
			}
			return;
		}
		// Starts with every stored id; ids found in the new list are removed from it below, so
		// only stale ids remain for deletion.
		List<Long> existingIds = getShortVehicleIds();
		for (Vehicle newVehicle : vehicles) {
			existingIds.remove(newVehicle.shortVehicleId);
			// The nested getVehicle and getShortVehicleIds calls are synchronized on this same
			// instance, which the calling thread already holds.
			Vehicle oldVehicle = getVehicle(newVehicle.shortVehicleId);
			// Vehicles equal to their stored row are skipped, so unchanged data causes no write.
			if (newVehicle.equals(oldVehicle)) {
				CLog.v("VehicleDb", "unchanged " + newVehicle);
				continue;
			}
			ContentValues values = new ContentValues();

			// - vehicle_id TEXT
			values.put("vehicle_id", newVehicle.vehicleId);
			// - registration TEXT
			values.put("registration", newVehicle.registration);
			// - vin TEXT
			values.put("vin", newVehicle.vin);
			// - make TEXT
			values.put("make", newVehicle.make);
			// - model TEXT
			values.put("model", newVehicle.model);
			// - nickname TEXT
			values.put("nickname", newVehicle.nickname);
			// - power_ratio REAL
			values.put("power_ratio", newVehicle.powerRatio);
			// - vehicle_type INTEGER
			values.put("vehicle_type", VehicleType.getVehicleTypeCode(newVehicle.vehicleType));
			// - allow_all_drivers INTEGER
			values.put("allow_all_drivers", newVehicle.allowAllDrivers ? 1 : 0);
			// - primary_driver_short_user_id INTEGER
			values.put("primary_driver_short_user_id", newVehicle.primaryDriverShortUserId);
			// - icon_id INTEGER
			values.put("icon_id", newVehicle.iconId);
			// - policy_number TEXT
			values.put("policy_number", newVehicle.policyNumber);
			// - group_id TEXT
			values.put("group_id", newVehicle.groupId);
			// - tag_mac_address TEXT
			values.put("tag_mac_address", newVehicle.tagMacAddress);
			// - tag_link_date INTEGER
			values.put("tag_link_date", toMillis(newVehicle.tagLinkDate));
			// - tag_is_active INTEGER
			values.put("tag_is_active", newVehicle.tagIsActive ? 1 : 0);
			// - effective_date INTEGER
			values.put("effective_date", toMillis(newVehicle.effectiveDate));
			// - expiration_date INTEGER
			values.put("expiration_date", toMillis(newVehicle.expirationDate));
			// - start_recording_date INTEGER
			values.put("start_recording_date", toMillis(newVehicle.startRecordingDate));

			// The id goes into the values only on insert; an update matches the row by id instead.
			// For example, with stored ids {1,2,3} and incoming {2,4}, 2 is updated or skipped, 4
			// is inserted, and 1 and 3 are deleted.
			if (oldVehicle == null) {
				// - short_vehicle_id INTEGER
				values.put("short_vehicle_id", newVehicle.shortVehicleId);
				getDb().insert("vehicles", null, values);
			} else {
				getDb().update("vehicles", values, "short_vehicle_id = ?", new String[]{"" + newVehicle.shortVehicleId});
			}
		}
		// Deletion runs only after all inserts and updates, and only for ids the new list did not
		// contain.
		if (!appendSemantics) {
			for (Long oldVehicleId : existingIds) {
				getDb().delete("vehicles", "short_vehicle_id = ?", new String[]{"" + oldVehicleId});
			}
		}
	}

	/**
	 * Reads the table on the RxJava io scheduler and delivers the list, then completion, to the
	 * observer on the Android main thread.
	 */
	public void getCachedVehicles(Observer observer) {
		ObservableOnSubscribe source = new ObservableOnSubscribe() {
			@Override
			public void subscribe(ObservableEmitter emitter) {
				loadVehicles(emitter);
			}
		};
		Observable.create(source).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
	}

	/**
	 * Finds the first vehicle whose tag_mac_address equals the given string. It returns null when
	 * the argument is null or no row matches.
	 */
	public synchronized Vehicle getVehicle(String deviceUuid) {
		Cursor cursor = null;
		if (deviceUuid == null) {
			return null;
		}
		try {
			cursor = getDb().query("vehicles", VEHICLE_COLUMNS, "tag_mac_address=?", new String[]{deviceUuid}, null, null, null, "1");
			if (cursor.getCount() > 0) {
				cursor.moveToNext();
				return readVehicle(cursor);
			} else {
				return null;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public synchronized void clearVehicles() {
		// Deletes every row and logs how many were removed.
		int deleted = getDb().delete("vehicles", null, null);
		CLog.i("VehicleDb", "Cleared " + deleted + " from vehicle database");
	}
}
