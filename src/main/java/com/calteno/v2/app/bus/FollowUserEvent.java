/*
 * Carries a member id and whether that member is now followed, both as public mutable fields.
 */
package com.calteno.v2.app.bus;

public class FollowUserEvent {
    public int mid;
    public boolean followed;

    public FollowUserEvent(int mid, boolean followed) {
        this.mid = mid;
        this.followed = followed;
    }
}
