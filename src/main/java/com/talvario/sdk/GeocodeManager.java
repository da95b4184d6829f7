package com.talvario.sdk;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reverse geocodes the start and end points of stored trips into locality, admin area and country
 * code (the trips table's *_geo_* columns). A trip end whose *_geo_status is 0 is pending; the
 * table's triggers set it back to 0 when that end's coordinates change.
 */
public class GeocodeManager {

    private static final String TAG = "GeocodeManager";

    static final int GEO_PENDING = 0;
    static final int GEO_DONE = 1;
    static final int GEO_NO_ADDRESS = 2;

    private final Model model;
    private final Object dbLock;
    private volatile Locale locale = Locale.getDefault();

    public GeocodeManager(Model model, Object dbLock) {
        this.model = model;
        this.dbLock = dbLock;
    }

    /**
     * The locale the place names are asked in.
     */
    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    /**
     * Geocodes every pending trip end. Blocks on the geocoder (network): call it off the main
     * thread. A geocoder failure leaves the remaining ends pending for a later call.
     */
    public void geocodePending() {
        if (!Geocoder.isPresent()) {
            CLog.w(TAG, "geocodePending: no geocoder on this device");
            return;
        }
        Geocoder geocoder = new Geocoder(model.getContext(), locale);
        if (geocodeEnd(geocoder, "start")) {
            geocodeEnd(geocoder, "end");
        }
    }

    public void processPending() {
        geocodePending();
    }

    /**
     * @return false when the geocoder failed and the pass stopped early
     */
    private boolean geocodeEnd(Geocoder geocoder, String end) {
        SQLiteDatabase db = model.getTripManager().getDatabase();
        List<String> driveIds = new ArrayList<>();
        List<double[]> points = new ArrayList<>();
        synchronized (dbLock) {
            Cursor cursor = db.query("trips", new String[]{"drive_id", end + "_lat", end + "_lon"},
                    end + "_geo_status = ?", new String[]{String.valueOf(GEO_PENDING)}, null, null, null);
            try {
                while (cursor.moveToNext()) {
                    driveIds.add(cursor.getString(0));
                    points.add(new double[]{cursor.getDouble(1), cursor.getDouble(2)});
                }
            } finally {
                cursor.close();
            }
        }
        CLog.v(TAG, "geocodePending " + end + " pending=" + driveIds.size());
        for (int i = 0; i < driveIds.size(); i++) {
            List<Address> addresses;
            try {
                addresses = geocoder.getFromLocation(points.get(i)[0], points.get(i)[1], 1);
            } catch (IOException | IllegalArgumentException e) {
                CLog.w(TAG, "geocode failed for " + driveIds.get(i) + ": " + e);
                return false;
            }
            ContentValues values = new ContentValues();
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                values.put(end + "_geo_status", GEO_DONE);
                values.put(end + "_geo_locality", address.getLocality());
                values.put(end + "_geo_admin_area", address.getAdminArea());
                values.put(end + "_geo_country_code", address.getCountryCode());
            } else {
                values.put(end + "_geo_status", GEO_NO_ADDRESS);
            }
            synchronized (dbLock) {
                if (isSamePendingPoint(db, end, driveIds.get(i), points.get(i))) {
                    db.update("trips", values, "drive_id = ?", new String[]{driveIds.get(i)});
                }
            }
        }
        return true;
    }

    private static boolean isSamePendingPoint(SQLiteDatabase db, String end, String driveId, double[] point) {
        Cursor cursor = db.query("trips", new String[]{end + "_lat", end + "_lon"},
                "drive_id = ? AND " + end + "_geo_status = ?",
                new String[]{driveId, String.valueOf(GEO_PENDING)}, null, null, null);
        try {
            return cursor.moveToFirst() && cursor.getDouble(0) == point[0] && cursor.getDouble(1) == point[1];
        } finally {
            cursor.close();
        }
    }
}
