/*
 * Named constants, each built with a name string identical to its field name and handed to
 * NamedBase.
 */
package app.sensor;

/**
 * The public constructor lets other code create instances beyond the eighteen declared here.
 * Equality and name behaviour are inherited, since this class overrides nothing.
 */
public final class RequestType extends NamedBase {

    /**
     * Constants fall into prefix groups, used as they stand: six UBI, four NOLO, two each of
     * ONE_CMT, EXT and AAOS, plus PAUSED and MANUAL.
     */
    public static final RequestType UBI_REQUESTING = new RequestType("UBI_REQUESTING");
    public static final RequestType UBI_WARMUP = new RequestType("UBI_WARMUP");
    public static final RequestType NOLO_MOVING = new RequestType("NOLO_MOVING");
    public static final RequestType ONE_CMT_NOT_DRIVING = new RequestType("ONE_CMT_NOT_DRIVING");
    public static final RequestType EXT_DRIVING = new RequestType("EXT_DRIVING");
    /**
     * Keep each string identical to its field name when adding or renaming constants, so the
     * field-to-name match holds for every entry.
     */
    public static final RequestType PAUSED = new RequestType("PAUSED");
    public static final RequestType NOLO_STILL = new RequestType("NOLO_STILL");
    public static final RequestType EXT_NOT_DRIVING = new RequestType("EXT_NOT_DRIVING");
    public static final RequestType AAOS_DRIVING = new RequestType("AAOS_DRIVING");
    public static final RequestType AAOS_NOT_DRIVING = new RequestType("AAOS_NOT_DRIVING");
    public static final RequestType UBI_COOLDOWN = new RequestType("UBI_COOLDOWN");
    public static final RequestType MANUAL = new RequestType("MANUAL");
    public static final RequestType UBI_DRIVING = new RequestType("UBI_DRIVING");
    public static final RequestType ONE_CMT_DRIVING = new RequestType("ONE_CMT_DRIVING");
    public static final RequestType UBI_GEOFENCING = new RequestType("UBI_GEOFENCING");
    public static final RequestType NOLO_COOLDOWN = new RequestType("NOLO_COOLDOWN");
    public static final RequestType UBI_MOVING = new RequestType("UBI_MOVING");
    public static final RequestType NOLO_DRIVING = new RequestType("NOLO_DRIVING");


    public RequestType(String name) {
        super(name);
    }
}
