package com.talvario.drivewell.features.trends.data.model;

import java.util.Comparator;

import functions.SuspendLambdaBody;

/**
 * One class serves both history lists; keyFunction and mode are fixed at construction and passed
 * unchanged to the selected ordering helper.
 */
public final class ScoreHistoryComparator implements Comparator {
    public final int mode;
    public final SuspendLambdaBody keyFunction;

    public ScoreHistoryComparator(SuspendLambdaBody keyFunction, int mode) {
        this.mode = mode;
        this.keyFunction = keyFunction;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        int i = this.mode;
        SuspendLambdaBody keyFunction = this.keyFunction;
        // mode 0 orders the cumulative history, any other mode the regular history
        switch (i) {
            case 0:
                return ScoreHistoryResponse$cumulativeScoreHistory$2.compare(keyFunction, obj, obj2);
            default:
                return ScoreHistoryResponse$scoreHistory$2.compare(keyFunction, obj, obj2);
        }
    }
}
