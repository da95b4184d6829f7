/*
 * Holds one score series read through Gson: a Handle naming the score it tracks and the list of
 * DateScore points.
 */
package com.talvario.drivewell.types;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

/**
 * A score history
 */
public class ScoreHistory {

	/**
	 * Gson reads and writes each constant by its annotated string, so changing a string changes
	 * which JSON value maps to that constant.
	 */
	public enum Handle {
		@SerializedName("overall")      OVERALL,
		@SerializedName("accel")        ACCELERATION,
		@SerializedName("brake")        BRAKING,
		@SerializedName("speeding")     SPEEDING,
		@SerializedName("turn")         CORNERING,
		@SerializedName("distraction")  DISTRACTION,
		@SerializedName("distance")     DISTANCE,
		@SerializedName("smoothness")   SMOOTHNESS,
		@SerializedName("timeofday")    TIME_OF_DAY,
		@SerializedName("roads")        ROADS,
		@SerializedName("coverage")     COVERAGE,
		@SerializedName("night")        NIGHT
	}

	public ArrayList<DateScore> data;
	public Handle handle;
}
