/*
 * Builds map-ready trip data from files in the app's private storage. Scored trips come from a
 * gzip JSON results file and become kept waypoints, events and a bounding box. Pending trips come
 * from a one-location-per-line file, gzipped or plain, and become the newest 250 valid locations,
 * every parsed point and their bounding box. Both paths share one Gson, and failures are logged
 * and returned as null.
 */
package com.talvario.sdk;

import android.content.Context;

import com.talvario.sdk.types.BoundingBox;
import com.talvario.sdk.types.CompressionType;
import com.talvario.sdk.types.DateDeserializer;
import com.talvario.sdk.types.DateSerializer;
import com.talvario.sdk.types.LatLng;
import com.talvario.sdk.types.MapEvent;
import com.talvario.sdk.types.MapEventDeserializer;
import com.talvario.sdk.types.MapScoredTrip;
import com.talvario.sdk.types.MapUnscoredTrip;
import com.talvario.sdk.types.MapWaypoint;
import com.talvario.sdk.types.SimpleLocation;
import com.talvario.sdk.types.TimeZoneDeserializer;
import com.talvario.sdk.types.TimeZoneSerializer;
import com.talvario.sdk.types.TripResultsJson;
import com.talvario.sdk.util.FileUtils;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;
import java.util.zip.GZIPInputStream;

public class MapDataReader {

    final Context context;
    /**
     * Configured once in the constructor and reused for all parsing. JSON keys are lower case with
     * underscores, so a field named maxSpeed reads the key max_speed.
     */
    final Gson gson;

    public MapDataReader(Context context) {
        final GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Date.class, new DateDeserializer());
        gsonBuilder.registerTypeAdapter(Date.class, new DateSerializer());
        gsonBuilder.registerTypeAdapter(TimeZone.class, new TimeZoneDeserializer());
        gsonBuilder.registerTypeAdapter(TimeZone.class, new TimeZoneSerializer());
        // MapEvent gets only a deserializer, so events are read through custom logic. Date and
        // TimeZone have adapters for both directions.
        gsonBuilder.registerTypeAdapter(MapEvent.class, new MapEventDeserializer());
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        gson = gsonBuilder.create();

