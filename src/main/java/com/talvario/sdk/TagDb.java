/*
 * Keeps a local SQLite store of tags keyed by MAC address, plus a second table that caches each
 * tag's company id with an update time. Connection events, battery level, blacklist expiry, the
 * last server request and response (as Gson JSON) and up to two session keys per tag all go into
 * one row per tag. Writers use an update-then-insert pattern, so any of them can create the row.
 * Session keys pass through SessionKeyCipher on the way in and out. get keeps one shared instance,
 * which resets connection flags and purges stale rows when built; most public methods synchronize
 * on it, and the unsynchronized ones, such as blacklistTag and getConnectedTag, reach the tables
 * through synchronized calls.
 */
package com.talvario.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.talvario.sdk.internal.types.LogChunkDesc;
import com.talvario.sdk.internal.types.TagConnectionRequest;
import com.talvario.sdk.internal.types.TagConnectionResponse;
import com.talvario.sdk.internal.types.TagSessionKey;
import com.talvario.sdk.internal.types.TagStatus;
import com.talvario.sdk.security.SessionKeyCipher;
import com.talvario.sdk.types.TagSummary;
import com.talvario.sdk.types.Version;
import com.talvario.sdk.util.GsonHelper;
import com.talvario.sdk.util.Sp;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * A SQLiteOpenHelper subclass: the helper runs onCreate or onUpgrade the first time getDatabase
 * opens the file.
 */
public class TagDb extends SQLiteOpenHelper {

    /**
     * The shared instance handed out by get; it is created lazily and never reset, so every caller
     * after the first gets the same object.
     */
    private static TagDb instance = null;
    /**
     * Encrypts session keys before they are stored and decrypts them on read. It is set in the
     * constructor after clearConnectedTags, which never touches session keys.
     */
    private final SessionKeyCipher cipher;

    /**
     * Every query goes through here. getWritableDatabase opens the file on the first call, running
     * onCreate or onUpgrade as needed, and returns the already open database on later calls.
     */
    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    /**
     * Deletes every row from both tables and logs each count. Any exception is logged and
     * swallowed, so a caller cannot tell whether the wipe happened.
     */
    synchronized public void clearAllTags() {
        try {
            SQLiteDatabase db = getDatabase();
            // delete with a null where clause targets every row of the table.
            CLog.i(LOG_TAG, "Cleared " + db.delete(TAGS_TABLE, null, null) + " from tag database");
            CLog.i(LOG_TAG, "Cleared " + db.delete(TAG_COMPANIES_TABLE, null, null) + " from tag companies database");
        }
        catch (Exception e) {
            CLog.e(LOG_TAG, "Clear tag database", e);
        }
    }

    private static final String LOG_TAG = "TagDb";
    private static final String TAGS_TABLE = "tags";

    /**
     * Projection used by getTagSummaryList and getTagSummary. readTagSummary reads the cursor by
     * position, so this order must match its indices, for example 10 and 11 for the firmware beta
     * and app id.
     */
    private static final String[] tagColumns = {
            "mac",                              // 0
            "is_connected",
            "hardware_version_major",
            "hardware_version_minor",
            "firmware_version_major",
            "firmware_version_minor",
            "battery",
            "last_connection_ts",
            "trip_count",
            "phone_connection_count",
            "firmware_version_beta",
            "firmware_version_app_id",
            "lat",
            "lon",
            "epoch",
            "tag_connection_count",
            "connect_blacklist_time"
    };

    /**
     * Projection for the session key queries. readSessionKey and getTagSessionKeys address its
     * columns by position: 1 and 2 are the plain keys, 3 and 4 the hashes, and 5 and 6 the
     * encrypted keys, primary before secondary in each pair.
     */
    private static final String[] sessionKeyColumns = {
            "mac",                              // 0
            "primary_session_key",
            "secondary_session_key",
            "primary_session_key_hash",
            "secondary_session_key_hash",
            "primary_session_key_encrypted",
            "secondary_session_key_encrypted"
    };

    private final String[] macColumns = {"mac"};

    private final static String TAG_COMPANIES_TABLE = "tag_companies";

    private final String[] companyColumns = {"company_id"};

    /**
     * getBlacklistTime reads index 1 of this projection, the stored expiry time.
     */
    private final static String[] blacklistColumns = {"mac", "connect_blacklist_time"};

    /**
     * Single-column projection that recordTagConnection uses both to test for an existing row and
     * to read the count it increments.
     */
    private static final String[] phoneCountColumns = {"phone_connection_count"};
    /**
     * Passed to the helper. onUpgrade refuses any other target version, so raising this number
     * needs a matching migration branch there as well as the new schema in onCreate.
     */
    private static final int DATABASE_VERSION = 6;

    /**
     * Synchronized on the class, so concurrent first calls build only one instance. The
     * application context is stored rather than the caller's context.
     */
    synchronized public static TagDb get(Context ctx) {
        if (null == instance) {
            CLog.d(LOG_TAG, "get");

            SessionKeyCipher cipher = SessionKeyCipher.getInstance(ctx);

            // Only the first call's context is used; later calls ignore ctx and return the
            // existing instance.
            instance = new TagDb(ctx.getApplicationContext(), cipher);
        }

        return instance;
    }

