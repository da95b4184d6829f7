package com.talvario.drivewell.managers.models;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * How many trips one day of a summary week has.
 */
public record TripDateCount(DateTime dateTime, int tripCount) {

    /** The day as its weekday name, e.g. "Monday", in the device language. */
    public String dateTimeAsDayString() {
        return DateTimeFormat.forPattern("EEEE").print(dateTime);
    }
}