        this.context = context;
    }

    /**
     * Returns null if the JSON cannot be parsed or lacks the waypoints or events arrays, because
     * any exception inside the try is caught.
     */
    public MapScoredTrip parseScoredTrip(String drive_id, String json) {
        try {
            final ArrayList<MapWaypoint> waypoints = new ArrayList<>();
            final ArrayList<LatLng> ddWaypoints = new ArrayList<>();
            final TripResultsJson.JsonMapData jsonMapData = gson.fromJson(json, TripResultsJson.JsonMapData.class);

            // fa and fc track the lowest and highest latitude, and fb and fd the lowest and
            // highest longitude. They stay zero when no waypoint has a timestamp.
            float fa = 0;
            float fb = 0;
            float fc = 0;
            float fd = 0;
            boolean tracedOnce = false;
            for (TripResultsJson.JsonWaypoint w : jsonMapData.waypoints) {
                Date ts = w.ts;
                // Waypoints without a timestamp are skipped entirely: they are not drawn, not
                // counted and not in the bounding box.
                if (ts!=null) {
                    waypoints.add(new MapWaypoint(w.lat, w.lon, w.ts, w.avg_moving_speed_kmh, w.max_speed_kmh, w.speed_limit_kmh, w.phone_motion, w.display_code, w.prepended));
                    ddWaypoints.add(new LatLng(w.lat, w.lon));

                    // The first kept waypoint seeds all four bounds, so the box widens from a real
                    // point and not from zero. Example: points (10, 20) then (12, 18) give
                    // latitude 10 to 12 and longitude 18 to 20.
                    if(!tracedOnce) {
                        tracedOnce = true;
                        fa = w.lat;
                        fb = w.lon;
                        fc = fa;
                        fd = fb;
                    }
                    if(w.lat>fc) {
                        fc = w.lat;
                    }
                    if(w.lat<fa) {
                        fa = w.lat;
                    }
                    if(w.lon<fb) {
                        fb = w.lon;
                    }
                    if(w.lon>fd) {
                        fd = w.lon;
                    }
                }
            }

            for (MapEvent mapEvent : jsonMapData.events) {
                CLog.v("MapDataReader", "event " + mapEvent);
            }

            CLog.v("MapDataReader", "driveID=" + drive_id + " wpCount=" + waypoints.size()
                    + " ddWpCount=" + (jsonMapData.waypoints != null ? jsonMapData.waypoints.length : -1));
            // Bounds are passed as lowest latitude, lowest longitude, highest latitude, highest
            // longitude, the same order as in getPendingDrive.
            return new MapScoredTrip(new BoundingBox(fa, fb, fc, fd), jsonMapData.events, waypoints, ddWaypoints);
        } catch(Exception e) {
            CLog.e("MapDataReader", "cannot parse drive " + drive_id + " results", e);
            return null;
        }
    }

    /**
     * Looks in the private pending directory for drive_id.gz first, then for an uncompressed
     * drive_id file. Returns null if neither exists.
     */
    public MapUnscoredTrip getPendingDrive(String drive_id) {
        final File baseFile = context.getDir("pending", Context.MODE_PRIVATE);
        float boxMinLat = 0, boxMaxLat = 0, boxMinLon = 0, boxMaxLon = 0;
        boolean firstRead = true;

        // Bounded window holding the newest locations that pass the integrity check, with the
        // oldest dropped first.
        final ArrayDeque<SimpleLocation> recentLocations = new ArrayDeque<>();
        // Every parsed line goes here, whether or not it passes the integrity check.
        final ArrayList<LatLng> ddLocations = new ArrayList<>();

        try {
            File file = new File(baseFile, drive_id + ".gz");
            boolean gzipped = true;
            if(!file.exists()) {
                file = new File(baseFile, drive_id);
                if(!file.exists()) {
                    CLog.w("MapDataReader", "Could not find visuals file for drive " + drive_id);
                    return null;
                }
                gzipped = false;
            }

            try (InputStream is = Files.newInputStream(file.toPath())) {
                InputStream tis = is;
                if(gzipped) {
                    tis = new GZIPInputStream(is);
                }

                // Each line is one JSON location. A malformed line is logged and skipped, and
                // reading goes on with the next line.
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(tis))) {
                    String jsonLine = reader.readLine();
                    int count = 0;
                    while (jsonLine != null) {
                        try {
                            final SimpleLocation l = gson.fromJson(jsonLine, SimpleLocation.class);

                            if (l.checkIntegrity()) {
                                recentLocations.addLast(l);
                                if (recentLocations.size() > 250) {
                                    recentLocations.removeFirst();
                                }
                            }

                            try {
                                ddLocations.add(new LatLng(l.getLatitude(), l.getLongitude()));

                                // Seeds the box from the first parsed location. With no locations
                                // at all, the box stays at zero.
                                if (firstRead) {
                                    boxMinLat = boxMaxLat = (float) l.getLatitude();
                                    boxMinLon = boxMaxLon = (float) l.getLongitude();
                                    firstRead = false;
                                }

                                if(l.getLatitude() > boxMaxLat){
                                    boxMaxLat = (float) l.getLatitude();
                                }

                                if(l.getLatitude() < boxMinLat){
                                    boxMinLat = (float) l.getLatitude();
                                }

                                if(l.getLongitude() < boxMinLon){
                                    boxMinLon = (float) l.getLongitude();
                                }

                                if(l.getLongitude() > boxMaxLon){
                                    boxMaxLon = (float) l.getLongitude();
                                }

                                // count includes locations that failed the integrity check, so it
                                // matches ddLocations and not recentLocations.
                                count++;
                            }
                            catch(JsonSyntaxException e) {
                                CLog.d("MapDataReader", "Failed to parse line from visualization file");
                            }
                        } catch (JsonSyntaxException e) {
                            CLog.d("MapDataReader", "Failed to parse line from visualization file");
                        }
                        jsonLine = reader.readLine();
                    }
                    CLog.d("MapDataReader", "read pending drive " + drive_id + " locationCount=" + count);
                }
            }
            catch (IOException e) {
                // A read error partway through the file is logged but not fatal. The method still
                // returns a trip built from the lines read so far.
                CLog.e("MapDataReader", "Error reading visualization file: " + e.getMessage());
            }
        } catch(Exception e) {
            // Any other exception, including one from a line that parses to null, discards
            // everything read and returns null.
            CLog.e("MapDataReader", e.toString(), e);
            return null;
        }


        final BoundingBox boundingBox = new BoundingBox(boxMinLat, boxMinLon, boxMaxLat, boxMaxLon);
        return new MapUnscoredTrip(boundingBox, new ArrayList<>(recentLocations), ddLocations);
    }

    /**
     * Reads the gzip results file for drive_id from the private results directory and passes it to
     * parseScoredTrip. A read failure or null content gives null.
     */
    public MapScoredTrip getScoredDrive(String drive_id) {
        File f = context.getDir("results", Context.MODE_PRIVATE);
        final String json;
        try {
            json = FileUtils.readFileToString("MapDataReader", f, drive_id, CompressionType.GZIP);
            CLog.i("MapDataReader", "readFile " + drive_id + " size=" + (json !=null?json.length():-1));
        } catch (IOException e) {
            // The warning is only logged for ids without a colon. Ids that contain one return null
            // silently.
            if(!drive_id.contains(":")) {
                CLog.w("MapDataReader", "cannot read scored drive " + drive_id + " file");
            }
            return null;
        }
        if(json==null) {
            return null;
        }

        return parseScoredTrip(drive_id, json);
    }

}
