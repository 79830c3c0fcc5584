/*
 * Holds four public integer constants, numbered zero through three.
 */
package com.chad.library;

public class BR {
  public static final int _all = 0;

  public static final int bar = 1;

  public static final int data = 2;

  public static final int presenter = 3;
}
