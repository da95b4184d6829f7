/*
 * Exposes a flow of states, the current NoLoState read synchronously, and a suspending refresh.
 */
package app.sensor;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface StateSource {

    Flow stateFlow();

    NoLoState currentState();

    Object refresh(Continuation<? super kotlin.Unit> continuation);

}
