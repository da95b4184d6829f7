/*
 * Pairs a SessionInfo with a set of sessions, with the session info first.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.idprovider.SessionInfo

internal fun SessionPairLambda(sessionInfo: SessionInfo, sessions: Set<*>): Pair<SessionInfo, Set<*>> =
    Pair(sessionInfo, sessions)
