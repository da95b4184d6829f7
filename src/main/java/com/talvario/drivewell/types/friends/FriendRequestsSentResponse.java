/*
 * Server response listing the friend requests the user has sent. The list starts out empty rather
 * than null, and toString labels it for logging.
 */
package com.talvario.drivewell.types.friends;

import com.talvario.mobilesdk.drivedetector.internal.datasources.activity.GeneralUtils;
import com.talvario.sdk.types.AppServerResponse;

import java.util.ArrayList;
import java.util.List;

public class FriendRequestsSentResponse extends AppServerResponse {
    public List<FriendRequestSent> requestsSent = new ArrayList<>();

    @Override
    public String toString() {
        return GeneralUtils.appendListAndString("]", new StringBuilder("FriendRequestsSentResponse [requestsSent="), requestsSent);
    }
}
