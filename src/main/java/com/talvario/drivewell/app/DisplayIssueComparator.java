/*
 * Orders TripDetailActivity.DisplayIssue items by timestamp using one of two comparison methods
 * chosen by the selector, so an instance can be handed to a sort.
 */
package com.talvario.drivewell.app;

import java.util.Comparator;

public final class DisplayIssueComparator implements Comparator {
    public final int which;

    public DisplayIssueComparator(int i) {
        this.which = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // 0 uses compareByTimestamp; any other value uses compareV1ByTimestamp. Both casts throw
        // ClassCastException on non-DisplayIssue elements.
        switch (this.which) {
            case 0:
                return TripDetailActivity.compareByTimestamp((TripDetailActivity.DisplayIssue) obj, (TripDetailActivity.DisplayIssue) obj2);
            default:
                return TripDetailActivity.compareV1ByTimestamp((TripDetailActivity.DisplayIssue) obj, (TripDetailActivity.DisplayIssue) obj2);
        }
    }
}
