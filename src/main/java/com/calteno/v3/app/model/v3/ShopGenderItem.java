/*
 * Builds a gender filter entry from a code, a display name and an initial selection.
 */
package com.calteno.v3.app.model.v3;

import com.calteno.v3.app.model.BaseCaltenoFilter;

public class ShopGenderItem extends BaseCaltenoFilter {
    public String code;
    public boolean exist;

    /**
     * Sets the inherited name and isSelected after super(); exist stays false until set.
     */
    public ShopGenderItem(String code, String display_name, boolean selected) {
        super();
        this.name = display_name;
        this.code = code;
        this.isSelected = selected;
    }
}
