/*
 * Two checks that look only at the first prediction, so an empty list gives false and later
 * predictions are ignored.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData

internal fun ActivityRecognitionData.termsUI(): Boolean {
    if (predictions.isNotEmpty()) {
        val top = predictions[0]
        // Matches only the exact uppercase string, so "automotive" or confidence 59 gives false.
        return top.activity == "AUTOMOTIVE"
                && top.confidence >= 60
    }
    return false
}

internal fun ActivityRecognitionData.termsFirst(): Boolean {
    if (predictions.isNotEmpty()) {
        val top = predictions[0]
        // Example: WALKING at 79 gives false, while ON_FOOT at 80 gives true.
        return top.confidence >= 80
                && (top.activity == "RUNNING" || top.activity == "ON_FOOT" || top.activity == "WALKING")
    }
    return false
}
