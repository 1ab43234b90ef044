/*
 * Holds one football highlight as Gson maps it from JSON keys. It is Serializable so it can travel
 * as an Intent extra, which PlayHighlightActivity reads under "match".
 */
package com.a68.f88.myfutball.highlights;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Highlight implements Serializable {
  @SerializedName("isHot")
  public boolean hot;
  @SerializedName("id")
  public String highlightId;
  @SerializedName("title")
  public String title;
  @SerializedName("thumbnail")
  public String thumbnail;
  @SerializedName("content")
  public String content;
  @SerializedName("desc")
  public String description;
  @SerializedName("date")
  public Date date;
  @SerializedName("playLinks")
  public List<PlayLink> playLinks;
}
