package com.talvario.sdk.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.talvario.sdk.util.StringUtils;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Parcelable trip summary. The parcel carries the superclass fields first, then this class's
 * fields. Their order must match exactly between writeToParcel and the Parcel constructor.
 */
public class ProcessedTripSummary extends TripSummary implements Parcelable {

    /**
     * The awareness star rating for this trip.
     * This value is defaulted to -1 when not provided.
     */
    public float starRatingAwareness = -1;
    /**
     * The braking star rating for this trip.
     * This value is defaulted to -1 when not provided.
     */
    public float starRatingBrake = -1;
    /**
     * The cornering star rating for this trip.
     * This value is defaulted to -1 when not provided.
     */
    public float starRatingTurn = -1;
    /**
     * The acceleration star rating for this trip.
     * This value is defaulted to -1 when not provided.
     */
    public float starRatingAccel = -1;
    /**
     * The speeding star rating for this trip.
     * This value is defaulted to -1 when not provided.
     */
    public float starRatingSpeeding = -1;

    /**
     * Return how many days ago drive completed
     */
    public int daysAgo;

    /**
     * Returns the classification label.
     */
    public UserTransportationMode classificationLabel;

    /**
     * The overall star rating for this trip.
     * This value is defaulted to -1 when not provided.
     */
    public float starRating = -1;
    /**
     * The phone motion star rating for this trip.
     * This value is defaulted to -1 when not provided.
     */
    public float starRatingPhoneMotion = -1;
    /**
     * The night driving star rating for this trip.
     * This value is defaulted to -1 when not provided.
     */
    public float starRatingNight = -1;
    /**
     * The smoothness star rating for this trip.
     * This value is defaulted to -1 when not provided.
     */
    public float starRatingSmoothness = -1;
    /**
     * The roads star rating for this trip.
     * This value is defaulted to -1 when not provided.
     */
    public float starRatingRoads = -1;
    /**
     * The passenger star rating for this trip.
     * This value is defaulted to -1 when not provided.
     */
    public float passengerStarRating = -1;
    /**
     * The score for this trip.
     * This value is defaulted to -1 when not provided.
     */
    public float score = -1;
    /**
     * The passenger score for this trip.
     * This value is defaulted to -1 when not provided.
     */
    public float passengerScore = -1;
    /**
     * These fields have no -1 default: unset booleans are false and unset references are null.
     */
    public boolean night;
    public boolean primaryDriver;
    public boolean tagOnly;
    public DriveStartStopMethod stopReason;
    public Vehicle vehicle;

    /**
     * toString
     * @return String
     */
    @Override
    public String toString() {
        // The drive id is shortened and times print as epoch millis. vehicle and daysAgo are not
        // printed.
        return "[" +
                "driveId=" + StringUtils.getShortenedString(driveId) +
                ", seq=" + processingSequence +
                ", hide=" + hide +
                ", tz=" + (tz != null ? tz.getID() : "null") +
                ", start=" + ((start != null && start.ts != null) ? start.ts.getTime() : "null") +
                ", end=" + ((end != null && end.ts != null) ? end.ts.getTime() : "null") +
                ", km=" + distanceMapmatchedKm +
                ", state=" + tripState +
                ", score=" + score +
                ", stars=" + "["+starRating+","+starRatingAccel+","+starRatingBrake+","+starRatingTurn+","+starRatingSpeeding+","+starRatingPhoneMotion+","+starRatingNight+","+starRatingSmoothness+","+starRatingAwareness+","+starRatingRoads+"]" +
                ", night=" + night +
                ", mac=" + tagMacAddress +
                ", primary=" + primaryDriver +
                ", pssgr=" + passengerStarRating +
                ", psggrScore=" + passengerScore +
                ", tagOnly=" + tagOnly +
                ", cl=" + classificationLabel +
                ", stop=" + stopReason +
                "]";
    }

    /**
     * Ratings stay at -1 and daysAgo stays 0, because setDaysAgo is not called here.
     */
    public ProcessedTripSummary(){
        super();
    }
    public ProcessedTripSummary(String driveId, long processingSequence, boolean hide, TimeZone tz, DateTimePosition start,
                         DateTimePosition end, float distanceMapmatchedKm, TripState tripState, float starRating,
                         float starRatingAccel, float starRatingBrake,
                         float starRatingTurn, float starRatingSpeeding, float starRatingPhoneMotion, float starRatingNight,
                         float starRatingSmoothness, float starRatingAwareness, float starRatingRoads,
                         boolean night, String tagMacAddress,
                         boolean primaryDriver, float passengerStarRating, boolean tagOnly,
                        UserTransportationMode classificationLabel, float score, float passengerScore,
                                DriveStartStopMethod stopReason, Vehicle vehicle) {
        super(driveId, processingSequence, hide, tz, start, end, distanceMapmatchedKm, tripState, tagMacAddress);
        this.starRating = starRating;
        this.starRatingAccel = starRatingAccel;
        this.starRatingBrake = starRatingBrake;
        this.starRatingTurn = starRatingTurn;
        this.starRatingSpeeding = starRatingSpeeding;
        this.starRatingPhoneMotion = starRatingPhoneMotion;
        this.starRatingNight = starRatingNight;
        this.starRatingSmoothness = starRatingSmoothness;
        this.starRatingAwareness = starRatingAwareness;
        this.starRatingRoads = starRatingRoads;
        this.night = night;
        this.primaryDriver = primaryDriver;
        this.passengerStarRating = passengerStarRating;
        this.tagOnly = tagOnly;
        this.classificationLabel = classificationLabel;
        this.score = score;
        this.passengerScore = passengerScore;
        this.stopReason = stopReason;
        this.vehicle = vehicle;
        // Runs last because it reads start. Both start and start.ts must be non-null, or this
        // throws NullPointerException.
        setDaysAgo();
    }

