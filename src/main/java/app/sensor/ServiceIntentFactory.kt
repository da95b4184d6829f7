package app.sensor

import android.content.Context
import android.content.Intent
import com.talvario.mobilesdk.fgs.internal.FgsService

/**
 * Builds the explicit intent of the foreground recording service that ServiceLifecycleController
 * starts and stops.
 */
internal object ServiceIntentFactory {
    fun create(context: Context): Intent = Intent(context, FgsService::class.java)
}
