package com.talvario.drivewell.types;

/** The answer to a badge claim: the user's badges after the claim. */
public class ClaimBadgeResponse extends BadgesResponse {
}
