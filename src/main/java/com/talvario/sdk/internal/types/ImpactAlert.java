package com.talvario.sdk.internal.types;

import android.os.SystemClock;

import com.talvario.sdk.Clock;
import com.talvario.sdk.tuple.Location;
import com.talvario.sdk.types.NonStartReasons;

import java.util.List;

/**
 * An impact alert as posted to impact_alert. One impact is posted several times, each post with
 * the next sequence number. phoneTs is the impact's time in elapsed-realtime seconds; drivetripTs
 * the wall-clock seconds; detectorTs the filter engine's seconds. ticks (the sensor history) is
 * added to the JSON by the posting task, so Gson leaves it out.
 */
public abstract class ImpactAlert {

    protected final int sequence;
    private final long phoneTs;
    private final long drivetripTs;
    private final long detectorTs;
    private final double planarMagnitude;
    private final int durationMs;
    private final Location location;
    private final String tripId;
    private final List<NonStartReasons> nonStartReasons;
    protected final String impactSource;
    protected final String connectedTagMacAddress;
    private final CrashEscalationAllowed crashEscalationAllowed;

    /**
     * The impact's time on the elapsed-realtime clock, in whole seconds; the time deltas count
     * from it.
     */
    protected transient long elapsedRealtimeSec;
    /**
     * Wall-clock time the alert was built; alerts expire by it.
     */
    private transient long createTs;
    public transient String ticks;

    protected ImpactAlert(int sequence, ImpactData impactData, long phoneTs, long drivetripTs, long detectorTs,
                          Location location, String tripId, List<NonStartReasons> nonStartReasons, String impactSource,
                          String connectedTagMacAddress, CrashEscalationAllowed crashEscalationAllowed) {
        this.sequence = sequence;
        this.phoneTs = phoneTs;
        this.drivetripTs = drivetripTs;
        this.detectorTs = detectorTs;
        this.planarMagnitude = impactData.getPlanarMagnitude();
        this.durationMs = impactData.getDurationMs();
        this.location = location;
        this.tripId = tripId;
        this.nonStartReasons = nonStartReasons;
        this.impactSource = impactSource;
        this.connectedTagMacAddress = connectedTagMacAddress;
        this.crashEscalationAllowed = crashEscalationAllowed;
        this.elapsedRealtimeSec = phoneTs;
        this.createTs = Clock.now();
    }

    protected ImpactAlert(String impactSource) {
        this.sequence = 0;
        this.phoneTs = 0;
        this.drivetripTs = 0;
        this.detectorTs = 0;
        this.planarMagnitude = 0;
        this.durationMs = 0;
        this.location = null;
        this.tripId = null;
        this.nonStartReasons = null;
        this.impactSource = impactSource;
        this.connectedTagMacAddress = null;
        this.crashEscalationAllowed = CrashEscalationAllowed.NOT_SET;
        this.elapsedRealtimeSec = SystemClock.elapsedRealtime() / 1000;
        this.createTs = Clock.now();
    }

    public abstract long getImpactId();

    public abstract long getImpactTimeDelta();

    /**
     * Sets the time between the impact and now, just before a post.
     */
    public abstract void updateImpactTimeDelta();

    public int getSequence() {
        return sequence;
    }

    public long getPhoneTs() {
        return phoneTs;
    }

    public int getDurationMs() {
        return durationMs;
    }

    public long getCreateTs() {
        return createTs;
    }

    public String getImpactSource() {
        return impactSource;
    }
}
