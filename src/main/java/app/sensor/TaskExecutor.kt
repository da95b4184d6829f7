package app.sensor

import kotlinx.coroutines.Deferred

/**
 * Runs suspend blocks either at once, as high priority work ([execute]), or as low priority work
 * that a later high priority block may cancel ([executeAsync]).
 */
internal interface TaskExecutor {

    suspend fun <T> execute(block: suspend () -> T?): T?

    suspend fun <T> executeAsync(block: suspend () -> T?): Deferred<T?>
}
