package app.sensor;

/**
 * Status bounds 400 to 499 and 500 to 599, step 1, kept as shared constants.
 */
public abstract class HttpStatusRanges {
    public static final vc.d_2 clientErrors = new vc.d_2(400, 499, 1);
    public static final vc.d_2 serverErrors = new vc.d_2(500, 599, 1);
}
