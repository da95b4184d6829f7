/*
 * Fetches, posts and caches eco-score data: vehicle lists, vehicle updates, the user profile's
 * vehicle class and fuel, the current driving score and the vehicle eco score. Network calls go
 * through a synchronous pass-through requester; parsed results come back as CommonResult.Success,
 * and every failure becomes CommonResult.Error carrying an AppServerResponse built by
 * getErrorResponse. Successful vehicle and profile responses are also written to
 * EcoScoreDataStoreManager, which the getStored* and cache readers later read back from. The two
 * lateinit fields must be assigned before use, except that updateVehicle and getProfile take their
 * requester from PassThroughManager instead.
 */
package com.talvario.drivewell.features.ecoscore.data.repository

import com.talvario.drivewell.app.PassThroughManager
import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.discount.data.model.ScoreObject
import com.talvario.drivewell.features.ecoscore.data.local.EcoScoreDataStoreManager
import com.talvario.drivewell.features.ecoscore.data.model.remote.EcoUserProfile
import com.talvario.drivewell.features.ecoscore.data.model.remote.VehicleEcoScoreResponseModel
import com.talvario.drivewell.features.ecoscore.data.model.remote.VehicleList
import com.talvario.sdk.CLog
import com.talvario.sdk.PassThruRequester
import com.talvario.sdk.PassThruRequester.REQUEST_METHOD
import com.talvario.sdk.types.AppServerResponse
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import org.json.JSONObject
import java.net.HttpURLConnection
import java.time.LocalDate

class EcoScoreRepositoryImpl : EcoScoreRepository {

    /**
     * Used by getVehicles, addVehicle, getCurrentScore and getVehicleEcoScore; if it is
     * unassigned, the access throws inside their try blocks, so the caller gets an error result
     * rather than a crash.
     */
    lateinit var passThruRequester: PassThruRequester
    /**
     * Unlike the requester, an unassigned manager only gets caught in the network methods; the
     * cache, date and stored-profile methods let that exception propagate.
     */
    lateinit var ecoScoreDataStoreManager: EcoScoreDataStoreManager

    companion object {
        const val TAG = "EcoScoreRepository"
        /**
         * Fallback HTTP code for errors that never got a real server status, such as an empty URL,
         * a null response or a thrown exception.
         */
        const val errorHttpCode: Int = 500
    }

    /**
     * Fills in defaults for whatever is missing: getErrorResponse(body = "Error url is empty")
     * yields httpCode 500 with that body, while getErrorResponse(404, text) keeps the server's
     * code and text.
     */
    private fun getErrorResponse(
        httpCode: Int? = null,
        body: String? = null
    ): CommonResult.Error<AppServerResponse> {
        val appServerResponse = AppServerResponse().apply {
            this.httpCode = httpCode ?: errorHttpCode
            this.rawBody = body ?: "Error, unable to get response from server"
        }

        return CommonResult.Error(appServerResponse)

    }

    override suspend fun getVehicles(url: String?): CommonResult<VehicleList, AppServerResponse> {
        // Rejects a null or empty URL before any request is made.
        if (url.isNullOrEmpty()) {
            return getErrorResponse(body = "Error url is empty")
        }

        try {
            val method = REQUEST_METHOD.GET
            val response = passThruRequester.synchronousRequest(
                method, url, null, null, null, false
            )

            if (response == null) {
                CLog.e(TAG, "Error unable to fetch vehicleList data from server ")
                return getErrorResponse(body = "Error unable to fetch vehicleList data from server")
            }

            CLog.i(
                TAG,
                "Get vehiles list response :${response.httpCode} - Received Vehicle List ${response.response}"
            )

            // A non-success status keeps the server's own code and body in the error, so callers
            // can tell server failures from local ones.
            if (response.httpCode != method.successHttpResponseCode) {
                return getErrorResponse(response.httpCode, response.response)
            }

            val gson = GsonBuilder().create()

            // The raw body is stored before parsing, so a body that Gson cannot parse is still
            // cached even though the catch below returns an error.
            ecoScoreDataStoreManager.saveVehicleList(response.response)
            return CommonResult.Success(gson.fromJson(response.response, VehicleList::class.java))

        } catch (ex: Exception) {
            ex.printStackTrace()
            CLog.e(TAG, "Error unable to fetch vehicleList data from server ")
            return getErrorResponse(body = "Error unable to fetch vehicleList data from server")
        }

    }

