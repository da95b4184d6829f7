package com.talvario.drivewell.util;

import android.net.Uri;

/**
 * Builds a relative app-server path: a base, then path segments joined with "/", then
 * query parameters (names and values URL-encoded). Segments may themselves hold "/".
 */
public class PathBuilder {

    private final StringBuilder mPath;
    private final StringBuilder mQuery = new StringBuilder();

    private PathBuilder(String base) {
        mPath = new StringBuilder(base == null ? "" : base);
    }

    public static PathBuilder make(String base) {
        return new PathBuilder(base);
    }

    public PathBuilder appendPathSegment(String segment) {
        if (mPath.length() > 0 && mPath.charAt(mPath.length() - 1) != '/') {
            mPath.append('/');
        }
        mPath.append(segment);
        return this;
    }

    public PathBuilder appendQueryParameter(String name, String value) {
        mQuery.append(mQuery.length() == 0 ? '?' : '&');
        mQuery.append(Uri.encode(name));
        mQuery.append('=');
        mQuery.append(value == null ? "" : Uri.encode(value));
        return this;
    }

    public String build() {
        return mPath.toString() + mQuery;
    }
}
