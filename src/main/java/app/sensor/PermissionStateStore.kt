/*
 * Compares the permission snapshot stored in SharedPreferences with the current GPS state,
 * activity-recognition, phone-state and Bluetooth-connect permissions. It returns the first
 * difference as a PermissionChange, or FIRST_TIME when nothing is stored yet. Whenever the result
 * is not NOTHING_CHANGED, it writes a fresh snapshot as JSON. Both the read and the write lock on
 * InitialValue.instance.
 */
package app.sensor

import android.Manifest
import android.content.SharedPreferences

import androidx.core.content.edit

import com.google.gson.Gson
import com.dratetec.mobilesdk.sensorengine.internal.PermissionChange

import kotlin.NoWhenBranchMatchedException

class PermissionStateStore(
    private val preferences: SharedPreferences,
    private val permissionChecker: StringPredicate,
    private val gpsStateProvider: SensorConfigProvider,
    private val gson: Gson,
    private val buildMaster: BuildInfo,
) : EngineProvider {
    override fun getEngine(): PermissionChange {
        // A missing key and a null result both become "", so the emptiness check below covers
        // them.
        val lastPermissionsState = synchronized(InitialValue.instance) {
            preferences.getString(LAST_PERMISSION_STATE_KEY, "")
        } ?: ""

        val permissionsChanged = if (lastPermissionsState.isEmpty()) {
            PermissionChange.FIRST_TIME // nothing stored yet
        } else {
            val lastPermissions = gson.d(
                PermissionState::class.java,
                lastPermissionsState,
            ) as PermissionState
            // Branches are checked in order and only the first mismatch is reported. If location
            // and phone both changed, the result is LOCATION_PERMISSION_CHANGED. The whole
            // snapshot is still rewritten, so the phone change is not reported by the next call.
            when {
                // the stored location level is the ordinal of the GPS state
                lastPermissions.gpsPermission != when (gpsStateProvider.currentState().ordinal) {
                    // An ordinal above 3 throws NoWhenBranchMatchedException.
                    0 -> 0
                    1 -> 1
                    2 -> 2
                    3 -> 3
                    else -> throw NoWhenBranchMatchedException()
                }
                ->
                    PermissionChange.LOCATION_PERMISSION_CHANGED

                // Each permission is stored as 1 when granted and 0 when not.
                lastPermissions.activityPermission != if (permissionChecker.test(Manifest.permission.ACTIVITY_RECOGNITION)) 1 else 0 ->
                    PermissionChange.ACTIVITY_PERMISSION_CHANGED

                lastPermissions.phonePermission != if (permissionChecker.test(Manifest.permission.READ_PHONE_STATE)) 1 else 0 ->
                    PermissionChange.PHONE_PERMISSION_CHANGED

                lastPermissions.bluetoothPermission != bluetoothPermission() -> PermissionChange.BLUETOOTH_PERMISSION_CHANGED

                else -> PermissionChange.NOTHING_CHANGED
            }
        }

        //if permission is changed, update with the new permissions
        if (permissionsChanged != PermissionChange.NOTHING_CHANGED) {
            // The snapshot queries the state again rather than reusing the values compared above.
            val newPermissions = PermissionState(
                gpsPermission = when (gpsStateProvider.currentState().ordinal) {
                    0 -> 0
                    1 -> 1
                    2 -> 2
                    3 -> 3
                    else -> throw NoWhenBranchMatchedException()
                },
                activityPermission = if (permissionChecker.test(Manifest.permission.ACTIVITY_RECOGNITION)) 1 else 0,
                phonePermission = if (permissionChecker.test(Manifest.permission.READ_PHONE_STATE)) 1 else 0,
                bluetoothPermission = bluetoothPermission(),
            )

            // Serialization happens outside the lock, so only the write is serialized with other
            // holders of that lock.
            val newBPermissionsJson = gson.toJson(newPermissions)
            synchronized(InitialValue.instance) {
                preferences.edit {
                    putString(LAST_PERMISSION_STATE_KEY, newBPermissionsJson)
                }
            }
        }
        return permissionsChanged
    }

    /**
     * Gives -1 below API 31, where BLUETOOTH_CONNECT does not exist. After an OS upgrade, a stored
     * -1 no longer matches 0 or 1, so a Bluetooth change is reported.
     */
    private fun bluetoothPermission() = if (buildMaster.isAtLeastApi31()) {
        if (permissionChecker.test(Manifest.permission.BLUETOOTH_CONNECT)) 1 else 0
    } else {
        -1
    }

    companion object {
        internal const val LAST_PERMISSION_STATE_KEY = "last_permission_state"
    }
}
