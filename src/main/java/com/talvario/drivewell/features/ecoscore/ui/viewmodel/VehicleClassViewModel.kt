/*
 * Loads the user's vehicles and profile eco fields (vehicle class and fuel type), decides whether
 * the dashboard should show the vehicle setup flow, and creates or updates a vehicle or the
 * profile. Fetch methods call a use case, and on success hand off to refreshLocalStoredVehicles or
 * refreshLocalAppUserEcoFields, which read the data store and publish the results through
 * StateFlow and LiveData fields. Create and update calls serialise a map to JSON with Gson, drive
 * the shared loading/error state, and on success refresh local data and clear the selected class
 * and fuel. Most flags are nullable: null means no result yet, and the clear methods put them back
 * to null.
 */
package com.talvario.drivewell.features.ecoscore.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvario.drivewell.features.ecoscore.data.model.remote.VehicleList
import com.talvario.drivewell.features.ecoscore.domain.CreateVehicleUseCase
import com.talvario.drivewell.features.ecoscore.domain.EcoScoreDataStoreUseCase
import com.talvario.drivewell.features.ecoscore.domain.GetProfileUseCase
import com.talvario.drivewell.features.ecoscore.domain.GetVehicleListUseCase
import com.talvario.drivewell.features.ecoscore.domain.UpdateVehicleUseCase
import com.talvario.drivewell.util.DataCache
import com.talvario.sdk.CLog
import com.talvario.sdk.util.Sp
import com.google.gson.Gson
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class VehicleClassViewModel(
    private val getVehicleListUseCase: GetVehicleListUseCase,
    private val ecoScoreDataStoreUseCase: EcoScoreDataStoreUseCase,
    private val createVehicleUseCase: CreateVehicleUseCase,
    private val updateVehicleUseCase: UpdateVehicleUseCase,
    private val getProfileUseCase: GetProfileUseCase
) : ViewModel() {

    /**
     * Holds a single value, so loading, hidden-loading, error and init replace each other. The
     * most recent call wins.
     */
    private val state = MutableStateFlow<VehicleClassUiState>(VehicleClassUiState.Init)
    val mState: StateFlow<VehicleClassUiState>
        get() = state

    /**
     * Set only by refreshLocalStoredVehicles when some vehicle has both eco fields. An empty or
     * field-less list leaves the previous id in place.
     */
    var primaryVehicleId: Long? = null
    /**
     * Set by setEntryPointScreen. getVehicles compares it with "More" to decide whether to touch
     * the selection flag.
     */
    private var screen: String? = null

    /**
     * Written by refreshLocalStoredVehicles: true when the stored list has vehicles, false when it
     * is empty.
     */
    private val _isGetVehiclesFetchMade: MutableLiveData<Boolean?> = MutableLiveData(null)
    val isGetVehiclesFetchMade: LiveData<Boolean?>
        get() = _isGetVehiclesFetchMade

    private val _isAppUserProfileFetchMade: MutableLiveData<Boolean?> = MutableLiveData(null)
    val isAppUserProfileFetchMade: LiveData<Boolean?>
        get() = _isAppUserProfileFetchMade

    /**
     * True means neither vehicles nor profile supply both eco fields. Several methods write it,
     * and the last coroutine to finish decides the value.
     */
    private val _shouldShowVehicleFlowInDash: MutableLiveData<Boolean?> = MutableLiveData(null)
    val shouldShowVehicleFlowInDash: LiveData<Boolean?>
        get() = _shouldShowVehicleFlowInDash

    private val _shouldShowEcoScoreEnableCard: MutableStateFlow<Boolean?> = MutableStateFlow(null)
    val shouldShowEcoScoreEnableCard: StateFlow<Boolean?>
        get() = _shouldShowEcoScoreEnableCard

    private val _addVehicleSuccess: MutableStateFlow<Boolean?> = MutableStateFlow(null)
    val addVehicleSuccess: StateFlow<Boolean?>
        get() = _addVehicleSuccess

    private val _primaryVehicle: MutableStateFlow<VehicleList.Vehicle?> = MutableStateFlow(null)
    val primaryVehicle: StateFlow<VehicleList.Vehicle?>
        get() = _primaryVehicle

    /**
     * Starts empty and is only ever overwritten with non-empty strings, so a cleared store keeps
     * showing the last value.
     */
    private val _appProfileVehicleClass: MutableStateFlow<String> = MutableStateFlow("")
    val appProfileVehicleClass: StateFlow<String>
        get() = _appProfileVehicleClass

    private val _appProfileFuelType: MutableStateFlow<String> = MutableStateFlow("")
    val appProfileFuelType: StateFlow<String>
        get() = _appProfileFuelType

    /**
     * Fallback vehicle, published only when no stored vehicle has both eco fields.
     */
    private val _firstVehicleWithoutEcoFields: MutableStateFlow<VehicleList.Vehicle?> = MutableStateFlow(null)
    val firstVehicleWithoutEcoFields: StateFlow<VehicleList.Vehicle?>
        get() = _firstVehicleWithoutEcoFields

    private val _updateVehicleSuccess: MutableStateFlow<Boolean?> = MutableStateFlow(null)
    val updateVehicleSuccess: StateFlow<Boolean?>
        get() = _updateVehicleSuccess

    /**
     * True when none of the fetched vehicles has both eco fields.
     */
    private val _shouldShowVehicleSelectionInAddVehicleFlow: MutableLiveData<Boolean?> = MutableLiveData(null)
    val shouldShowVehicleSelectionInAddVehicleFlow: LiveData<Boolean?>
        get() = _shouldShowVehicleSelectionInAddVehicleFlow

    /**
     * Both are reset to null after a successful create or update.
     */
    var selectedVehicleClass: String? = null
    var selectedFuelType: String? = null

    private fun showError() {
        state.value = VehicleClassUiState.Error
    }

    private fun setLoading() {
        state.value = VehicleClassUiState.IsLoading(true)
    }

    private fun hideLoading() {
        state.value = VehicleClassUiState.IsLoading(false)
    }

    fun clearState() {
        state.value = VehicleClassUiState.Init
    }

    fun clearEcoScoreDataStore() {
        viewModelScope.launch {
            ecoScoreDataStoreUseCase.clearEcoScoreDataStore()
        }
    }

    fun clearUpdateFlag() {
        _updateVehicleSuccess.value = null
    }

    /**
     * Resets the four dashboard flags so the next fetch starts from the no-result state. The
     * selection flag and the create/update results are left unchanged.
     */
    fun clearVehicleClassData() {
        _shouldShowVehicleFlowInDash.value = null
        _shouldShowEcoScoreEnableCard.value = null
        _isGetVehiclesFetchMade.value = null
        _isAppUserProfileFetchMade.value = null
    }

    fun clearVehicleSelectionInAddFlowFlag() {
        _shouldShowVehicleSelectionInAddVehicleFlow.value = null
    }

    /**
     * Posts a new vehicle with both eco fields. The body looks like
     * {"eco_class":"B","fuel_type":"Diesel"}, and key order follows the HashMap.
     */
    fun createVehicle(vehicleClass: String, fuelType: String) {
        viewModelScope.launch {
            val vehicleClassAndFuelTypeMap = HashMap<String, String>()
            vehicleClassAndFuelTypeMap["eco_class"] = vehicleClass
            vehicleClassAndFuelTypeMap["fuel_type"] = fuelType
            val data = Gson().toJsonTree(vehicleClassAndFuelTypeMap).toString()

            // onStart shows loading before the request runs. A thrown error only hides loading: it
            // never reaches collect, so showError runs only on a false result.
            createVehicleUseCase.invoke(data)
                .onStart {
                    setLoading() }
                .catch {
                    hideLoading() }
                .collect {
                    CLog.i("VehicleClassViewModel Vehicle created status: ", it.toString())
                    hideLoading()
                    // Published for both outcomes, so observers can tell a failed create from no
                    // attempt (null).
                    _addVehicleSuccess.value = it
                    if (it) {
                        // Observers of the update flag also react to a successful create.
                        _updateVehicleSuccess.value = true
                        refreshLocalStoredVehicles()
                        _shouldShowVehicleFlowInDash.value = false
                        selectedVehicleClass = null
                        selectedFuelType = null
                    } else {
                        showError()
                    }
                }
        }
    }

    fun displayEcoScoreEnableCardFlag(display: Boolean) {
        _shouldShowEcoScoreEnableCard.value = display
    }

    /**
     * A true result marks the profile as fetched and then reads the stored fields. A false result
     * asks the dashboard to show the vehicle flow.
     */
    fun getAppProfileVehicleFields() {
        viewModelScope.launch {
            getProfileUseCase.invoke()
                .onStart {  }
                .catch {
                    // Errors are only logged, and every flag keeps its previous value.
                    CLog.e("VehicleClassViewModel", it.message.toString())
                }
                .collect {
                    if (it) {
                        _isAppUserProfileFetchMade.value = true
                        refreshLocalAppUserEcoFields()
                    } else {
                        _shouldShowVehicleFlowInDash.value = true
                    }
                    CLog.i("VehicleClassViewModel result status: ", it.toString())
                }
        }
    }

    fun getEntryPointScreen(): String? = screen

    fun getVehicles() {
        viewModelScope.launch {
            getVehicleListUseCase.invoke()
                .onStart {  }
                .catch {
                    CLog.e("VehicleClassViewModel", it.message.toString())
                }
                .collect {
                    if (it.vehicles.isNotEmpty()) {
                        // Ends true only if no vehicle has both eco fields. For example, [(A,
                        // null), (B, Petrol)] gives false.
                        var shouldPersistToDataStore = true
                        it.vehicles.forEach { vehicle ->
                            if (vehicle.ecoClass != null && vehicle.fuelType != null) {
                                shouldPersistToDataStore = false
                            }
                        }
                        if (screen != "More") {
                            _shouldShowVehicleSelectionInAddVehicleFlow.value = shouldPersistToDataStore
                        }
                        // Vehicle state is read back from the data store flow, not from this
                        // result.
                        refreshLocalStoredVehicles()
                    } else {
                        // With an empty list, _isGetVehiclesFetchMade is not written here.
                        _shouldShowVehicleFlowInDash.value = true
                    }
                    CLog.i("VehicleClassViewModel result: ", it.vehicles.toString())
                }
        }
    }

    fun refreshLocalAppUserEcoFields() {
        viewModelScope.launch {
            val vehicleClass = ecoScoreDataStoreUseCase.getStoredAppProfileVehicleClass()
            val fuelType = ecoScoreDataStoreUseCase.getStoredAppProfileFuelType()
            // Empty or null stored values leave the published fields as they were.
            if (!vehicleClass.isNullOrEmpty()) {
                _appProfileVehicleClass.value = vehicleClass
            }
            if (!fuelType.isNullOrEmpty()) {
                _appProfileFuelType.value = fuelType
            }
            if (!vehicleClass.isNullOrEmpty() && !fuelType.isNullOrEmpty()) {
                displayEcoScoreEnableCardFlag(false)
            }
            if (_isAppUserProfileFetchMade.value == true) {
                _shouldShowVehicleFlowInDash.value = vehicleClass.isNullOrEmpty() || fuelType.isNullOrEmpty()
            }
            // The preference defaults to true when unset. Until a fetch was made, the fetch flag
            // then becomes true only if both stored fields are non-empty.
            if (_isAppUserProfileFetchMade.value != true && Sp.get().getBoolean("SHOW_VEHICLE_CLASS_FLOW_IN_DASH", true)) {
                _isAppUserProfileFetchMade.value = !vehicleClass.isNullOrEmpty() && !fuelType.isNullOrEmpty()
            }
        }
    }

    fun refreshLocalStoredVehicles() {
       viewModelScope.launch {
           // Each emission from the data store is re-evaluated, so later store changes update the
           // primary vehicle too.
           ecoScoreDataStoreUseCase.invoke().collect {
               if (it.vehicles.isNotEmpty()) {
                   // The last-listed vehicle that has both eco fields
                   // becomes the primary vehicle.
                   val primaryVehicleWithEcoFields = it.vehicles.reversed().firstOrNull { vehicle ->
                       vehicle.ecoClass != null && vehicle.fuelType != null
                   }
                   // For example, with [V1(A, Petrol), V2(no fields), V3(B, Diesel)], reversing
                   // the list makes V3 the primary vehicle.
                   if (primaryVehicleWithEcoFields != null) {
                       _primaryVehicle.value = primaryVehicleWithEcoFields
                       primaryVehicleId = primaryVehicleWithEcoFields.shortVehicleId
                       // The non-null assertions hold because the firstOrNull predicate already
                       // checked both fields.
                       _appProfileVehicleClass.value = primaryVehicleWithEcoFields.ecoClass!!
                       _appProfileFuelType.value = primaryVehicleWithEcoFields.fuelType!!
                   } else {
                       // Prefer a tagged vehicle, then the current user's own vehicle, then the first one
                       val vehicleWithMacAddress = it.vehicles.firstOrNull { vehicle ->
                           vehicle.tagMacAddress != null
                       }
                       // The current profile is read from DataCache for each vehicle tested. No
                       // match is found while it is null.
                       val vehicleWithPrimaryDriverId = it.vehicles.firstOrNull { vehicle ->
                           val currentProfile = DataCache.get().currentProfile.value
                           currentProfile != null && vehicle.primaryDriverShortUserId == currentProfile.shortUserId

                       }
                       // Index 0 exists because the list was checked non-empty above.
                       val firstVehicle = it.vehicles[0]
                       // For example, if no vehicle is tagged but V2 belongs to the current user,
                       // V2 is chosen over V1.
                       _firstVehicleWithoutEcoFields.value = vehicleWithMacAddress ?: vehicleWithPrimaryDriverId ?: firstVehicle
                   }
                   _shouldShowVehicleFlowInDash.value = primaryVehicleWithEcoFields == null
                   _isGetVehiclesFetchMade.value = true
               } else {
                   // An empty stored list leaves the primary vehicle, the fallback vehicle and
                   // primaryVehicleId unchanged.
                   _isGetVehiclesFetchMade.value = false
               }
           }
       }
    }

    /**
     * The parameter holds the screen name that getVehicles compares with "More".
     */
    fun setEntryPointScreen(vehicle: String) {
        this.screen = vehicle
    }

    /**
     * Writes the class and fuel to the profile under the primary_vehicle_* keys. The false
     * argument separates this call from updateVehicle, which passes true.
     */
    fun updateProfile(vehicleClass: String, fuelType: String) {
        viewModelScope.launch {
            val vehicleClassAndFuelTypeMap = HashMap<String, String>()
            vehicleClassAndFuelTypeMap["primary_vehicle_class"] = vehicleClass
            vehicleClassAndFuelTypeMap["primary_vehicle_fuel"] = fuelType
            val data = Gson().toJsonTree(vehicleClassAndFuelTypeMap).toString()
            updateVehicleUseCase.invoke(data, false)
                .onStart {
                    setLoading() }
                .catch {
                    hideLoading() }
                .collect {
                    CLog.i("VehicleClassViewModel Profile updated status: ", it.toString())
                    hideLoading()
                    if (it) {
                        // On success the profile fields are refreshed, not the vehicle list.
                        refreshLocalAppUserEcoFields()
                        _updateVehicleSuccess.value = true
                        selectedVehicleClass = null
                        selectedFuelType = null
                    } else {
                        showError()
                    }
                }
        }
    }

    /**
     * The map is typed Any, so Gson writes the id as a JSON number, e.g.
     * {"short_vehicle_id":42,"eco_class":"B","fuel_type":"Diesel"}.
     */
    fun updateVehicle(vehicleClass: String, fuelType: String, shortVehicleId: Long) {
        viewModelScope.launch {
            val vehicleClassAndFuelTypeMap = HashMap<String, Any>()
            vehicleClassAndFuelTypeMap["short_vehicle_id"] = shortVehicleId
            vehicleClassAndFuelTypeMap["eco_class"] = vehicleClass
            vehicleClassAndFuelTypeMap["fuel_type"] = fuelType
            val data = Gson().toJsonTree(vehicleClassAndFuelTypeMap).toString()
            updateVehicleUseCase.invoke(data, true)
                .onStart {
                    setLoading() }
                .catch {
                    hideLoading() }
                .collect {
                    CLog.i("VehicleClassViewModel Vehicle updated status: ", it.toString())
                    hideLoading()
                    if (it) {
                        // Re-reading the stored vehicles lets the updated vehicle become primary
                        // once it has both fields.
                        refreshLocalStoredVehicles()
                        _updateVehicleSuccess.value = true
                        selectedVehicleClass = null
                        selectedFuelType = null
                    } else {
                        showError()
                    }
                }
        }
    }
}
