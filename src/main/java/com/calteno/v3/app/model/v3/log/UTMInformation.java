/*
 * Reads the five utm_ parameters from a string map into fields, each starting empty, and reports
 * whether any of them holds text.
 */
package com.calteno.v3.app.model.v3.log;

import com.calteno.app.utils.common.StringUtils;

import java.util.HashMap;

public class UTMInformation {
    public String campaign;
    public String content;
    public String medium;
    public String salescode;
    public String source;

    public UTMInformation(HashMap<String, String> map) {
        // Every field starts empty, so a null or empty map, or a missing key, leaves empty strings
        // rather than null.
        campaign = "";
        content = "";
        medium = "";
        salescode = "";
        source = "";

        if (map != null && map.size() > 0) {
            // Because containsKey is checked before get, a key that is present with a null value
            // sets the field to null, which isValid then treats like empty.
            if (map.containsKey("utm_campaign"))
                this.campaign = map.get("utm_campaign");
            if (map.containsKey("utm_content"))
                this.content = map.get("utm_content");
            if (map.containsKey("utm_medium"))
                this.medium = map.get("utm_medium");
            if (map.containsKey("utm_salescode"))
                this.salescode = map.get("utm_salescode");
            if (map.containsKey("utm_source"))
                this.source = map.get("utm_source");
        }
    }

    /**
     * True when StringUtils.isNullOrEmpty is false for at least one field; for example, a map with
     * only utm_source set decides the result through source alone, and an empty map gives false.
     */
    public boolean isValid() {
        return !StringUtils.isNullOrEmpty(campaign) ||
                !StringUtils.isNullOrEmpty(content) ||
                !StringUtils.isNullOrEmpty(medium) ||
                !StringUtils.isNullOrEmpty(salescode) ||
                !StringUtils.isNullOrEmpty(source);
    }
}
