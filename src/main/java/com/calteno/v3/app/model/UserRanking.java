/*
 * A ranking badge with id, title, large image and a top-rank flag.
 */
package com.calteno.v3.app.model;

public class UserRanking extends BaseModel {
    public int id;
    public String title;
    public String largeImg;
    public boolean isTopRank;
}
