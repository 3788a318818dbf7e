/*
 * Carries the display texts of a voucher element, each defaulting to an empty string. Two getters
 * choose between the generic and the app-specific title and button label, so the app-specific
 * value can override, hide or defer to the generic one.
 */
package com.calteno.app.models;

import com.google.gson.annotations.SerializedName;
import com.calteno.app.utils.common.StringUtils;

import java.io.Serializable;

public class VoucherItemContentDetail implements Serializable {

    @SerializedName("title")
    public String title = "";

    @SerializedName("subtitle")
    public String subtitle = "";

    @SerializedName("condition")
    public String condition = "";

    @SerializedName("action_button")
    public String actionButton = "";

    @SerializedName("action_button_url")
    public String actionButtonUrl = "";

    @SerializedName("title_for_app")
    public String titleForApp = "";

    @SerializedName("action_button_for_app")
    public String actionButtonForApp = "";

    /**
     * Falls back to title when titleForApp is null or empty. Otherwise titleForApp wins, unless it
     * equals "[EMPTY]" in any letter case; for example "[empty]" yields "".
     */
    public String getTitle() {
        if (StringUtils.isNullOrEmpty(this.titleForApp)) {
            return this.title;
        } else if (this.titleForApp.equalsIgnoreCase("[EMPTY]")) {
            // "[EMPTY]" marks a hidden title
            return "";
        } else {
            return this.titleForApp;
        }
    }

    /**
     * Applies the same selection as getTitle, with actionButtonForApp taking priority over
     * actionButton; actionButtonUrl is not consulted.
     */
    public String getActionButton() {
        if (StringUtils.isNullOrEmpty(this.actionButtonForApp)) {
            return this.actionButton;
        } else if (this.actionButtonForApp.equalsIgnoreCase("[EMPTY]")) {
            // "[EMPTY]" marks a hidden action button
            return "";
        } else {
            return this.actionButtonForApp;
        }
    }

}
