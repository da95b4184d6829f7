/*
 * Fetches processed trip results for the signed-in user from an S3 bucket and records each
 * result's ETag in the hash column of the trips table. refresh() drives syncResults(), which lists
 * the user's objects and clears stored hashes that no longer match. It then downloads each
 * eligible trip that has a null hash and appears in the listing into a temporary file, and moves
 * that file into the results directory. downloadDrive() writes the hash before moving the file,
 * and every table update holds dbLock. unregisterBus() starts a background task that prunes the
 * pending, results and downloads directories.
 */
package com.talvario.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.amazonaws.services.s3.model.AmazonS3Exception;
import com.amazonaws.services.s3.model.GetObjectRequest;
import com.amazonaws.services.s3.model.ObjectListing;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.S3ObjectSummary;
import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.internal.types.NetworkResult;
import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.types.AuthStateChange;
import com.talvario.sdk.types.AwsTokens;
import com.talvario.sdk.types.TripListChange;
import com.talvario.sdk.util.FileUtils;
import com.talvario.sdk.util.StringUtils;

import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Downloads processed trip results from S3 and tracks their hashes in the trips table.
 */
class S3Downloader extends AbstractManager {
    /**
     * Column order is relied on: cursors read drive_id at index 0 and hash at index 1.
     */
    private static final String[] driveIdAndHashColumns = {"drive_id", "hash"};

    /**
     * Created lazily by getResultsDir(). Holds finished results named driveID.gz, and its File
     * object is also the lock held while files are moved into it.
     */
    private File resultsDir;

    /**
     * Created lazily by getDownloadsDir(). Holds in-progress downloads under random names until
     * they are moved, and is emptied by CleanTripFilesTask.
     */
    private File downloadsDir;

    /**
     * Number of successful downloads in the current syncResults() pass; it is reset there and
     * incremented by downloadDrive().
     */
    private int successCount;
    /**
     * Supplied by the caller and held around each update of the trips table.
     */
    private final Object dbLock;

    public S3Downloader(Model model, Object dbLock) {
        super(model);
        this.dbLock = dbLock;
    }

    private void cleanExpiredDrives() {
        CLog.v("S3Downloader", "cleanExpiredDrives");

        File [] result = getResultsDir().listFiles();
        Model model = this.model;
        for(File file: result) {
            String filename = file.getName();
            // Names of 8 characters or fewer are skipped. The part before the first dot is taken
            // as the drive id, so abc123xyz.gz gives abc123xyz; split yields an empty array only
            // for names made entirely of dots.
            if (filename.length() > 8) {
                String [] split = filename.split("[.]");
                if (split.length == 0)
                    CLog.w(T,"cleanExpiredDrives: unexpected file "+filename);
                else {
                    // A result whose drive id has no trip state in the trip manager is deleted.
                    if(model.getTripManager().getTripState(split[0]) == null) {
                        if (file.delete())
                            CLog.i(T,"Deleted expired trip result "+filename);
                        else
                            CLog.w(T,"Error deleting expired trip result "+filename);
                    }
                }
            }
        }
    }

    private void cleanPendingDrives() {
        CLog.v(T,"cleanPendingDrives");
        Context ctx = model.getContext();
        File [] files = ctx.getDir("pending", Context.MODE_PRIVATE).listFiles();

        // Deletes each pending file whose name already exists in the results directory; pending
        // files with no result yet are kept.
        for(File f : files) {
            File movedFile = new File(getResultsDir(),f.getName());
            if (movedFile.exists())
                f.delete();
        }
    }

    /**
     * Prunes local trip files in this order: pending copies that already have a result, results
     * with no known trip, then everything in the downloads directory. Any exception is logged and
     * ends the task, so the steps after it are skipped.
     */
    public class CleanTripFilesTask implements Runnable {
        @Override
        public void run() {
            try {
                cleanPendingDrives();
                cleanExpiredDrives();
                FileUtils.cleanDir(T,getDownloadsDir());
            } catch(Exception e) {
                CLog.e(T,"CleanTripFilesThread",e);
            }
        }
    }

    private SQLiteDatabase getDatabase() {
        return TripDatabaseHelper.getDatabase(getModel().getContext());
    }

    /**
     * Both directory getters are synchronized, so concurrent callers get the same File instance;
     * downloadDrive() depends on that when it locks on the results directory.
     */
    private synchronized File getDownloadsDir() {
        if (downloadsDir == null)
            downloadsDir = getModel().getContext().getDir("downloads", Context.MODE_PRIVATE);
        return downloadsDir;
    }

    private synchronized File getResultsDir() {
        if (resultsDir == null) {
            resultsDir = getModel().getContext().getDir("results", Context.MODE_PRIVATE);
        }
        return resultsDir;
    }