    /**
     * daysAgo is not in the parcel, so it is 0 after unparcelling unless setDaysAgo is called.
     */
    public ProcessedTripSummary(Parcel in) {
        super(in);

        starRating = in.readFloat();
        starRatingAccel = in.readFloat();
        starRatingBrake = in.readFloat();
        starRatingTurn = in.readFloat();
        starRatingSpeeding = in.readFloat();
        starRatingPhoneMotion = in.readFloat();
        starRatingNight = in.readFloat();
        starRatingSmoothness = in.readFloat();
        starRatingAwareness = in.readFloat();
        starRatingRoads = in.readFloat();
        night = (in.readInt() == 1);
        primaryDriver = (in.readInt() == 1);
        passengerStarRating = in.readFloat();
        // written as a float by writeToParcel
        tagOnly = (in.readFloat() == 1);
        // Each type's own class loader is used to rebuild the nested object. A null written by
        // writeParcelable is read back as null.
        classificationLabel = in.readParcelable(UserTransportationMode.class.getClassLoader());
        score = in.readFloat();
        passengerScore = in.readFloat();
        stopReason = in.readParcelable(DriveStartStopMethod.class.getClassLoader());
        vehicle = in.readParcelable(Vehicle.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeFloat(starRating);
        out.writeFloat(starRatingAccel);
        out.writeFloat(starRatingBrake);
        out.writeFloat(starRatingTurn);
        out.writeFloat(starRatingSpeeding);
        out.writeFloat(starRatingPhoneMotion);
        out.writeFloat(starRatingNight);
        out.writeFloat(starRatingSmoothness);
        out.writeFloat(starRatingAwareness);
        out.writeFloat(starRatingRoads);
        out.writeInt(night ? 1 : 0);
        out.writeInt(primaryDriver ? 1 : 0);
        out.writeFloat(passengerStarRating);
        // This must stay writeFloat to match readFloat in the Parcel constructor. Changing only
        // one side shifts every field after it.
        out.writeFloat(tagOnly? 1: 0);
        out.writeParcelable(classificationLabel, flags);
        out.writeFloat(score);
        out.writeFloat(passengerScore);
        out.writeParcelable(stopReason, flags);
        out.writeParcelable(vehicle, flags);
    }

    /**
     * Android rebuilds instances through this field named CREATOR.
     */
    public static Parcelable.Creator<ProcessedTripSummary> CREATOR
            = new Parcelable.Creator<ProcessedTripSummary>() {
        @Override
        public ProcessedTripSummary createFromParcel(Parcel in) {
            return new ProcessedTripSummary(in);
        }

        @Override
        public ProcessedTripSummary[] newArray(int size) {
            return new ProcessedTripSummary[size];
        }
    };

    /**
     * This overload takes a ProcessedTripSummary. Calls through an Object reference use the
     * inherited equals(Object) instead. driveId must be non-null.
     */
    public boolean equals(ProcessedTripSummary obj) {
        return driveId.equals(obj.driveId);
    }

    @Override
    public int hashCode() {
        // The hash depends only on driveId, and driveId must be non-null.
        return driveId.hashCode();
    }

    /**
     * Truncates both now and the trip start to midnight in the device's default time zone, not the
     * trip's tz. A trip at 23:50 yesterday, checked at 00:10, counts as 1. A start in the future
     * gives a negative value.
     */
    public void setDaysAgo(){
        Calendar now = Calendar.getInstance();
        now.set(Calendar.MILLISECOND, 0);
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.HOUR_OF_DAY, 0);

        Calendar other = Calendar.getInstance();
        other.setTime(this.start.ts);
        other.set(Calendar.MILLISECOND, 0);
        other.set(Calendar.SECOND, 0);
        other.set(Calendar.MINUTE, 0);
        other.set(Calendar.HOUR_OF_DAY, 0);

        // Three midnights apart: 259,200,000 / 86,400,000 = 3. The division is done in double and
        // rounded, so a day shortened or lengthened by daylight saving still counts as one day.
        daysAgo = (int) Math.round((now.getTimeInMillis() - other.getTimeInMillis())/(24*3600*1000d));
    }

}
