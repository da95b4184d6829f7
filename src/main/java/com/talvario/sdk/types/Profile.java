/*
 * Holds a user's profile, adding its own fields to those inherited from CoreProfile, and passes it
 * between Android components as a Parcelable. writeToParcel writes every field in one fixed
 * sequence, and the Profile(Parcel) constructor, reached through CREATOR, reads them back in that
 * same sequence. The Parcel stores no field names, so the two lists must always change together.
 * Nullable values go through ParcelUtils helpers or Parcel.writeValue, and gender uses its own
 * integer code. toString prints one of two field sets, chosen by whether a vehicle make is
 * present.
 */
package com.talvario.sdk.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.talvario.sdk.util.ParcelUtils;

import java.util.Date;

public class Profile extends CoreProfile implements Parcelable {
    public String user_state;
    public String zaId, primaryVehicleMake, primaryVehicleFuel, primaryVehicleTransmission;
    public String primaryVehicleRegistration;
    public String handleSuffix, customerKey;
    public String city, province, zip;
    public String groupId;
    public String policyNumber;
    public String policyIndex;
    public String enrollmentCode;
    /**
     * Boxed, so it can be null; writeToParcel stores it with writeValue, which also records the
     * null case.
     */
    public Float primaryVehicleEngineCapacity;
    /**
     * Boxed Boolean, so null is a possible value; it goes through ParcelUtils.writeBoolean like
     * the other flags.
     */
    public Boolean twScoring;

    public String driverLicense;
    public String activationCode;

    public String lastName;
    public String nameSecondary;
    public String namePrimary, mobile;
    public Gender gender;
    public String opaqueUserId;
    public Date birthDate;
    public String photoUrl;

    public boolean allowTagLinkingSkip = false;   // allow user to continue when tag linking is skipped

    /**
     * Boxed and may be null; it is parcelled with ParcelUtils.writeInteger and read back with
     * readInteger.
     */
    public Integer ageRange;

