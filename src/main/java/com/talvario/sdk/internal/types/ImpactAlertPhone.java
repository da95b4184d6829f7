/*
 * Impact alert raised by the phone's own detector, layered on ImpactAlert with the phone impact
 * id, the algorithm version, and the sensor flow config and version. The full constructor copies
 * these from PhoneImpactData and SensorFlowInfo and marks the source as "phone"; the no-argument
 * constructor fills in empty defaults. impactTimeDelta stays 0 until updateImpactTimeDelta sets it
 * to the seconds elapsed since the alert's elapsedRealtimeSec.
 */
package com.talvario.sdk.internal.types;

import android.os.SystemClock;

import com.talvario.sdk.internal.impact.SensorFlowInfo;
import com.talvario.sdk.tuple.Location;
import com.talvario.sdk.types.NonStartReasons;

import java.util.List;

public class ImpactAlertPhone extends ImpactAlert {

    long phoneImpactId;
    String phoneImpactAlgorithmVersion;
    String sensorflowConfigJson;
    String sensorflowVersion;
    long impactTimeDelta = 0;

    public ImpactAlertPhone(int sequence, PhoneImpactData phoneImpactData, long phoneTs, long drivetripTimeMs, long detectorOffsetMs,
                            Location bulkLocationUpload, String tripId, List<NonStartReasons> reasons, SensorFlowInfo sensorFlowInfo, String connectedTagMacAddress, CrashEscalationAllowed crashEscalationAllowed) {
        super(sequence, phoneImpactData, phoneTs, drivetripTimeMs, detectorOffsetMs, bulkLocationUpload, tripId, reasons, "phone", connectedTagMacAddress, crashEscalationAllowed);
        // The guid from the impact data becomes the id that getImpactId returns.
        phoneImpactId = phoneImpactData.guid;
        phoneImpactAlgorithmVersion = phoneImpactData.version;
        sensorflowConfigJson = sensorFlowInfo.getConfig();
        sensorflowVersion = sensorFlowInfo.getVersion();
    }

    /**
     * Empty-value constructor that still marks the source as "phone". Its strings are empty rather
     * than null, so toString prints blanks instead of null.
     */
    public ImpactAlertPhone() {
        super("phone");
        phoneImpactId = 0;
        phoneImpactAlgorithmVersion = "";
        sensorflowConfigJson = "";
        sensorflowVersion = "";
    }

    @Override
    public long getImpactId() {
        return phoneImpactId;
    }

    @Override
    public long getImpactTimeDelta() {
        return impactTimeDelta;
    }

    public String getPhoneImpactAlgorithmVersion() {
        return phoneImpactAlgorithmVersion;
    }

    public String getSensorflowConfigJson() {
        return sensorflowConfigJson;
    }

    public String getSensorflowVersion() {
        return sensorflowVersion;
    }

    @Override
    public String toString() {
        return "{" +
                "sequence=" + sequence +
                ", phoneTs=" + getPhoneTs() +
                ", phoneImpactId=" + phoneImpactId +
                ", impactTimeDelta=" + impactTimeDelta +
                ", durationMs=" + getDurationMs() +
                ", phoneImpactAlgorithmVersion=" + phoneImpactAlgorithmVersion +
                ", sensorflowConfigJson=" + sensorflowConfigJson +
                ", sensorflowVersion=" + sensorflowVersion +
                ", impactSource=" + impactSource +
                ", connectedTagMacAddress=" + connectedTagMacAddress + "}";
    }

    @Override
    public void updateImpactTimeDelta() {
        // Integer division truncates the milliseconds to whole seconds, so 1250999 ms becomes
        // 1250. With elapsedRealtimeSec at 1200, the delta is 50.
        long now = SystemClock.elapsedRealtime() / 1000;
        impactTimeDelta = now - elapsedRealtimeSec;
    }
}
