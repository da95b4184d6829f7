package com.talvario.sdk.types;

import java.util.Date;

public class StandbyEndDate {
    /**
     * the end date - can be null, which means no end date
     */
    public final Date endDate;

    /**
     * Construct a new instance
     * @param endTimeMillis the end date as a UNIX timestamp, in millis since 1970 (aka epoch millis). Use 0 or negative if no end date.
     */
    public StandbyEndDate(long endTimeMillis) {
        // Only strictly positive millis produce a date. For example, 0 and -1 give null, while 1
        // gives one millisecond after the epoch.
        if (endTimeMillis > 0) {
            endDate = new Date(endTimeMillis);
        } else {
            endDate = null;
        }
    }

    @Override
    public String toString() {
        return "StandbyEndDate{" +
                "endDate=" + endDate +
                '}';
    }
}
