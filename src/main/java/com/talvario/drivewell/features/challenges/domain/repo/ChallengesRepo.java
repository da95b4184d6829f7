package com.talvario.drivewell.features.challenges.domain.repo;

import kotlinx.coroutines.channels.e_2;
import kotlinx.coroutines.flow.j_2;
import kotlinx.coroutines.flow.n0_2;
import kotlinx.coroutines.flow.o0_2;

/**
 * Process-wide singleton. Every field is static, so all callers share the same flows and channel,
 * and data stays until clearData resets it.
 */
public final class ChallengesRepo {

    private static final n0_2 mActiveJoinedChallengesObj = j_2.b(1, 0, null, 6);
    private static final n0_2 mPastChallengesObj = j_2.b(1, 0, null, 6);
    private static final n0_2 mActiveJoinableChallengesObj = j_2.b(1, 0, null, 6);
    private static final n0_2 mFutureChallengesObj = j_2.b(1, 0, null, 6);
    private static final n0_2 selectedChallenge = j_2.b(1, 0, null, 6);
    private static final e_2 selectTabIndex = kotlinx.coroutines.channels.j_2.a(0, null, null, 7);
    private static final o0_2 forceFetchActiveJoinedData = j_2.c(null);
    private static final o0_2 forceFetchActiveJoinableData = j_2.c(null);
    public static final ChallengesRepo INSTANCE = new ChallengesRepo();
    public static final int $stable = 8;

    /**
     * Private so that INSTANCE remains the only object.
     */
    private ChallengesRepo() {
    }

    public final n0_2 getMActiveJoinedChallengesObj() {
        return mActiveJoinedChallengesObj;
    }

    public final n0_2 getMPastChallengesObj() {
        return mPastChallengesObj;
    }

    public final n0_2 getMActiveJoinableChallengesObj() {
        return mActiveJoinableChallengesObj;
    }

    public final n0_2 getMFutureChallengesObj() {
        return mFutureChallengesObj;
    }

    public final n0_2 getSelectedChallenge() {
        return selectedChallenge;
    }

    public final e_2 getSelectTabIndex() {
        return selectTabIndex;
    }

    public final o0_2 getForceFetchActiveJoinedData() {
        return forceFetchActiveJoinedData;
    }

    public final o0_2 getForceFetchActiveJoinableData() {
        return forceFetchActiveJoinableData;
    }

    /**
     * Resets the replay cache of the four challenge lists and of both force-fetch holders, and
     * calls j(null) on the tab-index channel. selectedChallenge keeps whatever it last held.
     */
    public final void clearData() {
        mActiveJoinedChallengesObj.resetReplayCache();
        mPastChallengesObj.resetReplayCache();
        mActiveJoinableChallengesObj.resetReplayCache();
        mFutureChallengesObj.resetReplayCache();
        selectTabIndex.j(null);
        forceFetchActiveJoinedData.resetReplayCache();
        forceFetchActiveJoinableData.resetReplayCache();
    }
}
