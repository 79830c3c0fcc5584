/*
 * Empty class with no members or behaviour of its own.
 */
package com.fennonia.candy;

public class DataBindingTriggerClass {
}
