package app.sensor

import android.content.Context
import com.talvario.FilterEngine.FilterEngineIF
import com.talvario.sdk.sensorflow.SensorFlowImpl
import com.talvario.sdk.sensorflowinterface.SensorFlowDelegate
import com.talvario.sdk.sensorflowinterface.SensorFlowLogLevel
import com.talvario.sdk.sensorflowinterface.SensorFlowLogger
import java.util.concurrent.CountDownLatch

/**
 * fallbackId picks the job. Each branch casts target, source, argument and extra to its own types,
 * so a mismatched argument throws ClassCastException inside run. Job 0 sets up the sensor flow on
 * the engine's worker thread; R8 had merged library tasks (a car-app host call, a transport
 * scheduler run) into the other ids, and those are the libraries' own and left out.
 */
class `TaskRunnable`(
    val target: Any?,
    val source: Any?,
    val argument: Any?,
    val extra: Any?,
    val fallbackId: Int
) : Runnable {
    override fun run() {
        when (fallbackId) {
            0 -> (target as SensorFlowImpl).let { assetQuality ->
                (source as SensorFlowProvider).let { clickCache ->
                    (argument as FilterEngineIF).let { displayConfig ->
                        (extra as CountDownLatch).let { latchObject ->
                            try {
                                assetQuality.init(
                                    clickCache.okHttpClient as Context,
                                    (clickCache.remoteConfigManager as SensorEngineHandlerProvider).workerHandler,
                                    SensorFlowLogLevel.INFO,
                                    clickCache.workSerializer as SensorFlowLogger,
                                    clickCache.registeredPackages as SensorFlowDelegate,
                                    displayConfig
                                )
                            } finally {
                                // The countdown is in finally, so a thread waiting on the latch is
                                // released even if init throws.
                                latchObject.countDown()
                            }
                        }
                    }
                }
            }
        }
    }
}
