/*
 * Holds one news entry, as Gson maps it from JSON: each field takes the key named in its
 * annotation, and "desc" fills description. Being Serializable, it can be placed in Intents and
 * Bundles.
 */
package com.a68.f88.myfutball.news;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewsItem implements Serializable {
    @SerializedName("title")
    public String title;
    @SerializedName("date")
    public String date;
    @SerializedName("thumbnail")
    public String thumbnail;
    @SerializedName("content")
    public String content;
    @SerializedName("desc")
    public String description;
    @SerializedName("contentUrl")
    public String contentUrl;
}
