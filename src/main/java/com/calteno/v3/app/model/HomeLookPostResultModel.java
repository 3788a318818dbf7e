/*
 * Response wrapper for a list of look posts.
 */
package com.calteno.v3.app.model;

import java.util.ArrayList;

public class HomeLookPostResultModel extends BaseModel {
    public ArrayList<HomeLookPostModel> posts;
}