    /**
     * Opens the database eagerly: clearConnectedTags and purgeExpiredRows both call getDatabase,
     * so schema creation or upgrade happens here rather than at the first query.
     */
    public TagDb(Context ctx, SessionKeyCipher cipher) {
        super(ctx, "tags.talvario.db", null, DATABASE_VERSION);
        CLog.d(LOG_TAG, "init");
        clearConnectedTags();// clear tag connection flag on app startup.

        this.cipher = cipher;

        purgeExpiredRows();
    }

    /**
     * Deletes tag rows whose last connection is older than 14 days, and company rows older than
     * the configured cache duration. Both cutoffs are measured from a single Clock.now reading.
     */
    private void purgeExpiredRows() {
        long now = Clock.now();
        // 1209600000 ms is 14 × 24 × 3600 × 1000. Rows written with the placeholder
        // last_connection_ts of 0 fall below any such cutoff, so they are removed on the next
        // purge unless a real connection time has replaced the placeholder.
        long cutoff = now - 1209600000L;    // 14 days
        int count = getDatabase().delete(TAGS_TABLE, "last_connection_ts < ?", new String[]{cutoff + ""});
        if (count > 0) {
            CLog.i(LOG_TAG, "cleaning " + count + " tags from db");
        }

        // company id cache duration, 4 hours by default
        long ctmax = Sp.getPreferenceAsLong(Sp.get(), 14400000L, "tag_company_id_cache_duration", "14400000");
        // With the 14400000 ms default and now = 20000000, tcutoff is 5600000. Companies stamped
        // before that are deleted, and setCompanyId must store them again.
        long tcutoff = now - ctmax;
        int tcount = getDatabase().delete(TAG_COMPANIES_TABLE, "update_ts < ?", new String[]{tcutoff + ""});
        if (tcount > 0) {
            CLog.i(LOG_TAG, "cleaning " + tcount + " tag_companies from db");
        }

    }

    /**
     * Stores the request as JSON in the tag's row and sets is_pending_register. If no row matches
     * the MAC, one is inserted with the same values plus the MAC and a zero timestamp.
     */
    public synchronized void saveServerRequest(TagConnectionRequest conn) {
        try {
            String json = GsonHelper.getGson().toJson(conn, new TypeToken<TagConnectionRequest>() {
            }.getType());
            ContentValues values = new ContentValues();
            values.put("is_pending_register", 1);
            values.put("register_request", json);

            // update returns the number of rows changed. mac is the primary key, so the count is 0
            // or 1, and 0 means the row must be created.
            int count = getDatabase().update(TAGS_TABLE, values, "mac = ?", new String[]{conn.getTagMacAddress()});
            if (count == 0) {
                values.put("mac", conn.getTagMacAddress());
                // last_connection_ts is declared not null with no default, so an insert needs some
                // value. A value of 0 also sorts the row last in getTagSummaryList.
                values.put("last_connection_ts", 0);    // placeholder timestamp
                getDatabase().insert(TAGS_TABLE, null, values);
            }
            CLog.d(LOG_TAG, "saveServerRequest mac=" + conn.getTagMacAddress() + " " + count);
        }
        catch (JsonSyntaxException ex) {
            CLog.e(LOG_TAG, "saveServerRequest", ex);
        }
    }

    /**
     * Stores the response JSON with the same update-then-insert pattern. is_pending_register is
     * cleared only when isPendingRegister is true, so callers that pass false, such as
     * clearServerInstructions, leave the flag as it is.
     */
    public synchronized void saveServerResponse(String mac, boolean isPendingRegister, TagConnectionResponse conn) {
        try {
            String json = GsonHelper.getGson().toJson(conn, new TypeToken<TagConnectionResponse>() {
            }.getType());

            ContentValues values = new ContentValues();
            if (isPendingRegister) {
                values.put("is_pending_register", 0);
            }
            values.put("register_response", json);

            // On an existing row only the columns in values change; a new row also gets the MAC
            // and a zero timestamp.
            int count = getDatabase().update(TAGS_TABLE, values, "mac = ?", new String[]{mac});
            if (count == 0) {
                values.put("mac", mac);
                values.put("last_connection_ts", 0);    // placeholder timestamp
                getDatabase().insert(TAGS_TABLE, null, values);
            }
            CLog.d(LOG_TAG, "saveServerResponse mac=" + mac);
        }
        catch (JsonSyntaxException ex) {
            CLog.e(LOG_TAG, "saveServerResponse", ex);
        }
    }

