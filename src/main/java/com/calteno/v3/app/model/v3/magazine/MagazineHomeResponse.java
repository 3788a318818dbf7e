/*
 * Wraps the magazine category list, which starts non-null and empty so callers can iterate it at
 * once.
 */
package com.calteno.v3.app.model.v3.magazine;

import java.util.ArrayList;

public class MagazineHomeResponse {
  public ArrayList<MagazineCategory> categories =
      new ArrayList<MagazineCategory>();

  public MagazineHomeResponse() {
  }
}
