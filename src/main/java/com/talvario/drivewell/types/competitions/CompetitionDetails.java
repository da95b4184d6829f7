package com.talvario.drivewell.types.competitions;

/**
 * A competition the user takes part in, as the server returns it (e.g. in the payload of an
 * accepted friend invitation). Competitions are told apart by their id.
 */
public class CompetitionDetails {
    public int id;

    @Override
    public String toString() {
        return "CompetitionDetails [id=" + id + "]";
    }
}
