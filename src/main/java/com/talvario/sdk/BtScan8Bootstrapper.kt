/*
 * Starts and stops two Bluetooth scan kinds, tag and SVR, by turning login, tag-linking, tag
 * connection and configuration state into one on/off flag per kind. Each flag stream feeds a
 * start/stop routine that works the connection utility, the work scheduler, the reactive planter
 * and, for tags, the tag controller in a fixed order. Tag linking is shared state: while it is in
 * progress, both flags are forced off. Each start emits a scan event that outside observers can
 * subscribe to, and two registrars are built lazily on first request.
 */
package com.talvario.sdk

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import com.talvario.sdk.bluetooth.BtScanVersion
import com.talvario.sdk.btpersistentscan.BtReactivePlanter
import com.talvario.sdk.internal.config.SdkConfiguration
import com.talvario.sdk.internal.config.getActiveDriveDetector
import com.talvario.sdk.internal.di.GlobalScope
import com.talvario.sdk.internal.tag.TagConnectionFlow
import com.talvario.sdk.internal.types.BtScanRestart
import com.talvario.sdk.types.DriveDetectorType
import com.talvario.sdk.util.OneCmtErrorConverter
import com.talvario.sdk.util.TagUtils
import com.talvario.sdk.util.defaultPolicy
import com.talvario.sdk.util.observe
import com.talvario.sdk.util.withErrorConverter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import io.reactivex.Observer

