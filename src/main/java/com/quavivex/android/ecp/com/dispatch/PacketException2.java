/*
 * Checked exception with no fields and only the default constructor.
 */
package com.quavivex.android.ecp.com.dispatch;

public final class PacketException2 extends Exception {
}
