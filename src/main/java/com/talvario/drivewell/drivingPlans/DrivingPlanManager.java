/*
 * Fetches driving plans, the user's chosen plans and user driving stats from three REST
 * collections, and returns them either as lists or inside RxJava Maybe and Single objects. Each
 * public Rx getter defers to a static run method that calls a private query method. That method
 * pages through results with getAllSegmentData or searchSegmentedData, and both follow each page's
 * next link until it is null. Writes go through createObject and updateObject, which POST or PUT
 * JSON and check the reply status. All reads and writes share one Gson, one PassThruRequester and
 * mResultObjectCache, which maps each URL to the last object parsed for it.
 */
package com.talvario.drivewell.drivingPlans;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;

import com.talvario.drivewell.R;
import com.talvario.drivewell.groups.GroupException;
import com.talvario.drivewell.groups.GroupManager;
import com.talvario.drivewell.groups.GroupNetworkManager;
import com.talvario.drivewell.types.ResultSegment;
import com.talvario.drivewell.types.drivingPlans.DrivingPlan;
import com.talvario.drivewell.types.drivingPlans.SelectedDrivingPlan;
import com.talvario.drivewell.types.drivingPlans.UserDrivingPlan;
import com.talvario.drivewell.types.drivingPlans.UserDrivingStats;
import com.talvario.drivewell.types.groups.QuerySpec;
import com.talvario.drivewell.types.groups.Selectable;
import com.talvario.drivewell.types.groups.SerializableToJSON;
import com.talvario.drivewell.types.groups.Synchronizer;
import com.talvario.drivewell.util.FrontendUtilities;
import com.talvario.drivewell.util.PathBuilder;
import com.talvario.sdk.CLog;
import com.talvario.sdk.Model;
import com.talvario.sdk.PassThruRequester;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;

public class DrivingPlanManager {
    public static final String TAG = "DrivingPlanManager";
    /**
     * Formats a date as an abbreviated month name followed by a four-digit year, using the default
     * locale in effect when the class loads. getMonthlyMilesTitle is its only user here.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MMM yyyy");
    /**
     * Holds the instance made by the first getInstance call; later calls reuse it.
     */
    private static DrivingPlanManager mManagerInstance;
    Context mContext;
    Gson mGson;
    Model mModel;
    PassThruRequester mPassRequester;
    /**
     * Maps a URL to the object last parsed or stored for it. getLinkedGroupObject reads it to keep
     * or synchronize earlier objects, and the paging and write methods fill it. No entry is ever
     * removed in this class.
     */
    HashMap<String, Object> mResultObjectCache = new HashMap<>();
    /**
     * When true, getAllSegmentData makes one extra GET for each Selectable item to fetch and cache
     * that item's own resource. When false, it caches the item as parsed from the page.
     * searchSegmentedData ignores this flag and asks its QuerySpec instead.
     */
    public boolean mPullEachResultSegmentItemP = true;

    /**
     * Each constant pairs a collection path with the Gson type of one page of results and the type
     * of a single item.
     */
    public enum DataEndpoint {
        DRIVING_PLANS("/api/v1/driving_plans/", new TypeToken<ResultSegment<DrivingPlan>>() {
        }.getType(), new TypeToken<DrivingPlan>() {
        }.getType()),
        USER_DRIVING_PLANS("/api/v1/user_driving_plans/", new TypeToken<ResultSegment<UserDrivingPlan>>() {
        }.getType(), new TypeToken<UserDrivingPlan>() {
        }.getType()),
        USER_DRIVING_STATS("/api/v1/user_driving_stats/", new TypeToken<ResultSegment<UserDrivingStats>>() {
        }.getType(), new TypeToken<UserDrivingStats>() {
        }.getType());

        String baseUrl;
        Type itemType;
        Type resultType;

