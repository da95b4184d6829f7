package com.talvario.sdk.types;

/**
 * The user's fleet team as the user summary reports it: the team's score and its trip metrics.
 */
public class Team {
    public float score;
    public TripMetrics tripMetrics;

    @Override
    public String toString() {
        return "Team{score=" + score + ", tripMetrics=" + tripMetrics + "}";
    }
}
