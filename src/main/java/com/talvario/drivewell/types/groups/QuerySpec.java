package com.talvario.drivewell.types.groups;

import java.util.HashMap;
import java.util.Map;

/**
 * A paged search: the query parameters sent with each page, whether to skip cached answers, whether to fetch each
 * item's own copy, and processItem, which sees each item in turn and returns false to stop the search. The third flag
 * is kept as given; no caller sets it.
 */
public abstract class QuerySpec<T> {
    private final boolean forceFresh;
    private final boolean updateCachePerItem;
    private final boolean flag;

    public QuerySpec(boolean forceFresh, boolean updateCachePerItem, boolean flag) {
        this.forceFresh = forceFresh;
        this.updateCachePerItem = updateCachePerItem;
        this.flag = flag;
    }

    public abstract boolean processItem(T item, int itemIndex);

    /** A new, empty map on each call; callers may add to it. */
    public Map<String, String> getQueryParams() {
        return new HashMap<>();
    }

    public boolean isForceFresh() {
        return forceFresh;
    }

    public boolean shouldUpdateCachePerItem() {
        return updateCachePerItem;
    }
}
