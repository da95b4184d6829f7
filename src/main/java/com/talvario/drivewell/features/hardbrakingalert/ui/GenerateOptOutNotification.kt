package com.talvario.drivewell.features.hardbrakingalert.ui

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.talvario.drivewell.R
import com.talvario.drivewell.app.MarketingMaterialsManager
import com.talvario.sdk.CLog
import androidx.core.app.NotificationCompat

class GenerateOptOutNotification(private val context: Context) {
    private val resource = context.resources

    private fun createOptOutNotification() {

        // This is an implicit action built from the package name, not an explicit component.
        val intent = Intent(context.packageName + ".action.START_MAIN_ACTIVITY")
        intent.putExtra(
            "showAudioAlertFragment",
            true
        )  // We are passing intent value to "MainActivity" here
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)   // reuse the main activity if it is already on top
        val title = getMarketingString("HBA.OptOutTitle", 0)   //getting the marketing material for notification title for opt-out
        val content = getMarketingString("HBA.OptOutBody", 0)   //getting the marketing material for notification body for opt-out
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
        // request code. FLAG_IMMUTABLE is required from Android 12.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        val pendingIntent = PendingIntent.getActivity(context, HBA_OPT_OUT_NOTIFICATION_ID, intent, flags)

        val style = NotificationCompat.BigTextStyle()
            .bigText(content)
            .setBigContentTitle(title)

        val builder = NotificationCompat.Builder(
            context,
            "DW_NOTIFICATION_CHANNEL"
        ).apply {
            setContentTitle(title)
            setContentText(content)
            setCategory("reminder")
            setContentIntent(pendingIntent)
            setSmallIcon(R.drawable.ic_launcher_round)
            setAutoCancel(true)  // auto-cancel: tapping the notification removes it
            setStyle(style) /* Can expand the notification via notification shade*/
        }

        val notification: Notification = builder.build()

        getNotificationManager().notify(
            HBA_OPT_OUT_NOTIFICATION_ID,
            notification
        ) //Replace existing notification with same id

        CLog.i(
            TAG,
            "HBA opt out notification generated"
        )
    }

    /**
     * Marketing text wins; a missing material or a null text falls back to resId.
     */
    private fun getMarketingString(key: String, resId: Int): String {
        val marketingMaterial =
            MarketingMaterialsManager.get(context).resolve(key)

        marketingMaterial?.text?.let { return it }

        return if (resId != 0) resource.getString(resId) else ""
    }

    /*Get the NotificationManager system service*/
    private fun getNotificationManager(): NotificationManager {
        return context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * Public entry point that builds and posts the notification immediately.
     */
    fun optOutNotification() {
        createOptOutNotification()
    }

    companion object {
        private const val TAG = "HbaOptOutGenerateNotification"
        /**
         * A fixed id, so a repeat post replaces the shown notification instead of stacking.
         * Another notification posted with 51 would replace this one.
         */
        private const val HBA_OPT_OUT_NOTIFICATION_ID = 51
    }
}