        /**
         * The page type comes before the item type, matching the order in which the constants pass
         * them.
         */
        private DataEndpoint(String baseUrl, Type resultType, Type itemType) {
            this.baseUrl = baseUrl;
            this.resultType = resultType;
            this.itemType = itemType;
        }

        public PathBuilder buildUrl() {
            return PathBuilder.make(this.baseUrl);
        }

        public String getBaseUrl() {
            return this.baseUrl;
        }

        public Type getItemType() {
            return this.itemType;
        }

        public Type getResultSegmentType() {
            return this.resultType;
        }

        /**
         * Turns the id into its decimal text, so 7 becomes "7", and delegates to the String
         * overload, which appends it as one path segment after the base path.
         */
        public String getUrlWithResource(int id) {
            return getUrlWithResource("" + id);
        }

        public String getUrlWithResource(String resource) {
            return buildUrl().appendPathSegment("" + resource).build();
        }
    }

    public DrivingPlanManager(Model model, Context context) {
        this.mModel = model;
        // Only the application context is kept, so this long-lived singleton does not hold on to
        // an Activity that is passed in.
        this.mContext = context.getApplicationContext();
        this.mPassRequester = new PassThruRequester(this.mContext);
        this.mGson = GroupManager.getGson();
    }

    // Entry points invoked by the callback classes that run the deferred requests
    public static void runQueryDrivingPlans(DrivingPlanManager manager, MaybeEmitter emitter) throws Exception {
        manager.queryDrivingPlans(emitter);
    }

    public static void runQueryUserDrivingStats(DrivingPlanManager manager, MaybeEmitter emitter) throws Exception {
        manager.queryUserDrivingStats(emitter);
    }

    public static void runSelectMonthlyPlan(DrivingPlanManager manager, DrivingPlan drivingPlan, SingleEmitter emitter) throws IOException {
        manager.selectMonthlyPlan(drivingPlan, emitter);
    }

    public static void runQueryUserDrivingPlans(DrivingPlanManager manager, MaybeEmitter emitter) throws Exception {
        manager.queryUserDrivingPlans(emitter);
    }

    public static void runQueryCurrentDrivingPlan(DrivingPlanManager manager, MaybeEmitter emitter) throws Exception {
        manager.queryCurrentDrivingPlan(emitter);
    }

    public static void runUpdateMonthlyPlan(DrivingPlanManager manager, int drivingPlanId, int userDrivingPlanId,
            SingleEmitter emitter) throws IOException {
        manager.updateMonthlyPlan(drivingPlanId, userDrivingPlanId, emitter);
    }

    /**
     * Returns the response unchanged when its code equals the method's success code. Otherwise it
     * throws a GroupException carrying the code and body. createObject and updateObject call it
     * before parsing.
     */
    private PassThruRequester.SynchronousResponse checkRequestResponse(PassThruRequester.REQUEST_METHOD request_method, PassThruRequester.SynchronousResponse synchronousResponse) {
        if (synchronousResponse.httpCode == request_method.getSuccessHttpResponseCode()) {
            return synchronousResponse;
        }
        throw new GroupException(synchronousResponse.httpCode, synchronousResponse.response);
    }

    /**
     * Fetches one page with GET and parses it as resultType. Unlike checkRequestResponse, a
     * non-success code raises a plain Exception whose message holds the URL and the response, not
     * a GroupException.
     */
    private <T extends SerializableToJSON> ResultSegment<T> getDataSegment(Type resultType, String url) throws Exception {
        PassThruRequester.REQUEST_METHOD getMethod = PassThruRequester.REQUEST_METHOD.GET;
        PassThruRequester.SynchronousResponse response = this.mPassRequester.synchronousRequest(getMethod, url, null, null, null, true);
        if (response.httpCode != getMethod.getSuccessHttpResponseCode()) {
            throw new Exception("Failed to return response to " + url + ": " + response);
        }
        return (ResultSegment) this.mGson.fromJson(response.response, resultType);
    }

