/*
 * Declares the eco-score and vehicle data operations as Kotlin suspend functions seen from Java.
 * Each method takes a trailing Continuation and returns Object, which is either the result or a
 * suspension marker. The request methods (addVehicle, updateVehicle, getVehicles,
 * getVehicleEcoScore, getCurrentScore, getProfile) complete with a CommonResult typed by a payload
 * and an AppServerResponse subtype. The stored, cache, date and clear methods complete with plain
 * values or Unit.
 */
package com.talvario.drivewell.features.ecoscore.data.repository;

import com.talvario.drivewell.common.result.CommonResult;
import com.talvario.drivewell.features.discount.data.model.ScoreObject;
import com.talvario.drivewell.features.ecoscore.data.model.remote.VehicleEcoScoreResponseModel;
import com.talvario.drivewell.features.ecoscore.data.model.remote.VehicleList;
import com.talvario.sdk.types.AppServerResponse;

import kotlin.Unit;

import java.time.LocalDate;

import kotlin.coroutines.Continuation;

public abstract interface EcoScoreRepository {
    public abstract Object addVehicle(String vehicleId, String vehicleName,
    Continuation<? super CommonResult<String, ? extends AppServerResponse>> $completion);
    
    public abstract Object updateVehicle(String vehicleId, String vehicleName, boolean isEnable,
    Continuation<? super CommonResult<String, ? extends AppServerResponse>> $completion);
    
    public abstract Object getVehicles(String username,
    Continuation<? super CommonResult<VehicleList, ? extends AppServerResponse>> $completion);
    
    public abstract Object getVehicleEcoScore(String vehicleId,
    Continuation<? super CommonResult<VehicleEcoScoreResponseModel, ? extends AppServerResponse>> $completion);
    
    public abstract Object getCurrentScore(String userId,
    Continuation<? super CommonResult<ScoreObject, ? extends AppServerResponse>> $completion);
    
    public abstract Object getProfile(String userId,
    Continuation<? super CommonResult<String, ? extends AppServerResponse>> $completion);
    
    public abstract Object getStoredVehicleList(
    Continuation<? super VehicleList> $completion);
    
    public abstract Object getStoredAppProfileFuelType(
    Continuation<? super String> $completion);
    
    public abstract Object getStoredAppProfileVehicleClass(
    Continuation<? super String> $completion);
    
    /**
     * Cache writes pair with the getters below. cacheUserDrivingScore feeds
     * getUserDrivingScoreFromCache, and cacheEcoScoreResponse feeds getEcoScoreFromCache. What a
     * getter returns before any write is up to the implementation.
     */
    public abstract Object cacheUserDrivingScore(ScoreObject scoreObject,
    Continuation<? super Unit> $completion);
    
    public abstract Object cacheEcoScoreResponse(VehicleEcoScoreResponseModel responseModel,
    Continuation<? super Unit> $completion);
    
    public abstract Object getUserDrivingScoreFromCache(
    Continuation<? super ScoreObject> $completion);
    
    public abstract Object getEcoScoreFromCache(
    Continuation<? super VehicleEcoScoreResponseModel> $completion);
    
    /**
     * The date is passed in as a LocalDate but comes back from getEcoScoreLastExecutedDate as a
     * String, so readers must parse it themselves.
     */
    public abstract Object saveEcoScoreLastExecutedDate(LocalDate date,
    Continuation<? super Unit> $completion);
    
    public abstract Object getEcoScoreLastExecutedDate(
    Continuation<? super String> $completion);
    
    public abstract Object clearEcoScoreDataStore(
    Continuation<? super Unit> $completion);
}