    /**
     * Leaves the fields declared here at their defaults: null for object fields and false for
     * allowTagLinkingSkip.
     */
    public Profile() { }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public String toString() {
        // With a vehicle make, the string lists the vehicle fields. Without one, it lists
        // twScoring, groupId, customerKey, policyNumber and policyIndex instead. Both forms
        // include the shared identity, address and date fields.
        if (primaryVehicleMake != null) {
            return "Profile [username=" + username + ", firstName=" + firstName + ", lastName="
                    + lastName + ", gender=" + gender + ", zaId=" + zaId + ", email=" + email
                    + ", mobile=" + mobile + ", zip=" + zip + ", city=" + city + ", user_state=" + user_state
                    + ", birthDate=" + birthDate + ", opaqueUserId=" + opaqueUserId + ", province=" + province
                    + ", expirationDate=" + expirationDate + ", startRecordingDate=" + startRecordingDate
                    + ", registrationDate=" + registrationDate + ", freezeScoreDate = " + freezeScoreDate
                    + ", isSuccess=" + isSuccess + ", isCached=" + isCached()
                    + ", photoUrl=" + photoUrl
                    + ", make=" + primaryVehicleMake
                    + ", fuel=" + primaryVehicleFuel + ", trans=" + primaryVehicleTransmission + ", cap=" + primaryVehicleEngineCapacity
                    + ", getDriveRecordingSchedule=" + getDriveRecordingSchedule + ", ubiEligibility=" + ubiEligibility
                    + "]";
        } else {
            return "Profile [username=" + username + ", firstName=" + firstName + ", lastName="
                    + lastName + ", gender=" + gender + ", zaId=" + zaId + ", email=" + email
                    + ", mobile=" + mobile + ", zip=" + zip + ", city=" + city + ", user_state=" + user_state
                    + ", birthDate=" + birthDate + ", opaqueUserId=" + opaqueUserId + ", province=" + province
                    + ", expirationDate=" + expirationDate + ", startRecordingDate=" + startRecordingDate
                    + ", registrationDate=" + registrationDate + ", freezeScoreDate = " + freezeScoreDate
                    + ", isSuccess=" + isSuccess + ", isCached=" + isCached()
                    + ", photoUrl=" + photoUrl
                    + ", twScoring=" + twScoring
                    + ", groupId=" + groupId
                    + ", customerKey=" + customerKey
                    + ", policyNumber=" + policyNumber
                    + ", policyIndex=" + policyIndex
                    + ", getDriveRecordingSchedule=" + getDriveRecordingSchedule + ", ubiEligibility=" + ubiEligibility
                    + "]";
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This write sequence is the parcel format. Profile(Parcel) reads the same fields in the
        // same positions, so adding, removing or reordering a write without the matching read
        // shifts every later value.
        parcel.writeString(username);
        parcel.writeString(firstName);
        parcel.writeString(lastName);
        parcel.writeString(namePrimary);
        parcel.writeString(nameSecondary);
        parcel.writeString(groupId);
        parcel.writeString(policyNumber);
        parcel.writeString(policyIndex);
        parcel.writeString(enrollmentCode);
        parcel.writeString(zaId);
        parcel.writeString(regToken);
        parcel.writeString(email);
        parcel.writeString(mobile);
        parcel.writeString(province);
        parcel.writeString(photoUrl);
        parcel.writeString(zip);
        parcel.writeString(city);
        parcel.writeString(user_state);
        parcel.writeString(opaqueUserId);
        // Gender is stored as an int code: -1 when unset, 1 for male and 0 for any other value.
        if (gender == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt((gender == Gender.male) ? 1 : 0);
        }
        // Dates, booleans and ageRange go through ParcelUtils, and each writer here is paired with
        // the reader of the same helper in the constructor.
        ParcelUtils.writeDate(parcel, registrationDate);
        ParcelUtils.writeDate(parcel, effectiveDate);
        ParcelUtils.writeDate(parcel, expirationDate);
        ParcelUtils.writeDate(parcel, startRecordingDate);
        ParcelUtils.writeDate(parcel, birthDate);
        ParcelUtils.writeDate(parcel, freezeScoreDate);
        parcel.writeString(handleSuffix);
        parcel.writeString(customerKey);
        ParcelUtils.writeBoolean(parcel, tagUser);
        ParcelUtils.writeBoolean(parcel, twScoring);
        ParcelUtils.writeBoolean(parcel, getDriveRecordingSchedule);
        ParcelUtils.writeBoolean(parcel, allowTagLinkingSkip);
        parcel.writeString(accountId);
        // shortUserId is written as a raw long, so it has to be read back with readLong.
        parcel.writeLong(shortUserId);
        parcel.writeString(driverLicense);
        parcel.writeString(activationCode);
        ParcelUtils.writeInteger(parcel, ageRange);
        ParcelUtils.writeBoolean(parcel,ubiEligibility);
        parcel.writeString(primaryVehicleMake);
        parcel.writeString(primaryVehicleFuel);
        parcel.writeString(primaryVehicleTransmission);
        parcel.writeString(primaryVehicleRegistration);
        // writeValue stores a type tag ahead of the Float, so a null capacity survives the round
        // trip and readValue returns null for it.
        parcel.writeValue(primaryVehicleEngineCapacity);
    }

    /**
     * Android finds this static field by the name CREATOR when it rebuilds Profile objects from a
     * Parcel.
     */
    public static Parcelable.Creator<Profile> CREATOR = new Parcelable.Creator<Profile>() {

        @Override
        public Profile createFromParcel(Parcel parcel) {
            return new Profile(parcel);
        }

        @Override
        public Profile[] newArray(int size) {
            return new Profile[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel wrote them. The Parcel must be positioned at
     * the start of a Profile written by that method.
     */
    public Profile(Parcel parcel) {
        username = parcel.readString();
        firstName = parcel.readString();
        lastName = parcel.readString();
        namePrimary = parcel.readString();
        nameSecondary = parcel.readString();
        groupId = parcel.readString();
        policyNumber = parcel.readString();
        policyIndex = parcel.readString();
        enrollmentCode = parcel.readString();
        zaId = parcel.readString();
        regToken = parcel.readString();
        email = parcel.readString();
        mobile = parcel.readString();
        province = parcel.readString();
        photoUrl = parcel.readString();
        zip = parcel.readString();
        city = parcel.readString();
        user_state = parcel.readString();
        opaqueUserId = parcel.readString();
        // Reverses the gender code: -1 gives null, 1 gives male and any other value gives female.
        int genderInt = parcel.readInt();
        if (genderInt == -1) {
            gender = null;
        } else {
            gender = (genderInt == 1) ? Gender.male : Gender.female;
        }
        registrationDate = ParcelUtils.readDate(parcel);
        effectiveDate = ParcelUtils.readDate(parcel);
        expirationDate = ParcelUtils.readDate(parcel);
        startRecordingDate = ParcelUtils.readDate(parcel);
        birthDate = ParcelUtils.readDate(parcel);
        freezeScoreDate = ParcelUtils.readDate(parcel);
        handleSuffix = parcel.readString();
        customerKey = parcel.readString();
        tagUser = ParcelUtils.readBoolean(parcel);
        twScoring = ParcelUtils.readBoolean(parcel);
        getDriveRecordingSchedule = ParcelUtils.readBoolean(parcel);
        allowTagLinkingSkip = ParcelUtils.readBoolean(parcel);
        accountId = parcel.readString();
        shortUserId = parcel.readLong();
        driverLicense = parcel.readString();
        activationCode = parcel.readString();
        ageRange = ParcelUtils.readInteger(parcel);
        ubiEligibility = ParcelUtils.readBoolean(parcel);
        primaryVehicleMake = parcel.readString();
        primaryVehicleFuel = parcel.readString();
        primaryVehicleTransmission = parcel.readString();
        primaryVehicleRegistration = parcel.readString();
        // The Float class loader lets readValue resolve the tagged value, and the cast yields null
        // when null was written.
        primaryVehicleEngineCapacity = (Float) parcel.readValue(Float.class.getClassLoader());
    }

}
