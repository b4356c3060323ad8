/*
 * Declares an empty public class with no fields or methods.
 */
package com.quavivex.android.ecp.provider.base;

public class EcpColumns {
}
