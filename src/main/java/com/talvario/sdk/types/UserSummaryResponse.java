package com.talvario.sdk.types;

/**
 * The server's answer to get_user_summary; it is stored and posted as the user's summary.
 */
public class UserSummaryResponse extends UserSummary {
}
