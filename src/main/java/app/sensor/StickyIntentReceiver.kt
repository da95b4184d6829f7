package app.sensor

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import compat.ReceiverCompat

internal class StickyIntentReceiver(context: Context) : IntentFactory {
    private val context = context
    /**
     * Each call returns the sticky broadcast current at that moment for the single action.
     */
    override fun createIntent(action: String): Intent {
        val intentFilter = IntentFilter(action)
        // A null receiver only returns the current sticky broadcast for the action.
        return ReceiverCompat.register(this.context, null, intentFilter, null, 4)
    }
}
