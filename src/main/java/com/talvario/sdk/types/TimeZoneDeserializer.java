/*
 * Gson adapter that turns a JSON string into a java.util.TimeZone. A value with exactly three
 * colon-separated parts is read as a signed hours:minutes:seconds offset and turned into a fixed
 * GMT offset ID. Any other string goes straight to TimeZone.getTimeZone as a zone ID. An offset
 * whose parts fail to parse is logged and yields null.
 */
package com.talvario.sdk.types;

import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.Locale;
import java.util.TimeZone;

public class TimeZoneDeserializer implements JsonDeserializer<TimeZone> {

    @Override
    public TimeZone deserialize(JsonElement json, Type typeOfT,
                                JsonDeserializationContext context) {
        String s = json.getAsString();
        if (s == null) {
            return null;
        }
        // Splitting on ':' breaks an offset such as "-05:30:00" into hours, minutes and seconds.
        // An ID such as "Europe/Paris" gives one token and takes the other branch.
        String[] tokens = s.split("[:]");
        if (tokens.length == 3) {
            try {
                int ss = Integer.parseInt(tokens[2]);
                int mm = Integer.parseInt(tokens[1]);
                int hh = Integer.parseInt(tokens[0]);
                // The sign comes from the text, not from hh, so "-00:30:00" still counts as
                // negative even though hh parses as 0.
                int sign = tokens[0].startsWith("-") ? -1 : 1;
                // Minutes and seconds take the sign of the hours: "-05:30:00" gives -18000 - 1800
                // = -19800 seconds.
                int totalS = hh * 60 * 60 + sign * (mm * 60 + ss);
                String plusMinus = totalS < 0 ? "-" : "+";
                // Any part of a minute is dropped. 19800 s gives 330 minutes, which is 5 h 30 min,
                // producing "GMT-05:30".
                int minutes = (int) (Math.abs(totalS) / 60.0);
                int hours = minutes / 60;
                minutes = minutes % 60;
                String gmt = "GMT" + plusMinus + String.format(Locale.US, "%02d:%02d", hours, minutes);
                return TimeZone.getTimeZone(gmt);
            } catch (NumberFormatException e) {
                Log.w("TimeZoneDeserializer", "not parseable " + s);
                return  null;
            }
        } else {
            // TimeZone.getTimeZone returns the GMT zone for an ID it does not recognise.
            return TimeZone.getTimeZone(s);
        }
    }
}
