package com.galnovio.steward.model;

import java.io.Serializable;

/**
 * Recycleview横向适配器的基础Model.
 * Should be implemented by Classes in the Recycleview on horizontal Adapter.
 *
 */
public interface BaseHListItem extends Serializable {

  /**
   * Interface fields are implicitly public static final, so this is a shared constant 0, not
   * per-item state.
   */
  int layoutType = 0;

  /**
   * The `BR` id of the item's binding variable.
   */
  int getBrId();

  /**
   * The Resource ID in the Recycleview on horizontal.
   */
  int getResId();
}
