/*
 * Suspending refresh over a list of permission names, completing with Unit.
 */
package app.sensor;

import kotlin.Unit;
import java.util.List;

import kotlin.coroutines.Continuation;

public interface PermissionRefresher {

    Object refreshPermissions(List<String> permissions, Continuation<? super Unit> $completion);
}
