/*
 * Gates location work on permission. When the build info says a check applies and either location
 * permission passes the predicate, checkLocation returns Unit straight away. When neither passes,
 * it awaits the location flow combined with a ShouldSkipCheck before returning. When the build
 * info says no check applies, it returns Unit without consulting permissions or the flow.
 */
package app.sensor;

import kotlin.Unit;

import java.util.Collection;
import java.util.List;

import com.dratetec.mobilesdk.sensorengine.internal.ShouldSkipCheck;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import org.jetbrains.annotations.NotNull;

/**
 * Returns at once when a location permission is granted; otherwise collects the
 * location flow until the skip check completes.
 */
public final class LocationPermissionChecker implements LocationGate {

    /**
     * Fine is tested before coarse, and either one alone is enough to skip waiting.
     */
    public static final List LOCATION_PERMISSIONS = kotlin.collections.CollectionsKt.C(
            new String[]{
                    "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.ACCESS_COARSE_LOCATION"
            });

    public final StringPredicate permissions;
    @NotNull
    public final BuildInfo buildInfo;
    @NotNull
    public final kotlinx.coroutines.flow.r0_2 locationFlow;

    public LocationPermissionChecker(@NotNull StringPredicate permissions, @NotNull BuildInfo buildInfo, @NotNull kotlinx.coroutines.flow.r0_2 locationFlow) {
        this.permissions = permissions;
        this.buildInfo = buildInfo;
        this.locationFlow = locationFlow;
    }

    @Override
    public Object checkLocation(Continuation continuation) {
        if (this.buildInfo.shouldCheckLocation()) {
            Collection permissionList = (Collection) LOCATION_PERMISSIONS;
            // With the constant two-entry list this guard always passes; an empty list would go
            // straight to waiting on the flow.
            if (!permissionList.isEmpty()) {
                for (Object element : permissionList) {
                    String permission = (String) element;
                    if (this.permissions.test(permission)) {
                        return Unit.INSTANCE;
                    }
                }
            }

            ShouldSkipCheck shouldSkipCheck = new ShouldSkipCheck(this, (Continuation) null);
            Object result = kotlinx.coroutines.flow.j_2.l(continuation,
                    new kotlinx.coroutines.flow.y_2(this.locationFlow, shouldSkipCheck));

            // Forwards the suspension marker so the caller resumes later; otherwise the wait has
            // already finished and Unit is returned.
            return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
        } else {
            return Unit.INSTANCE;
        }
    }
}
