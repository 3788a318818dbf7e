/*
 * Model for the opt-in step; it declares no fields of its own.
 */
package com.calteno.v3.app.model;

public class HomeMeOptIn extends BaseModel {
}
