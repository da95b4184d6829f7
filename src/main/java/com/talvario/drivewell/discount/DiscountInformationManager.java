/*
 * Fetches, caches and reads back discount data as a single shared DiscountManager. getUrl builds
 * the request path for a user, handleResponseData checks that the reply parses, stores it with a
 * timestamp and signals responseSubject, and getDiscount later parses the cached text and returns
 * its first Discount. Readers therefore see new data only after handleResponseData has cached it.
 */
package com.talvario.drivewell.discount;

import com.talvario.drivewell.managers.DiscountManager;
import com.talvario.drivewell.types.v2.DiscountResponse;
import com.talvario.drivewell.util.PathBuilder;
import com.talvario.sdk.CLog;

import org.joda.time.DateTime;

@Deprecated
public class DiscountInformationManager extends DiscountManager {
    private static final String DISCOUNT_ENDPOINT_URL = "/api/v1/discounts/";
    public static final String TAG = "DiscountInformationManager";
    private static final String USER_ID_KEY = "user_id";
    private static DiscountInformationManager instance;

    private DiscountInformationManager() {
    }

    /**
     * Creates the instance on first call and returns the same one afterward.
     */
    public static DiscountInformationManager getInstance() {
        if (instance == null) {
            instance = new DiscountInformationManager();
        }
        return instance;
    }

    public Discount getDiscount() {
        String cachedResponse = getCachedResponse();
        // An empty cache means nothing has been stored yet, so the method falls through to null.
        if (!cachedResponse.isEmpty()) {
            try {
                DiscountResponse discountResponse = (DiscountResponse) this.mGson.fromJson(cachedResponse, DiscountResponse.class);
                if (discountResponse != null) {
                    Discount[] discountArr = discountResponse.results;
                    if (discountArr != null && discountArr.length > 0) {
                        // Only the first entry of results is used; an empty or missing array also
                        // yields null.
                        return discountArr[0];
                    }
                }
            } catch (Exception e) {
                // Malformed cached JSON is logged and treated as no discount.
                CLog.e("DiscountInformationManager", e.getLocalizedMessage(), e);
            }
        }
        return null;
    }

    @Override
    public String getUrl(long userId) {
        // Adds userId as the user_id query parameter on the discount endpoint path.
        return PathBuilder.make(DISCOUNT_ENDPOINT_URL).appendQueryParameter("user_id", String.valueOf(userId)).build();
    }

    @Override
    public void handleResponseData(String response) {
        try {
            // A body that parses to null is neither cached nor announced; one that fails to parse
            // is only logged.
            if (((DiscountResponse) this.mGson.fromJson(response, DiscountResponse.class)) != null) {
                cacheResponse(new DateTime().toString(), response);
                // Signals only after caching, so a subscriber calling getDiscount reads the new
                // response.
                this.responseSubject.onNext(Boolean.TRUE);
            }
        } catch (Exception e) {
            CLog.e("DiscountInformationManager", e.getLocalizedMessage(), e);
        }
    }
}
