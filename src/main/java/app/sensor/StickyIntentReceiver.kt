package app.sensor

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat

internal class StickyIntentReceiver(context: Context) : IntentFactory {
    private val context = context
    /**
     * Each call returns the sticky broadcast current at that moment for the single action.
     */
    override fun createIntent(action: String): Intent? {
        val intentFilter = IntentFilter(action)
        // A null receiver only returns the current sticky broadcast for the action.
        return ContextCompat.registerReceiver(this.context, null, intentFilter, null, null, 4)
    }
}
