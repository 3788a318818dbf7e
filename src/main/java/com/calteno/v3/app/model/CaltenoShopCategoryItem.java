/*
 * A node in a shop category tree: id, label, image, gender, depth and child nodes, with selection
 * flags. A node with a null or empty child list counts as a leaf. clone makes a shallow copy that
 * shares the same child list.
 */
package com.calteno.v3.app.model;

import java.util.ArrayList;

public class CaltenoShopCategoryItem extends BaseCaltenoFilter implements Cloneable{
    public int id;
    public String txt;
    public String imgsrc; // category image url
    public String gender;
    public int depth;
    public String custom_type_id;
    public ArrayList<CaltenoShopCategoryItem> child;
    public boolean selected = false;

    /**
     * transient keeps level out of Java serialization and out of Gson JSON; it starts at 0.
     */
    public transient int level = 0;

    public CaltenoShopCategoryItem(){
        child = new ArrayList<>();
    }

    public boolean isBottomLevel() {
        // A null child list and an empty one both make this node a leaf.
        if (child == null || child.size() == 0)
            return true;

        return false;
    }

    @Override
    protected CaltenoShopCategoryItem clone() throws CloneNotSupportedException {
        CaltenoShopCategoryItem cloned_obj = null;

        try {
            // super.clone copies fields shallowly, so the copy's child field points at the same
            // ArrayList as the original's.
            cloned_obj = (CaltenoShopCategoryItem) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return cloned_obj;
    }
}
