package com.talvario.sdk.types;

/**
 * The user's summary as the SDK keeps it (get_user_summary): whether a competition is on and the
 * trip metrics. Two summaries are equal when these are, so an unchanged summary is not posted again.
 */
public class UserSummary extends AppServerResponse {
    public boolean competitionMode;
    public TripMetrics tripMetrics;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UserSummary)) return false;
        UserSummary that = (UserSummary) o;
        if (competitionMode != that.competitionMode) return false;
        return tripMetrics != null ? tripMetrics.equals(that.tripMetrics) : that.tripMetrics == null;
    }

    @Override
    public int hashCode() {
        int result = competitionMode ? 1 : 0;
        result = 31 * result + (tripMetrics != null ? tripMetrics.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "UserSummary{competitionMode=" + competitionMode + ", tripMetrics=" + tripMetrics + "}";
    }
}
