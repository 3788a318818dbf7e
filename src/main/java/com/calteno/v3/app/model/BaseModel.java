/*
 * Root of the v3 models. It adds a null-safe string comparison that subclasses use in their equals
 * methods.
 */
package com.calteno.v3.app.model;

import java.io.Serializable;

/**
 * Base of the v3 models: Serializable so they can travel in a Bundle, with the reflective
 * toString of the older model base.
 */
public class BaseModel extends com.calteno.app.models.BaseModel implements Serializable {

    /**
     * Null-safe comparison: two nulls are identical, a null and a string are not.
     */
    public boolean isIdenticalStrings(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
