/*
 * Compares score history entries using a caller-supplied two-argument key function. One of two
 * comparison routines is picked by the mode fixed at construction, and neither field changes after
 * the constructor.
 */
package com.talvario.drivewell.features.trends.data.model;

import java.util.Comparator;

import kotlin.jvm.functions.Function2;

public final class ScoreHistoryComparator implements Comparator {
    public final int mode;
    public final Function2 keyFunction;

    public ScoreHistoryComparator(Function2 keyFunction, int mode) {
        this.mode = mode;
        this.keyFunction = keyFunction;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // The fields are copied to locals before dispatch. The negative, zero or positive result
        // comes straight from the chosen routine, using the same key function and operands.
        int i = this.mode;
        Function2 keyFunction = this.keyFunction;
        // mode 0 orders the cumulative history, any other mode the regular history
        switch (i) {
            case 0:
                return ScoreHistoryResponse$cumulativeScoreHistory$2.compare(keyFunction, obj, obj2);
            default:
                return ScoreHistoryResponse$scoreHistory$2.compare(keyFunction, obj, obj2);
        }
    }
}
