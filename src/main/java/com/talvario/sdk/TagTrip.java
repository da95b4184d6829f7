/*
 * Holds the trip count, connection count and MAC address for one tag trip, with a clone that
 * deep-copies the optional location.
 */
package com.talvario.sdk;

import com.talvario.sdk.tuple.Location;

@Deprecated
public class TagTrip implements Cloneable {
    public final int tripCount;
    public final String tagMacAddress;
    public int tagConnectionCount;
    private Location location;

    public TagTrip(String tagMacAddress, int tripCount, int tagConnectionCount) {
        this.tagMacAddress = tagMacAddress;
        this.tripCount = tripCount;
        this.tagConnectionCount = tagConnectionCount;
    }

    /**
     * Counts and address are copied as they are; location is cloned only when present, so the copy
     * shares no Location.
     */
    @Override
    public TagTrip clone() {
        TagTrip ret = new TagTrip(this.tagMacAddress, this.tripCount, this.tagConnectionCount);
        Location location = this.location;
        if (location != null) {
            ret.location = location.clone();
        }
        return ret;
    }

    @Override
    public String toString() {
        // location is left out of the text.
        return "[tripCount=" + this.tripCount + ", tagConnectionCount=" + this.tagConnectionCount + ", tagMacAddress='" + this.tagMacAddress + ']';
    }
}
