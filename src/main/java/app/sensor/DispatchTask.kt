/*
 * Performs one deferred action chosen by an integer opcode, casting the stored target and argument
 * to whatever types that branch needs, so one Runnable class can carry many unrelated jobs onto an
 * executor. Nothing is checked at construction: a mismatched target or argument fails with
 * ClassCastException only when run() reaches that branch's cast. Opcodes 0 through 23 have their
 * own branches, and every other value, negatives included, falls to the report-upload branch at
 * the end. Several branches run work inside try blocks so that a paired guard, latch, future or
 * completion source is still settled when that work fails.
 */
package app.sensor

import android.app.job.JobParameters
import android.graphics.Typeface
import android.os.StrictMode
import android.util.Log
import android.util.LongSparseArray
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.fragment.app.strictmode.Violation
import androidx.room.TransactionExecutor
import androidx.work.impl.workers.ConstraintTrackingWorker
import app.work.WorkRequestSpec
import com.talvario.drivewell.api.database.DbAccessLayer
import com.talvario.drivewell.api.pojo.DriveV1
import com.talvario.drivewell.api.pojo.ReverseGeoCodes
import com.talvario.drivewell.cards.new_reward.NewRewardsCardManager
import com.talvario.drivewell.types.RewardBalance
import com.talvario.sdk.internal.deviceevents.DeviceEventsManagerImpl
import com.talvario.sdk.tuple.DeviceEventTuple
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.firebase.messaging.FirebaseMessaging
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.AccelerometerData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.EventData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GeofenceData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GravityData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GyroscopeData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.InfractionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.MagnetometerData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.PressureData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.QuaternionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.SignificantMotionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.UserAccelerationData
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import completion.CompletionSource
import components.PendingProviderSet
import components.SingleAssignmentProvider
import constraints.ConstraintLogging
import dispatch.ExecutionGuard
import dispatch.PendingCall
import fonts.TypefaceRequest
import foreground.ForegroundInfoRequest
import futures.ObservableFuture
import futurestate.CancelledMarker
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import observers.ValueObserver
import org.apache.commons.io.input.ReadAheadInputStream
import providers.ValueProvider
import reporting.ReportUploader
import threading.ThreadSettings
import threading.ThreadTaskFuture
import transport.DeliveryContext
import transport.DeliveryRuntime

/**
 * Runs one of several deferred actions, selected by [opcode], on [target] and [argument].
 */