    /**
     * Returns ids of trips that are not hidden, have state 0, are not tag-only and have no hash
     * yet. Returns null rather than an empty list when there are no such rows or the query throws,
     * and callers test for null.
     */
    private List getDrivesNeedingDownload() {
        List ids = null;
        Cursor c = null;
        try {
            SQLiteDatabase db = getDatabase();
            c = db.query("trips", driveIdAndHashColumns, "hide=0 and state=0 and tag_only=0 and hash is null", null, null, null, null, null);
            while (c.moveToNext()) {
                if (ids == null)
                    ids = new ArrayList();
                ids.add(c.getString(0));
            }
        } catch (Exception ex) {
            CLog.e(T,"getProcessedDrivesNeedingDownload "+ex.getMessage());
        } finally {
            if (c != null)
                c.close();
        }
        return ids;
    }

    /**
     * The bucket name is built from the AWS token in the internal configuration, between the fixed
     * parts cmt- and -mobile-results.
     */
    private String getBucketName() {
        return "cmt-" + InternalConfiguration.get(model.getContext()).getAwsToken() + "-mobile-results";
    }

    /**
     * Returns CLIENT_ERROR when there are no tokens or no user secret, and NETWORK_FAILURE when
     * the listing fails. Otherwise it returns the status of the last download tried (NO_ACTION if
     * none was tried), together with the success count.
     */
    private NetworkResult syncResults() {
        AwsTokens tokens = AwsTokens.get();
        if (tokens == null) {
            CLog.e("S3Downloader", "No tokens");
            return new NetworkResult(NetworkResultStatus.CLIENT_ERROR);
        }
        AmazonS3Client s3Client = new AmazonS3Client(new BasicSessionCredentials(tokens.accessKey, tokens.secretKey, tokens.sessionToken));
        // An app that names its own results store (the string s3_endpoint; the backend stand-in's on this machine)
        // is read from there, path-style; otherwise from AWS.
        Context context = model.getContext();
        // getIdentifier returns 0 when the app defines no such string resource, which leaves the
        // client on its default endpoint.
        int endpoint = context.getResources().getIdentifier("s3_endpoint", "string", context.getPackageName());
        if (endpoint != 0) {
            s3Client.setEndpoint(context.getString(endpoint));
            // Path-style access puts the bucket name in the URL path instead of the host name.
            s3Client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
        }

        UserManager manager = UserManager.get(model.getContext());
        // The user secret is the first part of each object key: userID/driveID.gz.
        String userID = manager.getSecretsProvider().getUserSecret();
        if (userID == null) {
            CLog.w("S3Downloader", "Cannot uploadAndDeleteOneFile without valid userID");
            return new NetworkResult(NetworkResultStatus.CLIENT_ERROR);
        }
        int credFailureCount = 0;
        int netFailureCount = 0;
        successCount = 0;
        NetworkResultStatus status = NetworkResultStatus.NO_ACTION;

        Map resultsDir = getDirectoryListing(userID, s3Client);
        if (resultsDir == null) {
            CLog.v("S3Downloader", "No result from listing dir");
            return new NetworkResult(NetworkResultStatus.NETWORK_FAILURE, successCount, 0);
        }
        CLog.v("S3Downloader", "results dir contains " + resultsDir.size() + " files");

        // This must run before getDrivesNeedingDownload(). Hashes that no longer match the listing
        // are set to null here, so those trips are picked up again below.
        nullifyMismatchedHashes(resultsDir);

        List <String> missingDriveIDs = getDrivesNeedingDownload();
        if (missingDriveIDs == null) {
            CLog.v("S3Downloader", "No missing drives");
            return new NetworkResult(status, successCount, 0);
        }
        // RANDOM SELECTION
        Collections.shuffle(missingDriveIDs);
        MapDataReader mapDataReader = new MapDataReader(model.getContext());
        int count = missingDriveIDs.size();
        // status is overwritten on every download, so the returned status reflects only the last
        // download tried.
        for (int i = 0; i < count; i++) {
            String driveID = missingDriveIDs.get(i);
            // A drive absent from the listing gets the hash MISSING, which keeps it out of the
            // hash-is-null query until nullifyMismatchedHashes sees it listed again.
            if (resultsDir.containsKey(driveID)) {
                status = downloadDrive(userID, driveID, s3Client);
                if (status == NetworkResultStatus.CREDENTIALS_EXPIRED)
                    credFailureCount++;
                if (status == NetworkResultStatus.NETWORK_FAILURE)
                    netFailureCount++;
                // The polyline is cached after every download attempt, whether or not it
                // succeeded.
                model.getTripManager().cacheTripPolyline(driveID, mapDataReader, true);
            }
            else
                setDriveHash(driveID, "MISSING");
        }
        StringBuilder sb = new StringBuilder("trips=");
        sb.append(count);
        sb.append(" success=");
        sb.append(successCount);
        sb.append(" credFail=");
        sb.append(credFailureCount);
        sb.append(" netFail=");
        sb.append(netFailureCount);
        CLog.i(T, sb.toString());
        // Example: with 3 missing drives all returning CREDENTIALS_EXPIRED, credFailureCount 3
        // equals count and the result is NETWORK_FAILURE; with 2 of 3, the last download's status
        // is kept.
        if (credFailureCount > 0 && credFailureCount == count)
            // all failures were credential failures
            status = NetworkResultStatus.NETWORK_FAILURE;
        return new NetworkResult(status, successCount, 0);
    }

