/*
 * Gson model of a user-group membership, adding group_id and created_date to the inherited user
 * id, record id and links.
 */
package com.talvario.drivewell.managers.models;

import java.util.Date;

import com.google.gson.annotations.SerializedName;

public class UserGroup extends BaseUserIdWithLinks {

    @SerializedName("group_id")
    public Integer groupId;

    @SerializedName("created_date")
    public Date createdDate;

    public Date getCreatedDate() { return createdDate; }
}
