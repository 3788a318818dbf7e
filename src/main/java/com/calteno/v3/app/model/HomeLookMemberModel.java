/*
 * Member summary attached to look posts and comments: id, names, badge, follow state and profile
 * image.
 */
package com.calteno.v3.app.model;

public class HomeLookMemberModel extends BaseModel {
    public int id;
    public String name;
    public String username;
    public String badge;
    public boolean followed;
    public String img; // profile image
}
