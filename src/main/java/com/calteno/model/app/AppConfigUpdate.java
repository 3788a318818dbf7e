/*
 * Update-check settings nested in AppConfig, each with a default that Gson keeps when its key is
 * absent; minVersion stays text until AppConfig parses it.
 */
package com.calteno.model.app;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppConfigUpdate implements Serializable {
    @SerializedName("is_check_update")
    public boolean isCheckUpdate = false;

    @SerializedName("is_force_update")
    public boolean isForceUpdate = false;

    @SerializedName("min_version")
    public String minVersion = "";

    @SerializedName("store_link")
    public String storeLink = "";
}
