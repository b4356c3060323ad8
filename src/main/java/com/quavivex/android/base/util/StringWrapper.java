/*
 * Holds one string value given at construction. Code outside this package creates it through
 * StringWrapperFactory.create.
 */
package com.quavivex.android.base.util;

public final class StringWrapper {

  private String value;
  protected StringWrapper(String value) {
    super();
    this.value = value;
  }
}
