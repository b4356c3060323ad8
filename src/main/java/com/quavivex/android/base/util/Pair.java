package com.quavivex.android.base.util;

/**
 * An immutable two-value tuple built through of, with value equality and a hash over both
 * elements. Neither element may be null, because equals and hashCode call methods on both.
 */
public final class Pair {

  public static Pair of(Object first, Object second) {
    return new Pair(first, second);
  }

  public final Object first;
  public final Object second;
  private Pair(Object first, Object second) {
    this.first = first;
    this.second = second;
  }
  @Override
  public final boolean equals(Object other) {
    if (other == this) {
      return true;
    } else if (!(other instanceof Pair)) {
      return false;
    }
    Pair pair = null;
    try {
      pair = (Pair) other;
    } catch (ClassCastException e) {
      return false;
    }
    return first.equals(pair.first) && second.equals(pair.second);
  }
  @Override
  public final int hashCode() {
    // Worked example: element hashes 1 and 2 give (1 + 527) * 31 + 2 = 16370.
    return (first.hashCode() + 17 * 31) * 31 + second.hashCode();
  }
}
