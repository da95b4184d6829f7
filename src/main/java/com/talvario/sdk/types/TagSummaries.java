/*
 * Wraps a list of TagSummary objects; the constructor keeps the given list reference, not a copy.
 */
package com.talvario.sdk.types;

import java.util.List;

public class TagSummaries {
    public List<TagSummary> tags;

    public TagSummaries(List<TagSummary>tags_) {
        tags = tags_;
    }

    @Override
    public String toString() {
        return "TagSummaries{" +
                "tags=" + tags +
                '}';
    }
}
