/*
 * Mutable holder for a single public int, so an index can be read and updated through a shared
 * reference.
 */
package com.quavivex.android.ecp.ui;

public final class IndexHolder {
    public int value;
}
