/*
 * Picks a named mode and its stream of state transitions from the config. Standby wins over
 * everything, and explicit modes map to fixed or stateful streams. All other modes fall back to
 * NOLO or UBI, depending on NOLO availability and GPS state. Fixed modes emit one initial
 * transition and finish, while NOLO and UBI merge an initial transition with live stateChanger
 * events. The last ConfiguredMode argument is true only for the NOLO and UBI results.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.GpsState
import com.dratetec.mobilesdk.sensorengine.internal.TransitionAction
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.merge

internal class ModeStateFactory(internal val stateChanger: EventChannelSource,
                                private val statefulStateChanger: EventChannelSource) :
  ConfiguredModeFactory {

  override fun create(modeConfigParams: ModeConfigParams): ConfiguredMode {
    // UBI_WARMUP is the UBI request used when GPS is unavailable; PAUSED serves standby and
    // Stationary.
    val mode = RequestType.UBI_WARMUP
    val inactiveMode = RequestType.PAUSED

    val gpsState = modeConfigParams.gpsState

    // Checked first, so a standby config yields STANDBY with PAUSED even when a mode was
    // requested.
    if (modeConfigParams.isInStandby) {
      val standbyFlow = flowOf(StateTransition(inactiveMode, "Initial State", TransitionAction.NO_CHANGE))
      return ConfiguredMode("STANDBY",modeConfigParams, standbyFlow, false)
    }

    when (modeConfigParams.requestedMode) {
      DetectionMode.Parked -> {
        val manualModeFlow = flowOf(StateTransition(RequestType.MANUAL, "Initial State", TransitionAction.NO_CHANGE))
        return ConfiguredMode("MANUAL", modeConfigParams, manualModeFlow, false)
      }
      DetectionMode.Driving -> {
        // Driving, Cycling and Idle share the statefulStateChanger stream with no initial
        // transition; only the name differs.
        return ConfiguredMode("EXTERNAL_DETECTOR", modeConfigParams, statefulStateChanger.events(), false)
      }
      DetectionMode.Cycling -> {
        return ConfiguredMode("ONE_CMT", modeConfigParams, statefulStateChanger.events(), false)
      }
      DetectionMode.Idle -> {
        return ConfiguredMode("AAOS", modeConfigParams, statefulStateChanger.events(), false)
      }
      DetectionMode.Stationary -> {
        val pauseModeCmTFlow = flowOf(StateTransition(inactiveMode, "Initial State", TransitionAction.NO_CHANGE))
        return ConfiguredMode("PAUSE",modeConfigParams, pauseModeCmTFlow, false)
      }
      else -> {
        val nolo = modeConfigParams.noLoState

        // NOLO needs both flags; for example, available but disabled goes to the UBI branch.
        if(nolo.isAvailable && nolo.isEnabled) {
          // UNAVAILABLE returns early, so moving is NOLO_MOVING whenever the code below runs.
          val moving = when (gpsState) {
            GpsState.STOPPED -> RequestType.NOLO_MOVING
            GpsState.MOVING -> RequestType.NOLO_MOVING
            GpsState.REQUESTING -> RequestType.NOLO_MOVING
            GpsState.UNAVAILABLE -> {
              // Without a usable GPS state the NOLO mode falls back to UBI
              val ubiModeDefault = flowOf(StateTransition(mode, "Initial State", TransitionAction.NO_CHANGE))
              val ubiModeFlow = merge(ubiModeDefault, stateChanger.events())
              return ConfiguredMode("UBI", modeConfigParams, ubiModeFlow, true)
            }
          }
          val noloModeDefault = flowOf(StateTransition(moving, "Initial State", TransitionAction.NO_CHANGE))
          // The merged flow ends only after both the single initial transition and the
          // stateChanger events have ended.
          val noloModeBetween = merge(noloModeDefault, stateChanger.events())

          return ConfiguredMode("NOLO",modeConfigParams, noloModeBetween, true)
        } else {
          // Every GPS state except UNAVAILABLE maps to UBI_REQUESTING; UNAVAILABLE keeps
          // UBI_WARMUP.
          val moving = when (gpsState) {
            GpsState.REQUESTING -> RequestType.UBI_REQUESTING
            GpsState.STOPPED -> RequestType.UBI_REQUESTING
            GpsState.MOVING -> RequestType.UBI_REQUESTING
            GpsState.UNAVAILABLE -> mode
          }

          val ubiModeDefault = flowOf(StateTransition(moving, "Initial State", TransitionAction.NO_CHANGE))
          val ubiModeWarmup = merge(ubiModeDefault, stateChanger.events())

          return ConfiguredMode("UBI",modeConfigParams, ubiModeWarmup, true)
        }
      }
    }
  }
}
