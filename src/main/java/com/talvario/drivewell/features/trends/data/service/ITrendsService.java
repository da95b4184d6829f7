/*
 * Declares three score history lookups as Kotlin suspend functions seen from Java. Each takes a
 * user id plus a Continuation, and by coroutine convention the Object returned is either the
 * ServerResponse of ScoreHistoryResponse or the suspension marker.
 */
package com.talvario.drivewell.features.trends.data.service;

import com.talvario.drivewell.app.ServerResponse;
import com.talvario.drivewell.features.trends.data.model.ScoreHistoryResponse;

import kotlin.coroutines.Continuation;

public interface ITrendsService {
    Object getCumulativeScoreHistory(long userId, Continuation<? super ServerResponse<ScoreHistoryResponse>> continuation);

    Object getNinetyOneScoreHistory(long userId, Continuation<? super ServerResponse<ScoreHistoryResponse>> continuation);

    Object getScoreHistory(long userId, Continuation<? super ServerResponse<ScoreHistoryResponse>> continuation);
}
