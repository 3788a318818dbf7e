/*
 * Serializable holder whose one nested type describes a store pickup location; the location's two
 * transient flags stay out of Java serialization and come back false after deserializing.
 */
package com.calteno.app.models;

import java.io.Serializable;

public class MPModel implements Serializable {

    public static final String TAG = "MPModel";

    public static class MPStorePickupLocation implements Serializable {
        public Long id;
        public Long merchant_id;
        public String title;
        public String address;
        public String phone;
        public boolean selected;

        public transient boolean isShipToMyAddress = false;
        public transient boolean isOrPickupAt = false;

        public MPStorePickupLocation() {

        }
    }
}
