/*
 * Holds the string constants for remote experiment variables in three nested groups: keys, the
 * values they are compared against, and defaults. Each group and the outer class has a private
 * constructor plus one INSTANCE, so no other instances can be made.
 */
package com.talvario.drivewell.types;

public final class ApptimizeVariables {
    public static final int $stable = 0;

    public final static ApptimizeVariables INSTANCE = new ApptimizeVariables();

    public final static class Keys {
        public static final int $stable = 0;

        public final static Keys INSTANCE = new Keys();

        /**
         * The key name and the matching ECO_SCORE_VALUE are the same string.
         */
        public final static String ECO_SCORE = "ecoscore";

        public final static String CHALLENGES = "challenges";

        private Keys() {}
    }

    public final static class Values {
        public static final int $stable = 0;

        public final static Values INSTANCE = new Values();

        public final static String ECO_SCORE_VALUE = "ecoscore";

        /**
         * The value string for the challenges variable is different from its key name.
         */
        public final static String CHALLENGES_ENABLE = "enable";

        private Values() {}
    }

    /**
     * Matches Keys by field name, so ECO_SCORE and CHALLENGES here are the defaults for the keys
     * of the same names.
     */
    public final static class DefaultValues {
        public static final int $stable = 0;

        public final static DefaultValues INSTANCE = new DefaultValues();

        public final static String ECO_SCORE = "";

        public final static String CHALLENGES = "";

        private DefaultValues() {}
    }

    private ApptimizeVariables() {}
}
