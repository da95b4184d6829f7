/*
 * Relays permission results from whoever posts them to observers through a shared flow.
 */
package com.talvario.drivewell.app

import androidx.lifecycle.viewModelScope
import com.talvario.drivewell.common.data.model.PermissionResult
import com.talvario.drivewell.common.ui.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn

class DwAppViewModel : BaseViewModel() {
    private val _permissionResult = MutableSharedFlow<PermissionResult>()
    /**
     * Eagerly shared with no replay, so results posted while no UI collector is active are not
     * delivered later.
     */
    val permissionResult = _permissionResult.shareIn(viewModelScope, SharingStarted.Eagerly)

    fun postPermissionResult(result: PermissionResult) {
        // Emission runs in a coroutine, so callers need not suspend.
        launchWithErrorHandling{
            _permissionResult.emit(result)
        }
    }

}
