/*
 * Describes one block of a member home screen by component id, sort order, ratio, padding and
 * images, and keeps the adapters that render it on the same object.
 */
package com.calteno.v3.app.model.v3;

import com.calteno.v3.app.base.adapter.BaseRecycleViewAdapter;
import com.calteno.v3.app.model.BaseModel;
import com.calteno.v3.app.ui.common.adapter.ProductListAdapter;
import com.calteno.v3.app.ui.me.adapter.HomeComponent1ViewPagerAdapter;
import com.calteno.v3.app.ui.me.adapter.HomeComponentPostAdapter;
import com.calteno.v3.app.ui.me.adapter.HomeComponentRectangleAdapter;

import java.util.ArrayList;

public class MemberHomeComponent extends BaseModel {
  public Long id;
  public double ratio;
  public int sort;
  public int component_id;
  /**
   * Both paddings default to zero unless assigned.
   */
  public int horizontal_padding = 0;
  public int vertical_padding = 0;
  public ArrayList<MemberHomeComponentImage> images;

  // extra
  public transient BaseRecycleViewAdapter<MemberHomeComponentImage> mSquareAdapter;
  /**
   * These adapters are transient, so they stay out of Java serialization and live only in memory
   * alongside this component.
   */
  public transient ProductListAdapter mProductListAdapter;
  public transient HomeComponentPostAdapter mHomeComponentPostAdapter;
  public transient HomeComponentRectangleAdapter mHomeComponentRectangleAdapter;
  public transient HomeComponent1ViewPagerAdapter mHomeComponent1ViewPagerAdapter;
  
  public MemberHomeComponent() {
  }
}
