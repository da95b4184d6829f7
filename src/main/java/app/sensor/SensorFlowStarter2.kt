package app.sensor

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkConfiguration.SensorEngineSdkConfiguration
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

class SensorFlowStarter2(
    private val sdkConfiguration: SensorEngineSdkConfiguration,
    private val sensorFlowWrapper: SensorSink,
    private val dispatcherProvider: DispatcherProvider2,
    private val runner: TargetWrapper?,
) : StartupTask {

    /**
     * collectLatest cancels an unfinished assessNetworkState when a newer leagueConfig arrives.
     * start stays suspended until that flow completes.
     */
    override suspend fun start() {
        withContext(dispatcherProvider.ioDispatcher) {
            sdkConfiguration.leagueConfig.collectLatest { leagueConfig ->
                runner?.assessNetworkState(leagueConfig)
            }
        }
    }
}
