/*
 * Holds a magazine category's id, slug and title, which default to zero and empty strings.
 */
package com.calteno.v3.app.model.v3.magazine;

public class MagazineCategory {
  // Server Side
  public int id = 0;
  public String slug = "";
  public String title = "";

  public MagazineCategory() {
  }
}
