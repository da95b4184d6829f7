/*
 * Public, mutable record pairing a drive id with a UserTransportationMode, a business flag and a
 * business note.
 */
package com.talvario.sdk.types;

/**
 * Contains annotations for a Drive
 */
public class TripLabel {
    public String driveId;
    public UserTransportationMode userTransportationMode;
    /**
     * Boxed, so null is kept apart from false and stored as given.
     */
    public Boolean business;
    public String businessNote;

    public TripLabel(String driveId_, UserTransportationMode userTransportationMode_,
                     Boolean business_, String businessNote_) {
        this.driveId = driveId_;
        this.userTransportationMode = userTransportationMode_;
        this.business = business_;
        this.businessNote = businessNote_;
    }

    @Override
    public String toString() {
        return "TripLabel [driveId=" + driveId + ", userTransportationMode=" + userTransportationMode
                + ", business=" + business
                +  " businessNote=" + businessNote + "]";
    }
}
