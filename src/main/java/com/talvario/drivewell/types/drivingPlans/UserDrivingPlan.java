/*
 * Holds one user-driving-plan record for Gson and for passing between Android components. Gson
 * reads or writes it through SERIALIZABLE_TYPE, or a page of them through RESULTSEGMENT_TYPE. As a
 * Parcelable it writes id, driving_plan, then both dates as epoch milliseconds. The Parcel
 * constructor reads them back in that same order.
 */
package com.talvario.drivewell.types.drivingPlans;

import android.os.Parcel;
import android.os.Parcelable;

import com.talvario.drivewell.types.ResultSegment;
import com.talvario.drivewell.types.groups.SerializableToJSON;
import com.talvario.sdk.util.GsonHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * The plan the user chose for a month (api/v1/user_driving_plans): its id, the driving plan's id and the month's first
 * and last days.
 */
public class UserDrivingPlan implements SerializableToJSON, Parcelable {
    public static final Type SERIALIZABLE_TYPE = new TypeToken<UserDrivingPlan>() {}.getType();
    public static final Type RESULTSEGMENT_TYPE = new TypeToken<ResultSegment<UserDrivingPlan>>() {}.getType();

    public int id;
    public int driving_plan;
    public Date start_date;
    public Date end_date;

    public UserDrivingPlan() {
    }

    protected UserDrivingPlan(Parcel in) {
        id = in.readInt();
        driving_plan = in.readInt();
        // Reads must follow the write order in writeToParcel, or the fields shift into each other.
        long start = in.readLong(), end = in.readLong();
        // Any negative value reads back as null, so the -1 written for a null start_date restores
        // null.
        start_date = start < 0 ? null : new Date(start);
        end_date = end < 0 ? null : new Date(end);
    }

    public static final Creator<UserDrivingPlan> CREATOR = new Creator<UserDrivingPlan>() {
        @Override
        public UserDrivingPlan createFromParcel(Parcel in) {
            return new UserDrivingPlan(in);
        }

        @Override
        public UserDrivingPlan[] newArray(int size) {
            return new UserDrivingPlan[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(driving_plan);
        // -1 marks a missing date, because a Parcel long cannot carry null.
        dest.writeLong(start_date == null ? -1 : start_date.getTime());
        dest.writeLong(end_date == null ? -1 : end_date.getTime());
    }

    @Override
    public String toJSONString() {
        return GsonHelper.getGson().toJson(this, SERIALIZABLE_TYPE);
    }

    @Override
    public Type getSerializableType() {
        return SERIALIZABLE_TYPE;
    }

    @Override
    public Type getResultSegmentType() {
        return RESULTSEGMENT_TYPE;
    }
}
