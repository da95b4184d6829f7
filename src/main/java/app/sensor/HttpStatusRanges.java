package app.sensor;

/**
 * Status bounds 400 to 499 and 500 to 599, kept as shared constants.
 */
public abstract class HttpStatusRanges {
    public static final kotlin.ranges.IntRange clientErrors = new kotlin.ranges.IntRange(400, 499);
    public static final kotlin.ranges.IntRange serverErrors = new kotlin.ranges.IntRange(500, 599);
}
