/*
 * Server response listing the friend requests received. The list starts out empty rather than
 * null, and toString prints it under a labelled prefix.
 */
package com.talvario.drivewell.types.friends;

import com.talvario.mobilesdk.drivedetector.internal.datasources.activity.GeneralUtils;
import com.talvario.sdk.types.AppServerResponse;

import java.util.ArrayList;
import java.util.List;

public class FriendRequestsResponse extends AppServerResponse
{
    public List<FriendRequest> requestsReceived = new ArrayList<>();

    @Override
    public String toString() {
        return GeneralUtils.appendListAndString("]", new StringBuilder("FriendRequestsResponse [requestsReceived="), requestsReceived);
    }
}
