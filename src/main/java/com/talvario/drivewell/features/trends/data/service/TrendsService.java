/*
 * Fetches a user's score history over three time windows. Each method builds a URI from the user
 * id and a query string through TrendsUtils, issues a GET through BaseService's
 * synchronousRequestGet, and parses the body into ScoreHistoryResponse. The request result is
 * returned directly from the call.
 */
package com.talvario.drivewell.features.trends.data.service;

import com.talvario.drivewell.app.ServerResponse;
import com.talvario.drivewell.app.service.BaseService;
import com.talvario.drivewell.features.trends.data.model.ScoreHistoryResponse;
import com.talvario.drivewell.util.TrendsUtils;

import kotlin.coroutines.Continuation;

public final class TrendsService extends BaseService implements ITrendsService {
    public static final int $stable = 0;

    @Override // com.talvario.drivewell.features.trends.data.service.ITrendsService
    public Object getCumulativeScoreHistory(long userId, Continuation<? super ServerResponse<ScoreHistoryResponse>> continuation) {
        // The query values are ISO 8601 durations: P1Y is one year, used for both the page size
        // and the maximum age.
        return synchronousRequestGet(TrendsUtils.Companion.getScoreHistoryUri(userId, "?page_size=P1Y&max_age=P1Y"), ScoreHistoryResponse.class);
    }

    @Override // com.talvario.drivewell.features.trends.data.service.ITrendsService
    public Object getNinetyOneScoreHistory(long userId, Continuation<? super ServerResponse<ScoreHistoryResponse>> continuation) {
        // P91D asks for ninety-one days, for both page size and maximum age.
        return synchronousRequestGet(TrendsUtils.Companion.getScoreHistoryUri(userId, "?page_size=P91D&max_age=P91D"), ScoreHistoryResponse.class);
    }

    @Override // com.talvario.drivewell.features.trends.data.service.ITrendsService
    public Object getScoreHistory(long userId, Continuation<? super ServerResponse<ScoreHistoryResponse>> continuation) {
        // P14D, fourteen days, is the shortest of the three windows.
        return synchronousRequestGet(TrendsUtils.Companion.getScoreHistoryUri(userId, "?page_size=P14D&max_age=P14D"), ScoreHistoryResponse.class);
    }
}
