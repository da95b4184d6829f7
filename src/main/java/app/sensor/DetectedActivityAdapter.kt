/*
 * Exposes a DetectedActivity as RangeBounds, with confidence as lower() and type as upper().
 */
package app.sensor

import com.google.android.gms.location.DetectedActivity

internal class DetectedActivityAdapter(private val activity: DetectedActivity) : RangeBounds {
  override fun lower(): Int = activity.confidence

  override fun upper(): Int = activity.type
}
