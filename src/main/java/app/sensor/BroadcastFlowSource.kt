/*
 * Exposes the given broadcast settings as a cold Flow of Intents. The callbackFlow block, which
 * runs RegisterReceiverLambda, runs again for each new collector.
 */
package app.sensor

import android.content.Context
import com.dratetec.mobilesdk.sensorengine.internal.RegisterReceiverLambda
import android.content.Intent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

internal class BroadcastFlowSource(val context: Context) : FlowCombiner {
  override fun combine(vararg broadcasts: NamedSetting): Flow<Intent> = callbackFlow { RegisterReceiverLambda(this@BroadcastFlowSource, broadcasts) }
}
