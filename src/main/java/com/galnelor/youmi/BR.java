/*
 * Holds the single binding id constant _all, whose value is zero.
 */
package com.galnelor.youmi;

public class BR {
  public static final int _all = 0;
}
