/*
 * Home tab entry from AppConfig: a tab key, a title, a deeplink, an external link and a transition
 * name, all text that defaults to empty when omitted.
 */
package com.calteno.model.app;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeTab implements Serializable {
    @SerializedName("tab")
    public String tab = "";

    @SerializedName("title")
    public String title = "";

    @SerializedName("deeplink")
    public String deeplink = "";

    @SerializedName("external_link")
    public String externalLink = "";

    @SerializedName("transition")
    public String transition = "";
}
