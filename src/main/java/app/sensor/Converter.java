/*
 * Declares two numeric conversions: a long to seconds as a double, and a double scaled with an
 * int.
 */
package app.sensor;

public interface Converter {
    double toSeconds(long j);

    double scale(double d, int i);
}
