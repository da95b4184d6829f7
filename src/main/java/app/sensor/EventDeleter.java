/*
 * Suspending deletions: one removes items keyed by a set of BaseComponent values, the other
 * removes everything.
 */
package app.sensor;

import kotlin.Unit;
import java.util.Set;

import kotlin.coroutines.Continuation;

public interface EventDeleter {

    Object deleteItems(Set<? extends BaseComponent> $ids, Continuation<? super Unit> $completion);

    Object deleteAll(Continuation<? super Unit> $completion);
}