    /**
     * Posts data to the URL and, on HTTP 200, replaces the stored vehicle list with the response
     * body; the caller receives only the literal "Success".
     */
    override suspend fun addVehicle(
        url: String?, data: String?
    ): CommonResult<String, AppServerResponse> {
        if (url.isNullOrEmpty()) {
            return getErrorResponse(body = "Error url is empty")
        }

        try {
            val method = REQUEST_METHOD.POST

            val response = passThruRequester.synchronousRequest(
                method, url, null, null, data, false
            )

            if (response == null) {
                CLog.e(TAG, "Error unable to create a vehicle")
                return getErrorResponse(body = "Error unable to create a vehicle")
            }

            CLog.i(
                TAG, "add vehicle response :" + "${response.httpCode} - Created a Vehicle " +
                        response.response
            )

            // Compares against HttpURLConnection.HTTP_OK (200) directly, where getVehicles uses
            // the GET method's success code.
            if (response.httpCode != HttpURLConnection.HTTP_OK) {
                return getErrorResponse(response.httpCode, response.response)
            }

            // Treats the add response as the new full vehicle list, overwriting whatever
            // getVehicles stored earlier.
            ecoScoreDataStoreManager.saveVehicleList(response.response)
            return CommonResult.Success("Success")

        } catch (ex: Exception) {
            CLog.e(TAG, "Error unable to create a vehicle")
            return getErrorResponse(body = "Error unable to create a vehicle")
        }
    }

    /**
     * Reads the current stored value once; a null or empty value yields an empty VehicleList
     * instead of a parse attempt.
     */
    override suspend fun getStoredVehicleList(): VehicleList {
        val vehicleList = ecoScoreDataStoreManager.getVehicleList().first()
        if (vehicleList.isNullOrEmpty()) {
            return VehicleList(listOf())
        }

        // The first emission of the stored flow is read once above, and that same value is what
        // gets parsed.
        return jsonStringToVehicleList(vehicleList)
    }

    /**
     * Parse exceptions are not caught here, so malformed stored JSON propagates out of
     * getStoredVehicleList.
     */
    internal fun jsonStringToVehicleList(jsonString: String): VehicleList {
        val gson = GsonBuilder().create()
        return gson.fromJson(jsonString, VehicleList::class.java)
    }

    /**
     * Has no empty-URL check, so the URL goes to the requester as is. A non-success status returns
     * a fixed message with code 500 and drops the server's code; a null response or an exception
     * falls through to the default error.
     */
    override suspend fun getCurrentScore(url: String?): CommonResult<ScoreObject, AppServerResponse> {
        try {
            val method = REQUEST_METHOD.GET
            val response = passThruRequester.synchronousRequest(
                method, url, null, null, null, true
            )

            if (response != null) {
                CLog.i(TAG, "User score response: ${response.response}")
                if (response.httpCode == method.successHttpResponseCode) {
                    val model =
                        GsonBuilder().create().fromJson(response.response, ScoreObject::class.java)

                    return CommonResult.Success(model)
                }
                return getErrorResponse(body = "Failed to fetch user current score")
            }

        } catch (ex: Exception) {
            CLog.e(TAG, "Exception while fetching user current score: ${ex.printStackTrace()}")
        }
        return getErrorResponse()
    }

