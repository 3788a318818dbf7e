/*
 * Response holding a single string field, ott.
 */
package com.calteno.v3.app.model;

public class ThreePayOneTimeTokenResponse extends BaseModel {
    public String ott;
}
