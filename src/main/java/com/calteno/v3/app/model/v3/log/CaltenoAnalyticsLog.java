/*
 * A single-field model holding one analytics log entry.
 */
package com.calteno.v3.app.model.v3.log;

import com.calteno.v3.app.model.BaseModel;

/**
 * One entry of the analytics log payload; ac names the action, e.g. "checkout".
 */
public class CaltenoAnalyticsLog extends BaseModel {
    public String ac;
}
