/*
 * Shared constant naming the UTF-8 charset as a lower-case string.
 */
package com.norlevio.ds.constants;

public class Charset {

    public static final String UTF_8 = "utf-8";
    
}
