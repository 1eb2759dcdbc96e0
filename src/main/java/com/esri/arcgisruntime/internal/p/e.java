package com.esri.arcgisruntime.internal.p;

/**
 * Argument checks.
 */
public final class e {

  /**
   * Throws IllegalArgumentException naming the argument when value is null.
   */
  public static void a(Object value, String name) {
    if (value == null) {
      throw new IllegalArgumentException("Parameter " + name + " must not be null");
    }
  }
}
