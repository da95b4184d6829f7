package org.dormevel.safetrip

import android.content.Context
import com.talvario.drivewell.app.DwNotificationHelper

/**
 * The partner flavour's push-message service (the manifest's Firebase messaging service): the app's
 * push handling, with the app's notification helper.
 */
class DwPushMessageIntentService : com.talvario.drivewell.app.DwPushMessageIntentService() {
    override fun getFlavorNotificationHelper(context: Context): DwNotificationHelper = DwNotificationHelper(context)
}
