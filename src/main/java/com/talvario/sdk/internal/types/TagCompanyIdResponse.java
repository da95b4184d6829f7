package com.talvario.sdk.internal.types;

/**
 * The server's answer to the tag company id query: the company id of the user's tags.
 */
public class TagCompanyIdResponse {

    private short tagCompanyId;

    public short getTagCompanyId() {
        return tagCompanyId;
    }
}
