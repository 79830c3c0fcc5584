/*
 * Integer ids for bindable variable names, mirrored by the mapper's reverse lookup.
 */
package com.fennonia.candy;

public class BR {
    public static final int _all = 0;
    public static final int bar = 1;
    public static final int data = 2;
    public static final int presenter = 3;
}