    @Override
    public void unregisterBus() {
        super.unregisterBus();
        // Cleanup runs on a new thread, and unregisterBus() returns without waiting for it.
        new Thread(new CleanTripFilesTask()).start();
    }

    /**
     * True only when downloads are enabled and at least one eligible trip still lacks a hash; the
     * bucket is not consulted.
     */
    public boolean isDownloadNeeded() {
        if (!InternalConfiguration.get().isS3DownloadEnabled())
            return false;
        List drives = getDrivesNeedingDownload();
        return drives != null;
    }

    public NetworkResultStatus refresh() {

        // The REMOTE change is still posted when downloads are disabled.
        if (!InternalConfiguration.get().isS3DownloadEnabled()) {
            CLog.di(T, "refresh", "S3 Downloads disabled");
            BusProvider.getInstance().post(TripListChange.REMOTE);
            return NetworkResultStatus.NO_ACTION;
        }

        NetworkResult result = syncResults();
        CLog.v(T, "download result=" + result);

        // The trip list change is posted only if the user is still authenticated after the sync;
        // the sync status is returned either way.
        if (!model.isAuthenticated()) {
            CLog.w(T, "User logged out while we were downloading");
        }
        else {
            BusProvider.getInstance().post(TripListChange.REMOTE);
        }
        return result.status;
    }

    @Subscribe
    public void onAuthStateChange(AuthStateChange event) {
        CLog.v("S3Downloader", "onAuthStateChange "+event);
        // Deregistration empties the results directory.
        if (event == AuthStateChange.DEREGISTERED) {
            FileUtils.cleanDir(T,getResultsDir());
        }
    }

    private NetworkResultStatus downloadDrive(String userID, String driveID, AmazonS3Client s3Client) {
        // The download goes to a random name in the downloads directory, so a partial file never
        // sits in results under the driveID.gz name.
        String guid = UUID.randomUUID().toString();
        File dest = new File(getDownloadsDir(), guid + ".gz");

        String hash = null;
        boolean success = false;
        try {
            GetObjectRequest getRequest = new GetObjectRequest(getBucketName(), userID + "/" + driveID + ".gz");
            ObjectMetadata metadata = s3Client.getObject(getRequest, dest);
            if (metadata != null) {
                // The object's ETag is stored as the trip's hash, and nullifyMismatchedHashes
                // later compares it with the ETags in the listing.
                hash = metadata.getETag();
                CLog.d(T, "download OK " + driveID + " hash=" + StringUtils.getShortenedString(hash));
                success = true;
                successCount++;
            }
            else {
                CLog.d(T, "Failed to getObject=" + driveID);
            }
        }
        catch(AmazonS3Exception ex) {
            // AmazonS3Exception is a subclass of AmazonServiceException, so it must be caught
            // first. Status 403 or 400 counts as expired credentials; any other code falls through
            // to NETWORK_FAILURE.
            int code = ex.getStatusCode();
            CLog.v(T, "GetObjectRequest S3 driveId=" + driveID + " failed "+" errorCode="+ex.getErrorCode()+" code="+code+" error=" + ex.getMessage() + " id=" + ex.getExtendedRequestId());
            if (code == 403 || code == 400)
                return NetworkResultStatus.CREDENTIALS_EXPIRED;
        }
        catch(AmazonServiceException ex) {
            CLog.e(T, "getObject service failure", ex);
        }
        catch(AmazonClientException ex) {
            CLog.w(T, "getObject client failure "+ex.getMessage());
        }
        catch(Exception ex) {
            CLog.e(T, "getObject failure", ex);
        }

        if (!success)
            return NetworkResultStatus.NETWORK_FAILURE;

        // The hash is written before the file is moved, and the move happens only if that write
        // succeeded; a failed rename returns LOCAL_FAILURE.
        NetworkResultStatus status = updateDriveHash(driveID, hash);
        if (status == NetworkResultStatus.SUCCESS) {
            // Locks the cached results-directory File that every caller of getResultsDir()
            // receives.
            synchronized (getResultsDir()) {
                File ck = new File(getResultsDir(), driveID + ".gz");
                // ^ driveID.gz is the remote file naming format
                if (!dest.renameTo(ck)) {
                    CLog.e(T, "Failed to move downloaded driveID=" + driveID);
                    status = NetworkResultStatus.LOCAL_FAILURE;
                }
            }
        }
        return status;
    }

