package com.talvario.drivewell.managers;

import com.talvario.drivewell.types.competitions.CompetitionDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the user's competitions. updateCompetition replaces the held competition with the same
 * id, or adds it when it is new.
 */
public class CompetitionListManager {

    private final List<CompetitionDetails> mCompetitions = new ArrayList<>();

    public synchronized void updateCompetition(CompetitionDetails competition) {
        for (int i = 0; i < mCompetitions.size(); i++) {
            if (mCompetitions.get(i).id == competition.id) {
                mCompetitions.set(i, competition);
                return;
            }
        }
        mCompetitions.add(competition);
    }
}
