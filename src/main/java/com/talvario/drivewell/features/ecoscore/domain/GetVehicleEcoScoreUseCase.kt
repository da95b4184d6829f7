/*
 * Resolves an eco score for the current user's vehicle and returns it as a flow that emits one
 * value. It either reuses a cached response saved today or fetches a new one from an endpoint
 * picked by user type. All work runs eagerly on the IO dispatcher inside invoke, and the result is
 * held in a CompletableDeferred that the flow only awaits. A successful fetch writes the response
 * and today's date back through the repository, which decides freshness on the next call. Any
 * non-cancellation exception is logged and turned into a null result.
 */
package com.talvario.drivewell.features.ecoscore.domain

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.ecoscore.data.model.local.FuelVehicleEcoScoreModel
import com.talvario.drivewell.features.ecoscore.data.repository.EcoScoreRepository
import com.talvario.sdk.CLog
import java.time.LocalDate
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetVehicleEcoScoreUseCase(
    private val ecoScoreRepository: EcoScoreRepository
) {

    /**
     * The cache, retry and network steps all finish before this returns; collecting the flow only
     * reads the deferred.
     */
    suspend operator fun invoke(isTagUser:Boolean,shortUserId: Long): Flow<FuelVehicleEcoScoreModel?> {
        // Create a CompletableDeferred to track completion and propagate result
        val vehicleScoreObj = CompletableDeferred<FuelVehicleEcoScoreModel?>()

        // Invoked directly from the catch below, because withContext rethrows to its caller.
        // Completing with null gives the flow's await a value after a failure.
        val errorHandler = CoroutineExceptionHandler { _, exception ->
            exception.printStackTrace()
            CLog.e(TAG,"Unable to create user consents $exception")
            vehicleScoreObj.complete(null)
        }

        try {
        withContext(Dispatchers.IO + errorHandler) {
            var refreshRequired = false
            var shortVehicleId:Long = 0
            var vehicleUrl = ""
            var ecoClass=""
            var fuelType=""

            // Read the cached eco score response
            val storedEcoScoreResponse = ecoScoreRepository.getEcoScoreFromCache()

            // Checking if the refresh required or not
            if (storedEcoScoreResponse == null) {
                refreshRequired = true
            } else {
                val currentDate = LocalDate.now()
                val storedExecutedDate = ecoScoreRepository.getEcoScoreLastExecutedDate()
                // Refresh is needed when no date is stored or the stored date is before today. A
                // date saved earlier today keeps the cache. A stored string that is not ISO
                // formatted makes parse throw, which ends in a null result.
                if (storedExecutedDate.isEmpty() || currentDate.isAfter(
                        LocalDate.parse(
                            storedExecutedDate
                        )
                    )
                ) {
                    refreshRequired = true
                }
            }

            var count = 0
            // Makes up to three lookups for vehicle data, with a three-second delay before the
            // second and third, so the worst case waits six seconds.
            while (count < 3) {
                if (count != 0) {
                    delay(3000)
                }

                if (isTagUser) {
                    val vehicleList = ecoScoreRepository.getStoredVehicleList()
                    if (vehicleList.vehicles.isNotEmpty()) {
                        // Takes the last vehicle that has both class and fuel type. Otherwise it
                        // uses the first vehicle's id with empty class and fuel, which a refresh
                        // later rejects with null.
                        val mainVehicleObject = vehicleList.vehicles.reversed().firstOrNull {
                            it.ecoClass != null && it.fuelType != null
                        }
                        if (mainVehicleObject != null) {
                            ecoClass = mainVehicleObject.ecoClass!!
                            fuelType = mainVehicleObject.fuelType!!
                            shortVehicleId = mainVehicleObject.shortVehicleId
                        }else{
                            shortVehicleId = vehicleList.vehicles.first().shortVehicleId
                        }
                    }
                    if (shortVehicleId != 0L) {
                      vehicleUrl = "/api/v1/vehicles/$shortVehicleId/eco_score/current/"

                    }
                }else if(shortUserId !=0L){
                    ecoClass = ecoScoreRepository.getStoredAppProfileVehicleClass()
                    fuelType = ecoScoreRepository.getStoredAppProfileFuelType()
                    if (ecoClass.isNotEmpty()) {
                        vehicleUrl = "/api/v1/appusers/$shortUserId/eco_score/current/"
                    }
                }

                count +=1
                if (vehicleUrl.isNotEmpty() || count>= 3)
                    break

            }

             val fuelVehicleModel = FuelVehicleEcoScoreModel(
                ecoClass, fuelType,
                null
            )

            // A fresh cache is returned even when no URL was found, carrying whatever class and
            // fuel were read, possibly empty.
            if (refreshRequired.not()) {
                // If no refresh is required, use the stored response
                fuelVehicleModel.vehicleEcoScoreResponseModel = storedEcoScoreResponse
                vehicleScoreObj.complete(fuelVehicleModel)
                return@withContext
            }

            if (vehicleUrl.isEmpty() || ecoClass.isEmpty() || fuelType.isEmpty()) {
                // If required data is missing, complete with null
                vehicleScoreObj.complete(null)
                return@withContext
            }

            val ecoScoreResponseResult = ecoScoreRepository.getVehicleEcoScore(vehicleUrl)
            // On failure the cache is read again and may be null, so the model can hold a null
            // response.
            if (ecoScoreResponseResult !is CommonResult.Success) {
                // If the API call fails, use the stored response
                fuelVehicleModel.vehicleEcoScoreResponseModel = ecoScoreRepository.getEcoScoreFromCache()
                vehicleScoreObj.complete(fuelVehicleModel)
                return@withContext
            }

            val ecoScoreResponse = ecoScoreResponseResult.data
            // Saving the response and date together marks the cache fresh for the rest of the day.
            ecoScoreRepository.cacheEcoScoreResponse(ecoScoreResponse)

            val currentDate = LocalDate.now()
            ecoScoreRepository.saveEcoScoreLastExecutedDate(currentDate)

            fuelVehicleModel.vehicleEcoScoreResponseModel = ecoScoreResponse
            vehicleScoreObj.complete(fuelVehicleModel)
        }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so a cancelled caller is not handed a null result.
            throw e
        } catch (e: Exception) {
            errorHandler.handleException(currentCoroutineContext(), e)
        }

        return flow {
            // Emits exactly once; the deferred is always complete by now on the non-cancelled
            // paths.
            emit(vehicleScoreObj.await())
        }
    }

    companion object{
        private const val TAG  = "GetVehicleEcoScoreUseCase"
    }
}
