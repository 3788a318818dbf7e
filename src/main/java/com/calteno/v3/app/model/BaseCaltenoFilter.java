/*
 * Shared base for filter options: a name plus a selection flag that starts unselected.
 */
package com.calteno.v3.app.model;

public class BaseCaltenoFilter extends BaseModel {
    public String name;
    public boolean isSelected = false;
}