    /**
     * Unlike setDriveHash, this reports failure as LOCAL_FAILURE so that downloadDrive can skip
     * the move.
     */
    private NetworkResultStatus updateDriveHash(String driveID, String hash) {
        try {
            ContentValues values = new ContentValues();
            values.put("hash", hash);
            synchronized (dbLock) {
                getDatabase().update("trips", values, "drive_id = ?", new String[]{driveID});
            }
            return NetworkResultStatus.SUCCESS;
        }
        catch (Exception ex) {
            CLog.e(T, "Failed to insert/update file hash", ex);
            return NetworkResultStatus.LOCAL_FAILURE;
        }
    }

    /**
     * Clears the hash of each trip whose stored hash differs from the listed ETag for its drive
     * id; trips with a null hash or absent from the listing are left alone. A trip marked MISSING
     * that now appears in the listing also differs, so it is cleared and downloaded again.
     */
    private void nullifyMismatchedHashes(Map hashInfo) {
        Cursor c = null;
        try {
            SQLiteDatabase db = getDatabase();
            c = db.query("trips", driveIdAndHashColumns, null, null, null, null, null, null);
            while (c.moveToNext()){
                String driveID = c.getString(0);
                String hashInDB = c.getString(1);
                if ((hashInDB != null) && hashInfo.containsKey(driveID) && (!hashInDB.equals(hashInfo.get(driveID)))) {
                    CLog.i(T, "mobile results changed for " + driveID);
                    setDriveHash(driveID, null);
                }
            }

        }
        catch (Exception ex) {
            CLog.e(T, "nullOnHashMismatch " + ex.getMessage());
        }
        finally {
            if (c != null)
                c.close();
        }
    }

    /**
     * A null hash is stored with putNull so the row matches the hash-is-null query; failures are
     * only logged.
     */
    private void setDriveHash(String driveID, String hash) {
        try {
            ContentValues values = new ContentValues();
            if (hash == null)
                values.putNull("hash");
            else
                values.put("hash", hash);
            synchronized (dbLock) {
                getDatabase().update("trips", values, "drive_id = ?", new String[]{driveID});
            }
        }
        catch (Exception ex) {
            CLog.e("S3Downloader", "Failed to update file hash: "+driveID+" hash="+hash, ex);
        }
    }

    /**
     * Pages through every object under userID/ while the listing is truncated, mapping each drive
     * id to its ETag. Returns null on any failure, and a client failure also invalidates the
     * cached AWS tokens.
     */
    private Map getDirectoryListing(String userID, AmazonS3Client s3Client) {
        try {
            HashMap map = new HashMap();
            String prefix = userID + "/";
            ObjectListing list = s3Client.listObjects(getBucketName(), prefix);
            addHashes(prefix, map, list.getObjectSummaries());
            while (list.isTruncated()) {
                list = s3Client.listNextBatchOfObjects(list);
                addHashes(prefix, map, list.getObjectSummaries());
            }
            return map;
        }
        catch(AmazonServiceException ex) {
            CLog.e("S3Downloader", "getDirectoryListing service failure", ex);
        }
        catch(AmazonClientException ex) {
            CLog.w("S3Downloader", "getDirectoryListing client failure "+ex.getMessage());
            AwsTokens.invalidate();
        }
        catch(Exception ex) {
            CLog.e("S3Downloader", "getDirectoryListing", ex);
        }
        return null;
    }

    private void addHashes(String prefix, Map map, List summaries) {
        for(Object obj : summaries) {
            S3ObjectSummary info = (S3ObjectSummary) obj;
            String key = info.getKey();
            String hash = info.getETag();
            // String.replace removes every occurrence. Example: with prefix u1/, the key u1/abc.gz
            // gives the map entry abc; keys without .gz are logged and skipped.
            key = key.replace(prefix, "");

            if (key.contains(".gz"))
                map.put(key.replace(".gz", ""), hash);
            else
                CLog.w(T,"addHashes: unexpected file "+key);
        }
    }

    private static final String T = "S3Downloader";
}
