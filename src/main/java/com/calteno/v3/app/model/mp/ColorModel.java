/*
 * Wraps a single color string in a BaseModel subclass.
 */
package com.calteno.v3.app.model.mp;

import com.calteno.v3.app.model.BaseModel;

public class ColorModel extends BaseModel {
  public String color;

  public ColorModel() {
  }
}
