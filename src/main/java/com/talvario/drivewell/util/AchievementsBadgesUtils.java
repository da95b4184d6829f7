package com.talvario.drivewell.util;

import android.content.Context;

import com.talvario.drivewell.types.Badge;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Picks the badges a screen shows out of the server's list.
 */
public final class AchievementsBadgesUtils {

    public enum BadgesDisplay {
        /** Only real badges (with a handle), in the server's order. */
        FILTER,
        /** As FILTER, then achieved badges first (latest first), then the rest by progress. */
        FILTER_AND_REORDER
    }

    private AchievementsBadgesUtils() {
    }

    public static ArrayList<Badge> getBadges(Context context, List<Badge> badges, BadgesDisplay display) {
        ArrayList<Badge> result = new ArrayList<>();
        if (badges == null) {
            return result;
        }
        for (Badge badge : badges) {
            if (badge != null && badge.handle != null && !badge.handle.isEmpty()) {
                result.add(badge);
            }
        }
        if (display == BadgesDisplay.FILTER_AND_REORDER) {
            result.sort(Comparator.comparing(Badge::isAchieved).reversed()
                    .thenComparing((a, b) -> a.isAchieved()
                            ? compareDatesLatestFirst(a, b)
                            : Integer.compare(b.progress, a.progress)));
        }
        return result;
    }

    private static int compareDatesLatestFirst(Badge a, Badge b) {
        if (a.date == null || b.date == null) {
            return a.date == null ? (b.date == null ? 0 : 1) : -1;
        }
        return b.date.compareTo(a.date);
    }
}
