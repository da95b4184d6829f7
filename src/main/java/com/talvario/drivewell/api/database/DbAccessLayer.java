package com.talvario.drivewell.api.database;

import android.app.Application;

import com.talvario.drivewell.api.dao.DrivesDAO;
import com.talvario.drivewell.api.dao.EventsDAO;
import com.talvario.drivewell.api.dao.GeoCodeDAO;
import com.talvario.drivewell.api.dao.WayPointsDAO;
import com.talvario.drivewell.api.pojo.DriveDetailsNew;
import com.talvario.drivewell.api.pojo.DriveV1;
import com.talvario.drivewell.api.pojo.EventV1;
import com.talvario.drivewell.api.pojo.ReverseGeoCodes;
import com.talvario.drivewell.api.pojo.WaypointV1;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.Flowable;

/**
 * The V1 drives database as the app uses it: drives with their events, route points and place
 * names. The plain write methods run on the database's write executor; the *Synchronous ones and
 * the reads run on the calling thread (never the main thread).
 */
public class DbAccessLayer {
    private final DrivesDAO mDrivesDao;
    private final EventsDAO mEventsDao;
    private final WayPointsDAO mWayPointsDao;
    private final GeoCodeDAO mGeoCodeDao;

    public DbAccessLayer(Application application) {
        TripsDb db = TripsDb.getDatabase(application);
        mDrivesDao = db.drivesDao();
        mEventsDao = db.eventsDao();
        mWayPointsDao = db.wayPointsDao();
        mGeoCodeDao = db.geoCodeDao();
    }

    public void insertTrip(DriveV1 drive) {
        TripsDb.databaseWriteExecutor.execute(() -> mDrivesDao.insert(drive));
    }

    public void insertEventsList(List<EventV1> events) {
        TripsDb.databaseWriteExecutor.execute(() -> mEventsDao.addEventList(events));
    }

    public void insertWayPointsList(List<WaypointV1> wayPoints) {
        TripsDb.databaseWriteExecutor.execute(() -> mWayPointsDao.addWayPointsList(wayPoints));
    }

    /** Stores the drive with its events and route points, on the calling thread. */
    public void insertDriveDataSynchronous(DriveV1 drive) {
        mDrivesDao.insert(drive);
        mEventsDao.addEventList(drive.getCombinedV1Event());
        mWayPointsDao.addWayPointsList(drive.getCombinedV1WayPoints());
    }

    public List<DriveV1> getAllTripsSynchronous() {
        return mDrivesDao.getAllTripsSynchronous();
    }

    public Flowable<List<DriveV1>> getAllTripsAsFlowable() {
        return mDrivesDao.getAllTripsAsFlowable();
    }

    public DriveDetailsNew getJoinedDriveForId(String driveId) {
        return mDrivesDao.getDriveDetailsJoined(driveId);
    }

    public void insertReverseGeoCodingData(ReverseGeoCodes codes) {
        TripsDb.databaseWriteExecutor.execute(() -> mGeoCodeDao.addSingleReverseGeoCodedData(codes));
    }

    public void insertReverseGeoCodingDataSynchronous(ReverseGeoCodes codes) {
        mGeoCodeDao.addSingleReverseGeoCodedData(codes);
    }

    /** Marks every stored place name as not looked up, so they are looked up again. */
    public void resetGeoCodeStatus() {
        TripsDb.databaseWriteExecutor.execute(mGeoCodeDao::resetAllGeoCodeStatus);
    }

    /** Deletes the drives and their events, route points and place names. */
    public void deleteMultipleTrips(Set<String> driveIds) {
        Set<String> ids = new HashSet<>(driveIds);
        TripsDb.databaseWriteExecutor.execute(() -> {
            mDrivesDao.deleteTrips(ids).blockingGet();
            mEventsDao.deleteMultipleEvents(ids);
            mWayPointsDao.deleteMultipleWayPoints(ids);
            mGeoCodeDao.deleteMultipleGeoCodedData(ids);
        });
    }

    public void deleteSingleDrive(String driveId) {
        TripsDb.databaseWriteExecutor.execute(() -> mDrivesDao.deleteTrip(driveId));
    }

    public void deleteEventForDrive(String driveId) {
        TripsDb.databaseWriteExecutor.execute(() -> mEventsDao.deleteEventsFor(driveId));
    }

    public void deleteWayPointForDrive(String driveId) {
        TripsDb.databaseWriteExecutor.execute(() -> mWayPointsDao.deleteWayPointsFor(driveId));
    }

    public void deleteGeoCodeDataSingleDrive(String driveId) {
        TripsDb.databaseWriteExecutor.execute(() -> mGeoCodeDao.deleteGeoCodeDataFor(driveId));
    }
}
