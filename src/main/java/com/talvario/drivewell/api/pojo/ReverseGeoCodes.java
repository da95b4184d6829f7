package com.talvario.drivewell.api.pojo;

import com.talvario.sdk.types.DateTimePosition;

/**
 * The place names of a drive's start and end (a row of reverse_geo_codes_table), and how their
 * lookup went: a status of 0 means not looked up yet, GEO_STATUS_SUCCESS a found place, and a
 * positive value the number of failed lookups so far.
 */
public class ReverseGeoCodes {
    public static final int GEO_STATUS_SUCCESS = -1;

    public String id;
    public int startGeoStatus;
    public String startGeoLocality;
    public String startGeoAdminArea;
    public String startGeoCountryCode;
    public int endGeoStatus;
    public String endGeoLocality;
    public String endGeoAdminArea;
    public String endGeoCountryCode;
    public String reverseGeoCodedText;

    public ReverseGeoCodes() {
    }

    /** The drive's id and the place fields of its start and end positions (null positions leave them empty). */
    public ReverseGeoCodes(String id, DateTimePosition start, DateTimePosition end) {
        this.id = id;
        if (start != null) {
            startGeoLocality = start.getLocality();
            startGeoAdminArea = start.getAdminArea();
            startGeoCountryCode = start.getCountryCode();
        }
        if (end != null) {
            endGeoLocality = end.getLocality();
            endGeoAdminArea = end.getAdminArea();
            endGeoCountryCode = end.getCountryCode();
        }
    }

    public void setReverseGeoCodedText(String text) {
        reverseGeoCodedText = text;
    }

    public void setStartGeoStatusSuccess() {
        startGeoStatus = GEO_STATUS_SUCCESS;
    }

    /** Counts one more failed lookup of the start place. */
    public void updateStartGeoStatusTries() {
        startGeoStatus = startGeoStatus < 0 ? 1 : startGeoStatus + 1;
    }

    public void setEndGeoStatusSuccess() {
        endGeoStatus = GEO_STATUS_SUCCESS;
    }

    /** Counts one more failed lookup of the end place. */
    public void updateEndGeoStatusTried() {
        endGeoStatus = endGeoStatus < 0 ? 1 : endGeoStatus + 1;
    }
}
