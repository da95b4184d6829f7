package com.talvario.drivewell.types.friends;

import androidx.privacysandbox.ads.adservices.java.internal.a_2;

/**
 * Pairs a mobile number with its message text. Both fields are public and can be reassigned.
 */
public class FriendMobileText {
    public String mobile;
    public String text;

    public FriendMobileText(String mobile, String text)
    {
        this.mobile = mobile;
        this.text = text;
    }
    @Override
    public String toString() {
        return a_2.t(new StringBuilder("FriendMobileText [mobile=").append(mobile).append(", text="), text, "]");
    }
}
