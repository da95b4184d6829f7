package com.talvario.sdk.types;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * The profile fields the SDK itself relies on, as get_profile, register and login return them.
 * Field names map to the server's snake_case keys through the SDK's Gson naming policy; the dates
 * come under their *_datetime keys.
 */
public class CoreProfile extends AppServerResponse {
    public String username;
    public String firstName;
    public String email;
    public String regToken;
    public String accountId;
    public long shortUserId;
    public Boolean tagUser;
    public Boolean getDriveRecordingSchedule;
    public Boolean ubiEligibility;

    @SerializedName("registration_datetime")
    public Date registrationDate;
    @SerializedName("effective_datetime")
    public Date effectiveDate;
    @SerializedName("expiration_datetime")
    public Date expirationDate;
    @SerializedName("start_recording_datetime")
    public Date startRecordingDate;
    @SerializedName("freeze_score_datetime")
    public Date freezeScoreDate;

    public CoreProfile() {
    }
}
