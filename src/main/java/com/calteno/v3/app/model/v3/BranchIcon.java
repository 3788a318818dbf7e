/*
 * Holds one icon entry with its text, slug, gender, type and image.
 */
package com.calteno.v3.app.model.v3;

import com.calteno.v3.app.model.BaseModel;

public class BranchIcon extends BaseModel {
    public String text;
    public String slug;
    public String gender;
    public String type;
    public String image;

    /**
     * The literal goes first, so a null type returns false instead of throwing.
     */
    public boolean isBrand() {
        return "brand".equalsIgnoreCase(type);
    }
}
