package com.talvario.drivewell.managers.models;

import java.util.Date;

import wa.b_2;

/**
 * Extends the raw type, so T is left unbound here. The class adds group fields to the inherited
 * ids and links.
 */
public class UserGroup extends BaseUserIdWithLinks {

    @b_2("group_id")
    public Integer groupId;

    @b_2("created_date")
    public Date createdDate;

    public Date getCreatedDate() { return createdDate; }
}
