package app.sensor

import android.content.Context
import androidx.car.app.IOnDoneCallback
import androidx.lifecycle.Lifecycle
import com.talvario.FilterEngine.FilterEngineIF
import com.talvario.sdk.sensorflow.SensorFlowImpl
import com.talvario.sdk.sensorflowinterface.SensorFlowDelegate
import com.talvario.sdk.sensorflowinterface.SensorFlowLogLevel
import java.util.concurrent.CountDownLatch

/**
 * fallbackId picks the job. Each branch casts target, source, argument and extra to its own types,
 * so a mismatched argument throws ClassCastException inside run.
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
                                    clickCache.inputMatrix as Context,
                                    (clickCache.tempMatrix as HandlerProvider3).workerHandler,
                                    SensorFlowLogLevel.INFO,
                                    clickCache.pointBuffer as InitialValue,
                                    clickCache.stateMatrix as SensorFlowDelegate,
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

            1 -> (target as androidx.lifecycle.LifecycleOwner?).let { driver ->
                (source as IOnDoneCallback).let { connectedState ->
                    (argument as String).let { agent ->
                        (extra as androidx.car.app.utils.c_2).let { creator ->
                            if (driver != null && driver?.b()?.isAtLeast(
                                    Lifecycle.State.CREATED
                                ) == true
                            ) {
                                androidx.car.app.utils.i.b(
                                    connectedState,
                                    agent,
                                    creator
                                )
                            } else {
                                androidx.car.app.utils.i.e(
                                    connectedState, agent,
                                    IllegalStateException(
                                        "Lifecycle is not at least created when dispatching ".plus(
                                            creator
                                        )
                                    )
                                )
                            }
                        }
                    }
                }
            }

            else -> (target as q6.a_2).let { interestOwner ->
                (source as l6.i).let { driver ->
                    driver.a.let { processor ->
                        (argument as i6.f_2).let { host ->
                            (extra as l6.h_2).let { adId ->
                                try {
                                    val registered = interestOwner.c.a(processor)
                                    // An unregistered backend is logged and the exception is
                                    // handed to host.a. It is not thrown.
                                    if (registered == null) {
                                        val illegalArgumentException =
                                            IllegalArgumentException(
                                                String.format(
                                                    "Transport backend '%s' is not registered",
                                                    processor,
                                                )
                                            )
                                        q6.a_2.f.warning(illegalArgumentException.message)
                                        host.a(illegalArgumentException)
                                    } else {
                                        val encodedPayload =
                                            (registered as j6.b_2).a(adId)
                                        (interestOwner.e as s6.h_2).q(
                                            androidx.car.app.utils.a_2(
                                                interestOwner,
                                                driver,
                                                encodedPayload,
                                                10
                                            )
                                        )
                                        // host.a gets null only after q has been called with the
                                        // payload.
                                        host.a(null as Throwable?)
                                    }
                                } catch (throwable: Exception) {
                                    // Any Exception from the lookup or scheduling is logged and
                                    // passed to host.a, so run itself does not throw it.
                                    q6.a_2.f.warning(
                                        String.format(
                                            "Error scheduling event %s",
                                            throwable.message,
                                        )
                                    )
                                    host.a(throwable)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
