/*
 * Creates StringWrapper instances, which code outside this package cannot construct directly
 * because the wrapper's constructor is protected.
 */
package com.quavivex.android.base.util;

public final class StringWrapperFactory {

  public static StringWrapper create(String sz) {
    return new StringWrapper(sz);
  }
  private StringWrapperFactory() {
    super();
  }
}