internal class BtScan8Bootstrapper(
    private val btScan8WorkScheduler: BtScan8WorkScheduler,
    private val btScan8ConnectionUtility: BtScan8ConnectionUtility,
    private val btReactivePlanter: BtReactivePlanter,
    private val tagConnectionFlow: TagConnectionFlow,
    private val authenticationManager: AuthenticationManager,
    private val coreEnv: CoreEnv,
    private val tagEnv: TagEnv,
    private val internalConfig: InternalConfiguration,
    @GlobalScope private val scope: CoroutineScope,
    private val errorConverter: OneCmtErrorConverter,
    private val dispatchers: com.talvario.sdk.util.Dispatchers,
    private val sdkConfiguration: SdkConfiguration
) : BtScanBootstrapper {

    /**
     * Carries scan-start events to observers added through subscribeToScanStartEvent; it is
     * created with no replay, so an observer only gets events emitted after it subscribes.
     */
    private val _scanEvents: MutableSharedFlow<BtScanVersion> = MutableSharedFlow()
    /**
     * True from beginLinkingTag until finishLinkingTag, and both scan flags require it to be
     * false, so linking a tag pauses tag and SVR scanning.
     */
    private val _tagConnected: MutableStateFlow<Boolean> = MutableStateFlow(false)
    override fun beginLinkingTag() {
        _tagConnected.value = true
    }

    override fun finishLinkingTag() {
        _tagConnected.value = false
    }

    private val tagRegistrarLazy: Lazy<BtScanRegistrar> = lazy {
        BtScan8TagRegistrar.create(coreEnv, tagEnv)
    }

    private val svrRegistrarLazy: Lazy<BtScanRegistrar> = lazy {
        BtScan8SvrRegistrar.create(coreEnv, tagEnv)
    }

    /**
     * Must be called once to start the watchers; combine emits nothing until each source has
     * produced a value, and distinctUntilChanged keeps a repeated flag from re-running start or
     * stop.
     */
    override fun run() {
        scope.launch {
            withContext(dispatchers.default) {
                combine(
                    authenticationManager.state,
                    _tagConnected,
                    tagConnectionFlow.state.map {
                        // With the setting on, scanning is allowed in every connection state
                        // except CONNECTING, including while connected; with it off, scanning is
                        // allowed only when DISCONNECTED.
                        if (internalConfig.isBtScanWhileConnectedEnabled)
                            (it != TagConnectionState.CONNECTING)
                        else
                            (it == TagConnectionState.DISCONNECTED)
                    },
                    sdkConfiguration.effectiveConfig.map { it.getActiveDriveDetector() },
                ) { authState, tagConnected, tagConnectionAllowed, detectorType ->
                    val tagEnabled = detectorType == DriveDetectorType.TAG || detectorType == DriveDetectorType.EXTERNAL_WITH_TAG
                    (authState is AuthenticationState.LoggedIn) && tagEnabled && !tagConnected && tagConnectionAllowed
                }
                    .distinctUntilChanged()
                    .collectLatest(::startStopTagScan)
            }
        }
        // Unlike the tag watcher, this one always allows scanning while connected and only blocks
        // it during CONNECTING.
        scope.launch {
            withContext(dispatchers.default) {
                combine(
                    authenticationManager.state,
                    _tagConnected,
                    tagConnectionFlow.state.map { it != TagConnectionState.CONNECTING },
                ) { authState, tagConnected, tagConnectionAllowed ->
                    val loggedIn = authState is AuthenticationState.LoggedIn
                    // These two values are read only when one of the combined flows emits, so a
                    // change to the SVR setting or to Bluetooth scan ability alone does not
                    // restart or stop scanning.
                    val svrEnabled = coreEnv.configuration.isSvrEnabled
                    val canBtScan = TagUtils.canBtScan(coreEnv.context)
                    (loggedIn) && svrEnabled && canBtScan && tagConnectionAllowed && !tagConnected
                }
                    .distinctUntilChanged()
                    .collectLatest(::startStopSvrScan)
            }
        }
    }

    override fun ping() {
    }

    override fun fail() {

    }

    /**
     * collectLatest cancels a call still running when a newer flag arrives; stopping tears down in
     * reverse of the start order, listener first and connection scan last.
     */
    private suspend fun startStopSvrScan(enable: Boolean) {
        if (!enable) {
            CLog.i("BtScan8Bootstrapper", "Svr scanner work cancel")
            // Seen SVR tags are forgotten on every stop, so the next scan session starts with none
            // recorded.
            tagEnv.svrTagHandler.clearSeenTags()
            btReactivePlanter.stopListening(BtScanType.SVR)
            btScan8WorkScheduler.cancelScannerWork(BtScanType.SVR)
            btScan8ConnectionUtility.stopScan(BtScanType.SVR)
        } else {
            CLog.i("BtScan8Bootstrapper", "Svr scanner work schedule started")
            btScan8ConnectionUtility.startScan(BtScanType.SVR)
            btScan8WorkScheduler.scheduleScannerWork(BtScanType.SVR)
            // tryEmit does not suspend, so the start sequence goes on whatever it returns.
            _scanEvents.tryEmit(BtScanVersion.MOCK)
            btReactivePlanter.startListening(BtScanType.SVR)
        }
    }

    /**
     * Written on the default dispatcher and read by isTagScanning from any thread, so it is
     * volatile to make each write visible to those readers.
     */
    @Volatile
    private var _tagScanning = false
    override fun isTagScanning(): Boolean
        = _tagScanning
    /**
     * Same ordering as the SVR routine, but the tag controller is switched on before work is
     * scheduled and switched off after work is cancelled; the flag changes only after all the
     * steps have run.
     */
    private suspend fun startStopTagScan(enable: Boolean) {
        if (!enable) {
            CLog.i("BtScan8Bootstrapper", "Tag scanner work cancel")
            btReactivePlanter.stopListening(BtScanType.TAG)
            btScan8WorkScheduler.cancelScannerWork(BtScanType.TAG)
            tagEnv.tagController.setEnabled(false)
            btScan8ConnectionUtility.stopScan(BtScanType.TAG)
            _tagScanning = false
        } else {
            CLog.i("BtScan8Bootstrapper", "Tag scanner work schedule started")
            btScan8ConnectionUtility.startScan(BtScanType.TAG)
            tagEnv.tagController.setEnabled(true)
            btScan8WorkScheduler.scheduleScannerWork(BtScanType.TAG)
            _scanEvents.tryEmit(BtScanVersion.MOCK)
            btReactivePlanter.startListening(BtScanType.TAG)
            _tagScanning = true
        }
    }
    override fun restart(trigger: BtScanRestart) {
    }

    override fun restartIfElapsed(trigger: BtScanRestart) {
    }

    /**
     * Forwards each scan-start event to an Rx observer through the shared scope and dispatchers,
     * with errors passed through the SDK error converter.
     */
    override fun subscribeToScanStartEvent(observer: Observer<BtScanVersion>) {
        observe(
            scope,
            observer.withErrorConverter(errorConverter),
            dispatchers,
            defaultPolicy(),
            _scanEvents
        )
    }

    override fun toggle(trigger: String, rssiThreshold: Long) {

    }

    /**
     * The registrar is built on the first call and the same instance is returned from then on; the
     * tag registrar below works the same way.
     */
    @Synchronized
    override fun getSvrRegistrar(): BtScanRegistrar {
        return svrRegistrarLazy.value
    }

    @Synchronized
    override fun getTagRegistrar(): BtScanRegistrar {
        return tagRegistrarLazy.value
    }

    companion object
}
