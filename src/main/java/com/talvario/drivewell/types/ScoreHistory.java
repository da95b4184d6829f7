package com.talvario.drivewell.types;

import java.util.ArrayList;

import wa.b_2;

/**
 * A score history
 */
public class ScoreHistory {

	/**
	 * Each constant carries an annotation string that differs from its name, e.g. CORNERING has
	 * "turn", so renaming a constant leaves its string unchanged.
	 */
	public enum Handle {
		@b_2("overall")      OVERALL,
		@b_2("accel")        ACCELERATION,
		@b_2("brake")        BRAKING,
		@b_2("speeding")     SPEEDING,
		@b_2("turn")         CORNERING,
		@b_2("distraction")  DISTRACTION,
		@b_2("distance")     DISTANCE,
		@b_2("smoothness")   SMOOTHNESS,
		@b_2("timeofday")    TIME_OF_DAY,
		@b_2("roads")        ROADS,
		@b_2("coverage")     COVERAGE,
		@b_2("night")        NIGHT
	}

	public ArrayList<DateScore> data;
	public Handle handle;
}
