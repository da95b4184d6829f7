/*
 * Server response listing the link state of each tag; it extends AppServerResponse. Each
 * TagLinkState pairs a tag MAC address with four flags: canLink, isLinked, supportsBlink and
 * supportsBeep. The list starts empty and is printed, together with the base response, by
 * toString.
 */
package com.talvario.sdk.types;

import java.util.ArrayList;
import java.util.List;

public class TagsLinkStateResponse extends AppServerResponse {
    /**
     * Starts as an empty list, and the reference is final, so code adds entries rather than
     * replacing the list.
     */
    public final List<TagLinkState> tags = new ArrayList<TagLinkState>();

    public TagsLinkStateResponse() {
    }

    @Override
    public String toString() {
        return "TagsLinkStateResponse{" +
                "tags=" + tags +
                "} " + super.toString();
    }

    public static class TagLinkState {

        public boolean canLink;

        public boolean isLinked;

        public boolean supportsBlink;

        public boolean supportsBeep;

        public String tagMacAddress;

        /**
         * Only the MAC is set here; the four boolean flags stay false until they are assigned.
         */
        public TagLinkState(String tagMacAddress) {
            this.tagMacAddress = tagMacAddress;
        }

        @Override
        public String toString() {
            return "TagLinkState{" +
                    "tagMacAddress='" + tagMacAddress + '\'' +
                    ", isLinked=" + isLinked +
                    ", canLink=" + canLink +
                    ", supportsBlink=" + supportsBlink +
                    ", supportsBeep=" + supportsBeep +
                    '}';
        }
    }

}
