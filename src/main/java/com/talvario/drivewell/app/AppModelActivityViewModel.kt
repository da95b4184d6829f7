/*
 * Exposes the crash-flow manager's stream of crash ids to the activity as callbacks, dropping
 * nulls and consecutive repeats and sharing one eager upstream subscription.
 */
package com.talvario.drivewell.app

import androidx.lifecycle.viewModelScope
import com.talvario.drivewell.common.ui.BaseViewModel
import com.talvario.drivewell.features.crashAssist.data.service.CrashFlowFragmentManager
import com.talvario.drivewell.util.RX
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

/** ViewModel for [AppModelActivity] **/
@HiltViewModel
class AppModelActivityViewModel @Inject constructor(
    crashFlowFragmentManager: CrashFlowFragmentManager
) : BaseViewModel() {
    /**
     * Replay is zero, so a listener registered late misses ids emitted before it started
     * collecting.
     */
    private val activeCrashId = crashFlowFragmentManager.crashIdAsFlowToStartTriage()
        .filterNotNull()
        .distinctUntilChanged()
        .shareIn(viewModelScope, SharingStarted.Eagerly, 0)

    /**
     * Each call launches another collector, so calling it twice delivers every id twice.
     */
    fun listenToCrashes(onCrashFound: RX.Consumer<String>) {
        viewModelScope.launch {
            activeCrashId.collect { id -> onCrashFound.accept(id as String) }
        }
    }
}
