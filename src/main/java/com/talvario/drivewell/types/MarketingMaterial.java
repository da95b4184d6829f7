package com.talvario.drivewell.types;

import com.google.gson.annotations.SerializedName;

/**
 * One keyed piece of marketing content from the server (get_marketing_materials): a text, a link,
 * an HTML body, or several of them; absent parts are null.
 */
public class MarketingMaterial {

    @SerializedName("text")
    String text;

    @SerializedName("url")
    String url;

    @SerializedName("html")
    String html;

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public String getHtml() {
        return html;
    }

    @Override
    public String toString() {
        return String.format("{text:%1$s, url:%2$s, html:%3$s}", text, url, html);
    }
}
