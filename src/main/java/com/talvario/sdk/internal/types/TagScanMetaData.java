/*
 * Collects, for one scanned MAC address, flags that scanning code sets as it checks a tag, plus
 * one reason for linking and one for rejection. Each mark method only sets its flag to true and
 * nothing clears it, so a record only gains findings over its life.
 */
package com.talvario.sdk.internal.types;

/**
 * What a link scan found out about one tag: which beacon kinds it matched, and why it was
 * selected for linking or rejected.
 */
public class TagScanMetaData {

    /**
     * Fixed at construction, the only field that can never change afterwards.
     */
    private final String scannedMacAddress;
    private boolean tagActivated;
    private boolean drivewellGenericTag;
    private boolean svrTag;
    private boolean linkMeBeacon;
    private boolean matchesRequiredCompany;
    private boolean matchesServiceBeacon;
    /**
     * Null until markReasonForLinking is called, and a later call replaces the earlier reason; the
     * rejection cause below behaves the same way.
     */
    private TagReasonForLinking reasonSelectedForLinking;
    private TagReasonForRejection reasonRejected;

    public TagScanMetaData(String scannedMacAddress) {
        this.scannedMacAddress = scannedMacAddress;
    }

    public String getScannedMacAddress() {
        return scannedMacAddress;
    }

    public void markTagActivated() {
        tagActivated = true;
    }

    public void markDrivewellGenericTag() {
        drivewellGenericTag = true;
    }

    public void markSVRTag() {
        svrTag = true;
    }

    public void markLinkMeBeacon() {
        linkMeBeacon = true;
    }

    public void markMatchesRequiredCompany() {
        matchesRequiredCompany = true;
    }

    public void markMatchesServiceBeacon() {
        matchesServiceBeacon = true;
    }

    public void markReasonForLinking(TagReasonForLinking reason) {
        reasonSelectedForLinking = reason;
    }

    public void markLinkRejectionCause(TagReasonForRejection reason) {
        reasonRejected = reason;
    }

    public TagReasonForLinking getReasonSelectedForLinking() {
        return reasonSelectedForLinking;
    }

    public TagReasonForRejection getReasonRejected() {
        return reasonRejected;
    }
}
