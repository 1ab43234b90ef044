/*
 * One play source: link holds a URL or iframe markup; title labels its list row.
 */
package com.a68.f88.myfutball.highlights;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PlayLink implements Serializable {
  @SerializedName("type")
  public String type;
  @SerializedName("title")
  public String title;
  @SerializedName("link")
  public String link;
}
