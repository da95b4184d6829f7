/*
 * Forwards every permissions-manager call to the wrapped delegate, except refreshPermissions,
 * which runs the delegate's refresh through runWithContext using the dispatcher provider.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEnginePermissionsManager

class DelegatingPermissionsManager(
    private val delegate: SensorEnginePermissionsManager,
    private val dispatcherProvider: EngineDispatcherProvider
) : SensorEnginePermissionsManager by delegate {
    override suspend fun refreshPermissions() {
        runWithContext(this, dispatcherProvider) {
            delegate.refreshPermissions()
        }
    }
}
