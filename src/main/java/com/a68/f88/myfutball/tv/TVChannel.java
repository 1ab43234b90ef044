/*
 * Holds one TV channel parsed by Gson from the JSON keys name, group, thumbnail and streams;
 * Serializable so it can be passed as an Intent extra.
 */
package com.a68.f88.myfutball.tv;

import com.a68.f88.myfutball.highlights.PlayLink;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TVChannel implements Serializable {
    @SerializedName(value = "name")
    public String channelName;


    @SerializedName(value = "group")
    public String group;

    @SerializedName(value = "thumbnail")
    public String thumbnailUrl;

    @SerializedName(value = "streams")
    public List<PlayLink> streams;

}