class DispatchTask(
    val opcode: Int,
    val target: Any,
    val argument: Any
) : Runnable {
    /**
     * Casts to generic collection types are unchecked: only the raw List or Map is verified at
     * runtime, so wrong element types surface later, inside the branch that uses them.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (opcode) {
            0 -> {
                // The LinkedHashMap's insertion order decides the order in which the per-type
                // batches are written.
                val groups = target as LinkedHashMap<Class<*>, List<*>>
                val controller = argument as SensorController
                for (entry in groups.entries) {
                    val kind = entry.key
                    val batch = entry.value
                    // The database is read inside the loop, so an empty map never touches
                    // databaseLazy at all.
                    val db = controller.databaseLazy.value as SensorEngineDatabase
                    // Keys are compared by Class equality, so a subclass of a listed type matches
                    // no case and lands in the else branch. That else throws after earlier entries
                    // were already inserted and skips all later ones. Example: {LocationData to
                    // [l1, l2], GyroscopeData to [g1]} makes one locationDao call with two rows,
                    // then one gyroscopeDao call with one row.
                    when (kind) {
                        AccelerometerData::class.java -> {
                            // Each list is spread into the DAO's vararg parameter, so the whole
                            // batch goes in a single call; an empty list makes a call with no
                            // rows.
                            db.accelerometerDao().insertAll(*(batch as List<AccelerometerData>).toTypedArray())
                        }
                        ActivityRecognitionData::class.java -> {
                            db.activityDao().insert(*(batch as List<ActivityRecognitionData>).toTypedArray())
                        }
                        EventData::class.java -> {
                            db.eventDao().insertEvents(*(batch as List<EventData>).toTypedArray())
                        }
                        GeofenceData::class.java -> {
                            db.geofenceDao().insertGeofences(*(batch as List<GeofenceData>).toTypedArray())
                        }
                        GravityData::class.java -> {
                            db.gravityDao().insert(*(batch as List<GravityData>).toTypedArray())
                        }
                        GyroscopeData::class.java -> {
                            db.gyroscopeDao().insertAll(*(batch as List<GyroscopeData>).toTypedArray())
                        }
                        InfractionData::class.java -> {
                            db.infractionDao().insertInfractions(*(batch as List<InfractionData>).toTypedArray())
                        }
                        LocationData::class.java -> {
                            db.locationDao().insert(*(batch as List<LocationData>).toTypedArray())
                        }
                        MagnetometerData::class.java -> {
                            db.sensorBatchDao().insert(*(batch as List<MagnetometerData>).toTypedArray())
                        }
                        PressureData::class.java -> {
                            db.pressureDao().insertAll(*(batch as List<PressureData>).toTypedArray())
                        }
                        QuaternionData::class.java -> {
                            db.quaternionDao().addSamples(*(batch as List<QuaternionData>).toTypedArray())
                        }
                        SignificantMotionData::class.java -> {
                            db.significantMotionDao().insert(*(batch as List<SignificantMotionData>).toTypedArray())
                        }
                        StateData::class.java -> {
                            db.stateDao().insertAll(*(batch as List<StateData>).toTypedArray())
                        }
                        UserAccelerationData::class.java -> {
                            db.accelerationDao().insertAll(*(batch as List<UserAccelerationData>).toTypedArray())
                        }
                        else -> throw IllegalStateException("Unhandled data class ${kind.simpleName}")
                    }
                }
            }
            1 -> {
                (target as ComponentActivity).addObserverForBackInvoker(argument as OnBackPressedDispatcher)
            }
            2 -> {
                androidx.compose.ui.contentcapture.a_2.a(target as androidx.compose.ui.contentcapture.b_2, argument as LongSparseArray<*>)
            }
            3 -> {
                val wrapped = target as Runnable
                val completionGuard = argument as TransactionExecutor
                // The finally block makes scheduleNext run even when wrapped throws, so the
                // executor still moves on to its next queued task; the exception itself still
                // propagates out of run().
                try {
                    wrapped.run()
                } finally {
                    completionGuard.scheduleNext()
                }
            }
            4 -> {
                (target as androidx.work.impl.g_2).f(argument as WorkRequestSpec, false)
            }
            5 -> {
                val wrapperTask = target as androidx.work.impl.t_2
                val completion = argument as ObservableFuture
                // Only a CancelledMarker at wrapperTask.t.a triggers anything: completion is then
                // cancelled with interruption allowed, and any other value leaves completion
                // untouched.
                if (wrapperTask.t.a is CancelledMarker) {
                    completion.cancel(true)
                }
            }
            6 -> {
                DbAccessLayer.saveReverseGeoCodes(target as DbAccessLayer, argument as ReverseGeoCodes)
            }
            7 -> {
                DbAccessLayer.saveDrive(target as DbAccessLayer, argument as DriveV1)
            }
            8 -> {
                NewRewardsCardManager.updateBalance(target as NewRewardsCardManager, argument as RewardBalance)
            }
            9 -> {
                DeviceEventsManagerImpl.recordPendingTuple(target as DeviceEventsManagerImpl, argument as DeviceEventTuple)
            }
            10 -> {
                val messaging = target as FirebaseMessaging
                val taskSource = argument as CompletionSource
                val monitor = FirebaseMessaging.k
                // Any Exception from messaging.a() is routed into taskSource instead of escaping
                // run(), so whoever waits on the source receives either a result or that failure;
                // Errors are not caught.
                try {
                    taskSource.setResult(messaging.a())
                } catch (e: Exception) {
                    taskSource.setException(e)
                }
            }
            11 -> {
                val requester = target as com.google.firebase.messaging.p
                val taskSource = argument as CompletionSource
                // Same result-or-failure routing as opcode 10, here for requester.d().
                try {
                    taskSource.setResult(requester.d())
                } catch (e: Exception) {
                    taskSource.setException(e)
                }
            }
            12 -> {
                val observers = target as List<ValueObserver>
                val navigator = argument as androidx.navigation.t_2
                // navigator.e is read anew for every observer, and lastValue is set before
                // onValueChanged, so the callback already sees the new value; an empty list does
                // nothing.
                for (obs in observers) {
                    val state = navigator.e
                    obs.lastValue = state
                    obs.onValueChanged(obs.key, state)
                }
            }
            13 -> {
                val guardedTask = target as ExecutionGuard
                val wrapped = argument as Runnable
                try {
                    wrapped.run()
                } finally {
                    guardedTask.release()
                }
            }
            14 -> {
                val foregroundWorker = target as ForegroundInfoRequest
                val resultHolder = argument as androidx.work.impl.utils.futures.b_2
                // If the work future already holds a CancelledMarker, the result holder is
                // cancelled and getForegroundInfoAsync is never called.
                if (foregroundWorker.workFuture.a !is CancelledMarker) {
                    val pending = foregroundWorker.worker.getForegroundInfoAsync()
                    resultHolder.k(pending)
                } else {
                    resultHolder.cancel(true)
                }
            }
            15 -> {
                val constraintWorker = target as ConstraintTrackingWorker
                val completion = argument as ObservableFuture
                // The flag check and the future update both happen while holding
                // constraintWorker.d, so they cannot interleave with other code that locks the
                // same object.
                synchronized(constraintWorker.d) {
                    if (constraintWorker.e) {
                        val future = constraintWorker.future
                        val tag = ConstraintLogging.tag
                        future.i(androidx.work.k_2())
                    } else {
                        constraintWorker.future.k(completion)
                    }
                }
            }
            16 -> {
                val immediate = target as SingleAssignmentProvider
                val providerSource = argument as ValueProvider
                // delegate starts as UNSET; any other value means a provider was already assigned,
                // and this call throws without touching the pending handler.
                if (immediate.delegate !== SingleAssignmentProvider.UNSET) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // Swapping out the pending handler and setting the delegate happen in one locked
                // block, while onProvided runs after the lock is released, so handler code never
                // runs holding the provider's monitor.
                val pending = synchronized(immediate) {
                    val old = immediate.pendingHandler
                    immediate.pendingHandler = null
                    immediate.delegate = providerSource
                    old
                }
                pending.onProvided(providerSource)
            }
            17 -> {
                val lateMounted = target as PendingProviderSet
                val providerSource = argument as ValueProvider
                synchronized(lateMounted) {
                    // While values is null the provider itself is queued in pendingProviders
                    // without calling get(); once values exists, get() runs immediately, still
                    // inside the lock, and only its result is kept.
                    if (lateMounted.values == null) {
                        lateMounted.pendingProviders.add(providerSource)
                    } else {
                        lateMounted.values.add(providerSource.get())
                    }
                }
            }
            18 -> {
                val adjusted = target as ThreadSettings
                val wrapped = argument as Runnable
                // Priority and StrictMode policy are applied to the current thread before wrapped
                // runs and are not restored afterwards, so they stay in effect for whatever that
                // thread runs next; a null policy leaves the existing one in place.
                android.os.Process.setThreadPriority(adjusted.threadPriority)
                val policy = adjusted.threadPolicy
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }
                wrapped.run()
            }
            19 -> {
                val producer = target as Callable<*>
                // The PendingCall's future must be a ThreadTaskFuture, or the cast fails before
                // the callable is ever invoked.
                val resultHolder = (argument as PendingCall).future as ThreadTaskFuture
                try {
                    // Either the callable's value or any Exception it throws settles resultHolder,
                    // so run() does not throw for Exceptions from the callable.
                    resultHolder.setValue(producer.call())
                } catch (e: Exception) {
                    resultHolder.setFailure(e)
                }
            }
            20 -> {
                ReadAheadInputStream.a(target as ReadAheadInputStream, argument as ByteArray)
            }
            21 -> {
                val schedulerService = target as JobInfoSchedulerService
                val jobParams = argument as JobParameters
                val notification = JobInfoSchedulerService.a
                // Passing false to jobFinished tells the job scheduler not to reschedule this job.
                schedulerService.jobFinished(jobParams, false)
            }
            22 -> {
                (target as TypefaceRequest).deliverTypeface(argument as Typeface)
            }
            23 -> {
                val rule = target as String
                val throwable = argument as Violation
                // The violation is logged with its rule name and then rethrown, so run() never
                // returns normally for this opcode.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $rule", throwable)
                throw throwable
            }
            else -> {
                // Fallback for every opcode not matched above.
                val logger = target as ReportUploader
                val latch = argument as CountDownLatch
                try {
                    val appContext = logger.transport
                    // The logger's transport context is copied with HIGHEST priority and handed to
                    // the upload scheduler along with 1; any Exception from this step is
                    // swallowed.
                    val targetFactory = (appContext.transportContext as DeliveryContext).withPriority(Priority.HIGHEST)
                    DeliveryRuntime.getInstance().uploadScheduler.schedule(targetFactory, 1)
                } catch (e: Exception) {
                    // no-op
                }
                // countDown runs after the try block, so a thread waiting on latch is released
                // whether or not scheduling succeeded.
                latch.countDown()
            }
        }
    }
}
