package com.talvario.sdk.types;

/**
 * The user's trip counts from the user summary: all trips, the trips and kilometres that count
 * towards the score, and the trips in no car.
 */
public class TripMetrics {
    public int totalTrips;
    public int userScoreTrips;
    public double userScoreKm;
    public int carfreeTrips;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TripMetrics)) return false;
        TripMetrics that = (TripMetrics) o;
        return totalTrips == that.totalTrips
                && userScoreTrips == that.userScoreTrips
                && Double.compare(userScoreKm, that.userScoreKm) == 0
                && carfreeTrips == that.carfreeTrips;
    }

    @Override
    public int hashCode() {
        int result = totalTrips;
        result = 31 * result + userScoreTrips;
        long bits = Double.doubleToLongBits(userScoreKm);
        result = 31 * result + (int) (bits ^ (bits >>> 32));
        result = 31 * result + carfreeTrips;
        return result;
    }

    @Override
    public String toString() {
        return "TripMetrics{totalTrips=" + totalTrips + ", userScoreTrips=" + userScoreTrips + ", userScoreKm=" + userScoreKm + ", carfreeTrips=" + carfreeTrips + "}";
    }
}