    /**
     * Same flow as getCurrentScore, parsing into VehicleEcoScoreResponseModel instead of
     * ScoreObject.
     */
    override suspend fun getVehicleEcoScore(url: String?): CommonResult<VehicleEcoScoreResponseModel, AppServerResponse> {
        try {
            val method = REQUEST_METHOD.GET
            val response = passThruRequester.synchronousRequest(
                method, url, null, null, null, true
            )

            if (response != null) {
                CLog.i(TAG, "EcoScore response: ${response.response}")
                if (response.httpCode == method.successHttpResponseCode) {
                    val model =
                        GsonBuilder().create().fromJson(response.response, VehicleEcoScoreResponseModel::class.java)

                    return CommonResult.Success(model)
                }
                return getErrorResponse(body = "Failed to fetch eco score response")
            }

        } catch (ex: Exception) {
            CLog.e(TAG, "Exception in EcoScore: ${ex.printStackTrace()}")
        }
        return getErrorResponse()
    }

    /**
     * Stores the model as a Gson JSON string; getEcoScoreFromCache parses that string back.
     */
    override suspend fun cacheEcoScoreResponse(model: VehicleEcoScoreResponseModel) {
        val gson = Gson().toJson(model)
        ecoScoreDataStoreManager.cacheEcoScoreResponse(gson)
    }

    override suspend fun getEcoScoreFromCache(): VehicleEcoScoreResponseModel? {
        // Kotlin's toString on a null value yields the text "null", which is not empty, so that
        // case reaches JSONObject, fails to parse, and returns null through the catch.
        val ecoScoreJson = ecoScoreDataStoreManager.getCachedEcoScore().toString()
        if (ecoScoreJson.isNotEmpty()) {
            try {
                // Round-tripping through JSONObject rejects anything that is not a JSON object,
                // such as an array or bare text, before Gson sees it.
                val respJson = JSONObject(ecoScoreJson).toString()
                return GsonBuilder().create().fromJson(
                    respJson,
                    VehicleEcoScoreResponseModel::class.java
                )
            } catch (exception: Exception) {
                exception.printStackTrace()
                return null
            }
        } else {
            return null
        }
    }

    /**
     * Serialized the same way as the eco score so getUserDrivingScoreFromCache can parse it back.
     */
    override suspend fun cacheUserDrivingScore(score: ScoreObject) {
        val gson = Gson().toJson(score)
        ecoScoreDataStoreManager.cacheUserDrivingScoreResponse(gson)
    }

    /**
     * Same parse path and null outcomes as getEcoScoreFromCache, targeting ScoreObject.
     */
    override suspend fun getUserDrivingScoreFromCache(): ScoreObject? {
        val drivingScoreJson = ecoScoreDataStoreManager.getCachedUserDrivingScore().toString()
        if (drivingScoreJson.isNotEmpty()) {
            try {
                val respJson = JSONObject(drivingScoreJson).toString()
                return GsonBuilder().create().fromJson(
                    respJson,
                    ScoreObject::class.java
                )
            } catch (exception: Exception) {
                exception.printStackTrace()
                return null
            }
        }
        return null
    }

    override suspend fun clearEcoScoreDataStore() {
        ecoScoreDataStoreManager.clearEcoScoreDataStore()
    }

    override suspend fun getEcoScoreLastExecutedDate(): String {
        // A missing stored date is returned as an empty string, never null.
        return ecoScoreDataStoreManager.getEcoScoreExecutedDate() ?: ""
    }

    override suspend fun saveEcoScoreLastExecutedDate(date: LocalDate) {
        // LocalDate.toString stores the ISO yyyy-MM-dd form, so readers of
        // getEcoScoreLastExecutedDate get that text back.
        ecoScoreDataStoreManager.saveEcoScoreExecutedDate(date.toString())
    }

