package app.sensor;

import common.VoidResult;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Re-checks a list of permission names as a suspending call.
 */
public interface PermissionRefresher {

    Object refreshPermissions(List<String> permissions, Continuation<? super VoidResult> $completion);
}
