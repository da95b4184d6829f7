/*
 * Adapts one FlowCollector class to many consumers. kind is an integer tag fixed at construction,
 * and each emit casts target and the value to the types that tag expects, then forwards the value.
 * Callers must pair a kind with a target of the matching type and a flow of the matching element
 * type, or the casts throw ClassCastException at emit time. Any kind outside 0 to 16 falls to the
 * final branch. HttpUploadClient.run, for one, collects manual state requests with kind 13 and
 * itself as target.
 */
package app.sensor

import android.os.Build
import com.dratetec.mobilesdk.sensorengine.internal.DriveTransition
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.AccelerometerData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GyroscopeData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.MagnetometerData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.PressureData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.QuaternionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.SentToSensorFlow
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.UserAccelerationData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.LocationTuple
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manualstate.ManualState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector shared by several components: [kind] selects how an emitted value is handled
 * and [target] is the component the value is handed to.
 */
class MultiFlowCollector(val kind: Int, val target: Any?) : FlowCollector<Any?> {

    /**
     * The casts to Map and Set check only the container type at runtime, so a wrong key or element
     * type surfaces later in the consumer, not here.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> (target as EventReceiver).receive(value as ReceivedEvent)
            1 -> {
                val map = value as Map<String, Any?>
                val debugStatsd = (target as RemoteConfigObserver).debugStatsd
                // A missing key, or a value toBooleanOrNull cannot read, yields null, and the next
                // line turns that into disabled.
                val debugStatsdEnabled = Helpers.toBooleanOrNull(map["debug_statsd_enabled"])
                debugStatsd.setEnabled(debugStatsdEnabled ?: false)
            }
            2 -> {
                // A new AvailabilityState pairing the tracker's own source with the new flag
                // replaces the old value instead of being mutated.
                val enabled = value as Boolean
                val tracker = target as AvailabilityTracker
                tracker.state.value = AvailabilityState(tracker.source, enabled)
            }
            // The emitted value is ignored, and every emission triggers a reload.
            3 -> (target as ConfigReloader).reload()
            4 -> {
                val tuple = value as Tuple
                val processor = target as TupleProcessor
                // The processor's windowRule is read at each emission, so a change to it applies
                // to the next tuple.
                processor.process(tuple, processor.windowRule)
            }
            5 -> {
                // The message is logged before clearing, so it appears even if clearAllData
                // throws.
                SdkLog.logger.info(
                    LogoutCleaner::class.java.simpleName,
                    "Logout detected, clearing all data.",
                    emptyMap(),
                    null
                )
                (target as LogoutCleaner).clearAllData()
            }
            6 -> {
                val state = value as SensorState
                val tracker = (target as StateTransitionReporter).tracker
                // Reports the state's name together with the reason of the transition that led
                // into it, taken from its params.
                tracker.track(
                    mapOf(
                        "state" to state.name,
                        "transition_reason" to state.params.transition.reason
                    )
                )
            }
            7 -> (target as ConfigForwarder).receiver.accept(value as Map<String, Any?>)
            8 -> (target as StatusHolder).status.value = value as StatusUpdate
            9 -> (target as SetForwarder).receiver.accept(value as Set<Any?>)
            10 -> {
                val router = target as SensorDataRouter
                // Dispatch goes by runtime type. A value of none of these seven types does
                // nothing.
                when (val data = value as SentToSensorFlow) {
                    is LocationTuple -> router.recorder.onLocation(data)
                    is QuaternionData -> router.recorder.onQuaternion(data)
                    is UserAccelerationData -> router.recorder.onUserAcceleration(data)
                    is GyroscopeData -> router.recorder.onGyroscope(data)
                    is MagnetometerData -> router.recorder.onMagnetometer(data)
                    is PressureData -> router.recorder.onPressure(data)
                    is AccelerometerData -> router.recorder.onAccelerometer(data)
                }
            }
            // The emitted value is ignored, and any emission triggers a permission refresh.
            11 -> (target as PermissionWatcher).permissionHandler.refreshPermissions()
            12 -> Extensions.dispatch((target as EventDispatcher).receiver, value as DispatchedEvent)
            13 -> {
                val client = target as HttpUploadClient
                val messageCoordinator = client.second as StatefulStateChanger
                val stateTransition = client.third as ManualStateTargets
                // This when is an expression, so it must cover every ManualState constant, and
                // adding a constant to that enum needs a branch here.
                val state = when (value as ManualState) {
                    ManualState.DRIVING -> stateTransition.drivingState()
                    ManualState.NOT_DRIVING -> stateTransition.notDrivingState()
                }

                // Maps the chosen target back to a transition by equality. For example, a DRIVING
                // request whose drivingState() returns DriveStates.DRIVING yields START_DRIVE, and
                // a target equal to neither constant yields NO_CHANGE.
                val transition = if (state == DriveStates.DRIVING) {
                    DriveTransition.START_DRIVE
                } else if (state == DriveStates.NOT_DRIVING) {
                    DriveTransition.END_DRIVE
                } else {
                    DriveTransition.NO_CHANGE
                }

                // Every manual request is forwarded, NO_CHANGE ones included.
                messageCoordinator.change(StateChangeRequest(state, "Manual", transition))
            }
            14 -> {
                val handler = target as androidx.compose.foundation.text.input.internal.n_2
                // Below API level 34 this kind has no effect, and the emitted value is never read.
                if (Build.VERSION.SDK_INT >= 34) {
                    val manager = handler.a()
                    val view = handler.a
                    androidx.compose.foundation.text.input.internal.d_2.a.a(manager, view)
                }
            }
            15 -> {
                val interactions =
                    target as androidx.compose.runtime.snapshots.n_2<androidx.compose.foundation.interaction.j_2>
                // Three types add the emitted value itself, and four remove the value held in
                // their a property. Removal therefore depends on that property holding an element
                // added earlier, and any other type leaves target unchanged.
                when (val interaction = value as androidx.compose.foundation.interaction.j_2) {
                    is androidx.compose.foundation.interaction.h_2 -> interactions.add(interaction)
                    is androidx.compose.foundation.interaction.i -> interactions.remove(interaction.a)
                    is androidx.compose.foundation.interaction.d_2 -> interactions.add(interaction)
                    is androidx.compose.foundation.interaction.e_2 -> interactions.remove(interaction.a)
                    is androidx.compose.foundation.interaction.o_2 -> interactions.add(interaction)
                    is androidx.compose.foundation.interaction.p -> interactions.remove(interaction.a)
                    is androidx.compose.foundation.interaction.n_2 -> interactions.remove(interaction.a)
                }
            }
            // The value may be any Number and is narrowed to Float before being passed on.
            16 -> (target as androidx.compose.ui.platform.m1_2).a.j((value as Number).toFloat())
            else -> {
                // Reached for every kind outside 0 to 16, negative ones included, and the emitted
                // value is never read here.
                val store = target as androidx.datastore.core.l_2<*>
                if (store.g.G() !is androidx.datastore.core.m_2<*>) {
                    androidx.datastore.core.l_2.c(store, true)
                }
            }
        }
    }
}
