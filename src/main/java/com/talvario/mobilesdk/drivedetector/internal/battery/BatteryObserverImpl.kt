/*
 * Turns battery-changed broadcasts into a flow of whether the battery is OK to use. Each broadcast
 * is parsed into a BatteryStatus, and repeated statuses are dropped. Each new status is logged and
 * pushed as a timestamped diagnostic event, then reduced to a boolean. Each change of that boolean
 * schedules the nominal-battery wakeup trigger when the battery is not OK, and cancels it when it
 * is.
 */
package com.talvario.mobilesdk.drivedetector.internal.battery

import android.annotation.SuppressLint
import android.content.Intent
import android.os.BatteryManager
import android.os.PowerManager
import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.DiagnosticEventSink
import com.talvario.mobilesdk.drivedetector.internal.diagnostics.converters.toDiagnosticEvent
import com.talvario.mobilesdk.drivedetector.logger.tminternal.logger
import com.talvario.mobilesdk.drivedetector.util.tminternal.broadcastflow.BroadcastFlow
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

internal class BatteryObserverImpl(
		private val broadcastFlow: BroadcastFlow,
		private val nominalBatteryWakeupTriggerScheduler: NominalBatteryWakeupTriggerScheduler,
		private val powerManager: PowerManager,
		private val timeProvider: TimeProvider,
		private val diagnosticEventSink: DiagnosticEventSink,
) : BatteryObserver {
	companion object {
		val CHARGING_STATUSES = listOf(BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_STATUS_FULL)

		/**
		 * Returns level as a fraction of scale, e.g. level 40 and scale 100 give 0.4. A missing
		 * extra (read as -1) or a result outside 0..1 falls back to 0.5.
		 */
		private fun batteryLevel(intent: Intent): Float {
			val scale: Int = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
			val level: Int = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
			val fL = level / scale.toFloat()
			return if (scale == -1 || level == -1 || fL < 0.0f || fL > 1.0f) 0.5f else fL.coerceIn(0.0f, 1.0f)
		}
	}

	private val log = logger("DD.BatteryObserver")

	private fun asCallSite(status: BatteryStatus): Map<String, String> = mapOf(
			"status" to asCallSite(status.status),
			"level" to status.level.toString(),
			"isLow" to status.isLow.toString(),
			"isPowerSave" to status.isPowerSave.toString(),
	)

	internal fun isBatteryOk(status: BatteryStatus): Boolean {
		// Only a low battery that is neither charging nor full counts as not OK. For example, low
		// while discharging (3) gives false.
		return !status.isLow || status.status in CHARGING_STATUSES
	}

	/**
	 * Runs only when the OK flag changes, plus once for the first value.
	 */
	private fun maintainWakeupTrigger(batteryOk: Boolean) {
		if (batteryOk) {
			nominalBatteryWakeupTriggerScheduler.cancel()
		} else {
			nominalBatteryWakeupTriggerScheduler.schedule()
		}
	}

	@SuppressLint("InlinedApi") // BatteryManager.EXTRA_BATTERY_LOW
	internal fun toBatteryStatus(intent: Intent): BatteryStatus {
		val batteryStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
		val batteryLevel = batteryLevel(intent)
		val batteryIsLow = intent.getBooleanExtra(BatteryManager.EXTRA_BATTERY_LOW, false)
		// Any exception from the power manager is treated as power save being off.
		val isPowerSave = runCatching {
			powerManager.isPowerSaveMode
		}.getOrDefault(false)

		return BatteryStatus(
				status = batteryStatus,
				level = batteryLevel,
				isLow = batteryIsLow,
				isPowerSave = isPowerSave,
		)
	}

	override fun getBatteryOk(): Flow<Boolean> {
		return broadcastFlow.broadcasts(Intent.ACTION_BATTERY_CHANGED)
				.map(::toBatteryStatus)
				.distinctUntilChanged()
				.onEach { status -> log.i("Battery status", asCallSite(status)) }
				.onEach { batteryStatus -> diagnosticEventSink.pushEvent(batteryStatus.toDiagnosticEvent(timeProvider.systemMillis())) }
				.map(::isBatteryOk)
				.distinctUntilChanged()
				.onEach(::maintainWakeupTrigger)
	}

	private fun asCallSite(status: Int) = when (status) {
		1 -> "UNKNOWN"
		2 -> "CHARGING"
		3 -> "DISCHARGING"
		4 -> "NOT_CHARGING"
		5 -> "FULL"
		else -> "UNKNOWN_VALUE($status)"
	}
}
