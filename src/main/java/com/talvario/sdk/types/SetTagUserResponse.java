/*
 * Server response saying whether the account may use a tag; it extends AppServerResponse.
 */
package com.talvario.sdk.types;

public class SetTagUserResponse extends AppServerResponse {

    /**
     * is the account allowed to use a tag
     */
    public final boolean tagUser;

    public SetTagUserResponse(boolean tagUser) {
        this.tagUser = tagUser;
    }

    /**
     * The final flag must be assigned in every constructor, so the no-argument form sets it to
     * false.
     */
    public SetTagUserResponse() {
        tagUser = false;
    }

    @Override
    public String toString() {
        return "SetIsTagUserResponse{" +
                "tagUser=" + tagUser +
                "} " + super.toString();
    }

}