    /**
     * The model and context of the first call are kept; the arguments of later calls are ignored.
     */
    public static DrivingPlanManager getInstance(Model model, Context context) {
        if (mManagerInstance == null) {
            mManagerInstance = new DrivingPlanManager(model, context);
        }
        return mManagerInstance;
    }

    /**
     * Always issues a GET, then uses the cache to decide which object to return. A non-success
     * code throws before the cache is read or changed.
     */
    private <T> T getLinkedGroupObject(String url, Type resultType) throws IOException {
        PassThruRequester.REQUEST_METHOD getMethod = PassThruRequester.REQUEST_METHOD.GET;
        PassThruRequester.SynchronousResponse response = this.mPassRequester.synchronousRequest(getMethod, url, null, null, null, true);
        if (response.httpCode != getMethod.getSuccessHttpResponseCode()) {
            throw new GroupException(response.httpCode, response.response);
        }
        Object cachedResult = this.mResultObjectCache.get(url);
        // This URL has not been seen before, so the reply is parsed and remembered.
        if (cachedResult == null) {
            Object result = this.mGson.fromJson(response.response, resultType);
            this.mResultObjectCache.put(url, result);
            return (T) result;
        } else if (!response.isCached) {
            Object newResult = this.mGson.fromJson(response.response, resultType);
            if ((cachedResult instanceof Synchronizer) && ((Synchronizer) cachedResult).synchronize(newResult)) {
                CLog.d(TAG, "Updated newly retrieved object: " + newResult + " using " + cachedResult);
            }
            this.mResultObjectCache.put(url, newResult);
            return (T) newResult;
        } else {
            // The URL is known and the reply came from cache. The stored object is returned
            // without parsing, so callers get the same instance as before.
            return (T) cachedResult;
        }
    }

