package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.MissingPermissionsWatcher;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEnginePermissionsManager;

import kotlin.Unit;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Launches the missing-permissions watcher only when at least one required permission is not
 * granted.
 */
public final class PermissionRefresherImpl implements PermissionRefresher {

    public final SensorEnginePermissionsManager permissionsManager;

    public final SelfPermissionChecker permissionStore;

    public final kotlinx.coroutines.flow.Flow permissionsFlow;

    public PermissionRefresherImpl(SensorEnginePermissionsManager permissionsManager,
                                   SelfPermissionChecker permissionStore,
                                   kotlinx.coroutines.flow.Flow permissionsFlow) {
        this.permissionsManager = permissionsManager;
        this.permissionStore = permissionStore;
        this.permissionsFlow = permissionsFlow;
    }

    @Override
    public Object refreshPermissions(List<String> requiredPermissions,
                                     Continuation<? super Unit> $completion) {
        Unit result = Unit.INSTANCE;
        // An empty list returns Unit at once and launches nothing.
        if (!(requiredPermissions instanceof Collection) || !requiredPermissions.isEmpty()) {
            Iterator<String> iterator = requiredPermissions.iterator();
            String permission;

            // Stops at the first permission the store does not report as granted. If every one is
            // granted, the loop returns Unit.
            do {
                if (!iterator.hasNext()) {
                    return result;
                }

                permission = iterator.next();
            } while (permissionStore.test(permission));

            // At least one permission is missing
            Object outcome = kotlinx.coroutines.CoroutineScopeKt.coroutineScope(new MissingPermissionsWatcher(this, requiredPermissions), $completion);
            // The suspension marker is passed back unchanged so the caller resumes later. Any
            // other outcome becomes Unit.
            return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : result;
        }

        return result;
    }
}
