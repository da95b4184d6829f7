/*
 * Declares the drive storage operations: reading all drives as a Flowable stream or a blocking
 * list, one drive as LiveData, joined details or a count, plus insert, delete by id, and a bulk
 * delete reporting an Integer through a Single.
 */
package com.talvario.drivewell.api.dao;

import androidx.lifecycle.LiveData;

import com.talvario.drivewell.api.pojo.DriveDetailsNew;
import com.talvario.drivewell.api.pojo.DriveV1;

import java.util.List;
import java.util.Set;

import io.reactivex.Flowable;
import io.reactivex.Single;

public interface DrivesDAO {

    Flowable<List<DriveV1>> getAllTripsAsFlowable();

    List<DriveV1> getAllTripsSynchronous();

    LiveData<DriveV1> getTrip(String driveId);

    DriveDetailsNew getDriveDetailsJoined(String driveId);

    int getNumberOfTrips();

    void insert(DriveV1 driveV1);

    void deleteTrip(String driveId);

    Single<Integer> deleteTrips(Set<String> driveIds);
}