    public static SpannableStringBuilder getMonthlyMilesTitle(Context context, Date date, boolean isRoundUp) {
        String dateStr = DATE_FORMAT.format(date);
        // isRoundUp picks the miles title when true and the kilometre title when false. The
        // month-and-year text is then inserted into that template by String.format.
        String monthStyle = isRoundUp ? context.getString(R.string.dash_card_monthly_miles_title) : context.getString(R.string.dash_card_monthly_km_title);
        String firstPart = String.format(monthStyle, dateStr);
        // If the template begins with the date, the bold range is empty and nothing is bold.
        SpannableStringBuilder boldStringOnly = new SpannableStringBuilder(firstPart);
        // Bolds only the text before the date. If the date is missing, indexOf gives -1 and setSpan throws.
        boldStringOnly.setSpan(new StyleSpan(Typeface.BOLD), 0, firstPart.indexOf(dateStr), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return boldStringOnly;
    }

    /**
     * Searches the user's plans page by page. It emits the first plan whose end date lies in the
     * current or the next calendar month, or completes empty if none does. Example: when now is in
     * December of year Y, the current month is 11 and the next is 0 in year Y+1, so a plan ending
     * in January of Y+1 matches.
     */
    private void queryCurrentDrivingPlan(MaybeEmitter emitter) throws Exception {
        final Calendar planCalendar = Calendar.getInstance();
        final Calendar currentMonthCalendar = Calendar.getInstance();
        final Calendar nextMonthCalendar = Calendar.getInstance();
        Date now = new Date();
        currentMonthCalendar.setTime(now);
        nextMonthCalendar.setTime(now);
        // This moves one month ahead, rolling the year over in
        // December.
        nextMonthCalendar.add(Calendar.MONTH, 1);
        searchSegmentedData(UserDrivingPlan.RESULTSEGMENT_TYPE, DataEndpoint.USER_DRIVING_PLANS.buildUrl().build(), new QuerySpec<UserDrivingPlan>(false, false, false) {
            @Override
            public boolean processItem(UserDrivingPlan item, int itemIndex) {
                planCalendar.setTime(item.end_date);
                // Index 2 is Calendar.MONTH, counted from zero, and index 1, used below, is
                // Calendar.YEAR.
                int m1 = planCalendar.get(2);
                // An item matches when its end date falls in the current month and year, or in next
                // month and its year. Returning false stops the whole paged search, so the first
                // match ends it and any other item lets it go on.
                if ((currentMonthCalendar.get(1) == planCalendar.get(1) && currentMonthCalendar.get(2) == m1) || (nextMonthCalendar.get(1) == planCalendar.get(1) && nextMonthCalendar.get(2) == m1)) {
                    emitter.onSuccess(item);
                    return false;
                }
                return true;
            }
        });
        // After onSuccess the emitter is disposed, so this completes the Maybe only when no item
        // matched.
        if (!emitter.isDisposed()) {
            emitter.onComplete();
        }
    }

    /**
     * An empty list completes the Maybe without a value; otherwise the whole list is emitted once.
     * queryUserDrivingPlans and queryUserDrivingStats follow the same rule for their own
     * endpoints.
     */
    private void queryDrivingPlans(MaybeEmitter emitter) throws Exception {
        ArrayList<DrivingPlan> result = getAllSegmentData(DrivingPlan.RESULTSEGMENT_TYPE, DataEndpoint.DRIVING_PLANS.buildUrl().build());
        if (result.isEmpty()) {
            emitter.onComplete();
        } else {
            emitter.onSuccess(result);
        }
    }

    private void queryUserDrivingPlans(MaybeEmitter emitter) throws Exception {
        ArrayList<UserDrivingPlan> result = getAllSegmentData(UserDrivingPlan.RESULTSEGMENT_TYPE, DataEndpoint.USER_DRIVING_PLANS.buildUrl().build());
        if (result.isEmpty()) {
            emitter.onComplete();
        } else {
            emitter.onSuccess(result);
        }
    }

    private void queryUserDrivingStats(MaybeEmitter emitter) throws Exception {
        ArrayList<UserDrivingStats> result = getAllSegmentData(UserDrivingStats.RESULTSEGMENT_TYPE, DataEndpoint.USER_DRIVING_STATS.buildUrl().build());
        if (result.isEmpty()) {
            emitter.onComplete();
        } else {
            emitter.onSuccess(result);
        }
    }

    /**
     * Creates a user plan for the given driving plan, starting on the first day of next month, and
     * emits the server's reply. A failed request throws out of the Single.create lambda, and
     * RxJava turns that into onError.
     */
    private void selectMonthlyPlan(DrivingPlan drivingPlan, SingleEmitter emitter) throws IOException {
        Calendar calendar = Calendar.getInstance();
        // The day is set to 1 before adding a month. On the 31st, adding first would
        // clamp to the 30th of the next month, and the result would no longer be the 1st of next
        // month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, 1);
        SelectedDrivingPlan selectedPlan = new SelectedDrivingPlan(drivingPlan.id, FrontendUtilities.getFormattedDate(calendar.getTime()));
        emitter.onSuccess((UserDrivingPlan) createObject(DataEndpoint.USER_DRIVING_PLANS, selectedPlan.toJSONString(), UserDrivingPlan.SERIALIZABLE_TYPE));
    }

    /**
     * Points an existing user plan at a different driving plan with a PUT. The date is passed as
     * null, so this caller supplies only the plan id.
     */
    private void updateMonthlyPlan(int drivingPlanId, int userDrivingPlanId, SingleEmitter emitter) throws IOException {
        emitter.onSuccess((UserDrivingPlan) updateObject(userDrivingPlanId, DataEndpoint.USER_DRIVING_PLANS, new SelectedDrivingPlan(drivingPlanId, null).toJSONString(), UserDrivingPlan.SERIALIZABLE_TYPE));
    }

    /**
     * POSTs the JSON to the endpoint's collection URL, checks the status and parses the reply as
     * resultType. It caches the result under that collection URL, replacing whatever an earlier
     * call stored there.
     */
    public <T extends SerializableToJSON> T createObject(DataEndpoint endpoint, String jsonString, Type resultType) throws IOException {
        String url = endpoint.buildUrl().build();
        PassThruRequester.REQUEST_METHOD postMethod = PassThruRequester.REQUEST_METHOD.POST;
        PassThruRequester.SynchronousResponse response = checkRequestResponse(postMethod, this.mPassRequester.synchronousRequest(postMethod, url, null, null, jsonString, true));
        T result = this.mGson.fromJson(response.response, resultType);
        this.mResultObjectCache.put(url, result);
        return result;
    }

    public Maybe currentDrivingPlan() {
        // Each public Maybe getter runs its own query when subscribed.
        return Maybe.create(emitter -> runQueryCurrentDrivingPlan(this, emitter));
    }

    /**
     * Collects every item across all pages, starting at startingUrl and following each page's next
     * link until it is null. A collection with no items gives an empty list, and any failed page
     * throws and discards what was gathered.
     */
    public <T extends SerializableToJSON> ArrayList<T> getAllSegmentData(Type resultType, String startingUrl) throws Exception {
        ArrayList<T> results = new ArrayList<>();
        String currentUrl = startingUrl;
        while (currentUrl != null) {
            ResultSegment<T> resultSegment = getDataSegment(resultType, currentUrl);
            Iterator it2 = resultSegment.results.iterator();
            while (it2.hasNext()) {
                T object = (T) it2.next();
                if (object instanceof Selectable) {
                    Selectable selectable = (Selectable) object;
                    // With N Selectable items this adds N GETs on top of the page requests. The
                    // returned list still holds the item from the page, while the cache gets the
                    // separately fetched object.
                    if (this.mPullEachResultSegmentItemP) {
                        this.mResultObjectCache.put(selectable.getSelfUrl(), getLinkedGroupObject(selectable.getSelfUrl(), selectable.getSerializableType()));
                    } else {
                        this.mResultObjectCache.put(selectable.getSelfUrl(), selectable);
                    }
                }
                // Items that are not Selectable are returned but not cached.
                results.add(object);
            }
            currentUrl = resultSegment.next;
        }
        return results;
    }

    /**
     * Emits the full plan list, or completes empty when the server has none.
     */
    public Maybe<List<DrivingPlan>> getDrivingPlans() {
        return Maybe.create(emitter -> runQueryDrivingPlans(this, emitter));
    }

    /**
     * Blocking counterpart of getDrivingPlans: it runs the paged fetch on the calling thread and
     * returns the list, which is empty when there are no plans. The two ArrayList methods below do
     * the same for their endpoints.
     */
    public ArrayList<DrivingPlan> getDrivingPlansArrayList() throws Exception {
        return getAllSegmentData(DrivingPlan.RESULTSEGMENT_TYPE, DataEndpoint.DRIVING_PLANS.buildUrl().build());
    }

    public Maybe getUserDrivingPlans() {
        return Maybe.create(emitter -> runQueryUserDrivingPlans(this, emitter));
    }

    public ArrayList<UserDrivingPlan> getUserDrivingPlansArrayList() throws Exception {
        return getAllSegmentData(UserDrivingPlan.RESULTSEGMENT_TYPE, DataEndpoint.USER_DRIVING_PLANS.buildUrl().build());
    }

    public Maybe getUserDrivingStats() {
        return Maybe.create(emitter -> runQueryUserDrivingStats(this, emitter));
    }

    public ArrayList<UserDrivingStats> getUserDrivingStatsArrayList() throws Exception {
        return getAllSegmentData(UserDrivingStats.RESULTSEGMENT_TYPE, DataEndpoint.USER_DRIVING_STATS.buildUrl().build());
    }

    /**
     * Fetches one page with the QuerySpec's query parameters. When isForceFresh is true,
     * GroupNetworkManager's no-cache parameters are added to the map returned by getQueryParams
     * before the request.
     */
    public <T extends SerializableToJSON> ResultSegment<T> searchDataSegment(Type resultType, String startingUrl, QuerySpec querySpec) throws Exception {
        Map params = querySpec.getQueryParams();
        if (querySpec.isForceFresh()) {
            params.putAll(GroupNetworkManager.getNO_CACHE_PARAMS());
        }
        PassThruRequester.REQUEST_METHOD getMethod = PassThruRequester.REQUEST_METHOD.GET;
        PassThruRequester.SynchronousResponse response = this.mPassRequester.synchronousRequest(getMethod, startingUrl, null, params, null, true);
        // A non-success code falls through to a plain Exception carrying the URL and the response.
        if (response.httpCode == getMethod.getSuccessHttpResponseCode()) {
            return (ResultSegment) this.mGson.fromJson(response.response, resultType);
        }
        throw new Exception("Failed to return response to " + startingUrl + ": " + response);
    }

    /**
     * Feeds items from successive pages to querySpec.processItem until it returns false or the
     * pages run out. A null querySpec makes the call do nothing. The same query parameters go with
     * every page request, including the next links.
     */
    public <T extends SerializableToJSON> void searchSegmentedData(Type resultType, String startingUrl, QuerySpec<T> querySpec) throws Exception {
        if (querySpec != null) {
            int itemIndex = 0;
            String currentUrl = startingUrl;
            while (currentUrl != null) {
                ResultSegment<T> resultSegment = searchDataSegment(resultType, currentUrl, querySpec);
                Iterator it2 = resultSegment.results.iterator();
                while (it2.hasNext()) {
                    T object = (T) it2.next();
                    if (object instanceof Selectable) {
                        Selectable selectable = (Selectable) object;
                        // The cache is updated before processItem sees the item, so an item that
                        // stops the search is still cached.
                        if (querySpec.shouldUpdateCachePerItem()) {
                            this.mResultObjectCache.put(selectable.getSelfUrl(), getLinkedGroupObject(selectable.getSelfUrl(), selectable.getSerializableType()));
                        } else {
                            this.mResultObjectCache.put(selectable.getSelfUrl(), selectable);
                        }
                    }
                    if (!querySpec.processItem(object, itemIndex)) {
                        return;
                    }
                    // itemIndex counts across pages. With ten items per page, the first item of
                    // the second page gets index 10.
                    itemIndex++;
                }
                currentUrl = resultSegment.next;
            }
        }
    }

    /**
     * Emits the user plan created for the month after the current one, or an error if the POST
     * fails.
     */
    public Single selectMonthlyDrivingPlan(DrivingPlan drivingPlan) {
        return Single.create(emitter -> runSelectMonthlyPlan(this, drivingPlan, emitter));
    }

    /**
     * Emits the updated user plan, or an error if the PUT fails.
     */
    public Single updateMonthlyDrivingPlan(int drivingPlanId, int userDrivingPlanId) {
        return Single.create(emitter -> runUpdateMonthlyPlan(this, drivingPlanId, userDrivingPlanId, emitter));
    }

    /**
     * PUTs the JSON to the item's URL, checks the status, then parses the reply and caches it
     * under that item URL.
     */
    public <T extends SerializableToJSON> T updateObject(int resourceId, DataEndpoint endpoint, String jsonString, Type resultType) throws IOException {
        // The id and a slash are appended to the built collection URL, so id 42 makes the URL end
        // in 42/.
        String url = endpoint.buildUrl().build() + resourceId + "/";
        PassThruRequester.REQUEST_METHOD putMethod = PassThruRequester.REQUEST_METHOD.PUT;
        PassThruRequester.SynchronousResponse response = checkRequestResponse(putMethod, this.mPassRequester.synchronousRequest(putMethod, url, null, null, jsonString, true));
        T result = this.mGson.fromJson(response.response, resultType);
        this.mResultObjectCache.put(url, result);
        return result;
    }
}
