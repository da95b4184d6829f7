package app.sensor

import com.google.android.gms.location.DetectedActivity

internal class DetectedActivityAdapter(private val activity: DetectedActivity) : RangeBounds {
  /**
   * min returns the detection confidence and max returns the activity type.
   */
  override fun min(): Int = activity.confidence

  override fun max(): Int = activity.type
}
