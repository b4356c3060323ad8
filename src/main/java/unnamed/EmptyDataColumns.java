/*
 * Groups three string constants that all hold the same value, so their values cannot tell them
 * apart.
 */
package unnamed;

public final class EmptyDataColumns {
  
  public static final String EMPTY_A = "";

  public static final String EMPTY_B = "";

  public static final String EMPTY_C = "";

}
