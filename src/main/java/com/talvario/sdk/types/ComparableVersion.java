/*
 * Parses the version text once into a list of integers, then compares those lists, padding the
 * shorter one with zeros. equals and hashCode use the same numeric view, so "4.1" equals "4.1.0".
 */
package com.talvario.sdk.types;

import java.util.ArrayList;
import java.util.List;

/**
 * An app version such as "4.12.1", ordered part by part as numbers (so "4.10" is newer than
 * "4.9"); a missing part counts as 0 and a part's non-digit tail is ignored. toString gives the
 * version as written.
 */
public class ComparableVersion implements Comparable<ComparableVersion> {

    private final String version;
    private final List<Integer> parts = new ArrayList<>();

    public ComparableVersion(String version) {
        this.version = version == null ? "" : version.trim();
        // Splits on dots, hyphens and underscores. "4.12.1-rc2" gives the pieces 4, 12, 1 and rc2,
        // and rc2 has no leading digits, so the parts are 4, 12, 1, 0. A null or empty version
        // gives the single part 0.
        for (String part : this.version.split("[.\\-_]")) {
            int end = 0;
            while (end < part.length() && Character.isDigit(part.charAt(end))) {
                end++;
            }
            // Only the first nine digits are parsed, so the value always fits an int (at most
            // 999999999).
            parts.add(end == 0 ? 0 : Integer.parseInt(part.substring(0, Math.min(end, 9))));
        }
    }

    @Override
    public int compareTo(ComparableVersion other) {
        int n = Math.max(parts.size(), other.parts.size());
        for (int i = 0; i < n; i++) {
            int a = i < parts.size() ? parts.get(i) : 0;
            int b = i < other.parts.size() ? other.parts.get(i) : 0;
            if (a != b) {
                return a < b ? -1 : 1;
            }
        }
        return 0;
    }

    public boolean isNewerThan(ComparableVersion other) {
        return compareTo(other) > 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ComparableVersion && compareTo((ComparableVersion) o) == 0;
    }

    @Override
    public int hashCode() {
        int h = 0;
        int last = parts.size();
        // Trailing zero parts are skipped so that versions compareTo treats as equal, such as
        // "4.1" and "4.1.0", also get the same hash.
        while (last > 0 && parts.get(last - 1) == 0) {
            last--;
        }
        for (int i = 0; i < last; i++) {
            h = 31 * h + parts.get(i);
        }
        return h;
    }

    @Override
    public String toString() {
        return version;
    }
}
