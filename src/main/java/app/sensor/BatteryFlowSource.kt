/*
 * Combines sensors with the CarMode broadcast and maps every combined emission to the same
 * batteryInfo object, discarding the combined value.
 */
package app.sensor

import kotlinx.coroutines.flow.map

internal class BatteryFlowSource(
    val sensors: FlowCombiner,
    val batteryInfo: LocationQuality,
) : ConfigurableCollector() {

    override fun handleEvent(
        config: BaseComponent
    ) =
        sensors.combine(
            SystemBroadcastAction.CarMode
        ).map {
            batteryInfo
        }

}
