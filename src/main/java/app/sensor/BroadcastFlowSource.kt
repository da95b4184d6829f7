package app.sensor

import android.content.Context
import com.dratetec.mobilesdk.sensorengine.internal.RegisterReceiverLambda
import kotlinx.coroutines.flow.Flow

internal class BroadcastFlowSource(val context: Context) : FlowCombiner {
  /**
   * Flow built from a receiver-registering lambda over the given broadcast settings.
   */
  override fun observeBroadcasts(vararg broadcasts: NamedSetting<*>): Flow<Any?> = kotlinx.coroutines.flow.j_2.i(RegisterReceiverLambda(this@BroadcastFlowSource, broadcasts))
}
