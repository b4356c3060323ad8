/*
 * Holds one public mutable String field and has no behavior of its own.
 */
package com.quavivex.android.ecp.ui;

/**
 * Simple mutable string wrapper.
 */
public final class TextHolder {
    public String text;
}