    /**
     * Gets the request we sent to the server.  Relative to tagMacAddress.
     *
     * @return null on failure.
     */
    public synchronized TagConnectionRequest loadServerRequest(String mac) {
        // The outer catch turns any failure into null, including a query error or malformed JSON
        // from fromJson. The inner finally closes the cursor on every path.
        try {
            Cursor cursor = null;
            try {
                // LIMIT 1 is passed as the last argument; with mac as the primary key, at most one
                // row matches anyway.
                cursor = getDatabase().query(TAGS_TABLE,
                        new String[]{"register_request"},
                        "mac=?",
                        new String[]{mac},
                        null,
                        null,
                        null,
                        "1");
                // There is no row for this MAC. A row that exists but holds no request also
                // returns null below, so a null result alone does not tell the two cases apart.
                if (cursor.getCount() <= 0) {
                    return null;
                }
                cursor.moveToNext();
                String json = cursor.getString(0);
                if (json == null) {
                    CLog.d(LOG_TAG, "loadServerRequest " + mac + " null");
                    return null;
                }
                TagConnectionRequest request = GsonHelper.getGson().fromJson(json, new TypeToken<TagConnectionRequest>() {
                }.getType());
                CLog.d(LOG_TAG, "loadServerRequest " + mac + " " + request);
                return request;
            }
            finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        catch (Exception ex) {
            CLog.e(LOG_TAG, "loadServerRequest ", ex);
            return null;
        }
    }

    /**
     * Gets the response we received from the server.  Relative to tagMacAddress.
     *
     * @return null on failure.
     */
    public synchronized TagConnectionResponse loadServerResponse(String mac) {
        // Same structure as loadServerRequest, but reads register_response; any failure yields
        // null.
        try {
            Cursor cursor = null;
            try {
                cursor = getDatabase().query(TAGS_TABLE,
                        new String[]{"register_response"},
                        "mac=?",
                        new String[]{mac},
                        null,
                        null,
                        null,
                        "1");
                if (cursor.getCount() <= 0) {
                    return null;
                }
                cursor.moveToNext();
                String json = cursor.getString(0);
                if (json == null) {
                    CLog.d(LOG_TAG, "loadServerResponse " + mac + " null");
                    return null;
                }
                TagConnectionResponse result = GsonHelper.getGson().fromJson(json, new TypeToken<TagConnectionResponse>() {
                }.getType());
                CLog.d(LOG_TAG, "loadServerResponse " + mac + " " + result);
                return result;
            }
            finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        catch (Exception ex) {
            CLog.e(LOG_TAG, "loadServerResponse ", ex);
            return null;
        }
    }

    /**
     * Resets the registration state by clearing the pending flag and nulling both stored JSON
     * documents. Only an existing row changes; no row is created for an unknown MAC.
     */
    public synchronized void clearServerState(String mac) {
        ContentValues values = new ContentValues();
        values.put("is_pending_register", 0);
        values.putNull("register_request");
        values.putNull("register_response");

        getDatabase().update(TAGS_TABLE, values, "mac = ?", new String[]{mac});
        CLog.d(LOG_TAG, "clearServerState mac=" + mac);
    }

    /**
     * A read-modify-write of the stored response: it empties the instruction list and saves the
     * response back. The early returns skip the write when there is no response or nothing to
     * clear, and the nested synchronized calls re-enter this instance's lock.
     */
    synchronized public void clearServerInstructions(String mac) {
        TagConnectionResponse resp = loadServerResponse(mac);
        if (resp == null) return;
        if (resp.getInstructions() == null) return;
        if (resp.getInstructions().size() == 0) return;

        resp.getInstructions().clear();
        // Passing false keeps is_pending_register untouched while the response is rewritten.
        saveServerResponse(mac, false, resp);
    }

    /**
     * Removes one pulled chunk from the stored response's missing-chunk list and writes the
     * response back, so the next load no longer lists that chunk. The whole read-modify-write
     * holds the instance lock.
     */
    public synchronized void recordPulledMissingChunk(String mac, LogChunkDesc chunk) {
        TagConnectionResponse resp = loadServerResponse(mac);
        if (resp == null) {
            CLog.e(LOG_TAG, "recordPulledMissingChunk: could not find server response");
            return;
        }
        // All three guards log the same message, so the log does not distinguish an absent
        // response from an empty chunk list.
        if (resp.getMissingLogChunks() == null) {
            CLog.e(LOG_TAG, "recordPulledMissingChunk: could not find server response");
            return;
        }
        if (resp.getMissingLogChunks().size() == 0) {
            CLog.e(LOG_TAG, "recordPulledMissingChunk: could not find server response");
            return;
        }

        // remove matches through LogChunkDesc.equals and drops a single matching entry. The
        // response is saved only when something was removed.
        if (resp.getMissingLogChunks().remove(chunk)) {
            CLog.v(LOG_TAG, "recordPulledMissingChunk: removed chunk " + chunk);
            saveServerResponse(mac, false, resp);
        }
        else {
            CLog.e(LOG_TAG, "recordPulledMissingChunk: could not find chunk " + chunk);
        }
    }

    /**
     * Add a tag to the database, or update its status if it already exists.
     */
    public synchronized void recordTagConnection(TagStatus tag, long timestamp) {
        // Only this tag is marked as connected
        clearConnectedTags();
        Cursor c = null;
        try {
            // These fields are refreshed on every connection; the same values serve both the
            // update path and the insert path below.
            ContentValues values = new ContentValues();
            values.put("last_connection_ts", timestamp);
            values.put("is_connected", 1);

            // An exception from any of these getters is caught below. The connected flags cleared
            // above stay cleared, and no row is written.
            values.put("hardware_version_major", tag.getHardwareVersion().major);
            values.put("hardware_version_minor", tag.getHardwareVersion().minor);
            values.put("firmware_version_major", tag.getCurrentFirmwareVersion().major);
            values.put("firmware_version_minor", tag.getCurrentFirmwareVersion().minor);
            values.put("firmware_version_beta", tag.getCurrentFirmwareVersion().beta);
            values.put("tag_connection_count", tag.getCountConnections());
            values.put("trip_count", tag.getTripCount());
            //insert if first connections

            c = getDatabase().query(TAGS_TABLE, phoneCountColumns, "mac=?",
                    new String[]{tag.getTagMacAddress() + ""}, null, null, null, "1");
            // An existing row keeps its other columns; only the values set here and the
            // incremented phone count change.
            if (c.getCount() > 0) {
                //if not first time conn, just update connection status.
                c.moveToNext();
                int count = c.getInt(0);
                // A stored negative count restarts at 1; otherwise it grows by one, so 4 becomes
                // 5.
                if (count >= 0) {
                    count++;
                }
                else {
                    count = 1;
                }

                values.put("phone_connection_count", count);

                getDatabase().update(TAGS_TABLE, values, "mac = ?", new String[]{tag.tagMacAddress});
                CLog.d(LOG_TAG, "recordTagConnection mac=" + tag.tagMacAddress + " count=" + count);
            }
            else {
                //this is the first tag usage, add as fresh entry
                values.put("mac", tag.getTagMacAddress());//set it for first insert.
                // A first connection starts the phone count at 1, the same value a negative stored
                // count restarts at.
                values.put("phone_connection_count", 1);
                CLog.d(LOG_TAG, "recordTagConnection mac=" + tag.getTagMacAddress() + " first connect");
                getDatabase().insert(TAGS_TABLE, null, values);
            }
        }
        catch (Exception ex) {
            CLog.e(LOG_TAG, "recordTagConnection", ex);
        }
        finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Updates only an existing row. For an unknown MAC nothing is stored, and the logged count is
     * 0.
     */
    public synchronized void setBatteryLevel(String mac, int batteryLevel) {
        ContentValues values = new ContentValues();
        values.put("battery", batteryLevel);
        int count = getDatabase().update(TAGS_TABLE, values, "mac = ?", new String[]{mac});
        CLog.d(LOG_TAG, "setTagBatteryLevel mac=" + mac + " level=" + batteryLevel + " count=" + count);
    }

    /**
     * Upserts the company id, with the current time as update_ts; purgeExpiredRows uses that time
     * to expire the cache. Negative ids are refused, which keeps -1 free as getCompanyId's
     * not-found value.
     */
    public synchronized void setCompanyId(String mac, short companyId) {
        if (companyId < 0) {
            CLog.e(LOG_TAG, "setCompanyId: tagMacAddress=" + mac + " companyId=" + companyId);
            return;
        }

        ContentValues values = new ContentValues();
        values.put("company_id", companyId);
        values.put("update_ts", Clock.now());
        // update reports 0 rows for an unknown MAC, and only then is the row inserted with the MAC
        // added.
        int rows = getDatabase().update(TAG_COMPANIES_TABLE, values, "mac = ?", new String[]{mac});
        if (rows == 0) {
            values.put("mac", mac);
            getDatabase().insert(TAG_COMPANIES_TABLE, null, values);
        }
        CLog.d(LOG_TAG, "setCompanyId mac=" + mac + " companyId=" + companyId);
    }

    /**
     * Returns the cached company id, or -1 when the MAC has no row or the query fails. An entry
     * older than the cache duration is removed only when an instance is constructed, so it can
     * still be returned until then.
     */
    public synchronized short getCompanyId(String mac) {
        Cursor cursor = null;
        try {
            cursor = getDatabase().query(TAG_COMPANIES_TABLE, companyColumns, "mac=?", new String[]{mac},
                    null, null, null, "1");
            if (cursor.getCount() <= 0) {
                CLog.d(LOG_TAG, "getCompanyId mac=" + mac + " no companyId found");
                return -1;
            }
            cursor.moveToNext();
            // company_id is stored as an INTEGER, and reading it as a short fits the range that
            // setCompanyId accepts.
            short companyId = cursor.getShort(0);
            CLog.d(LOG_TAG, "getCompanyId mac=" + mac + " companyId=" + companyId);
            return companyId;
        }
        catch (Exception ex) {
            CLog.e(LOG_TAG, "getCompanyId ", ex);
            return -1;
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Sets the expiry to now plus secs seconds. The multiplication uses a long, so large secs
     * values do not overflow an int. With now = 1000000 and secs = 30, the stored time is 1030000.
     * The log line appears only when the tag was not already blocked.
     */
    public void blacklistTag(String mac, int secs) {
        if (!isTagBlacklisted(mac)) {
            CLog.i(LOG_TAG, "Blacklisting tag " + mac + " for " + secs + " seconds ");
        }
        // The stored blacklist time is overwritten even if the new one is earlier.
        setBlacklistTime(mac, Clock.now() + secs * 1000L);
    }

    /**
     * Writes the expiry time, inserting a row with a zero last_connection_ts when the tag is
     * unknown. Exceptions are logged and dropped.
     */
    public synchronized void setBlacklistTime(String mac, long time) {
        Cursor cursor = null;

        try {
            CLog.i(LOG_TAG, "setTagConnectionBlacklistTime " + mac + " time " + time);
            ContentValues values = new ContentValues();
            values.put("connect_blacklist_time", time);
            // The cursor is used only to test whether a row exists for the MAC.
            cursor = getDatabase().query(TAGS_TABLE, blacklistColumns, "mac = ?", new String[]{mac},
                    null, null, null);
            if (cursor.getCount() > 0) {
                // row exists, just update the blacklist time.
                getDatabase().update(TAGS_TABLE, values, "mac = ?", new String[]{mac});
            }
            else {
                // no row for this tag yet, add as fresh entry
                values.put("mac", mac);
                values.put("last_connection_ts", 0); // placeholder timestamp
                getDatabase().insert(TAGS_TABLE, null, values);
            }
        }
        catch (Exception ex) {
            CLog.e(LOG_TAG, "setTagConnectionBlacklistTime ", ex);
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the stored expiry in milliseconds, or 0 when there is no row or the query fails.
     */
    public synchronized long getBlacklistTime(String mac) {
        Cursor cursor = null;
        try {
            cursor = getDatabase().query(TAGS_TABLE, blacklistColumns, "mac = ?", new String[]{mac},
                    null, null, null);
            // moveToNext returns false on an empty cursor, which maps to 0, the same value that
            // means no blacklist.
            if (cursor.moveToNext()) {
                return cursor.getLong(1);
            }
            else {
                return 0;
            }
        }
        catch (Exception ex) {
            CLog.e(LOG_TAG, "getTagConnectionBlacklistTime ", ex);
            return 0;
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * A value of 0 means no blacklist; otherwise the tag stays blocked until now reaches the
     * stored time. With an expiry of 1030000, now = 1029999 gives true and now = 1030000 gives
     * false.
     */
    public boolean isTagBlacklisted(String mac) {
        long blacklistTime = getBlacklistTime(mac);
        long now = Clock.now();
        return blacklistTime != 0 && now < blacklistTime;
    }

    /**
     * Relies on getTagSummaryList sorting by last_connection_ts descending, and on
     * recordTagConnection clearing every other flag first. Together these mean only the first
     * entry can be the connected one.
     */
    public TagSummary getConnectedTag() {
        // the most recently connected tag, if it is still connected.
        List<TagSummary> tagSummaryList = getTagSummaryList();
        if (tagSummaryList == null || tagSummaryList.isEmpty()) {
            return null;
        }
        TagSummary tag0 = tagSummaryList.get(0);
        return (tag0.isConnected) ? tag0 : null;
    }

    /**
     * Logs each summary with its position in the list, newest connection first, or a single line
     * when the table is empty.
     */
    public void dump() {
        List<TagSummary> lst = getTagSummaryList();

        int i = 0;
        for (TagSummary tag : lst) {
            CLog.i(LOG_TAG, i + " " + tag);
            ++i;
        }

        if (lst.isEmpty()) {
            CLog.i(LOG_TAG, "Database is empty");
        }
    }

    /**
     * Logs every column of every tag row, newest connection first; a null projection returns all
     * table columns.
     */
    synchronized public void dumpFullDb() {
        CLog.i(LOG_TAG, "Dumping full tag db to logcat");

        Cursor c = null;
        try {
            c = getDatabase().query(TAGS_TABLE, null, null, null, null, null, "last_connection_ts desc", null);
            while (c.moveToNext()) {
                // The indices follow the column order of the CREATE TABLE in onCreate. An
                // exception while reading is logged and ends the dump, and the cursor is still
                // closed in finally.
                CLog.i(LOG_TAG, "mac=" + c.getString(0)
                        + " is_connected=" + c.getInt(1)
                        + " hardware_version_major=" + c.getInt(2)
                        + " hardware_version_minor=" + c.getInt(3)
                        + " firmware_version_major=" + c.getInt(4)
                        + " firmware_version_minor=" + c.getInt(5)
                        + " battery=" + c.getInt(6)
                        + " last_connection_ts=" + c.getInt(7)
                        + " trip_count=" + c.getInt(8)
                        + " phone_connection_count=" + c.getInt(9)
                        + " firmware_version_beta=" + c.getInt(10)
                        + " firmware_version_app_id=" + c.getInt(11)
                        + " lat=" + c.getFloat(12)
                        + " lon=" + c.getFloat(13)
                        + " epoch=" + c.getInt(14)
                        + " tag_connection_count=" + c.getInt(15)
                        + " is_pending_register=" + c.getInt(16)
                        + " register_request=" + c.getString(17)
                        + " register_response=" + c.getString(18)
                        // plain session keys are not written to the log
                        + " primary_session_key=" + (c.isNull(19) ? "null" : "<redacted>")
                        + " secondary_session_key=" + (c.isNull(20) ? "null" : "<redacted>")
                        + " primary_session_key_encrypted=" + c.getString(21)
                        + " secondary_session_key_encrypted=" + c.getString(22)
                        + " primary_session_key_hash=" + c.getString(23)
                        + " secondary_session_key_hash=" + c.getString(24)
                        + " connect_blacklist_time=" + c.getInt(25)
                );
            }
        }
        catch (Exception ex) {
            CLog.e(LOG_TAG, "exception dumping full tag db", ex);
        }
        finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Builds one summary per tag row, newest connection first. On a query or read failure the rows
     * read so far are returned, so the result is never null but may be partial.
     */
    synchronized public List<TagSummary> getTagSummaryList() {
        ArrayList<TagSummary> lst = new ArrayList<>();

        Cursor c = null;
        try {
            c = getDatabase().query(TAGS_TABLE, tagColumns, null, null, null, null, "last_connection_ts desc", null);
            while (c.moveToNext()) {
                // readTagSummary runs one blacklist query per row; that nested synchronized call
                // reuses this thread's lock.
                lst.add(readTagSummary(c));
            }
        }
        catch (Exception ex) {
            CLog.e(LOG_TAG, "getTagSummaryList ", ex);
        }
        finally {
            if (c != null) {
                c.close();
            }
        }

        return lst;
    }

    /**
     * Returns the tag's stored keys as TagSessionKey objects, primary before secondary. A slot is
     * skipped when its hash is null or its key cannot be read or decrypted. Because mac is the
     * primary key, the raw List holds zero, one or two entries.
     */
    synchronized public List getTagSessionKeys(String mac) {
        ArrayList result = new ArrayList<>();

        Cursor c = null;
        try {
            c = getDatabase().query(TAGS_TABLE, sessionKeyColumns, "mac = ?", new String[]{mac},
                    null, null, null);
            while (c.moveToNext()) {
                // readSessionKey may rewrite this row while the cursor is still open, when both
                // the plain and encrypted forms are present.
                String key0 = readSessionKey(c, true);
                String key1 = readSessionKey(c, false);
                String hash0 = null;
                String hash1 = null;
                // A key is listed only when both parts are present; for example, a readable
                // primary key with a null primary hash yields nothing for that slot.
                if (!c.isNull(3) && key0 != null) {
                    hash0 = c.getString(3);
                    result.add(new TagSessionKey(key0, hash0));
                }
                if (!c.isNull(4) && key1 != null) {
                    hash1 = c.getString(4);
                    result.add(new TagSessionKey(key1, hash1));
                }

                CLog.v(LOG_TAG, "getTagSessionKeys hash0" + hash0 + " hash1 " + hash1);
            }
        }
        catch (Exception ex) {
            CLog.e(LOG_TAG, "getTagSessionKeys ", ex);
        }
        finally {
            if (c != null) {
                c.close();
            }
        }

        return result;
    }

    /**
     * Adds a session key and keeps two per tag: removed (when not null) is dropped, the key that
     * stays becomes the primary (older) one and the new key the secondary.
     */
    synchronized public void updateSessionKeys(String mac, TagSessionKey key, TagSessionKey removed) {
        TagSessionKey kept = null;
        // kept ends as the last stored key that is neither the removed key nor the new one. With
        // stored [A, B], key C and removed A, kept is B and (B, C) is saved. With removed null,
        // kept is also B, so A is dropped. With nothing stored, (C, null) is saved.
        for (Object k : getTagSessionKeys(mac)) {
            if (!k.equals(removed) && !k.equals(key)) {
                kept = (TagSessionKey) k;
            }
        }
        if (kept == null) {
            saveTagSessionKeys(mac, key, null);
        } else {
            saveTagSessionKeys(mac, kept, key);
        }
    }

    /**
     * Writes key0 to the primary columns and key1 to the secondary columns, skipping the write
     * when the pair equals what getTagSessionKeys returns. A missing row is inserted with a zero
     * last_connection_ts; an existing row has only its session key columns changed.
     */
    synchronized public void saveTagSessionKeys(String mac, TagSessionKey key0, TagSessionKey key1) {
        Cursor c = null;
        try {
            if (mac == null) {
                CLog.d(LOG_TAG, "No mac address, skipping");
                return;
            }
            // The stored keys are read back through readSessionKey, which decrypts them and may
            // itself rewrite the row.
            List oldList = getTagSessionKeys(mac);

            // newList always holds two entries, nulls included. equals compares element by element
            // using TagSessionKey.equals, so the order of the entries matters.
            List newList = new ArrayList<>();
            newList.add(key0);
            newList.add(key1);

            boolean changed = !newList.equals(oldList);

            if (!changed) {
                CLog.v(LOG_TAG, "saveTagSessionKeys unchanged: " + mac + " key0 " + key0 + " key1 " + key1);
                return;
            }

            CLog.i(LOG_TAG, "saveTagSessionKeys " + mac + " key0 " + key0 + " key1 " + key1);

            ContentValues values = new ContentValues();
            // Each call sets all three columns of its slot, so a null key clears that slot in the
            // row.
            putSessionKeyValues("primary", values, key0);
            putSessionKeyValues("secondary", values, key1);

            if (values.size() == 0) {
                return;
            }

            // See if there is a row with mac
            c = getDatabase().query(TAGS_TABLE, sessionKeyColumns, "mac = ?", new String[]{mac},
                    null, null, null);
            if (c.getCount() > 0) {
                // Only update the sessionKey column if a row with mac exists so as to not
                // overwrite other row values if it doesn't
                getDatabase().update(TAGS_TABLE, values, "mac = ?", new String[]{mac});
            }
            else {
                values.put("mac", mac);
                values.put("last_connection_ts", 0);    // just because we need *a* value here
                getDatabase().insert(TAGS_TABLE, null, values);
            }
        }
        catch (Exception ex) {
            CLog.e(LOG_TAG, "saveTagSessionKeys ", ex);
        }
        finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Fills the key, encrypted-key and hash columns for idx "primary" or "secondary". A null key,
     * key_b64 or hash_b64 nulls all three. On success the plain column is nulled. If encryption
     * throws, the plain key is stored and the encrypted column is nulled, so an update does not
     * keep any earlier encrypted value.
     */
    private synchronized void putSessionKeyValues(String idx, ContentValues values,
                                                  TagSessionKey sessionKey) {
        // For idx "primary" these names are primary_session_key, primary_session_key_encrypted and
        // primary_session_key_hash, matching the schema.
        String keyField = idx + "_session_key";
        String encryptedField = keyField + "_encrypted";
        String hashField = keyField + "_hash";

        // Put the sessionKey into the Values
        if (sessionKey == null || sessionKey.key_b64 == null || sessionKey.hash_b64 == null) {
            // The three columns are nulled together, so the slot keeps no stale hash or encrypted
            // key.
            values.putNull(encryptedField);
            values.putNull(keyField);
            values.putNull(hashField);

            return;
        }

        try {
            // On success only the encrypted form is kept; the plain column is nulled in the same
            // write.
            String encryptedSessionKeyString = cipher.encrypt(sessionKey.key_b64);
            values.put(encryptedField, encryptedSessionKeyString);
            values.putNull(keyField);
        }
        catch (Exception ex) {
            // Only the exception message is logged, not the key.
            CLog.w(LOG_TAG, "saveTagSessionKeyToContentValues " + ex.getMessage());

            // encryption failed, keep the plain key
            values.put(keyField, sessionKey.key_b64);
            values.putNull(encryptedField);
        }

        // In both branches the hash is stored as given; it is never encrypted.
        values.put(hashField, sessionKey.hash_b64);
    }

    /**
     * Synchronized like its callers, because it may write to the row it is reading.
     */
    private synchronized String readSessionKey(Cursor c, boolean useFirst) {
        // Reads the primary or secondary key of the cursor's current row, decrypting it if needed.
        // A plain key stored next to an encrypted one is replaced by the encrypted form.
        int offset = (useFirst) ? 0 : 1;
        String encryptedSessionKeyString = null;
        String sessionKeyString = null;

        sessionKeyString = c.getString(offset + 1);
        encryptedSessionKeyString = c.getString(offset + 5);

        // Running putSessionKeyValues on the plain key writes a fresh encrypted value and nulls
        // the plain column. If encryption fails there, the plain key is written back and the
        // encrypted column is nulled.
        if (sessionKeyString != null && encryptedSessionKeyString != null) {
            CLog.di(LOG_TAG, "getSessionKeyStringFromDatabase",
                    "Removing unnecessary unencrypted session key from database");

            // mac comes from column 0 of the same row, so the update targets the row being read.
            String mac = c.getString(0);
            String hash = c.getString(offset + 3);
            ContentValues values = new ContentValues();
            putSessionKeyValues(useFirst ? "primary" : "secondary", values,
                    new TagSessionKey(sessionKeyString, hash));

            if (c.getCount() > 0) {
                // This update writes through the database while the caller's cursor is still open
                // on the same table.
                getDatabase().update(TAGS_TABLE, values, "mac = ?", new String[]{mac});
            }
            else {
                CLog.w(LOG_TAG, "Cursor has no rows but is trying to update the database");
            }
        }

        // Whenever an encrypted value was read, the returned key comes from decryption. A failed
        // decryption returns null, which getTagSessionKeys treats as a missing key.
        if (encryptedSessionKeyString != null) {
            try {
                sessionKeyString = cipher.decrypt(encryptedSessionKeyString);
            }
            catch (Exception ex) {
                CLog.e(LOG_TAG, "getSessionKeyStringFromDatabase decryption failed" + ex);
                sessionKeyString = null;
            }
        }

        return sessionKeyString;
    }

    /**
     * Looks up one tag by MAC; returns null when it is absent or on any failure.
     */
    synchronized public TagSummary getTagSummary(String mac) {
        Cursor cursor = null;
        try {
            cursor = getDatabase().query(TAGS_TABLE, tagColumns, "mac=?", new String[]{mac},
                    null, null, null, "1");
            if (cursor.getCount() <= 0) {
                return null;
            }
            cursor.moveToNext();
            return readTagSummary(cursor);
        }
        catch (Exception ex) {
            CLog.e(LOG_TAG, "getTagSummary ", ex);
            return null;
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Maps a tagColumns row to a summary by position. The hardware version carries only major and
     * minor, with zeros for the last two parts; the firmware version adds beta (10) and app id
     * (11). Counts are passed as trip (8), tag connections (15) and phone connections (9), and the
     * blacklist flag costs one more query.
     */
    private TagSummary readTagSummary(Cursor cursor) {
        String mac = cursor.getString(0);
        return new TagSummary(mac,
                cursor.getInt(1) == 1,
                new Version((short) cursor.getInt(2), (short) cursor.getInt(3), (short) 0, (short) 0),
                new Version((short) cursor.getInt(4), (short) cursor.getInt(5), (short) cursor.getInt(10), (short) cursor.getInt(11)),
                cursor.getInt(6),
                cursor.getLong(7),
                cursor.getInt(8), cursor.getInt(15), cursor.getInt(9), isTagBlacklisted(mac));
    }

    /**
     * Sets is_connected to 0 on every row. recordTagConnection calls this first, so at most one
     * row is flagged at a time.
     */
    public synchronized void clearConnectedTags() {
        CLog.d(LOG_TAG, "clearConnectedTags");
        ContentValues values = new ContentValues();
        values.put("is_connected", 0);    // clear all flags.
        getDatabase().update(TAGS_TABLE, values, null, null);   // null updates all rows
    }

    /**
     * Migrates in place for starting versions 1, 2, 4 and 5 by running each step below that names
     * the starting version. Any other starting version loses all stored tags and companies, and a
     * target other than DATABASE_VERSION throws.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion != DATABASE_VERSION) {
            CLog.w(LOG_TAG, "someone updated the sqlite db version without updating OpenHelper");
            throw new SQLiteException("someone updated the sqlite db version without updating OpenHelper");
        }

        CLog.i(LOG_TAG, "Upgrading database");
        // Each step runs for every starting version that precedes it, in order. A starting
        // version with no branch of its own, such as 3, falls through to the drop-and-recreate
        // below.
        if (oldVersion == 1 || oldVersion == 2) {
            // Starting versions 1 and 2 have no companies table; the definition here matches the
            // one in onCreate.
            db.execSQL("CREATE TABLE " + TAG_COMPANIES_TABLE + "("
                    + "mac TEXT not null primary key, "
                    + "company_id INTEGER not null default 0, "
                    + "update_ts INTEGER not null"
                    + ")");
        }
        if (oldVersion == 1 || oldVersion == 2 || oldVersion == 4) {
            // added 'connect_blacklist_time'
            db.execSQL("ALTER TABLE " + TAGS_TABLE + " ADD COLUMN " + "connect_blacklist_time INTEGER default null");
        }
        // The else belongs to this last test only, so the drop-and-recreate runs exactly when the
        // starting version is not 1, 2, 4 or 5.
        if (oldVersion == 1 || oldVersion == 2 || oldVersion == 4 || oldVersion == 5) {
            // added primary & secondary encrypted session keys
            db.execSQL("ALTER TABLE " + TAGS_TABLE + " ADD COLUMN " +
                    "primary_session_key_encrypted TEXT default null");
            db.execSQL("ALTER TABLE " + TAGS_TABLE + " ADD COLUMN " +
                    "secondary_session_key_encrypted TEXT default null");
        }
        else {
            CLog.i(LOG_TAG, "Upgrading database by dropping tables and recreating.");
            // IF EXISTS keeps the drop from failing when a table is absent.
            db.execSQL("DROP TABLE IF EXISTS " + TAGS_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + TAG_COMPANIES_TABLE);
            // onCreate rebuilds both tables empty.
            onCreate(db);
        }
    }

    /**
     * Creates both tables at the current schema. mac is the primary key in each, so every tag has
     * at most one row; the LIMIT 1 queries and the update-then-insert writes depend on this.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        CLog.d(LOG_TAG, "Creating database");
        // last_connection_ts is not null and has no default, which is why every insert that lacks
        // a real connection time supplies 0. battery defaults to -1 and connect_blacklist_time to
        // null.
        db.execSQL("CREATE TABLE "
                + TAGS_TABLE + "("
                + "mac TEXT not null primary key, "
                + "is_connected INTEGER default 0, "
                + "hardware_version_major INTEGER default 0, "
                + "hardware_version_minor INTEGER default 0, "
                + "firmware_version_major INTEGER default 0, "
                + "firmware_version_minor INTEGER default 0, "
                + "battery INTEGER default -1, "
                + "last_connection_ts INTEGER not null, "
                + "trip_count INTEGER default 0, "
                + "phone_connection_count INTEGER default 0, "
                + "firmware_version_beta INTEGER default 0, "
                + "firmware_version_app_id INTEGER default 15677,"
                + "lat REAL default 0,"
                + "lon REAL default 0,"
                + "epoch INTEGER default 0,"
                + "tag_connection_count INTEGER default 0,"
                + "is_pending_register INTEGER default 0,"
                + "register_request TEXT,"
                + "register_response TEXT, "
                + "primary_session_key TEXT default null, "
                + "secondary_session_key TEXT default null, "
                + "primary_session_key_encrypted TEXT default null, "
                + "secondary_session_key_encrypted TEXT default null, "
                + "primary_session_key_hash TEXT default null, "
                + "secondary_session_key_hash TEXT default null, "
                + "connect_blacklist_time INTEGER default null "
                + ")");

        // update_ts is not null and has no default, so setCompanyId always supplies the current
        // time for it.
        db.execSQL("CREATE TABLE " + TAG_COMPANIES_TABLE + "("
                + "mac TEXT not null primary key, "
                + "company_id INTEGER not null default 0, "
                + "update_ts INTEGER not null"
                + ")");
    }
}
