/*
 * Checked exception with no message, cause or fields of its own.
 */
package com.quavivex.android.ecp.com.dispatch;

public final class UnknownPacketException extends Exception {
}
