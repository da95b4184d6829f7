/*
 * Reports two power states as 1 or 0 through Dimensions. Width is battery saver being on; height
 * is this app being exempt from battery optimizations.
 */
package app.sensor

import android.content.Context
import android.os.PowerManager

class PowerSaveStatus(private val powerManager: PowerManager, private val context: Context) : Dimensions {

    override fun getWidth(): Int =
        if (powerManager.isPowerSaveMode) 1 else 0

    override fun getHeight(): Int =
        if (powerManager.isIgnoringBatteryOptimizations(context.packageName)) 1 else 0
}
