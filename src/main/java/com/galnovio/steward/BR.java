/*
 * Fixed integer ids for data binding variables; each value is the index of the same name in
 * DataBinderMapper's lookup array.
 */
package com.galnovio.steward;

public class BR {
  public static final int _all = 0;

  public static final int coupon = 1;

  public static final int data = 2;

  public static final int isSelect = 3;

  public static final int item = 4;

  public static final int newProgress = 5;

  public static final int orderInfo = 6;

  public static final int position = 7;

  public static final int type = 8;
}
