package com.talvario.drivewell.types;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of an /api/v1 list: the total count, the URLs of the next and previous pages (null at
 * the ends) and this page's results.
 */
public class ResultSegment<T> {
    @SerializedName("count")
    public Integer count;
    @SerializedName("next")
    public String next;
    @SerializedName("previous")
    public String previous;
    @SerializedName("results")
    public List<T> results;

    /**
     * The "_links" object of a resource: the URL of the resource itself.
     */
    public static class Link {
        @SerializedName("self")
        public String self;
    }
}
