/*
 * Request naming the tag MAC addresses whose link state is wanted.
 */
package com.talvario.sdk.types;

import java.util.ArrayList;
import java.util.List;

public class TagsLinkStateRequest {
    final List<String> tags;

    /**
     * Wraps one MAC address in a new single-element list.
     */
    public TagsLinkStateRequest(String macAddress) {
        tags = new ArrayList<String>();
        tags.add(macAddress);
    }

    /**
     * Keeps the given list itself, so later changes to that list show up in this request.
     */
    public TagsLinkStateRequest(List<String> tagMacs) {
        tags = tagMacs;
    }

    @Override
    public String toString() {
        return "TagsLinkStateRequest{" +
                "tags=" + tags +
                '}';
    }
}