    @Suppress("COMPATIBILITY")
    override suspend fun updateVehicle(
        url: String?, data: String?, isVehicleList: Boolean,
    ): CommonResult<String, AppServerResponse> {
        // The flag chooses what is cached from the response: true stores the body as the vehicle
        // list, false parses it as an EcoUserProfile and stores only its primary vehicle class and
        // fuel.
        if (url.isNullOrEmpty()) {
            return getErrorResponse(body = "Error url is empty")
        }

        try {
            val method = REQUEST_METHOD.POST

            // Uses the requester from PassThroughManager rather than the passThruRequester field,
            // so this works even when that field is unassigned.
            val response = PassThroughManager.get().passThruRequester.synchronousRequest(
                method, url, null, null, data, false
            )

            if (response == null) {
                CLog.e(TAG, "Error unable to update a vehicle")
                return getErrorResponse(body = "Error unable to update a vehicle")
            }

            CLog.i(
                TAG, "update vehicle response :" + "${response.httpCode} - Updated a Vehicle " +
                        response.response
            )

            if (response.httpCode != HttpURLConnection.HTTP_OK) {
                return getErrorResponse(response.httpCode, response.response)
            }

            if (isVehicleList) {
                ecoScoreDataStoreManager.saveVehicleList(response.response)
            } else {
                // If the body cannot be parsed as EcoUserProfile, the catch below returns the
                // generic update error and nothing is saved.
                val userProfile = GsonBuilder().create().fromJson(response.response, EcoUserProfile::class.java)
                ecoScoreDataStoreManager.saveAppProfileVehicleFields(
                    userProfile.primaryVehicleClass,
                    userProfile.primaryVehicleFuel
                )
            }

            return CommonResult.Success("Success")

        } catch (ex: Exception) {
            CLog.e(TAG, "Error unable to update a vehicle")
            return getErrorResponse(body = "Error unable to update a vehicle")
        }
    }

    /**
     * Fetches the profile but returns only "Success"; its primary vehicle class and fuel are
     * saved, which callers read back through getStoredAppProfileVehicleClass and
     * getStoredAppProfileFuelType.
     */
    override suspend fun getProfile(url: String?): CommonResult<String, AppServerResponse> {
        if (url.isNullOrEmpty()) {
            return getErrorResponse(body = "Error url is empty")
        }

        try {
            val method = REQUEST_METHOD.GET

            val response = PassThroughManager.get().passThruRequester.synchronousRequest(
                method, url, null, null, null, false
            )

            if (response == null) {
                CLog.e(TAG, "Error unable to fetch user profile from server")
                return getErrorResponse(body = "Error unable to fetch user profile from server")
            }

            CLog.i(
                TAG, "Get Profile response :" + "${response.httpCode} - Received User Profile " +
                        response.response
            )

            if (response.httpCode != method.successHttpResponseCode) {
                return getErrorResponse(response.httpCode, response.response)
            }

            val gson = GsonBuilder().create()

            val userProfile = gson.fromJson(response.response, EcoUserProfile::class.java)
            // The two profile fields are written together, so a successful fetch replaces both
            // stored values at once.
            ecoScoreDataStoreManager.saveAppProfileVehicleFields(
                userProfile.primaryVehicleClass,
                userProfile.primaryVehicleFuel
            )
            CLog.i(TAG, "Get Profile response :${response.httpCode} -")

            return CommonResult.Success("Success")

        } catch (ex: Exception) {
            CLog.e(TAG, "Error unable to fetch user profile from server")
            return getErrorResponse(body = "Error unable to fetch user profile from server")
        }
    }

    /**
     * Returns whatever getProfile or a non-list updateVehicle last stored, or the manager's value
     * when nothing has been saved.
     */
    override suspend fun getStoredAppProfileVehicleClass(): String? {
        return ecoScoreDataStoreManager.getAppProfileVehicleClass()
    }

    override suspend fun getStoredAppProfileFuelType(): String? {
        return ecoScoreDataStoreManager.getAppProfileFuelType()
    }

}
