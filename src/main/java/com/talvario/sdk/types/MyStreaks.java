package com.talvario.sdk.types;

/**
 * Current and best streaks for user (currently only for distractions)
 */
public class MyStreaks {
    /**
     * current streak of days without distractions for current user
     */
    public final int distractionsCurrent;
    /**
     * longest streak of days without distractions -all time, includes current
     */
    public final int distractionsBest;

    /**
     * Values are stored unchecked. Nothing here enforces distractionsBest >= distractionsCurrent.
     */
    public MyStreaks(int distractionsCurrent, int distractionsBest) {
        this.distractionsCurrent = distractionsCurrent;
        this.distractionsBest = distractionsBest;
    }

    @Override
    public String toString() {
        return "MyStreaks{" +
                "distractionsCurrent=" + distractionsCurrent +
                ", distractionsBest=" + distractionsBest +
                '}';
    }
}
