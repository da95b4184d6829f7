/*
 * Impact alert reported by a tag, built on ImpactAlert and marked with the source "tag". It takes
 * the tag's MAC address and its trip and connection counts from TagTrip, and uses the tag impact
 * count as the alert id. The no-argument constructor leaves the address null and all counts at
 * zero. tagTimeDelta starts at 0 and is set only by updateImpactTimeDelta, as seconds since the
 * alert's elapsedRealtimeSec.
 */
package com.talvario.sdk.internal.types;

import android.os.SystemClock;

import com.talvario.sdk.internal.tag.TagTrip;
import com.talvario.sdk.tuple.Location;
import com.talvario.sdk.types.NonStartReasons;

import java.util.List;

public class ImpactAlertTag extends ImpactAlert {

    private final String tagMacAddress;
    /**
     * tripNumber has no getter; it appears only in toString.
     */
    private final long tripNumber;
    private final int tagConnectionNumber;
    /**
     * Unlike the other tag fields this one is public; getImpactId widens this int count to long.
     */
    public final int tagImpactId;
    private long tagTimeDelta;

    public ImpactAlertTag(int sequence, TagTrip tagTrip, TagImpactData tagImpactData, long phoneTs, long drivetripTimeMs,
                          long detectorOffsetMs, Location bulkLocationUpload, String tripId, List<NonStartReasons> reasons, String connectedTagMacAddress, CrashEscalationAllowed crashEscalationAllowed) {
        super(sequence, tagImpactData, phoneTs, drivetripTimeMs, detectorOffsetMs, bulkLocationUpload, tripId, reasons, "tag", connectedTagMacAddress, crashEscalationAllowed);
        tagMacAddress = tagTrip.getTagMacAddress();
        tripNumber = tagTrip.getTripCount();
        tagConnectionNumber = tagTrip.getTagConnectionCount();
        tagImpactId = tagImpactData.count;
    }

    public ImpactAlertTag() {
        super("tag");
        tagMacAddress = null;
        tripNumber = 0;
        tagConnectionNumber = 0;
        tagImpactId = 0;
    }

    @Override
    public long getImpactId() {
        return tagImpactId;
    }

    @Override
    public long getImpactTimeDelta() {
        return tagTimeDelta;
    }

    public String getMacAddress() {
        return tagMacAddress;
    }

    public int getTagConnectionNumber() {
        return tagConnectionNumber;
    }

    @Override
    public String toString() {
        return "{" +
                "sequence=" + sequence +
                ", phoneTs=" + getPhoneTs() +
                ", macAddress='" + tagMacAddress + '\'' +
                ", tripNumber=" + tripNumber +
                ", tagConnectionNumber=" + tagConnectionNumber +
                ", tagImpactId=" + tagImpactId +
                ", tagTimeDelta=" + tagTimeDelta +
                ", durationMs=" + getDurationMs() +
                ", impactSource=" + impactSource +
                ", connectedTagMacAddress=" + connectedTagMacAddress + "}";
    }

    @Override
    public void updateImpactTimeDelta() {
        long now = SystemClock.elapsedRealtime() / 1000;
        // The milliseconds are truncated to whole seconds before subtracting: 90500 ms gives 90,
        // and with elapsedRealtimeSec at 60 the delta is 30.
        tagTimeDelta = now - elapsedRealtimeSec;
    }
}
