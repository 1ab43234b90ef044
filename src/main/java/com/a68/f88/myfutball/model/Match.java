/*
 * Holds one match as parsed from JSON by Gson. It is Serializable, so it can be stored in bundles
 * and intents, and it derives a display title and a cached HH:mm kick-off time.
 */
package com.a68.f88.myfutball.model;

import com.a68.f88.myfutball.highlights.PlayLink;
import com.dallelor.commonLibs.storage.AppUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Match implements Serializable {
    @SerializedName("id")
    public String matchId;
    @SerializedName("timePlay")
    public Date playTime;

    /**
     * Either JSON key fills this field, so responses that use "league" instead of "league_name"
     * still set it.
     */
    @SerializedName(value = "league_name", alternate = {"league"})
    public String leagueName;

    @SerializedName("homeTeamName")
    public String homeTeamName;

    @SerializedName("awayTeamName")
    public String awayTeamName;

    /**
     * Gson builds Match through its implicit no-arg constructor, so both scores keep "0" when
     * their keys are absent.
     */
    @SerializedName("homeTeamScore")
    public String homeTeamScore = "0";
    @SerializedName("awayTeamScore")
    public String awayTeamScore = "0";

    @SerializedName("homeTeamLogo")
    public String homeTeamLogo;
    @SerializedName("awayTeamLogo")
    public String awayTeamLogo;

    @SerializedName("content")
    public String content;

    @SerializedName("isPlaying")
    public boolean playing;

    @SerializedName("isHot")
    public boolean hot;

    @SerializedName("playLinks")
    public List<PlayLink> playLinks;

    // cached result of getFormattedTime()
    public String formattedTime;

    public String getTitle() {
        // A missing team name prints as "null", for example "null - Arsenal".
        return homeTeamName + " - " + awayTeamName;
    }

    public String getFormattedTime() {
        // Computed once on first call; later changes to playTime do not update it, and a null
        // result is recomputed on each call.
        if (formattedTime == null) {
            formattedTime = AppUtils.formatDate(playTime, "HH:mm");
        }
        return formattedTime;
    }
}
