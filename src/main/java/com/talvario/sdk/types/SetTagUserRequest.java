package com.talvario.sdk.types;

/**
 * Request body carrying only the tagUser flag. toString labels it SetIsTagUserRequest.
 */
public class SetTagUserRequest {

    /**
     * is the account allowed to use a tag
     */
    public final boolean tagUser;

    public SetTagUserRequest(boolean tagUser) {
        this.tagUser = tagUser;
    }

    @Override
    public String toString() {
        return "SetIsTagUserRequest{" +
                "tagUser=" + tagUser +
                '}';
    }

}
